package unnamed;

/**
 * A simple queue abstraction.
 *
 * @param <T> the element type
 */
public interface SimpleQueue<T> {

    /**
     * Retrieves and removes the head of this queue.
     *
     * @return the head of this queue
     * @throws Exception on error
     */
    T poll() throws Exception;

    /**
     * Returns true if this queue is empty.
     *
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Removes all pending elements from this queue.
     */
    void clear();

    /** Offers a value to the queue. */
    boolean offer(T value);

}
