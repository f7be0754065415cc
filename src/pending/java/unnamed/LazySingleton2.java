/*
 * Holds a supplier that is either given at creation or provided once later, and queues callbacks
 * until it is available. empty() starts with a sentinel supplier that returns null and a no-op
 * callback chain, while of() starts already provided. whenAvailable runs a callback at once when a
 * supplier is present, or chains it for setSupplier to fire. The volatile supplier allows a
 * lock-free fast path; chaining and swapping happen under the instance lock, and callbacks run
 * outside it.
 */
package unnamed;

class LazySingleton2<T> implements Provider3<T>, Deferred<T> {
    /**
     * Serves as the base of the callback chain, so the chained lambda never calls a null previous
     * listener.
     */
    private static final Deferred.DeferredHandler<Object> noopListener = h -> {
    };
    private static final Provider3<Object> absentSupplier = () -> null;

    private Deferred.DeferredHandler<T> listener;
    private volatile Provider3<T> supplier;

    static <T> LazySingleton2<T> empty() {
        return new LazySingleton2(noopListener, absentSupplier);
    }

    static <T> LazySingleton2<T> of(Provider3<T> resolver) {
        return new LazySingleton2(null, resolver);
    }

    private LazySingleton2(Deferred.DeferredHandler<T> initialListener, Provider3<T> initialProvider) {
        this.listener = initialListener;
        this.supplier = initialProvider;
    }

    @Override
    public void whenAvailable(Deferred.DeferredHandler<T> newListener) {
        Provider3<T> current = this.supplier;
        if (current != absentSupplier) {
            newListener.handle(current);
            return;
        }

        boolean waitForProvide;
        Provider3<T> provider;
        // The supplier is checked again under the lock because setSupplier may have swapped one in
        // since the read above. Chaining after the chain has fired would leave this callback never
        // run.
        synchronized (this) {
            if (supplier != absentSupplier) {
                provider = supplier;
                waitForProvide = false;
            } else {
                provider = null;
                Deferred.DeferredHandler<T> prevListener = listener;
                // Chain the new listener after the ones already waiting for provide()
                listener = (h) -> {
                    prevListener.handle(h);
                    newListener.handle(h);
                };
                waitForProvide = true;
            }
        }
        if (!waitForProvide) {
            newListener.handle(provider);
        }
    }

    /**
     * Clears the chain and fires it outside the lock with the new supplier, in registration order.
     * A second call, or any call on an instance made by of(), fails.
     */
    void setSupplier(Provider3<T> newProvider) {
        if (supplier == absentSupplier) {
            Deferred.DeferredHandler<T> oldListener;
            synchronized (this) {
                oldListener = listener;
                listener = null;
                supplier = newProvider;
            }
            oldListener.handle(newProvider);
        } else {
            Preconditions4.fail("provide() can be called only once.");
        }
    }

    @Override
    public T get() {
        // Before setSupplier, this calls the sentinel and returns null.
        return supplier.get();
    }
}
