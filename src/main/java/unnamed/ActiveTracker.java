package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * A class that can keep track of flags when they change active status
 */
public abstract class ActiveTracker<T> {
    /**
     * Membership uses identity, so two equal but distinct objects are tracked as separate items.
     */
    private final Set<T> items = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());

    /**
     * @return true if there are any active flags.
     */
    public final boolean hasItems() {
        return !items.isEmpty();
    }

    /**
     * Sets an object to be tracked. Once the first object becomes active, {@link #onFirstActivated()}
     * will be called. Once the last object had become inactive, {@link #onLastDeactivated()} will be called.
     * @param object the object to track
     * @param active whether or not the object is currently active
     */
    public final void setActive(T object, boolean active) {
        // The size is read before the change so the callbacks fire only on a 0 to 1 or 1 to 0
        // transition.
        final int initialCount = items.size();
        if (active) {
            // Adding an object that is already active leaves the count unchanged, and
            // onFirstActivated fires only if the set was empty.
            items.add(object);
            if (0==initialCount) {
                onFirstActivated();
            }
        } else {
            // Removing an object that is not tracked does nothing, so a repeated deactivate never
            // calls onLastDeactivated twice.
            if (items.remove(object)) {
                if (1==initialCount) {
                    onLastDeactivated();
                }
            }
        }
    }

    /**
     * Returns true if any of the given objects are active
     * @param anyObjects list of objects to check
     * @return true if any of the given objects are active
     */
    public final boolean containsAny(Object... anyObjects) {
        // An empty argument list returns false.
        for (Object object : anyObjects) {
            if (items.contains(object)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called once the first active object has been received
     */
    protected abstract void onFirstActivated();

    /**
     * Called once the last active object had been marked as inactive
     */
    protected abstract void onLastDeactivated();
}
