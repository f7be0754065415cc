/*
 * Runs a subclass's execute step as a Runnable. Any Exception it throws goes to the optional
 * ListenerKey through notifyException instead of escaping run.
 */
package unnamed;

public abstract class CompletionRunnable implements Runnable {
    private final ListenerKey completionSource;

    protected abstract void execute();

    /**
     * With no completion source, exceptions from execute are swallowed.
     */
    CompletionRunnable() {
        this.completionSource = null;
    }

    public CompletionRunnable(ListenerKey completionSource) {
        this.completionSource = completionSource;
    }

    final ListenerKey getCompletionSource() {
        return this.completionSource;
    }

    public final void setException(Exception exception) {
        if (this.completionSource != null) {
            this.completionSource.notifyException(exception);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            setException(e);
        }
    }
}
