/*
 * Base browse request that turns media results into bindable rows. Artist and genre rows get the
 * container layout, track rows get the album-track layout, and playlists keep their default code.
 * Partial results are allowed, paging goes on while the next reference carries an ID, and
 * cancellation goes to the source from ServiceProvider2.getJuke().
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

public abstract class BrowseMediaItemFactory extends BrowseRequest {

    @Override
    public int getDefaultFlags() {
        return -160000;
    }

    @Override
    protected void cancelQuery(int revision) {
        JukeSource browse = ServiceProvider2.getJuke();
        // When no source is available, nothing is cancelled.
        if (browse != null)
            browse.cancel(revision);
    }

    @Override
    protected boolean isPartialAllowed() {
        return true;
    }

    @Override
    protected boolean hasMoreResults() {
        // More results exist only when a next reference is present and its MD_ID metadata is not
        // empty; a missing reference or an empty ID ends paging.
        return getNextRef() != null && !StringUtils.isEmpty(getNextRef().getMetadata(Metadata.MetadataKey.MD_ID));
    }

    @Override
    public BindableItem createArtistItem(Artist artist) {
        BindableItem artistItem = super.createArtistItem(artist);
        artistItem.setItemCode(AppResources.LayoutIds.containerRow);
        return artistItem;
    }

    @Override
    public BindableItem createGenreItem(Genre genre) {
        BindableItem item = new GenreItem(genre);
        item.setItemCode(AppResources.LayoutIds.containerRow);
        return item;
    }

    @Override
    public BindableItem createPlaylistItem(Playlist playlist) {
        return new PlaylistItem(playlist);
    }

    @Override
    public BindableItem createTrackItem(Track track) {
        BindableItem item = new TrackItem(track);
        item.setItemCode(AppResources.LayoutIds.albumTrackRow);
        return item;
    }
}
