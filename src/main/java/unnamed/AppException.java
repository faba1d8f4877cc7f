package unnamed;

/**
 * Checked exception type that carries no extra fields.
 */
public class AppException extends Exception {
}
