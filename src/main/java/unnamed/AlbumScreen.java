package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * Napster's album page (NapsterBrowseSource.createAlbumScreen, PlayAlbumAction): the album's
 * tracks, loaded by the request it is given, under the album's header. The creator overrides
 * getAlbum to name the album. getController().play() starts the whole album on the active player.
 */
public class AlbumScreen extends MediaListPresenter {

    /**
     * Plays the page's album.
     */
    public class Controller {
        /**
         * Plays the album now on the active player; nothing happens without an album or a player.
         * The album goes to the player as it is (AddToQueue's queue check takes any container for a
         * Playlist); a refused request shows the service's error.
         */
        public void play() {
            Media album = getAlbum();
            DevicePlayer player = PlayerManager.getActivePlayer();
            if (album != null && player != null) {
                int result = player.playAction(DevicePlayer.AddAction.PLAY_NOW, album);
                if (!ErrorController.isSuccessCode(result)) {
                    ErrorController.showError(ErrorController.createErrorWithParam(result, ContentRequests.getServiceVersion()));
                }
            }
        }
    }

    private final Controller controller = new Controller();
    private boolean streamSelected;

    public AlbumScreen(BrowseRequest request) {
        super(request);
    }

    /**
     * The album the page shows; null unless the creator names it.
     */
    public Media getAlbum() {
        return null;
    }

    @Override
    public Media getParentMedia() {
        return getAlbum();
    }

    @Override
    public Media getMedia() {
        return getAlbum();
    }

    public Controller getController() {
        return controller;
    }

    /**
     * Whether the album is the service's selected (saved) stream, as NapsterBrowseSource tracks it
     * for its add/remove toggle.
     */
    public void setStreamSelected(boolean streamSelected) {
        this.streamSelected = streamSelected;
    }

    public boolean isStreamSelected() {
        return streamSelected;
    }
}
