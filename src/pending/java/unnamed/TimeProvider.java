/*
 * Static facade: every static accessor goes through the one shared instance. That instance asks
 * its delegate, created with Lazy.of around a ClockFactory, for a ClockImpl and forwards the call
 * to it.
 */
package unnamed;

public final class TimeProvider implements Provider8 {

    private static final TimeProvider INSTANCE = new TimeProvider();
    private final Provider8 delegate = Lazy.of(new ClockFactory());

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public static long getElapsedMillis() {
        return INSTANCE.get().getElapsedMillis();
    }

    public static double getScale() {
        return INSTANCE.get().getScale();
    }

    public static long getTimeMillis() {
        return INSTANCE.get().getTimeMillis();
    }

    public static long getNanos() {
        return INSTANCE.get().getNanos();
    }

    public static String getLabel() {
        return INSTANCE.get().getLabel();
    }

    @Override
    public ClockImpl get() {
        // The cast throws ClassCastException if the delegate yields anything other than a
        // ClockImpl.
        return (ClockImpl) delegate.get();
    }
}
