/*
 * Shares one upstream FlowSource among many subscribers. Subscribing goes through ReplaySource,
 * which adds a ReplayInnerSubscription to the buffer held in currentBuffer; connect creates or
 * reuses that ReplayBuffer and subscribes it upstream the first time. The buffer prefetches up to
 * bufferSize items, and its drain loop gives each item to every live subscriber, no faster than
 * the smallest open demand, then requests as many items as it consumed. Items already handed out
 * or dropped are not kept for later subscribers. A buffer that terminates or is disposed clears
 * itself from currentBuffer, so the next subscribe or connect starts a fresh one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

final public class ReplayFlowable<T> extends ConnectableStream<T> {
    final Observable<T> source;
    final FlowSource<T> upstream;
    /**
     * Shared with ReplaySource and with each buffer's parent field, so connect, new subscribers
     * and a finishing buffer all see and swap the same current buffer.
     */
    final AtomicReference<ReplayBuffer<T>> currentBuffer;
    /**
     * Used both as the prefetch amount requested upstream and as the capacity of the unfused
     * queue.
     */
    final int bufferSize;

    public static <T> ConnectableStream<T> create(FlowSource<T> source, int bufferSize) {
        // The one reference goes to both ReplaySource and the flowable; without that sharing,
        // subscribers and connect would meet different buffers.
        AtomicReference currentBuffer = new AtomicReference();
        ReplayFlowable.ReplaySource<T> rs = new ReplayFlowable.ReplaySource(currentBuffer, bufferSize);
        return ErrorHandler.decorate(new ReplayFlowable(rs, source, currentBuffer, bufferSize));
    }

    private ReplayFlowable(Observable<T> onSubscribe, FlowSource<T> source, AtomicReference<ReplayFlowable.ReplayBuffer<T>> currentBuffer, int bufferSize) {
        this.source = onSubscribe;
        this.upstream = source;
        this.currentBuffer = currentBuffer;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(StreamSubscriber<? super T> s) {
        // Subscribing never connects; items flow only after connect subscribes the buffer
        // upstream.
        this.source.subscribe(s);
    }

    @Override
    public void connect(ValueConsumer<? super Disposable3> connection) {
        ReplayFlowable.ReplayBuffer<T> buf;
        // Reuses a live buffer; otherwise installs a new one with compareAndSet, retrying if
        // another thread replaced the reference first.
        while(true) {
            buf = this.currentBuffer.get();
            if (buf != null && !buf.isDisposed()) {
                break;
            }

            ReplayFlowable.ReplayBuffer<T> u = new ReplayFlowable.ReplayBuffer(this.currentBuffer, this.bufferSize);
            if (this.currentBuffer.compareAndSet(buf, u)) {
                buf = u;
                break;
            }
        }

        // Only the caller that flips connected from false to true subscribes upstream, so repeated
        // connect calls on a live buffer just hand it out again.
        boolean doConnect = !buf.connected.get() && buf.connected.compareAndSet(false, true);

        try {
            // The caller receives the buffer as its Disposable before upstream is subscribed, so
            // it can dispose even while a synchronous source is still emitting.
            connection.accept(buf);
        } catch (Throwable ex) {
            ExceptionHelper2.handle(ex);
            throw ExceptionWrapper.wrap(ex);
        }

        if (doConnect) {
            this.upstream.subscribeWith(buf);
        }

    }

    /**
     * Per-subscriber state. The AtomicLong value is the total requested so far, with
     * Long.MIN_VALUE marking cancellation. emitted counts items delivered, so the drain loop reads
     * ri - emitted as the demand still open.
     */
    static final class ReplayInnerSubscription<T> extends AtomicLong implements StreamSubscription {
        final StreamSubscriber<? super T> downstream;
        /**
         * Null until ReplaySource attaches this subscription to a buffer; request and cancel reach
         * a buffer only once it is set.
         */
        volatile ReplayFlowable.ReplayBuffer<T> currentBuffer;
        long emitted;

        ReplayInnerSubscription(StreamSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            // The cheap read skips repeated cancels, and getAndSet lets exactly one caller do the
            // removal, even under a race.
            if (this.get() != Long.MIN_VALUE) {
                long n = this.getAndSet(Long.MIN_VALUE);
                if (n != Long.MIN_VALUE) {
                    ReplayFlowable.ReplayBuffer<T> b = this.currentBuffer;
                    if (b != null) {
                        // Dropping a subscriber can raise the smallest open demand, so drain runs
                        // to deliver what the others were waiting for.
                        b.remove(this);
                        b.drain();
                    }
                }
            }

        }

        @Override
        public void request(long n) {
            if (SubscriptionUtils.validate(n)) {
                // The added demand counts even before a buffer is attached; ReplaySource drains
                // after attaching, so an early request is still served.
                RequestCounters.getAndAddCappedFromMin(this, n);
                ReplayFlowable.ReplayBuffer<T> b = this.currentBuffer;
                if (b != null) {
                    b.drain();
                }
            }

        }
    }

    /**
     * The AtomicInteger value is the drain work counter. subscribers is a copy-on-write array
     * swapped with compareAndSet, so drain can iterate a snapshot without locking.
     */
    static final class ReplayBuffer<T> extends AtomicInteger implements Disposable3, UpstreamSubscriber<T> {
        /**
         * EMPTY and TERMINATED are both zero-length but are compared by identity: EMPTY means live
         * with no subscribers, while TERMINATED means finished or disposed and makes add fail.
         */
        static final ReplayFlowable.ReplayInnerSubscription[] EMPTY = new ReplayFlowable.ReplayInnerSubscription[0];
        static final ReplayFlowable.ReplayInnerSubscription[] TERMINATED = new ReplayFlowable.ReplayInnerSubscription[0];
        final AtomicReference<StreamSubscription> upstreamSub;
        final AtomicReference<ReplayFlowable.ReplayInnerSubscription<T>[]> subscribers;
        final AtomicReference<ReplayFlowable.ReplayBuffer<T>> parent;
        final AtomicBoolean connected;
        final int bufferSize;
        /**
         * 0 for a plain BoundedQueue, otherwise 1 or 2 as accepted by the fused upstream; in mode
         * 1, drain never requests upstream.
         */
        int fusionMode;
        volatile SimpleQueue<T> queue;
        /**
         * Null while active; otherwise the NotificationUtils completion or error that
         * checkTerminated delivers.
         */
        volatile Object terminal;

        ReplayBuffer(AtomicReference<ReplayFlowable.ReplayBuffer<T>> parent, int bufferSize) {
            this.upstreamSub = new AtomicReference();
            this.subscribers = new AtomicReference(EMPTY);
            this.parent = parent;
            this.connected = new AtomicBoolean();
            this.bufferSize = bufferSize;
        }

        /**
         * Appends by copying, e.g. [a, b] becomes [a, b, inner]; it returns false once the buffer
         * is TERMINATED, so the caller can move to a fresh buffer.
         */
        boolean add(ReplayFlowable.ReplayInnerSubscription<T> inner) {
            while(true) {
                ReplayFlowable.ReplayInnerSubscription<T>[] a = this.subscribers.get();
                if (a == TERMINATED) {
                    return false;
                }

                int n = a.length;
                ReplayFlowable.ReplayInnerSubscription<T>[] b = new ReplayFlowable.ReplayInnerSubscription[n + 1];
                System.arraycopy(a, 0, b, 0, n);
                b[n] = inner;
                if (this.subscribers.compareAndSet(a, b)) {
                    return true;
                }
            }
        }

        void remove(ReplayFlowable.ReplayInnerSubscription<T> inner) {
            ReplayFlowable.ReplayInnerSubscription<T>[] a;
            ReplayFlowable.ReplayInnerSubscription<T>[] b;
            do {
                a = this.subscribers.get();
                int n = a.length;
                if (n == 0) {
                    return;
                }

                int j = -1;

                for(int i = 0; i < n; ++i) {
                    if (a[i].equals(inner)) {
                        j = i;
                        break;
                    }
                }

                if (j < 0) {
                    return;
                }

                // Removing the last subscriber reuses EMPTY; otherwise the two copies skip index
                // j, e.g. removing index 1 from [a, b, c] gives [a, c].
                if (n == 1) {
                    b = EMPTY;
                } else {
                    b = new ReplayFlowable.ReplayInnerSubscription[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }
            } while (!this.subscribers.compareAndSet(a, b));

        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            // Proceeds only when SubscriptionUtils.setOnce accepts s into upstreamSub, so a second
            // upstream subscription is not taken up here.
            if (SubscriptionUtils.setOnce(this.upstreamSub, s)) {
                int m;
                if (s instanceof FusedSubscription) {
                    FusedQueue<T> qs = (FusedSubscription)s;
                    m = qs.requestFusion(3);
                    // Mode 1: the fused queue is read directly and nothing is ever requested.
                    // terminal is preset to completion, so subscribers complete as soon as the
                    // queue drains empty.
                    if (m == 1) {
                        this.fusionMode = m;
                        this.queue = qs;
                        this.terminal = NotificationUtils.complete();
                        this.drain();
                        return;
                    }

                    // Mode 2: items are read from the upstream's own queue, with onNext as the
                    // signal, and bufferSize items are requested as prefetch.
                    if (m == 2) {
                        this.fusionMode = m;
                        this.queue = qs;
                        s.request((long)this.bufferSize);
                        return;
                    }
                }

                // Unfused: prefetches bufferSize items into a queue of that same capacity, so an
                // upstream that honours requests cannot overflow it.
                this.queue = new BoundedQueue(this.bufferSize);
                s.request((long)this.bufferSize);
            }

        }

        @Override
        public void onNext(T t) {
            // In fused modes t is not stored; the call only triggers a drain that polls the fused
            // queue.
            if (this.fusionMode == 0) {
                // A full queue means upstream sent more than was requested, and this is turned
                // into an error.
                if (!this.queue.offer(t)) {
                    this.onError(new BackpressureException("Prefetch queue is full?!"));
                    return;
                }
            }

            this.drain();
        }

        @Override
        public void onError(Throwable e) {
            // Only the first terminal signal is kept; a later error goes to ErrorHandler.onError.
            if (this.terminal == null) {
                this.terminal = NotificationUtils.error(e);
                this.drain();
            } else {
                ErrorHandler.onError(e);
            }

        }

        @Override
        public void onComplete() {
            if (this.terminal == null) {
                this.terminal = NotificationUtils.complete();
                this.drain();
            }

        }

        /**
         * Completion waits until the queue is empty, so queued items still go out; an error is
         * delivered at once and drops anything queued. Either way the buffer clears itself from
         * parent and swaps in TERMINATED, so add fails from then on.
         */
        boolean checkTerminated(Object o, boolean empty) {
            if (o != null) {
                if (NotificationUtils.isComplete(o)) {
                    if (empty) {
                        this.parent.compareAndSet(this, null);
                        ReplayFlowable.ReplayInnerSubscription<T>[] a = (ReplayFlowable.ReplayInnerSubscription[])this.subscribers.getAndSet(TERMINATED);
                        ReplayFlowable.ReplayInnerSubscription[] all = a;
                        int count = a.length;

                        for(int i = 0; i < count; ++i) {
                            ReplayFlowable.ReplayInnerSubscription<T> inner = all[i];
                            inner.downstream.onComplete();
                        }

                        return true;
                    }
                } else {
                    Throwable e = NotificationUtils.getError(o);
                    this.parent.compareAndSet(this, null);
                    ReplayFlowable.ReplayInnerSubscription<T>[] a = (ReplayFlowable.ReplayInnerSubscription[])this.subscribers.getAndSet(TERMINATED);
                    if (a.length != 0) {
                        ReplayFlowable.ReplayInnerSubscription[] all = a;
                        int count = a.length;

                        for(int i = 0; i < count; ++i) {
                            ReplayFlowable.ReplayInnerSubscription<T> inner = all[i];
                            inner.downstream.onError(e);
                        }
                    } else {
                        // With no subscribers to receive it, the error goes to
                        // ErrorHandler.onError.
                        ErrorHandler.onError(e);
                    }

                    return true;
                }
            }

            return false;
        }

        @Override
        public void dispose() {
            Object current = this.subscribers.get();
            ReplayFlowable.ReplayInnerSubscription<T>[] a = TERMINATED;
            // The getAndSet lets only one caller clear parent and cancel upstream. Termination
            // through checkTerminated also installs TERMINATED, so a later dispose does nothing.
            if (current != a && (ReplayFlowable.ReplayInnerSubscription[])this.subscribers.getAndSet(a) != TERMINATED) {
                this.parent.compareAndSet(this, null);
                SubscriptionUtils.cancel(this.upstreamSub);
            }

        }

        @Override
        public boolean isDisposed() {
            // True after dispose and after termination alike, which is what makes connect and
            // ReplaySource replace this buffer.
            return this.subscribers.get() == TERMINATED;
        }

        void drain() {
            // Only the call that raises the counter from 0 runs the loop. Concurrent calls just
            // increment the counter, and the loop makes another pass for them before exiting at
            // missed == 0.
            if (this.getAndIncrement() == 0) {
                AtomicReference<ReplayFlowable.ReplayInnerSubscription<T>[]> subs = this.subscribers;
                // Snapshot of the subscribers used for a pass; it is refreshed when the array
                // changes or when a new pass starts.
                ReplayFlowable.ReplayInnerSubscription<T>[] as = (ReplayFlowable.ReplayInnerSubscription[])subs.get();
                int missed = 1;

                outer:
                while(true) {
                    Object o = this.terminal;
                    SimpleQueue<T> q = this.queue;
                    boolean vEmpty = q == null || q.isEmpty();
                    // The terminal state is checked before any item is taken, so an error stops
                    // delivery immediately.
                    if (this.checkTerminated(o, vEmpty)) {
                        break;
                    }

                    drainPass: {
                        if (!vEmpty) {
                            // counts the cancelled subscribers
                            int n = 0;
                            // Starts at Long.MAX_VALUE and shrinks to the smallest open demand
                            // among live subscribers, e.g. A requested 5 and got 2 and B requested
                            // 10 and got 4, so r is min(3, 6) = 3.
                            long r = 9223372036854775807L;
                            ReplayFlowable.ReplayInnerSubscription[] all = as;
                            int count = as.length;

                            for(int idx = 0; idx < count; ++idx) {
                                ReplayFlowable.ReplayInnerSubscription<T> inner = all[idx];
                                long ri = inner.get();
                                if (ri != Long.MIN_VALUE) {
                                    r = Math.min(r, ri - inner.emitted);
                                } else {
                                    ++n;
                                }
                            }

                            // With at least one live subscriber, up to r items are emitted; with
                            // none, or only cancelled ones, the branch below drops one item so
                            // upstream keeps flowing.
                            if (n != as.length) {
                                long e = 0L;

                                while(e < r) {
                                    // terminal is read before polling, so a completion seen
                                    // together with an empty poll means no further item can
                                    // arrive.
                                    o = this.terminal;

                                    Object v;
                                    try {
                                        // A throwing poll cancels upstream and becomes an error
                                        // terminal, which checkTerminated delivers right away.
                                        v = q.poll();
                                    } catch (Throwable ex) {
                                        ExceptionHelper2.handle(ex);
                                        ((StreamSubscription)this.upstreamSub.get()).cancel();
                                        o = NotificationUtils.error(ex);
                                        this.terminal = o;
                                        v = null;
                                    }

                                    vEmpty = v == null;
                                    if (this.checkTerminated(o, vEmpty)) {
                                        return;
                                    }

                                    if (vEmpty) {
                                        break;
                                    }

                                    Object u = NotificationUtils.getValue(v);
                                    n = 0;
                                    ReplayFlowable.ReplayInnerSubscription[] targets = as;
                                    int targetCount = as.length;

                                    for(int idx = 0; idx < targetCount; ++idx) {
                                        ReplayFlowable.ReplayInnerSubscription inner = targets[idx];
                                        long ri = inner.get();
                                        if (ri != Long.MIN_VALUE) {
                                            // For a subscriber whose total request is
                                            // Long.MAX_VALUE, emitted is not counted, so its open
                                            // demand never shrinks.
                                            if (ri != 9223372036854775807L) {
                                                ++inner.emitted;
                                            }

                                            inner.downstream.onNext(u);
                                        } else {
                                            n = 1;
                                        }
                                    }

                                    ++e;
                                    ReplayFlowable.ReplayInnerSubscription<T>[] fresh = (ReplayFlowable.ReplayInnerSubscription[])subs.get();
                                    // After a cancellation or a change to the subscriber array,
                                    // the items consumed so far are requested upstream and the
                                    // pass restarts with the fresh snapshot, because r no longer
                                    // fits the current subscribers.
                                    if (n != 0 || fresh != as) {
                                        if (this.fusionMode != 1) {
                                            ((StreamSubscription)this.upstreamSub.get()).request(e);
                                        }
                                        as = fresh;
                                        continue outer;
                                    }
                                }

                                if (e > 0 && this.fusionMode != 1) {
                                    ((StreamSubscription)this.upstreamSub.get()).request(e);
                                }

                                // Some demand plus a non-empty queue means the batch stopped at r,
                                // so the loop runs again in case more was requested; with no
                                // demand or an empty queue, the next request or item restarts
                                // drain.
                                if (r != 0L && !vEmpty) {
                                    continue;
                                }
                                break drainPass;
                            }

                            // No live subscriber: one item is polled and dropped and one
                            // replacement is requested, so an unwatched stream keeps moving and
                            // can still reach its terminal signal.
                            o = this.terminal;

                            Object v;
                            try {
                                v = q.poll();
                            } catch (Throwable ex) {
                                ExceptionHelper2.handle(ex);
                                ((StreamSubscription)this.upstreamSub.get()).cancel();
                                o = NotificationUtils.error(ex);
                                this.terminal = o;
                                v = null;
                            }

                            boolean empty = v == null;
                            if (this.checkTerminated(o, empty)) {
                                return;
                            }

                            if (this.fusionMode != 1) {
                                ((StreamSubscription)this.upstreamSub.get()).request(1L);
                            }
                            continue;
                        }
                    }

                    // Subtracts the passes already handled; a non-zero result means drain was
                    // called again meanwhile, so another pass runs with a fresh subscriber
                    // snapshot.
                    missed = this.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }

                    as = (ReplayFlowable.ReplayInnerSubscription[])subs.get();
                }
            }

        }
    }

    /**
     * Subscribe path: signals the subscription first, then attaches it to the current buffer,
     * creating a fresh unconnected buffer when there is none or the current one is disposed.
     */
    static final class ReplaySource<T> implements Observable<T> {
        private final AtomicReference<ReplayFlowable.ReplayBuffer<T>> bufferRef;
        private final int bufferSize;

        ReplaySource(AtomicReference<ReplayFlowable.ReplayBuffer<T>> bufferRef, int bufferSize) {
            this.bufferRef = bufferRef;
            this.bufferSize = bufferSize;
        }

        @Override
        public void subscribe(StreamSubscriber<? super T> s) {
            ReplayFlowable.ReplayInnerSubscription<T> inner = new ReplayFlowable.ReplayInnerSubscription(s);
            // onSubscribe comes first so the subscriber can request or cancel at once; requests
            // are counted in the subscription and picked up by the drain below.
            s.onSubscribe(inner);

            while(true) {
                ReplayFlowable.ReplayBuffer<T> curr = (ReplayFlowable.ReplayBuffer)this.bufferRef.get();
                // A buffer made here is not connected; it receives items only after a later
                // connect subscribes it upstream.
                if (curr == null || curr.isDisposed()) {
                    ReplayFlowable.ReplayBuffer<T> u = new ReplayFlowable.ReplayBuffer(this.bufferRef, this.bufferSize);
                    if (!this.bufferRef.compareAndSet(curr, u)) {
                        continue;
                    }

                    curr = u;
                }

                // add fails when the buffer terminated after the check above, and the loop then
                // installs a fresh buffer.
                if ((curr).add(inner)) {
                    // A cancel that ran before currentBuffer was set could not remove the
                    // subscription, so the removal is done here.
                    if (inner.get() == Long.MIN_VALUE) {
                        curr.remove(inner);
                    } else {
                        inner.currentBuffer = curr;
                    }

                    // Drains so that items already queued go out under any demand requested during
                    // onSubscribe.
                    curr.drain();
                    return;
                }
            }
        }
    }
}
