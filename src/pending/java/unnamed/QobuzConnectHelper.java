package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaPlayer;

/**
 * Qobuz Connect is driven from the Qobuz app: whether skipping is possible depends only on the
 * current player, as for Qobuz and Tidal Connect.
 */
public class QobuzConnectHelper {
    public static boolean canSkipNext(Media media) {
        if (media == null) return false;
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        MediaPlayer mediaPlayer = player != null ? player.getPlayer() : null;
        return mediaPlayer != null && mediaPlayer.isNextSupported();
    }

    public static boolean canSkipPrevious(Media media) {
        if (media == null) return false;
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        MediaPlayer mediaPlayer = player != null ? player.getPlayer() : null;
        return mediaPlayer != null && mediaPlayer.isPrevSupported();
    }
}
