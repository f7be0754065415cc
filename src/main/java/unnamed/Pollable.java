/*
 * Narrows a queue type so that poll returns the element type T.
 */
package unnamed;

public interface Pollable<T> extends SimpleQueue<T> {
   @Override
   T poll();
}
