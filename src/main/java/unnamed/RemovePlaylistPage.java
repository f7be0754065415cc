package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

/**
 * The page a playlist opens in the TIDAL playlists list's remove mode: a plain list titled with
 * the playlist, whose one row removes it (MediaRequests.deletePlaylistWithFeedback shows the
 * progress and the failure). Once removed, the playlist pages reload and the default view shows.
 */
public class RemovePlaylistPage extends ItemListScreen {
    private Playlist playlist;

    public RemovePlaylistPage(Playlist playlist) {
        this.playlist = playlist;
        addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.remove_playlist_label), 0)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        Playlist target = RemovePlaylistPage.this.playlist;
                        if (target == null) {
                            return;
                        }
                        MediaRequests.deletePlaylistWithFeedback(target, new Runnable() {
                            @Override
                            public void run() {
                                MediaRequests.installTypeOneFilter();
                                ViewHandlerProvider.showDefaultView();
                            }
                        }, null);
                    }
                }));
    }

    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public String getTitle() {
        return playlist != null ? playlist.getTitle() : "";
    }

    @Override
    public Media getMedia() {
        return playlist;
    }

    @Override
    public void cancel() {
        playlist = null;
        super.cancel();
    }
}
