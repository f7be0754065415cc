package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a changed streaming quality (QualityView sends it when the page closes with
 * a quality other than the one it read): the player and the new quality's label.
 */
public class QualityChange extends EventBase.Payload
{
    private final int playerId;
    private final String quality;

    public QualityChange(int playerId, String quality)
    {
        this.playerId = playerId;
        this.quality = quality;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        b.putString(EventKey.PLAYER.getKey(), String.valueOf(playerId));
        b.putString(EventKey.STRING_VALUE.getKey(), quality);
        return b;
    }
}
