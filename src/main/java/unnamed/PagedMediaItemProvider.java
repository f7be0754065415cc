package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

public abstract class PagedMediaItemProvider extends BrowseRequest {
    
    private int pageSize;
    
    public PagedMediaItemProvider() {
        setMaxItems(2500);
    }
    
    @Override
    protected int getChunkSize() {
        int pageSize = this.pageSize;
        return pageSize > 0 ? pageSize : super.getChunkSize();
    }
    
    @Override
    public int getDefaultFlags() {
        return MediaRequests.getQueueSize();
    }
    
    @Override
    protected void cancelQuery(int id) {
        MediaRequests.cancelRequest(id);
    }
    
    /**
     * Request first page of data; uses a small page size when limited.
     */
    @Override
    protected void requestFirstPage() {
        super.requestFirstPage();
        if (shouldLimitPageSize()) {
            pageSize = 20;
        }
    }
    
    /**
     * Handle an error for this request.
     *
     * @param error    the error
     * @param metadata the metadata of the error message
     */
    @Override
    public void error(int error, Metadata metadata) {
        // Reset the page size back to the default value.
        pageSize = 0;
        super.error(error, metadata);
    }
    
    @Override
    protected boolean isPartialAllowed() {
        return !shouldLimitPageSize();
    }
    
    /**
     * Flag to note whether the page size is limited.
     *
     * @return default false.
     */
    protected boolean shouldLimitPageSize() {
        return false;
    }
    
    @Override
    public void cancel2() {
        // Reset the page size back to the default value.
        pageSize = 0;
        super.cancel2();
    }
    
    /**
     * Create a ItemNode using the specified album.
     *
     * @param album the album
     * @return the ItemNode
     */
    @Override
    public ItemNode createAlbumItem(Album album) {
        ItemNode label = new AlbumItem(album);
        label.setItemCode(AppResources.ItemCodes.albumAndTrack);
        label.setEndIconVisible(true);
        return label;
    }
    
    @Override
    public BindableItem createArtistItem(Artist media) {
        BindableItem label = super.createArtistItem(media);
        label.setItemCode(AppResources.ItemCodes.artistAndGenre);
        label.setEndIconVisible(true);
        return label;
    }
    
    @Override
    public ItemNode createGenreItem(Genre genre) {
        ItemNode label = new GenreItem(genre);
        label.setItemCode(AppResources.ItemCodes.artistAndGenre);
        label.setEndIconVisible(true);
        return label;
    }
    
    /**
     * Create a ItemNode using the specified playlist.
     *
     * @param playlist the playlist
     * @return the ItemNode
     */
    @Override
    public ItemNode createPlaylistItem(Playlist playlist) {
        ItemNode item = new PlaylistRow(playlist);
        item.setEndIconVisible(true);
        return item;
    }
    
    /**
     * Create a ItemNode using the specified track.
     *
     * @param track the track
     * @return the ItemNode
     */
    @Override
    public ItemNode createTrackItem(Track track) {
        ItemNode label = new TrackItem2(track);
        label.setItemCode(AppResources.ItemCodes.albumAndTrack);
        return label;
    }
    
    @Override
    protected boolean isEnabled() {
        return false;
    }
}
