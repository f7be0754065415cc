package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;

import com.velrofen.heos.phone.AppResources;

public abstract class ListFetcher extends BrowseRequest
{
    public ListFetcher() {
        setMaxItems(2500);
    }

    public int getDefaultFlags() {
        return -120000;
    }

    protected boolean isPartialAllowed() {
        return true;
    }

    public BindableItem createAlbumItem(final Album album) {
        final BindableItem BindableItem3 = new AlbumItem(album);
        BindableItem3.setItemCode(AppResources.LayoutIds.albumItem);
        return BindableItem3;
    }

    public BindableItem createArtistItem(final Artist artist) {
        final BindableItem BindableItem2 = super.createArtistItem(artist);
        BindableItem2.setItemCode(AppResources.LayoutIds.artistItem);
        return BindableItem2;
    }

    public BindableItem createGenreItem(final Genre genre) {
        final BindableItem BindableItem2 = new GenreItem(genre);
        BindableItem2.setItemCode(AppResources.LayoutIds.artistItem);
        return BindableItem2;
    }

    public BindableItem createPlaylistItem(final Playlist playlist) {
        final PlaylistEntry BindableItem2 = new PlaylistEntry(playlist);
        return BindableItem2;
    }

    public BindableItem createTrackItem(final Track track) {
        final BindableItem BindableItem2 = new TrackItem2(track);
        BindableItem2.setItemCode(AppResources.LayoutIds.trackItem);
        return BindableItem2;
    }

    protected void cancelQuery(final int n) {
        final ContentServiceWrapper service = ServiceProvider2.getRdio();
        if (service != null) {
            service.cancel(n);
        }
    }
}
