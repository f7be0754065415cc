/*
 * Adapts a ContentSource into an Observable2: each subscription wraps the downstream observer and
 * subscribes the wrapper to the source. The wrapper reports every source signal through
 * BaseObserver's completion methods and passes disposal on to the upstream handle.
 */
package unnamed;

public final class SourceObservable<T> extends Observable2<T> {

    final ContentSource<T> source;

    public SourceObservable(ContentSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(DownstreamObserver<? super T> observer) {
        source.subscribe(wrap(observer));
    }

    public static <T> Observer2<T> wrap(DownstreamObserver<? super T> downstream) {
        return new WrappingObserver<>(downstream);
    }

    static final class WrappingObserver<T> extends BaseObserver<T> implements Observer2<T> {

        Disposable3 upstream;

        WrappingObserver(DownstreamObserver<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onNext(T value) {
            completeWithValue(value);
        }

        @Override
        public void onComplete() {
            completeEmpty();
        }

        @Override
        public void onSubscribe(Disposable3 upstream) {
            // validate accepts only the first upstream; handing this wrapper downstream lets a
            // downstream dispose also reach that upstream.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onError(Throwable e) {
            completeWithError(e);
        }
    }
}
