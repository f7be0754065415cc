package unnamed;

/**
 * A listener that can be switched off: senders call it only while isActive() is true.
 */
public interface ActiveListener {
    boolean isActive();
}
