/*
 * Builds a root menu of four sections, each of which constructs a new list screen on tap and
 * pushes it with ViewHandlerProvider.pushView. Media screens share one pattern: an anonymous
 * MediaDataSource implements requestPage with a MediaRequests query for the given offset and
 * count, and a MediaListPresenter wraps that source with a title and item styling. markSelected
 * then tags the screen with view ids, and source.load is called before the push. The build helpers
 * return further MenuItem2 entries that repeat this pattern one level deeper, with the media type
 * and title id captured in each Runnable.
 */
package unnamed;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.tidal.RootTidalView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

public class TidalLibraryPage extends IndexedItemList {
    /**
     * Opens a plain ItemListScreen with three featured-genre entries for playlists, albums and
     * tracks. The screen and its entries are created anew on every tap.
     */
    private MenuItem2 homeSection = (MenuItem2) new MenuItem2(StringResources2.getString(StringIds.homeTitle), ColorIds2.home).setEndIconVisible(true).setAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList screen = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources2.getString(StringIds.homeTitle);
                }
            };
            // buildGenreSection only creates a menu entry here; nothing is fetched until that
            // entry is tapped.
            screen.getItems().add(TidalLibraryPage.this.buildGenreSection(MediaType.MEDIA_PLAYLIST, StringIds.playlistsTitle, ColorIds2.playlists, true));
            screen.getItems().add(TidalLibraryPage.this.buildGenreSection(MediaType.MEDIA_ALBUM, StringIds.albumsTitle, ColorIds2.albums, true));
            screen.getItems().add(TidalLibraryPage.this.buildGenreSection(MediaType.MEDIA_TRACK, StringIds.tracksTitle, ColorIds2.tracks, true));
            ViewHandlerProvider.pushView(screen);
        }
    });
    /**
     * Lists playlists through MediaRequests.getPlaylists. Every row shows its end icon because
     * onItemStyled sets it before delegating to the superclass.
     */
    private MenuItem2 playlistsSection = (MenuItem2) new MenuItem2(StringResources2.getString(StringIds.playlistsTitle), ColorIds2.playlists).setEndIconVisible(true).setAction(new Runnable() {
        @Override
        public void run() {
            MediaDataSource source = new MediaDataSource() {
                @Override
                protected int requestPage(int firstItem, int toRequestCount) {
                    return MediaRequests.getPlaylists(firstItem, toRequestCount, this);
                }
            };
            IndexedItemList screen = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources2.getString(StringIds.playlistsTitle);
                }

                @Override
                public void onItemStyled(BindableItem item) {
                    item.setEndIconVisible(true);
                    super.onItemStyled(item);
                }
            };
            // The view id is marked and loading is started before pushView hands the screen on.
            screen.markSelected(ViewIds.playlistsView);
            source.load();
            ViewHandlerProvider.pushView(screen);
        }
    });
    /**
     * Pages through MediaRequests.getGenres and, unlike the playlists section, calls no
     * markSelected before loading.
     */
    private MenuItem2 favoritesSection = (MenuItem2) new MenuItem2(StringResources2.getString(StringIds.favoritesTitle), ColorIds2.favorites).setEndIconVisible(true).setAction(new Runnable() {
        @Override
        public void run() {
            MediaDataSource source = new MediaDataSource() {
                @Override
                protected int requestPage(int firstItem, int toRequestCount) {
                    return MediaRequests.getGenres(firstItem, toRequestCount, this);
                }
            };
            MediaListPresenter screen = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources2.getString(StringIds.favoritesTitle);
                }

                @Override
                public void onItemStyled(BindableItem item) {
                    item.setEndIconVisible(true);
                    super.onItemStyled(item);
                }
            };
            source.load();
            ViewHandlerProvider.pushView(screen);
        }
    });
    /**
     * Opens a screen with one playlist entry from buildPlaylistSection and three favorites-backed
     * entries for artists, albums and tracks from buildMediaSection.
     */
    private MenuItem2 browseSection = (MenuItem2) new MenuItem2(StringResources2.getString(StringIds.browseTitle), ColorIds2.browse).setEndIconVisible(true).setAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList screen = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources2.getString(StringIds.browseTitle);
                }
            };
            screen.getItems().add(TidalLibraryPage.this.buildPlaylistSection(MediaType.MEDIA_PLAYLIST, StringIds.playlistsTitle, ColorIds2.playlists, true));
            screen.getItems().add(TidalLibraryPage.this.buildMediaSection(MediaType.MEDIA_ARTIST, StringIds.artistsTitle, ColorIds2.artists, true));
            screen.getItems().add(TidalLibraryPage.this.buildMediaSection(MediaType.MEDIA_ALBUM, StringIds.albumsTitle, ColorIds2.albums, true));
            screen.getItems().add(TidalLibraryPage.this.buildMediaSection(MediaType.MEDIA_TRACK, StringIds.tracksTitle, ColorIds2.tracks, true));
            ViewHandlerProvider.pushView(screen);
        }
    });

    /**
     * Adds the four sections in display order. Field initializers run before this body, so none of
     * the four fields is null here.
     */
    public TidalLibraryPage() {
        addItem(this.homeSection);
        addItem(this.playlistsSection);
        addItem(this.favoritesSection);
        addItem(this.browseSection);
    }

    /**
     * Returns an entry whose screen pages MediaRequests.getFavorites for the captured media type.
     * The enabled flag only sets the entry's own end icon.
     */
    private MenuItem2 buildMediaSection(final MediaType mediaType, final int titleId, int colorId, boolean enabled) {
        return (MenuItem2) new MenuItem2(StringResources2.getString(titleId), colorId).setEndIconVisible(enabled).setAction(new Runnable() {
            @Override
            public void run() {
                MediaDataSource source = new MediaDataSource() {
                    @Override
                    protected String getEmptyText() {
                        if (mediaType == MediaType.MEDIA_ARTIST) {
                            return StringResources2.getString(StringIds.emptyArtistsText);
                        }
                        if (mediaType == MediaType.MEDIA_TRACK) {
                            return StringResources2.getString(StringIds.emptyTracksText);
                        }
                        return StringResources2.getString(StringIds.emptyAlbumsText);
                    }

                    @Override
                    protected int requestPage(int firstItem, int toRequestCount) {
                        return MediaRequests.getFavorites(firstItem, toRequestCount, this, mediaType);
                    }
                };
                IndexedItemList screen = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources2.getString(titleId);
                    }

                    @Override
                    public void onItemStyled(BindableItem item) {
                        // Track rows get no end icon while other rows do; for example, MEDIA_TRACK
                        // yields setEndIconVisible(false).
                        item.setEndIconVisible(mediaType != MediaType.MEDIA_TRACK);
                        super.onItemStyled(item);
                    }
                };
                // Every screen from this helper is marked favoritesView, and track screens are
                // also marked tracksView.
                screen.markSelected(ViewIds.favoritesView);
                if (mediaType == MediaType.MEDIA_TRACK) {
                    screen.markSelected(ViewIds.tracksView);
                }
                source.load();
                ViewHandlerProvider.pushView(screen);
            }
        });
    }

    /**
     * The presenter's source would query favorites for the given type, but the visible items are
     * the two custom entries added below. Unlike the other helpers, this one calls neither
     * source.load nor markSelected.
     */
    private MenuItem2 buildPlaylistSection(final MediaType mediaType, final int titleId, int colorId, boolean enabled) {
        return (MenuItem2) new MenuItem2(StringResources2.getString(titleId), colorId).setEndIconVisible(enabled).setAction(new Runnable() {
            @Override
            public void run() {
                MediaDataSource source = new MediaDataSource() {
                    @Override
                    protected String getEmptyText() {
                        return StringResources2.getString(StringIds.emptyPlaylistsText);
                    }

                    @Override
                    protected int requestPage(int firstItem, int toRequestCount) {
                        return MediaRequests.getFavorites(firstItem, toRequestCount, this, mediaType);
                    }
                };
                IndexedItemList screen = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources2.getString(titleId);
                    }
                };
                // Both entries are appended to the presenter's item list. Later they are told
                // apart only by their title id.
                screen.getItems().add(TidalLibraryPage.this.buildCustomSection(StringIds.myPlaylistsTitle, true));
                screen.getItems().add(TidalLibraryPage.this.buildCustomSection(StringIds.favoritePlaylistsTitle, true));
                ViewHandlerProvider.pushView(screen);
            }
        });
    }

    /**
     * Passes 0 as the colour id, and the titleId argument alone decides which query the resulting
     * screen runs.
     */
    private MenuItem2 buildCustomSection(final int titleId, boolean enabled) {
        return (MenuItem2) new MenuItem2(StringResources2.getString(titleId), 0).setEndIconVisible(enabled).setAction(new Runnable() {
            @Override
            public void run() {
                MediaDataSource source = new MediaDataSource() {
                    @Override
                    protected int requestPage(int firstItem, int toRequestCount) {
                        // favoritePlaylistsTitle selects favorites of MEDIA_PLAYLIST. Any other
                        // title id, myPlaylistsTitle included, falls back to getPlaylists.
                        if (titleId == StringIds.favoritePlaylistsTitle) {
                            return MediaRequests.getFavorites(firstItem, toRequestCount, this, MediaType.MEDIA_PLAYLIST);
                        }
                        return MediaRequests.getPlaylists(firstItem, toRequestCount, this);
                    }
                };
                IndexedItemList screen = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources2.getString(titleId);
                    }
                };
                // Uses the same test as requestPage, so the marked view id matches the query:
                // favoritesView for favorite playlists and myPlaylistsView otherwise.
                if (titleId == StringIds.favoritePlaylistsTitle) {
                    screen.markSelected(ViewIds.favoritesView);
                } else {
                    screen.markSelected(ViewIds.myPlaylistsView);
                }
                source.load();
                ViewHandlerProvider.pushView(screen);
            }
        });
    }

    /**
     * Screens from this helper page featured genres for the captured media type, and createItem
     * turns each Genre into a GenreItem.
     */
    private MenuItem2 buildGenreSection(final MediaType mediaType, final int titleId, int colorId, boolean enabled) {
        return (MenuItem2) new MenuItem2(StringResources2.getString(titleId), colorId).setEndIconVisible(enabled).setAction(new Runnable() {
            @Override
            public void run() {
                MediaDataSource source = new MediaDataSource() {
                    @Override
                    protected int requestPage(int firstItem, int toRequestCount) {
                        return MediaRequests.getFeaturedGenres(firstItem, toRequestCount, this, mediaType);
                    }

                    @Override
                    public ItemNode createItem(Genre item) {
                        return new GenreItem(item);
                    }
                };
                MediaListPresenter screen = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources2.getString(titleId);
                    }
                };
                screen.markSelected(ViewIds.genresView);
                // The media type goes to the presenter as well as into the source's query, and it
                // is set before load begins.
                screen.setMediaType(mediaType);
                source.load();
                ViewHandlerProvider.pushView(screen);
            }
        });
    }

    public int getLayoutId() {
        return LayoutIds.tidalRoot;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public RootTidalView getView() {
        // The cast needs the tidalRoot layout's root to be a RootTidalView. initViews receives the
        // same layout id that was used to inflate it.
        RootTidalView view = (RootTidalView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
