package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

/**
 * Builds row items for the service returned by getAwa, assigning a layout code to each row.
 */
public abstract class JukeMediaItemFactory extends ContainerSource {

    @Override
    public int getDefaultFlags() {
        // Fixed negative flag value used as this source's default.
        return -170000;
    }

    @Override
    protected void cancelQuery(int revision) {
        // Cancellation is skipped silently when the service is absent.
        AbstractMusicService juke = ServiceProvider2.getAwa();
        if (juke != null)
            juke.cancel(revision);
    }

    @Override
    protected boolean isPartialAllowed() {
        // Partial result sets are shown as they arrive.
        return true;
    }

    @Override
    public ItemNode createAlbumItem(Album album) {
        ItemNode item = new AlbumItem2(album);
        // Albums use the album/track row layout; artists and entries use the container row.
        item.setItemCode(AppResources.LayoutIds.albumTrackRow);
        return item;
    }

    @Override
    public ItemNode createArtistItem(Artist artist) {
        ItemNode item = new ArtistItem(artist);
        item.setItemCode(AppResources.LayoutIds.containerRow);
        return item;
    }

    @Override
    protected ItemNode createEntryItem(MediaEntry entry) {
        ItemNode item = new MediaEntryItem(entry);
        item.setItemCode(AppResources.LayoutIds.containerRow);
        return item;
    }

    @Override
    public ItemNode createPlaylistItem(Playlist playlist) {
        // Playlist and track items keep whatever layout code their own classes set.
        return new PlaylistRowPresenter(playlist);
    }

    @Override
    public ItemNode createTrackItem(Track track) {
        return new SelectableItem(track);
    }
}
