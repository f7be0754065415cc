/*
 * Operator that takes every item upstream will send but forwards only as many as the downstream
 * has requested. Its subscriber asks upstream for Long.MAX_VALUE at once and counts the
 * downstream's outstanding requests in itself as an AtomicLong. An item that arrives while that
 * count is zero cancels the upstream and ends the stream with MissingRequestException. After a
 * terminal signal, further items and completions are dropped, and further errors go to ErrorHooks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestLimitOperator<T> extends FlowableWithUpstream<T, T> {
    public RequestLimitOperator(FlowableSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(DataSubscriber<? super T> s) {
        source.subscribe(new RequestLimitSubscriber<T>(s));
    }

    /**
     * The AtomicLong value is the downstream's outstanding request count, raised by request and
     * lowered by onNext.
     */
    static final class RequestLimitSubscriber<T> extends AtomicLong implements UpstreamSubscriber<T>, DataSubscription {

        final DataSubscriber<? super T> downstream;

        DataSubscription upstream;

        /**
         * Set by the first terminal signal so the downstream gets at most one onError or
         * onComplete.
         */
        boolean done;

        RequestLimitSubscriber(DataSubscriber<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(DataSubscription s) {
            // validate rejects a second subscription, so upstream is set only once.
            if (SubscriptionChecks.validate(upstream, s)) {
                this.upstream = s;
                // The downstream receives this subscription before upstream is asked for
                // everything, so it can make its first requests before items start to flow.
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // For example, after request(2) two items pass and bring the count to 0, and a third
            // cancels upstream and errors.
            if (get() != 0L) {
                downstream.onNext(t);
                RequestCounter.produced(this, 1);
            } else {
                upstream.cancel();
                onError(new MissingRequestException("could not emit value due to lack of requests"));
            }
        }

        @Override
        public void onError(Throwable t) {
            // A late error is sent to ErrorHooks so it is neither lost nor delivered twice
            // downstream.
            if (done) {
                ErrorHooks.onError(t);
                return;
            }

            done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            downstream.onComplete();
        }

        @Override
        public void cancel() {
            // Only upstream is cancelled; no terminal signal is sent downstream.
            upstream.cancel();
        }

        @Override
        public void request(long n) {
            // validateRequest rejects invalid amounts such as zero or negative, and those are not
            // added.
            if (SubscriptionChecks.validateRequest(n)) {
                RequestCounter.add(this, n);
            }
        }
    }
}
