package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

/**
 * Builds browse rows for the service returned by getJuke, with layout codes per item type.
 */
public abstract class BrowseMediaItemFactory extends ContainerSource {

    @Override
    public int getDefaultFlags() {
        // Fixed negative flag value used as this source's default.
        return -160000;
    }

    @Override
    protected void cancelQuery(int revision) {
        AbstractMusicService browse = ServiceProvider2.getJuke();
        if (browse != null)
            browse.cancel(revision);
    }

    @Override
    protected boolean isPartialAllowed() {
        return true;
    }

    @Override
    protected boolean hasMoreResults() {
        // More results exist only when a next reference exists and has a non-empty MD_ID.
        return getNextRef() != null && !StringUtils.isEmpty(getNextRef().getMetadata(Metadata.MetadataKey.MD_ID));
    }

    @Override
    public ItemNode createArtistItem(Artist artist) {
        // Keeps the base artist item and only replaces its layout with the container row.
        ItemNode artistItem = super.createArtistItem(artist);
        artistItem.setItemCode(AppResources.LayoutIds.containerRow);
        return artistItem;
    }

    @Override
    public ItemNode createGenreItem(Genre genre) {
        // Genres use the container row layout.
        ItemNode item = new GenreItem(genre);
        item.setItemCode(AppResources.LayoutIds.containerRow);
        return item;
    }

    @Override
    public ItemNode createPlaylistItem(Playlist playlist) {
        // Playlist items keep the layout their own class sets.
        return new BrowsePlaylistItem(playlist);
    }

    @Override
    public ItemNode createTrackItem(Track track) {
        // Tracks use the album/track row layout.
        ItemNode item = new BrowseTrackItem(track);
        item.setItemCode(AppResources.LayoutIds.albumTrackRow);
        return item;
    }
}
