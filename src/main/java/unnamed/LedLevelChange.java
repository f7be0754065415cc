package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a changed status-light level (LedStatusView sends it when the page closes
 * with a level other than the one it read): the player and its new level.
 */
public class LedLevelChange extends EventBase.Payload
{
    private final int playerId;
    private final int level;

    public LedLevelChange(int playerId, int level)
    {
        this.playerId = playerId;
        this.level = level;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        b.putString(EventKey.PLAYER.getKey(), String.valueOf(playerId));
        b.putString(EventKey.INTEGER_VALUE.getKey(), String.valueOf(level));
        return b;
    }
}
