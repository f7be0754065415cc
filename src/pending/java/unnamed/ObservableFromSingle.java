/*
 * Adapts a single-value source to a backpressured stream. Each subscriber gets a
 * SubscriptionBridge that subscribes upstream and passes itself downstream as the subscription.
 * The bridge forwards the value through complete and any error through onError. Cancelling the
 * bridge cancels the deferred value and disposes the upstream handle.
 */
package unnamed;

public final class ObservableFromSingle<T> extends BackpressuredStream<T> {
    final SingleProducer<? extends T> source;

    public ObservableFromSingle(SingleProducer<? extends T> singleSource) {
        this.source = singleSource;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super T> subscriber) {
        this.source.subscribe(new SubscriptionBridge<>(subscriber));
    }

    static final class SubscriptionBridge<T> extends DeferredValueSubscription<T> implements SingleListener<T> {
        DisposableHandle upstream;

        SubscriptionBridge(StreamSubscriber<? super T> subscriber) {
            super(subscriber);
        }

        @Override
        public void cancel() {
            super.cancel();
            this.upstream.dispose();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(DisposableHandle disposable) {
            // The handle is stored and downstream is told of the subscription only when validate
            // accepts the handle.
            if (DisposableChecks.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            complete(t);
        }
    }
}
