package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaPlayer;

/**
 * What the notification widget shows: the active player's entry (title, artist, album, art) and
 * which transport controls it offers. current() takes a fresh snapshot; the art uri is filled in
 * once the album art has been fetched.
 */
public class ClientState {
    public DevicePlayer player;
    public Media media;
    public String title;
    public String subtitle;
    public String detail;
    public String albumArtUri;
    /** Ordinal of MediaPlayer.PlayerState. */
    public int playerState = MediaPlayer.PlayerState.UNKNOWN.ordinal();
    public boolean controlsEnabled;
    public boolean canPause;
    public boolean canSkip;

    /**
     * Null when there is no active player.
     */
    public static ClientState current() {
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player == null) {
            return null;
        }
        ClientState state = new ClientState();
        state.player = player;
        state.media = player.getEntry();
        MediaPlayer.PlayerState playerState = player.getPlayerState();
        if (playerState != null) {
            state.playerState = playerState.ordinal();
        }
        if (state.media != null) {
            state.title = state.media.getTitle();
            state.subtitle = state.media.getMetadata(Media.MetadataKey.MD_ARTIST_NAME);
            state.detail = state.media.getMetadata(Media.MetadataKey.MD_ALBUM_NAME);
            state.controlsEnabled = true;
        }
        state.canPause = ServiceProvider2.canPlay(player);
        state.canSkip = player.canNext(false);
        return state;
    }
}
