/*
 * Exposes a ValueStore holder through the Accessor interface, reading and writing its value
 * through ValueStore's static get and set.
 */
package unnamed;

/**
 * Adapts a {@link ValueStore.Holder} to {@link Accessor}.
 */
public final class HolderAdapter<T> implements Accessor<T> {

    private final ValueStore.Holder<T> holder;

    private HolderAdapter(ValueStore.Holder<T> holder) {
        this.holder = holder;
    }

    public static <T> HolderAdapter<T> of(ValueStore.Holder<T> holder) {
        return new HolderAdapter<T>(holder);
    }

    @Override
    public T get() {
        return ValueStore.get(holder);
    }

    @Override
    public T set(Object value) {
        ValueStore.set(holder, value);
        // Always returns null, not the value that was stored before.
        return null;
    }
}
