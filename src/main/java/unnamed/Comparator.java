/*
 * Single-method contract that compares two objects and returns an int.
 */
package unnamed;

public interface Comparator {
  int compare(Object a, Object b);
}
