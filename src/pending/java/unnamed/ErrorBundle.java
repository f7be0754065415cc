package unnamed;

import android.os.Bundle;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Media;

public class ErrorBundle extends EventBase.Payload
{
    private String errorMessage;
    private String errorFlag;
    private String origin, mediaType;

    public ErrorBundle(String err, int flag, String src, AiosDevice player)
    {
        errorMessage = err;
        // The flag is stored as decimal text because every value in the bundle is a string.
        errorFlag = String.valueOf(flag);
        // "[]" marks a missing origin or media type.
        origin = (src != null) ? src : "[]";
        mediaType = "[]";
        // determine media type;
        DevicePlayer aiosPlayer = player != null ? PlayerManager.getPlayerById(player.getId(false)) : null;
        if (aiosPlayer != null)
        {
            Media media = aiosPlayer.getCurrentEntry();
            if (media != null)
            {
                // Checks run in the order track, station, stream. Any other kind keeps "[]".
                if (media.isMusicTrack())
                {
                    mediaType = "track";
                }
                else if (media.isStation())
                {
                    mediaType = "station";
                }
                else if (media.isStream())
                {
                    mediaType = "stream";
                }
            }
        }
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();

        b.putString(EventKey.ERROR.getKey(), errorMessage);
        b.putString(EventKey.ERROR_FLAG.getKey(), errorFlag);
        b.putString(EventKey.ORIGIN.getKey(), origin);
        b.putString(EventKey.MEDIA_TYPE.getKey(), mediaType);

        return b;
    }
}
