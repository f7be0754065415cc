/*
 * Wraps an upstream source so that user callbacks run alongside each signal: subscribeActual wraps
 * every downstream observer in a DoOnEachObserver, which calls the matching callback first and
 * then forwards the signal. The observer's upstream field doubles as its state, holding
 * DisposableHelper.DISPOSED once a terminal signal or the first value has passed, and each later
 * signal checks that sentinel. Failures in the onNext, onError and onComplete callbacks become an
 * error sent downstream, while failures in onAfterTerminate and onDispose go to ErrorHandler.
 */
package unnamed;

public final class DoOnEachObservable<T> extends UpstreamTransformer<T, T> {
    final Consumer<? super Disposable3> onSubscribe;
    final Consumer<? super T> onNext;
    final Consumer<? super Throwable> onError;
    final Action onComplete;
    final Action onAfterTerminate;
    final Action onDispose;

    public DoOnEachObservable(ContentSource<T> contentSource, Consumer<? super Disposable3> onSubscribe, Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(contentSource);
        this.onSubscribe = onSubscribe;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(Observer2<? super T> observer) {
        this.upstream.subscribe(new DoOnEachObserver<>(observer, this));
    }

    static final class DoOnEachObserver<T> implements Observer2<T>, Disposable3 {
        Disposable3 upstream;
        final Observer2<? super T> downstream;
        final DoOnEachObservable<T> parent;

        DoOnEachObserver(Observer2<? super T> downstream, DoOnEachObservable<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onNextValue(T content) {
            // Only the first value gets through: after it the state becomes DISPOSED, so later
            // values are dropped, and afterTerminate runs once. If onNext throws, the value is not
            // forwarded and the error path runs instead.
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onNext.accept(content);
                } catch (Throwable e) {
                    ExceptionHelper2.throwIfFatal(e);
                    this.handleError(e);
                    return;
                }

                // The state is set before the downstream call, so any signal arriving during that
                // call is ignored.
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onNextValue(content);
                this.afterTerminate();
            }
        }

        @Override
        public void onError(Throwable error) {
            // An error that arrives after termination cannot go downstream, so it is handed to
            // ErrorHandler instead.
            if (this.upstream == DisposableHelper.DISPOSED) {
                ErrorHandler.reportError(error);
            } else {
                this.handleError(error);
            }
        }

        @Override
        public void onCompleteEvent() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onComplete.run();
                } catch (Throwable e) {
                    ExceptionHelper2.throwIfFatal(e);
                    this.handleError(e);
                    return;
                }

                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onCompleteEvent();
                this.afterTerminate();
            }
        }

        @Override
        public void onSubscribe(Disposable3 d) {
            if (DisposableHelper.setOnce(this.upstream, d)) {
                try {
                    // If the onSubscribe callback throws, the new upstream is disposed, the error
                    // reaches downstream through EmptyDisposable.error, and this observer is not
                    // passed to downstream.onSubscribe.
                    this.parent.onSubscribe.accept(d);
                } catch (Throwable e) {
                    ExceptionHelper2.throwIfFatal(e);
                    d.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(e, this.downstream);
                    return;
                }

                // upstream is stored only after the callback succeeds, and downstream receives
                // this observer, so its dispose calls go through onDispose.
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            try {
                // Errors from onDispose are reported rather than thrown, so the upstream is still
                // disposed afterwards.
                this.parent.onDispose.run();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                ErrorHandler.reportError(e);
            }

            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        void afterTerminate() {
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                ErrorHandler.reportError(e);
            }

        }

        void handleError(Throwable error) {
            Throwable e = error;

            try {
                // The original error is passed to the callback; if the callback throws too, both
                // go downstream in a CompositeException, original first.
                this.parent.onError.accept(error);
            } catch (Throwable callbackError) {
                ExceptionHelper2.throwIfFatal(callbackError);
                e = new CompositeException(error, callbackError);
            }

            // Marking DISPOSED before notifying downstream blocks a second terminal signal;
            // afterTerminate runs after downstream has seen the error.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
            this.afterTerminate();
        }
    }
}
