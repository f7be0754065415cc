/*
 * A package-private interface with one method that takes and returns nothing.
 */
package unnamed;

interface Task {
  void run();
}
