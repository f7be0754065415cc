/*
 * Singleton observable that emits no items and completes each subscriber at once; as a
 * ScalarCallable, its call returns null.
 */
package unnamed;

public final class EmptyObservable extends Observable2<Object> implements ScalarCallable<Object> {
    public static final Observable2<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public Object call() {
        return null;
    }

    @Override // unnamed.Observable2
    protected void subscribeActual(DownstreamObserver<? super Object> observer) {
        Observers.complete(observer);
    }
}
