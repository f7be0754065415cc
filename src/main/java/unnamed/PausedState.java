/*
 * Defines the paused start-up step, registered under the paused issue id with a zero timeout.
 */
package unnamed;

public class PausedState extends StartUpTask
{
    public PausedState()
    {
        super(StartUpTask.Issue.ID_PAUSED, "Paused");
    }

    @Override
    protected long getTimeout()
    {
        return 0;
    }
}
