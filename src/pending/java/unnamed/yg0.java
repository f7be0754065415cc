/*
 * Base for an operator that sits between an upstream source and a downstream observer and also
 * acts as a fused queue toward downstream. onSubscribe stores the upstream, and its queue when
 * fuseable, then passes itself downstream and calls onStart if beforeDownstream allows. The base
 * onComplete and onError set done, so only the first terminal event goes downstream; a later error
 * goes to ErrorHandler instead. clear, isEmpty, cancel and isDisposed delegate to the upstream or
 * its queue.
 */
package unnamed;

public abstract class yg0<T, R>
        implements DownstreamObserver<T>, FuseableQueue<R> {
    protected final DownstreamObserver<? super R> downstream;
    protected Disposable3 upstream;
    protected FuseableQueue<T> queue;
    protected boolean done;
    protected int sourceMode;

    public yg0(DownstreamObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    protected void onStart() { }

    @Override
    public void onComplete() {
        if (this.done) return;
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable3 disposable) {
        // Proceeds only when g73.u returns true for the current and new upstream.
        if (g73.u(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof FuseableQueue) {
                this.queue = (FuseableQueue) disposable;
            }
            // Subclasses return false to stop here, without subscribing downstream or calling
            // onStart.
            if (this.beforeDownstream()) {
                this.downstream.onSubscribe(this);
                this.onStart();
            }
        }
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    protected boolean beforeDownstream() {
        return true;
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    /**
     * The upstream is cancelled before onError, so the source stops while downstream receives the
     * error.
     */
    protected final void fail(Throwable error) {
        ExceptionHelper2.throwIfFatal(error);
        this.upstream.cancel();
        this.onError(error);
    }

    /**
     * Asks the upstream queue for fusion only when mode lacks bit 4; a nonzero granted mode is
     * kept in sourceMode. Example: mode 3 with the queue granting 1 returns 1; mode 7 returns 0
     * without asking.
     */
    protected final int transitiveBoundaryFusion(int mode) {
        FuseableQueue<T> queue = this.queue;
        if (queue != null) {
            if ((mode & 4) == 0) {
                mode = queue.requestFusion(mode);
                if (mode != 0) {
                    this.sourceMode = mode;
                    return mode;
                }

                return mode;
            }
        }

        return 0;
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        // Values reach downstream only through this operator's own logic, never through offer.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onError(Throwable error) {
        if (this.done) {
            ErrorHandler.onError(error);
        } else {
            this.done = true;
            this.downstream.onError(error);
        }
    }
}
