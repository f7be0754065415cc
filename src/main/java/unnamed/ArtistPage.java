/*
 * Builds an artist detail menu with six entries, each opening a deeper page about the artist held
 * in media. Five entries follow one pattern: build a ContentLoader that pages through one
 * MediaRequests query keyed by the artist's MD_ID, wrap it in a MediaListPresenter with its own
 * title, start the request, and push the page tagged with this page's index through setSourceId.
 * The artist-info entry works differently: it raises a loading Tracker, fetches a single Artist
 * asynchronously and pushes an ArtistBiographyPage when the artist arrives. Each entry reads media
 * only when tapped, so the field initializers can run before the constructor assigns it.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.tidal.ArtistView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

public class ArtistPage extends IndexedItemList {
    /**
     * Lists the artist's albums from getArtistAlbums. Each item gets the album_item layout and an
     * end icon inside createAlbumItem, not through the presenter's onItemStyled hook.
     */
    private MenuItem2 albumsTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.albums), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            // The id is read at tap time, not when the field is initialized, because media is only
            // assigned later, in the constructor body.
            final String id = ArtistPage.this.getMedia().getMetadata(Media.MetadataKey.MD_ID);
            ContentLoader source = new ContentLoader() {
                // Overrides isPartialAllowed to return false. The tracks and genres loaders keep
                // the inherited value.
                @Override
                protected boolean isPartialAllowed() {
                    return false;
                }

                @Override
                protected int request(int startIndex, int maxItems) {
                    // The loader supplies the start index and page size and passes itself along.
                    // The int returned is the request's status code.
                    return MediaRequests.getArtistAlbums(startIndex, maxItems, this, id);
                }

                @Override
                protected String getEmptyMessage() {
                    return StringResources.getString(StringIds.empty_albums);
                }

                @Override
                public BindableItem createAlbumItem(Album album) {
                    // Starts from the inherited album item and changes only its end icon and
                    // layout code.
                    BindableItem item = super.createAlbumItem(album);
                    item.setEndIconVisible(true);
                    item.setItemCode(LayoutIds.album_item);
                    return item;
                }
            };
            BaseFragmentPage artistAlbumList = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.albums);
                }
            };
            // The loader is wrapped in its presenter before startRequest is called. The page is
            // pushed last, after setSourceId tags it with this page's index.
            source.startRequest();
            artistAlbumList.setSourceId(ArtistPage.this.getIndex());
            ViewHandlerProvider.pushView(artistAlbumList);
        }
    });
    /**
     * Unlike the list entries, this one fetches a single Artist object instead of paging a list.
     */
    private MenuItem2 artistTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.artist_info), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            final String id = ArtistPage.this.getMedia().getMetadata(Media.MetadataKey.MD_ID);
            ContentServiceWrapper.ArtistResultHandler result = new ContentServiceWrapper.ArtistResultHandler() {
                @Override
                public void onError(int code) {
                    // Asynchronous failures take the same error path as a failed submit below,
                    // with the current queue size as the error parameter.
                    ErrorController.showError(ErrorController.createErrorWithParam(code, MediaRequests.getQueueSize()));
                }

                @Override
                public void onArtistReady(Artist artist) {
                    // Closes the loading indicator that was raised with the same id 16 before the
                    // request.
                    Tracker.dismiss(16);
                    // A null artist pushes no page.
                    if (artist != null) {
                        BaseFragmentPage page = new ArtistBiographyPage(artist) {
                            @Override
                            public String getTitle() {
                                // The title joins the artist name and the artist-info label; for
                                // example, an artist titled "Name" gives "Name - " followed by the
                                // label.
                                return String.format("%s - %s", artist.getTitle(), StringResources.getString(StringIds.artist_info));
                            }
                        };
                        page.setSourceId(ArtistPage.this.getIndex());
                        ViewHandlerProvider.pushView(page);
                    }
                }
            };
            // Raised before getArtist is called; onArtistReady is where it gets dismissed.
            Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.loading)));
            // getArtist returns a status code at once. A non-success code means the request was
            // not submitted, so the error is shown right away.
            int code = MediaRequests.getArtist(result, id);
            if (!ErrorController.isSuccessCode(code)) {
                ErrorController.showError(ErrorController.createErrorWithParam(code, MediaRequests.getQueueSize()));
            }
        }
    });
    /**
     * Labelled with the genres string, this entry pages getSimilarArtists results with the
     * empty-artists message. End icons are set in onItemStyled before the inherited styling runs.
     */
    private MenuItem2 genresTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.genres), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            final String id = ArtistPage.this.getMedia().getMetadata(Media.MetadataKey.MD_ID);
            ContentLoader source = new ContentLoader() {
                @Override
                protected int request(int startIndex, int maxItems) {
                    return MediaRequests.getSimilarArtists(startIndex, maxItems, this, id);
                }

                @Override
                protected String getEmptyMessage() {
                    return StringResources.getString(StringIds.empty_artists);
                }
            };
            BaseFragmentPage artistRelatedList = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.genres);
                }

                @Override
                public void onItemStyled(BindableItem bindableItem) {
                    bindableItem.setEndIconVisible(true);
                    super.onItemStyled(bindableItem);
                }
            };
            source.startRequest();
            artistRelatedList.setSourceId(ArtistPage.this.getIndex());
            ViewHandlerProvider.pushView(artistRelatedList);
        }
    });
    /**
     * The artist whose MD_ID keys every request. It is set in the constructor and cleared by
     * cancel().
     */
    private Media media;
    /**
     * Pages getDetailedAlbums with partial results disallowed. The layout code is set in
     * createAlbumItem, but the end icon is set in onItemStyled.
     */
    private MenuItem2 relatedAlbumsTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.related_albums), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            final String id = ArtistPage.this.getMedia().getMetadata(Media.MetadataKey.MD_ID);
            ContentLoader source = new ContentLoader() {
                @Override
                protected boolean isPartialAllowed() {
                    return false;
                }

                @Override
                protected int request(int startIndex, int maxItems) {
                    return MediaRequests.getDetailedAlbums(startIndex, maxItems, this, id);
                }

                @Override
                protected String getEmptyMessage() {
                    return StringResources.getString(StringIds.empty_albums);
                }

                @Override
                public BindableItem createAlbumItem(Album album) {
                    BindableItem item = super.createAlbumItem(album);
                    item.setItemCode(LayoutIds.album_item);
                    return item;
                }
            };
            BaseFragmentPage list = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.related_albums);
                }

                @Override
                public void onItemStyled(BindableItem bindableItem) {
                    bindableItem.setEndIconVisible(true);
                    super.onItemStyled(bindableItem);
                }
            };
            source.startRequest();
            list.setSourceId(ArtistPage.this.getIndex());
            ViewHandlerProvider.pushView(list);
        }
    });
    /**
     * Stays -1 until setSelectedIndex is called; within this class only the getter reads it.
     */
    private int selectedIndex = -1;
    /**
     * Pages getArtistTopTracks. Track items get the track_item layout, and this entry sets no end
     * icon on its items.
     */
    private MenuItem2 tracksTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.tracks), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            final String id = ArtistPage.this.getMedia().getMetadata(Media.MetadataKey.MD_ID);
            ContentLoader source = new ContentLoader() {
                @Override
                protected int request(int startIndex, int maxItems) {
                    return MediaRequests.getArtistTopTracks(startIndex, maxItems, this, id);
                }

                @Override
                protected String getEmptyMessage() {
                    return StringResources.getString(StringIds.empty_tracks);
                }

                @Override
                public BindableItem createTrackItem(Track track) {
                    BindableItem item = super.createTrackItem(track);
                    item.setItemCode(LayoutIds.track_item);
                    return item;
                }
            };
            BaseFragmentPage artistTopTrackList = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.tracks);
                }
            };
            source.startRequest();
            artistTopTrackList.setSourceId(ArtistPage.this.getIndex());
            ViewHandlerProvider.pushView(artistTopTrackList);
        }
    });
    /**
     * Pages getDiscoverAlbums with partial results disallowed and the empty-albums message, under
     * the videos title.
     */
    private MenuItem2 videosTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.videos), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            final String id = ArtistPage.this.getMedia().getMetadata(Media.MetadataKey.MD_ID);
            ContentLoader source = new ContentLoader() {
                @Override
                protected boolean isPartialAllowed() {
                    return false;
                }

                @Override
                protected int request(int startIndex, int maxItems) {
                    return MediaRequests.getDiscoverAlbums(startIndex, maxItems, this, id);
                }

                @Override
                protected String getEmptyMessage() {
                    return StringResources.getString(StringIds.empty_albums);
                }
            };
            BaseFragmentPage videoContainer = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.videos);
                }

                @Override
                public void onItemStyled(BindableItem bindableItem) {
                    bindableItem.setEndIconVisible(true);
                    super.onItemStyled(bindableItem);
                }
            };
            source.startRequest();
            videoContainer.setSourceId(ArtistPage.this.getIndex());
            ViewHandlerProvider.pushView(videoContainer);
        }
    });

    /**
     * Media must be assigned before any entry is tapped. Entries are added in this order: tracks,
     * albums, related albums, videos, genres, artist info.
     */
    public ArtistPage(Media media) {
        this.media = media;
        addItem(this.tracksTab);
        addItem(this.albumsTab);
        addItem(this.relatedAlbumsTab);
        addItem(this.videosTab);
        addItem(this.genresTab);
        addItem(this.artistTab);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.artist);
    }

    public int getLayoutId() {
        return LayoutIds.artist_view;
    }

    @Override
    public Media getMedia() {
        return this.media;
    }

    @Override
    public BaseDataView getView() {
        // Inflates with no parent and casts the root view to ArtistView, so the artist_view
        // layout's root must be an ArtistView or a ClassCastException follows. initViews receives
        // the same layout id.
        ArtistView view = (ArtistView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public boolean isDetailPage() {
        return true;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void cancel() {
        // Drops the media reference before the inherited cancel runs.
        this.media = null;
        super.cancel();
    }
}
