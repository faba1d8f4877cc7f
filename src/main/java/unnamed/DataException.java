package unnamed;

/**
 * Checked exception that carries no message or fields.
 */
public class DataException extends Exception {}
