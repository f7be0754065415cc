/*
 * Builds the root menu of a music-service browser and the submenus below it. Each root entry does
 * one of two things. It either pushes an ItemListScreen filled with entries from the static
 * get*Tab helpers, or it pushes a MediaListPresenter over a BrowseMediaItemFactory whose
 * sendRequest pages one JukeSource query. Every request looks up the source through
 * ServiceProvider2.getJuke() when it runs, and returns the INVALID_NULL_ARG status code when there
 * is none. The static helpers delegate to private factories that capture a media type and title
 * id, so each call builds a new entry; getPlaylistTab is the exception and returns the root's own
 * playlist entry.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.juke.RootJukeView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

public class JukeRootPage extends IndexedItemList {
    /**
     * This submenu mixes picks (albums, lists), top-by-type results (tracks, albums) and the
     * shared playlist entry. The helpers are called at tap time, so each visit builds new entries.
     * playlistTab is declared below but is already initialized by the time this runs.
     */
    private MenuItem2 allTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.juke_all), ColorIds2.icon_juke_all).setItemAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList page = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.juke_all);
                }
            };
            // Album picks and list picks share makeAlbumTab; only the type passed to getPicks
            // differs.
            page.getItems().add(getAlbumTab(JukeRootPage.this, Media.MediaType.MEDIA_ALBUM, StringIds.albums, ColorIds2.icon_albums));
            page.getItems().add(getAlbumTab(JukeRootPage.this, Media.MediaType.MEDIA_LIST, StringIds.lists, ColorIds2.icon_lists));
            page.getItems().add(getTrackTab(JukeRootPage.this, Media.MediaType.MEDIA_TRACK, StringIds.top_tracks, ColorIds2.icon_tracks));
            // Top albums reuse the track factory with MEDIA_ALBUM, so getTopByType is queried for
            // albums.
            page.getItems().add(getTrackTab(JukeRootPage.this, Media.MediaType.MEDIA_ALBUM, StringIds.top_albums, ColorIds2.icon_albums));
            page.getItems().add(getPlaylistTab(JukeRootPage.this));
            ViewHandlerProvider.pushView(page);
        }
    });
    /**
     * All three entries come from makeArtistTab, so they page getFavorites for artists, albums and
     * tracks. The artist entry also hides the list header.
     */
    private MenuItem2 artistsTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.artists_title), ColorIds2.icon_artists).setItemAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList page = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.artists_title);
                }
            };
            page.getItems().add(getArtistTab(JukeRootPage.this, Media.MediaType.MEDIA_ARTIST, StringIds.artists, ColorIds2.icon_artist));
            page.getItems().add(getArtistTab(JukeRootPage.this, Media.MediaType.MEDIA_ALBUM, StringIds.albums, ColorIds2.icon_albums));
            page.getItems().add(getArtistTab(JukeRootPage.this, Media.MediaType.MEDIA_TRACK, StringIds.tracks, ColorIds2.icon_tracks));
            ViewHandlerProvider.pushView(page);
        }
    });
    /**
     * Uses the same favorites factory as the artists submenu, limited to albums and tracks.
     */
    private MenuItem2 favoritesTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.favorites), ColorIds2.icon_favorites).setItemAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList page = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.favorites);
                }
            };
            page.getItems().add(getArtistTab(JukeRootPage.this, Media.MediaType.MEDIA_ALBUM, StringIds.albums, ColorIds2.icon_albums));
            page.getItems().add(getArtistTab(JukeRootPage.this, Media.MediaType.MEDIA_TRACK, StringIds.tracks, ColorIds2.icon_tracks));
            ViewHandlerProvider.pushView(page);
        }
    });
    /**
     * Pages getGenres. Unlike the other requests it passes no getNextRef value, and the factory
     * keeps its inherited empty text.
     */
    private MenuItem2 foldersTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.folders), ColorIds2.icon_folders).setItemAction(new Runnable() {
        @Override
        public void run() {
            BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                @Override
                protected int sendRequest(int start, int count) {
                    JukeSource audioSource = ServiceProvider2.getJuke();
                    // A missing source is reported through the returned status code rather than by
                    // throwing.
                    return audioSource != null ? audioSource.getGenres(start, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            MediaListPresenter page = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.folders);
                }
            };
            source.startRequest();
            ViewHandlerProvider.pushView(page);
        }
    });
    /**
     * Picked lists come from getPicks and top lists from getTopList, both with MEDIA_LIST.
     */
    private MenuItem2 listsTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.lists), ColorIds2.icon_lists).setItemAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList page = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.lists);
                }
            };
            page.getItems().add(getAlbumTab(JukeRootPage.this, Media.MediaType.MEDIA_LIST, StringIds.picked_lists, ColorIds2.icon_lists));
            page.getItems().add(getListTab(JukeRootPage.this, Media.MediaType.MEDIA_LIST, StringIds.top_lists, ColorIds2.icon_lists));
            ViewHandlerProvider.pushView(page);
        }
    });
    /**
     * Pages library items of type MEDIA_PLAYLIST, with the empty-playlists message. This one
     * instance also appears in the All submenu through getPlaylistTab.
     */
    private MenuItem2 playlistTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.playlists), ColorIds2.icon_playlists).setItemAction(new Runnable() {
        @Override
        public void run() {
            BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                @Override
                protected String getEmptyText() {
                    return StringResources.getString(StringIds.empty_playlists);
                }

                @Override
                protected int sendRequest(int start, int count) {
                    JukeSource audioSource = ServiceProvider2.getJuke();
                    return audioSource != null ? audioSource.getLibraryItems(start, count, getNextRef(), this, Media.MediaType.MEDIA_PLAYLIST) : Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            MediaListPresenter page = new MediaListPresenter(source) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.playlists);
                }
            };
            source.startRequest();
            ViewHandlerProvider.pushView(page);
        }
    });
    /**
     * Library lists go through getSortTab, which builds a folder-style entry. Favorite lists go
     * through the favorites factory with MEDIA_LIST, so their empty text falls through to
     * empty_lists.
     */
    private MenuItem2 sortTab = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.sort), ColorIds2.icon_lists).setItemAction(new Runnable() {
        @Override
        public void run() {
            IndexedItemList page = new ItemListScreen() {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.sort);
                }
            };
            page.getItems().add(getSortTab(JukeRootPage.this, Media.MediaType.MEDIA_LIST, StringIds.library_lists, ColorIds2.icon_lists));
            page.getItems().add(getArtistTab(JukeRootPage.this, Media.MediaType.MEDIA_LIST, StringIds.favorite_lists, ColorIds2.icon_lists));
            ViewHandlerProvider.pushView(page);
        }
    });

    /**
     * Returns the existing field instead of creating an entry, so the same MenuItem2 object sits
     * in the root list and in the All submenu on every visit.
     */
    static MenuItem2 getPlaylistTab(JukeRootPage juke) {
        return juke.playlistTab;
    }

    /**
     * These static helpers let the anonymous tab actions build entries on a given root page; all
     * of them except getPlaylistTab create a new MenuItem2 per call.
     */
    static MenuItem2 getListTab(JukeRootPage juke, Media.MediaType type, int titleId, int iconId) {
        return juke.makeListTab(type, titleId, iconId);
    }

    static MenuItem2 getAlbumTab(JukeRootPage juke, Media.MediaType type, int titleId, int iconId) {
        return juke.makeAlbumTab(type, titleId, iconId);
    }

    static MenuItem2 getTrackTab(JukeRootPage juke, Media.MediaType type, int titleId, int iconId) {
        return juke.makeTrackTab(type, titleId, iconId);
    }

    static MenuItem2 getArtistTab(JukeRootPage juke, Media.MediaType type, int titleId, int iconId) {
        return juke.makeArtistTab(type, titleId, iconId);
    }

    /**
     * Delegates to makeFolderTab, which queries getLibraryItems with the given type.
     */
    static MenuItem2 getSortTab(JukeRootPage juke, Media.MediaType type, int titleId, int iconId) {
        return juke.makeFolderTab(type, titleId, iconId);
    }

    /**
     * Pages getTopList, passing the factory's getNextRef() value with each page request.
     */
    private MenuItem2 makeListTab(final Media.MediaType type, final int titleId, int iconId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new Runnable() {
            @Override
            public void run() {
                BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        JukeSource audioSource = ServiceProvider2.getJuke();
                        return audioSource != null ? audioSource.getTopList(start, count, getNextRef(), this) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                IndexedItemList page = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        // The title is resolved from the captured titleId each time getTitle is
                        // called.
                        return StringResources.getString(titleId);
                    }
                };
                source.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Pages getPicks for the captured type. The same factory serves albums, lists and picked
     * lists.
     */
    private MenuItem2 makeAlbumTab(final Media.MediaType type, final int titleId, int iconId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new Runnable() {
            @Override
            public void run() {
                BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        JukeSource audioSource = ServiceProvider2.getJuke();
                        return audioSource != null ? audioSource.getPicks(start, count, getNextRef(), this, type) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                IndexedItemList page = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(titleId);
                    }
                };
                source.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Pages getTopByType for the captured type. Its presenter makes every added item selectable
     * and reports hasItems as false.
     */
    private MenuItem2 makeTrackTab(final Media.MediaType type, final int titleId, int iconId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new Runnable() {
            @Override
            public void run() {
                BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        JukeSource audioSource = ServiceProvider2.getJuke();
                        return audioSource != null ? audioSource.getTopByType(start, count, getNextRef(), this, type) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                IndexedItemList page = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(titleId);
                    }

                    @Override
                    public void onItemAdded2(BindableItem bindableItem) {
                        // Set before super.onItemAdded2 so the inherited handling already sees the
                        // item as selectable.
                        bindableItem.setSelectable(true);
                        super.onItemAdded2(bindableItem);
                    }

                    @Override
                    protected boolean hasItems() {
                        return false;
                    }
                };
                source.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Pages getFavorites for the captured type. The empty text, the header and the selected view
     * markers all depend on that type.
     */
    private MenuItem2 makeArtistTab(final Media.MediaType type, final int titleId, int iconId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new Runnable() {
            @Override
            public void run() {
                BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        JukeSource audioSource = ServiceProvider2.getJuke();
                        return audioSource != null ? audioSource.getFavorites(start, count, getNextRef(), this, type) : Status.Result.INVALID_NULL_ARG.getCode();
                    }

                    @Override
                    protected String getEmptyText() {
                        // Example: MEDIA_LIST, as used by the sort submenu's favorite lists,
                        // matches none of the three checks and gets empty_lists.
                        if (type == Media.MediaType.MEDIA_ARTIST) {
                            return StringResources.getString(StringIds.empty_artists);
                        }
                        if (type == Media.MediaType.MEDIA_TRACK) {
                            return StringResources.getString(StringIds.empty_tracks);
                        }
                        if (type == Media.MediaType.MEDIA_ALBUM) {
                            return StringResources.getString(StringIds.empty_albums);
                        }
                        return StringResources.getString(StringIds.empty_lists);
                    }
                };
                IndexedItemList page = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(titleId);
                    }

                    @Override
                    protected boolean hasItems() {
                        return false;
                    }

                    @Override
                    public boolean isHeaderNeeded() {
                        // Artist lists never get a header; other types defer to the inherited
                        // decision.
                        return type != Media.MediaType.MEDIA_ARTIST && super.isHeaderNeeded();
                    }
                };
                // favorites_view is marked for every type, and track lists also mark tracks_view.
                page.markSelected(ViewIds.favorites_view);
                if (type == Media.MediaType.MEDIA_TRACK) {
                    page.markSelected(ViewIds.tracks_view);
                }
                // The markers are set before the request starts and before the page is pushed.
                source.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Pages getLibraryItems for the captured type, uses empty_lists as its empty text, and marks
     * library_view before the request.
     */
    private MenuItem2 makeFolderTab(final Media.MediaType type, final int titleId, int iconId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new Runnable() {
            @Override
            public void run() {
                BrowseMediaItemFactory source = new BrowseMediaItemFactory() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        JukeSource audioSource = ServiceProvider2.getJuke();
                        return audioSource != null ? audioSource.getLibraryItems(start, count, getNextRef(), this, type) : Status.Result.INVALID_NULL_ARG.getCode();
                    }

                    @Override
                    protected String getEmptyText() {
                        return StringResources.getString(StringIds.empty_lists);
                    }
                };
                IndexedItemList page = new MediaListPresenter(source) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(titleId);
                    }

                    @Override
                    protected boolean hasItems() {
                        return false;
                    }
                };
                page.markSelected(ViewIds.library_view);
                source.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Root entries are added in this order: all, lists, favorites, playlists, folders, sort,
     * artists.
     */
    public JukeRootPage() {
        addItem(this.allTab);
        addItem(this.listsTab);
        addItem(this.favoritesTab);
        addItem(this.playlistTab);
        addItem(this.foldersTab);
        addItem(this.sortTab);
        addItem(this.artistsTab);
    }

    @Override
    public String getTitle() {
        // The root page has an empty title.
        return "";
    }

    public int getLayoutId() {
        return LayoutIds.juke_root_view;
    }

    @Override
    public RootJukeView getView() {
        // Inflates juke_root_view without a parent. The root view must be a RootJukeView for the
        // cast to succeed, and initViews receives the same layout id.
        RootJukeView view = (RootJukeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
