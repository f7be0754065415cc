/*
 * Tells whether an ObservableSource emits nothing before completing, as a Single of Boolean. It
 * gives true on completion with no items and false as soon as the first item arrives. Each
 * subscriber gets its own IsEmptyObserver, which passes itself downstream as the disposable and
 * converts the first deciding signal into the answer. fuseToObservable gives the same test as an
 * Observable built from ObservableIsEmpty.
 */
package unnamed;

public final class ObservableIsEmptySingle<T> extends Single<Boolean> implements FuseToObservable<Boolean> {

    final ObservableSource<T> source;

    public ObservableIsEmptySingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Boolean> t) {
        source.subscribe(new IsEmptyObserver<T>(t));
    }

    @Override
    public Observable<Boolean> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableIsEmpty<T>(source));
    }

    static final class IsEmptyObserver<T> implements Observer<T>, Disposable {
        final SingleObserver<? super Boolean> downstream;

        Disposable upstream;

        IsEmptyObserver(SingleObserver<? super Boolean> actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so only the first disposable is kept and
            // passed downstream.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // After the first answer the upstream field is swapped for DISPOSED, so later items or
            // a completion are ignored. The first item also disposes the source, because one item
            // already settles the answer.
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable t) {
            // Errors are forwarded downstream unchanged, and upstream is marked disposed.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Completion with no earlier item is the only path that reports true.
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(true);
        }

    }
}
