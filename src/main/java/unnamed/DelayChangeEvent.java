package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a changed audio delay (AudioDelayView sends it when the page closes with a
 * delay other than the one it opened with): the player and its new delay in milliseconds.
 */
public class DelayChangeEvent extends EventBase.Payload
{
    private final int playerId;
    private final int delay;

    public DelayChangeEvent(int playerId, int delay)
    {
        this.playerId = playerId;
        this.delay = delay;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        b.putString(EventKey.PLAYER.getKey(), String.valueOf(playerId));
        b.putString(EventKey.INTEGER_VALUE.getKey(), String.valueOf(delay));
        return b;
    }
}
