package unnamed;

import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.phone.AppResources;

/**
 * Item for a playlist, shown with its title.
 */
public class PlaylistItem extends ImageDataItem {

    private final Playlist playlist;

    public PlaylistItem(Playlist playlist) {
        super(AppResources.LayoutIds.playlistItemLayout);
        this.playlist = playlist;
    }

    @Override
    public Playlist getCurrentMedia() {
        return playlist;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public Playlist getMedia() {
        return playlist;
    }

    public Playlist getContent() {
        return playlist;
    }

    public Playlist getContainer() {
        return playlist;
    }

    @Override
    public String getPrimaryText() {
        return playlist == null ? "" : playlist.getTitle();
    }

    private boolean editable;

    /** Whether the playlist is the user's own (its MD_TYPE is "owned"), so tracks can be added to it. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }
}
