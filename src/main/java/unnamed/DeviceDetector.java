package unnamed;

public abstract class DeviceDetector implements ActiveListener {

    /**
     * Starts enabled; isActive reports this flag, which only enable() and disable() change.
     */
    private boolean enabled = true;

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    public abstract int getCount();

    public abstract int getPosition();

    /** One-shot: DetectorRegistry drops the detector after its first event. Off unless a detector says so. */
    public boolean isExpandable() {
        return false;
    }

    public abstract void bind(int position, ConfigEventType variant);

    public abstract String getName();
}
