/*
 * Counts devices from a list of ids, splitting them into remote and local totals, and hands each
 * counted device to the subclass. accept looks up each id's config wrapper and skips ids with no
 * wrapper or a module id other than 1. isHeosSuperLink decides which total grows.
 */
package unnamed;

public abstract class CountingItemSubscriber extends Callback3<IntegerList> {

    private int localCount = 0;

    private int remoteCount = 0;

    /**
     * These static accessors let the anonymous callback inside accept read and update the
     * counters.
     */
    static int readLocalCount(CountingItemSubscriber subscriber) {
        return subscriber.localCount;
    }

    static int readRemoteCount(CountingItemSubscriber subscriber) {
        return subscriber.remoteCount;
    }

    static void writeLocalCount(CountingItemSubscriber subscriber, int count) {
        subscriber.localCount = count;
    }

    static void writeRemoteCount(CountingItemSubscriber subscriber, int count) {
        subscriber.remoteCount = count;
    }

    public int getLocalCount() { return localCount; }

    public int getRemoteCount() { return remoteCount; }

    /**
     * Totals only grow here and are not reset, so several accept calls add up.
     */
    @Override
    public void accept(IntegerList deviceIds) {
        deviceIds.forEachUntil(new Callback3<Integer>() {
            @Override
            public void accept(Integer deviceId) {
                DeviceConfigWrapper wrapper = DeviceConfigProvider.getDevice(deviceId);
                if (wrapper != null && wrapper.getModuleId() == 1) {
                    if (wrapper.isHeosSuperLink()) {
                        CountingItemSubscriber.writeRemoteCount(CountingItemSubscriber.this, CountingItemSubscriber.readRemoteCount(CountingItemSubscriber.this) + 1);
                    } else {
                        CountingItemSubscriber.writeLocalCount(CountingItemSubscriber.this, CountingItemSubscriber.readLocalCount(CountingItemSubscriber.this) + 1);
                    }
                    onItemCounted(wrapper);
                }
            }
        });
    }

    public abstract void onItemCounted(DeviceConfigWrapper wrapper);
}
