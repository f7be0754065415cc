package unnamed;

/**
 * On completion, runs {@link #execute()} on the UI thread unless {@link #reset()} was called.
 */
public abstract class DeferredTask extends CompletionListener {

    private int count;
    private boolean enabled = true;

    private void runIfEnabled() {
        if (enabled) {
            execute();
        }
    }

    /**
     * Nothing shown here sets the flag back to true, so reset() is permanent.
     */
    public void reset() {
        enabled = false;
        count = 0;
    }

    @Override
    public void complete() {
        DeferredTask self = this;
        UiThread.post(() -> self.runIfEnabled());
    }

    public abstract void execute();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
