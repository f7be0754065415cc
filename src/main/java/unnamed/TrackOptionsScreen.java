/*
 * Builds a list of options for one track: a rating row showing the track's rating metadata, then
 * four entries that each open a paged list about the track's artist from the SoundCloud service.
 * The lists are the artist's tracks, playlists, followed artists and favorite tracks. When an
 * entry is tapped, its action reads the artist ID and name from the track and builds an
 * AbstractMediaRow whose sendRequest makes one service call per page. It then wraps the row in a
 * MediaSourceResult titled with the artist name, starts the request and pushes the view. getView
 * sets listMode from the inflated MoreSoundCloudView, and each pushed result copies it, so an
 * entry tapped before getView runs passes 0.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.soundcloud.MoreSoundCloudView;
import com.velrofen.heos.phone.AppResources;

public class TrackOptionsScreen extends IndexedItemList
{
    private Track track;
    private MediaEntry mediaEntry;
    /**
     * Created with a color id, the rating label and an empty subtitle; the constructor later sets
     * its tint and layout and puts the rating text in the subtitle.
     */
    private ResourceImageRow ratingRow = new ResourceImageRow(AppResources.ColorIds2.rating_row_color, StringResources.getString(AppResources.StringIds.rating_label), "");
    /**
     * Stays 0 until getView reads the view's source id.
     */
    int listMode;
    private SubtitledItem artistTracksItem;
    private SubtitledItem artistAlbumsItem;
    private SubtitledItem followedArtistsItem;
    private SubtitledItem relatedArtistsItem;
    
    public TrackOptionsScreen(final Track track, final MediaEntry mediaEntry) {
        // The four actions are built before track is assigned below. This works because they read
        // TrackOptionsScreen.this.track only when they run, not when they are built.
        this.artistTracksItem = (SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.artist_tracks), "").setEndIconVisible(true).setAction(new Runnable() {
            @Override
            public void run() {
                // Read at tap time; the ID drives the request and the name goes into the title.
                final String artistId = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_ID);
                final String artistName = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_NAME);
                final AbstractMediaRow abstractMediaRow = new AbstractMediaRow() {
                    @Override
                    protected String getEmptyText() {
                        return StringResources.getString(AppResources.StringIds.no_tracks);
                    }
                    
                    @Override
                    protected int sendRequest(final int offset, final int count) {
                        final SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                        int result;
                        // Reports INVALID_NULL_ARG when no SoundCloud service is available or when
                        // the track is null, for example after cancel.
                        if (soundCloud == null || TrackOptionsScreen.this.track == null) {
                            result = Status.Result.INVALID_NULL_ARG.getCode();
                        }
                        else {
                            // offset and count select one page of results, and the row passes
                            // itself into the service call.
                            result = soundCloud.getArtistTracks(offset, count, this, artistId);
                        }
                        return result;
                    }
                    
                    @Override
                    public ItemNode createTrackItem(final Track track) {
                        // Keeps the base item but switches it to the track item layout.
                        final ItemNode item = super.createTrackItem(track);
                        item.setLayoutId(AppResources.LayoutIds.track_item_layout);
                        return item;
                    }
                };
                final MediaSourceResult contentResult = new MediaSourceResult(abstractMediaRow) {
                    @Override
                    public String getTitle() {
                        return String.format("%s %s", StringResources.getString(AppResources.StringIds.tracks_title_prefix), artistName);
                    }
                };
                // The mode is copied and the request started before the view is pushed.
                contentResult.setListMode(TrackOptionsScreen.this.listMode);
                abstractMediaRow.startRequest();
                ViewHandlerProvider.pushView(contentResult);
            }
        });
        this.artistAlbumsItem = (SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.artist_playlists), "").setEndIconVisible(true).setAction(new Runnable() {
            @Override
            public void run() {
                final String artistId = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_ID);
                final String artistName = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_NAME);
                final AbstractMediaRow abstractMediaRow = new AbstractMediaRow() {
                    @Override
                    protected String getEmptyText() {
                        return StringResources.getString(AppResources.StringIds.no_playlists);
                    }
                    
                    @Override
                    protected int sendRequest(final int offset, final int count) {
                        final SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                        int result;
                        // Only a missing service is reported here; this request does not check the
                        // track.
                        if (soundCloud == null) {
                            result = Status.Result.INVALID_NULL_ARG.getCode();
                        }
                        else {
                            result = soundCloud.getArtistPlaylists(offset, count, this, artistId);
                        }
                        return result;
                    }
                };
                final MediaSourceResult contentResult = new MediaSourceResult(abstractMediaRow) {
                    @Override
                    public String getTitle() {
                        return String.format("%s %s", StringResources.getString(AppResources.StringIds.playlists_title_prefix), artistName);
                    }
                    
                    // Shows the end icon on every item added to this list before the base class
                    // handles it.
                    @Override
                    public void onItemAdded2(final BindableItem itemNode) {
                        itemNode.setEndIconVisible(true);
                        super.onItemAdded2(itemNode);
                    }
                };
                contentResult.setListMode(TrackOptionsScreen.this.listMode);
                abstractMediaRow.startRequest();
                ViewHandlerProvider.pushView(contentResult);
            }
        });
        this.followedArtistsItem = (SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.artist_followings), "").setEndIconVisible(true).setAction(new Runnable() {
            @Override
            public void run() {
                final String artistId = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_ID);
                final String artistName = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_NAME);
                final AbstractMediaRow abstractMediaRow = new AbstractMediaRow() {
                    @Override
                    protected String getEmptyText() {
                        return StringResources.getString(AppResources.StringIds.no_artists);
                    }
                    
                    @Override
                    protected int sendRequest(final int offset, final int count) {
                        final SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                        int result;
                        if (soundCloud == null) {
                            result = Status.Result.INVALID_NULL_ARG.getCode();
                        }
                        else {
                            // Requests artists in this artist's context, using the
                            // FILTER_FOLLOWING filter.
                            result = soundCloud.getArtistsInContext(offset, count, this, artistId, ContentRequestParams.Filter.FILTER_FOLLOWING);
                        }
                        return result;
                    }
                    
                    @Override
                    protected ItemNode createArtistItem(final Artist artist) {
                        // Each artist becomes an ArtistLocationItem on the artist item layout
                        // instead of the base item.
                        final ItemNode item = new ArtistLocationItem(artist);
                        item.setLayoutId(AppResources.LayoutIds.artist_item_layout);
                        return item;
                    }
                };
                final MediaSourceResult contentResult = new MediaSourceResult(abstractMediaRow) {
                    @Override
                    public String getTitle() {
                        // Unlike the tracks and playlists titles, which put a prefix before the
                        // artist name, this title is a resource format string that takes the name
                        // as its argument.
                        return String.format(StringResources.getString(AppResources.StringIds.followings_title_format), artistName);
                    }
                    
                    @Override
                    public void onItemAdded2(final BindableItem itemNode) {
                        itemNode.setEndIconVisible(true);
                        super.onItemAdded2(itemNode);
                    }
                };
                contentResult.setListMode(TrackOptionsScreen.this.listMode);
                abstractMediaRow.startRequest();
                ViewHandlerProvider.pushView(contentResult);
            }
        });
        this.relatedArtistsItem = (SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.artist_favorites), "").setEndIconVisible(true).setAction(new Runnable() {
            @Override
            public void run() {
                final String artistId = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_ID);
                final String artistName = TrackOptionsScreen.this.track.getMetadata(Media.MetadataKey.MD_ARTIST_NAME);
                final AbstractMediaRow abstractMediaRow = new AbstractMediaRow() {
                    @Override
                    protected String getEmptyText() {
                        // This list reuses the no_tracks empty text.
                        return StringResources.getString(AppResources.StringIds.no_tracks);
                    }
                    
                    @Override
                    protected int sendRequest(final int offset, final int count) {
                        final SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                        int result;
                        if (soundCloud == null) {
                            result = Status.Result.INVALID_NULL_ARG.getCode();
                        }
                        else {
                            result = soundCloud.getArtistFavoriteTracks(offset, count, this, artistId);
                        }
                        return result;
                    }
                };
                final MediaSourceResult contentResult = new MediaSourceResult(abstractMediaRow) {
                    @Override
                    public String getTitle() {
                        return String.format(StringResources.getString(AppResources.StringIds.favorites_title_format), artistName);
                    }
                };
                contentResult.setListMode(TrackOptionsScreen.this.listMode);
                abstractMediaRow.startRequest();
                ViewHandlerProvider.pushView(contentResult);
            }
        });
        this.track = track;
        this.mediaEntry = mediaEntry;
        this.ratingRow.setTint(AppResources.ColorIds2.rating_row_tint);
        // The rating row comes first, then the four entries in display order.
        this.getItems().add(this.ratingRow);
        this.getItems().add(this.artistTracksItem);
        this.getItems().add(this.artistAlbumsItem);
        this.getItems().add(this.followedArtistsItem);
        this.getItems().add(this.relatedArtistsItem);
        // The rating is read once, at construction; a later change to the track's metadata does
        // not update the row.
        final String rating = StringUtils.normalize(track.getMetadata(Media.MetadataKey.MD_RATING));
        this.ratingRow.setLayoutId(AppResources.LayoutIds.rating_row_layout);
        this.ratingRow.setSubtitle(rating);
    }
    
    @Override
    public Media getMedia() {
        return this.track;
    }
    
    /**
     * Returns the entry passed to the constructor, typed as Media.
     */
    public Media getMediaEntry() {
        return this.mediaEntry;
    }
    
    public int getLayoutId() {
        return AppResources.LayoutIds.more_soundcloud_view;
    }
    
    @Override
    public MoreSoundCloudView getView() {
        // Inflated without a parent; initViews gets the same layout id, and the view's source id
        // becomes the listMode for lists opened later.
        final MoreSoundCloudView moreSoundCloudView = (MoreSoundCloudView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
        moreSoundCloudView.initViews(this.getLayoutId());
        this.listMode = moreSoundCloudView.getSourceId();
        return moreSoundCloudView;
    }
    
    @Override
    public void cancel() {
        // With the track cleared, the tracks request reports INVALID_NULL_ARG if it pages after
        // cancel.
        this.track = null;
        super.cancel();
    }
    
    /**
     * Whether the page offers following the track's artist; SoundCloud's own track pages turn it
     * off.
     */
    public boolean isFollowEnabled() {
        return true;
    }

    public boolean hasOptions() {
        return true;
    }
    
    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.more_options);
    }
}
