package unnamed;

/**
 * A no-operation listener which can be used when dealing with apis which require a
 * {@link Listener4} in order to function.
 */
public class NoOpListener<R> implements Listener4<R> {

    static final NoOpListener<?> INSTANCE = new NoOpListener<>();
    private static final ListenerFactory<?> FACTORY = new NoOpListenerFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> ListenerFactory<R> getFactory() {
        return (ListenerFactory<R>) NoOpListener.FACTORY;
    }

    @Override
    public boolean onResult(Object result, Listener4.Adapter onErrorRunnable) {
        // Ignores the result and the error adapter, and always returns false.
        return false;
    }

    public static class NoOpListenerFactory<R> implements ListenerFactory<R> {
        @Override
        public Listener4<R> create(DataSource dataSource, final boolean shouldEmitOnChange) {
            // One shared instance serves every R; the arguments are ignored.
            return (Listener4<R>) NoOpListener.INSTANCE;
        }
    }
}
