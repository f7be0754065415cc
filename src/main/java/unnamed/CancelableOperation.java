package unnamed;

/**
 * An operation that can be started and cancelled.
 */
public abstract class CancelableOperation {

    public abstract void start();

    public abstract void cancel();
}
