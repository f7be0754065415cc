/*
 * A future completed from outside: the constructor is private, so create() yields an empty
 * instance, and B and C pass a value or a throwable straight to the superclass.
 */
package unnamed;

public final class SettableFuture<V> extends AbstractFuture<V> {
    private SettableFuture() {
    }

    public static <V> SettableFuture<V> create() {
        return new SettableFuture();
    }

    @Override
    public boolean B(V value) {
        return super.B(value);
    }

    @Override
    public boolean C(Throwable throwable) {
        return super.C(throwable);
    }
}
