/*
 * Base for browse requests that turn albums, artists, genres, playlists and tracks into bindable
 * list items, most of them tagged with a layout code from the app resources. The constructor
 * raises the item limit, partial results are allowed, and a running query is cancelled through the
 * content service when one is available.
 */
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
        // Limits each fetch to at most 2500 items.
        setMaxItems(2500);
    }

    public int getDefaultFlags() {
        return -120000;
    }

    protected boolean isPartialAllowed() {
        return true;
    }

    public BindableItem createAlbumItem(final Album album) {
        final BindableItem item = new AlbumItem(album);
        item.setItemCode(AppResources.LayoutIds.albumItem);
        return item;
    }

    public BindableItem createArtistItem(final Artist artist) {
        final BindableItem item = super.createArtistItem(artist);
        item.setItemCode(AppResources.LayoutIds.artistItem);
        return item;
    }

    public BindableItem createGenreItem(final Genre genre) {
        final BindableItem item = new GenreItem(genre);
        // Genres reuse the artist layout code rather than having their own.
        item.setItemCode(AppResources.LayoutIds.artistItem);
        return item;
    }

    public BindableItem createPlaylistItem(final Playlist playlist) {
        // Playlist items get no layout code here, unlike the other item kinds.
        return new PlaylistItem(playlist);
    }

    public BindableItem createTrackItem(final Track track) {
        final BindableItem item = new TrackItem2(track);
        item.setItemCode(AppResources.LayoutIds.trackItem);
        return item;
    }

    protected void cancelQuery(final int queryId) {
        final ContentServiceWrapper service = ServiceProvider2.getRdio();
        // With no service available the cancel is skipped silently.
        if (service != null) {
            service.cancel(queryId);
        }
    }
}
