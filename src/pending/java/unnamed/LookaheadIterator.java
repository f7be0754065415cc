package unnamed;

public abstract class LookaheadIterator<T> extends Iterator2<T> {
    private T nextValue;
    private LookaheadIterator.State state;

    protected LookaheadIterator() {
        state = LookaheadIterator.State.NOT_READY;
    }

    protected abstract T computeNext();

    /**
     * computeNext returns this to signal the end. The returned null is not handed out as an
     * element.
     */
    protected final T markEndOfData() {
        state = LookaheadIterator.State.DONE;
        return null;
    }

    public final boolean hasNext() {
        Checks.checkState(state != LookaheadIterator.State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                return tryToComputeNext();
        }
    }

    private boolean tryToComputeNext() {
        // Set to FAILED before computeNext runs, so if it throws, the state stays FAILED and every
        // later hasNext fails its check.
        state = LookaheadIterator.State.FAILED;
        nextValue = computeNext();
        if (state != LookaheadIterator.State.DONE) {
            state = LookaheadIterator.State.READY;
            return true;
        } else {
            return false;
        }
    }

    public final T next() {
        if (!hasNext()) {
            Errors.noSuchElement();
            return null;
        }
        // Reset so the next hasNext computes a fresh element.
        state = LookaheadIterator.State.NOT_READY;
        Object result = NullCheck.passThrough(nextValue);
        // Cleared so the iterator does not keep the returned element reachable.
        nextValue = null;
        return (T) result;
    }

    private enum State {
        /**
         * We have computed the next element and haven't returned it yet.
         */
        READY,

        /**
         * We haven't yet computed or have already returned the element.
         */
        NOT_READY,

        /**
         * We have reached the end of the data and are finished.
         */
        DONE,

        /**
         * We've suffered an exception and are kaput.
         */
        FAILED,
    }
}
