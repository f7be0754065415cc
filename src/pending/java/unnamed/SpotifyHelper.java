package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;

/**
 * Spotify is played through Spotify Connect: the app offers no browsing, only the helper page that
 * points the user to the Spotify app. Skipping depends on the current player.
 */
public class SpotifyHelper extends ContentServiceWrapper {
    /** The last Spotify URI played; cleared when the now playing view resets it. */
    private static String lastUri = "";

    public SpotifyHelper(ContentService contentService) {
        super(contentService);
    }

    public static void setLastUri(String uri) {
        lastUri = uri;
    }

    public static boolean isSpotifyMedia(Media media) {
        return SourceType.getSource(media) == SourceType.SPOTIFY;
    }

    public static boolean isSpotifyStream(MediaEntry mediaEntry) {
        return MediaSource.getSource(mediaEntry) == MediaSource.SPOTIFY;
    }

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

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.SPOTIFY;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.SPOTIFY;
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        return new SpotifyHelperPage();
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean flag) {
        return new SpotifyHelperPage();
    }
}
