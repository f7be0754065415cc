package unnamed;

/**
 * A view that shows the progress Tracker's state; isTracked says whether the tracker is on.
 */
public interface TrackedView {

    boolean isTracked();
}
