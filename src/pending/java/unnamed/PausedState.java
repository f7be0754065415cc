package unnamed;

public class PausedState extends PlayerState
{
    public PausedState()
    {
        super(PlayerState.StateId.ID_PAUSED, "Paused");
    }

    @Override
    protected long getDelay()
    {
        return 0;
    }
}
