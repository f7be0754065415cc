package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * Observer of deezer RenamePlaylistView's request (createPlaylist2 with the playlist's id and its
 * new name): once it went through, the progress the view raised (8) ends and the page closes; a
 * failure is shown.
 */
public class CreatePlaylistCallback extends CreatePlaylistObserver {

    public CreatePlaylistCallback(String name) {
        super(name, true);
    }

    @Override
    protected void onComplete() {
        Tracker.dismiss(8);
        ViewHandlerProvider.showDefaultView();
    }
}
