/*
 * Wraps the given factory in a FactoryBackedKey at construction and keeps the scheduler as passed;
 * both getters are package-private.
 */
package unnamed;

/** Holds a source and a scheduler. */
public class ServiceHolder {

    private final Key source;
    private final EventBusInterface scheduler;

    public ServiceHolder(ValueFactory<Key> sourceFactory, EventBusInterface scheduler) {
        this.source = new FactoryBackedKey(sourceFactory);
        this.scheduler = scheduler;
    }

    Key getSource() {
        return source;
    }

    EventBusInterface getScheduler() {
        return scheduler;
    }
}
