package unnamed;

/**
 * A listener that lives for a limited time: once the timeout given to the constructor has passed,
 * cancel() runs, unless finish() or cancel() ran before. Subclasses remove themselves from what
 * they listen to in finish() or cancel() and call the super method.
 */
public abstract class TimedMonitor
{
    private final Runnable timeout = new Runnable()
    {
        @Override
        public void run()
        {
            cancel();
        }
    };
    private boolean finished;

    public TimedMonitor(long timeoutMillis)
    {
        UiThread.postDelayed(timeout, timeoutMillis);
    }

    /**
     * Ends the monitor; the pending timeout is dropped.
     */
    public void finish()
    {
        finished = true;
        UiThread.remove(timeout);
    }

    /**
     * Ends the monitor early or on timeout.
     */
    public void cancel()
    {
        finish();
    }

    public boolean isActive()
    {
        return isValid();
    }

    public boolean isValid()
    {
        return !finished;
    }
}
