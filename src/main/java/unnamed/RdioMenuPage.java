/*
 * Builds the root menu of the music screen; the constructor adds five entries, and each entry's
 * action pushes either a nested item-list screen or a media list. Most list entries pair an
 * anonymous ListFetcher, whose sendRequest asks the service from ServiceProvider2.getRdio() for
 * one page, with a MediaListPresenter that shows it. The action starts the fetcher and then pushes
 * the page. With no service, every request returns the INVALID_NULL_ARG code instead of failing on
 * null. Submenus and their items are built anew each time their parent action runs. The only state
 * kept across taps is currentStation.
 */
package unnamed;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.rdio.RdioHome;
import com.velrofen.heos.control.ui.media.rdio.RootRdioView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

public class RdioMenuPage extends IndexedItemList {

    /**
     * Filled by the first successful lookup in createNewMusicEntry. While it is non-null, later
     * taps replay this station without asking the service again.
     */
    private Station                     currentStation;
    /**
     * Field initializers run before the constructor body, so every item already has its action
     * when the constructor adds it. This action pushes a fresh RdioHome each time it runs.
     */
    private MenuItem2                   rdioMenuItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.rdioHome), ColorIds2.rdioHome).setAction(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             ViewHandlerProvider.pushView(new RdioHome());
                                                                         }
                                                                      });
    /**
     * Builds a new browse screen on each run. Every row comes from createMediaMenu, which opens a
     * hot list and a following list for one media type.
     */
    private MenuItem2                   browseMenuItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.browse), ColorIds2.browse).setAction(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Anonymous subclass only to supply the title; the
                                                                                // rows are added to getItems() below.
                                                                                ItemListScreen menu = new ItemListScreen() {
                                                                                    @Override
                                                                                    public String getTitle() {
                                                                                        return StringResources.getString(StringIds.browse);
                                                                                    }
                                                                                };
                                                                                // If the service is absent, the screen is still
                                                                                // pushed, with no rows.
                                                                                ContentServiceWrapper rdio = ServiceProvider2.getRdio();
                                                                                if(rdio != null) {
                                                                                    // Stations come first for trial accounts, last otherwise
                                                                                    boolean isTrial = rdio.isTrialAccountForCurrentUser();
                                                                                    if(isTrial) {
                                                                                        menu.getItems().add(createMediaMenu(Media.MediaType.MEDIA_STATION, StringIds.stations));
                                                                                    }
                                                                                    menu.getItems().add(createMediaMenu(Media.MediaType.MEDIA_ALBUM, StringIds.albums));
                                                                                    menu.getItems().add(createMediaMenu(Media.MediaType.MEDIA_TRACK, StringIds.tracks));
                                                                                    menu.getItems().add(createMediaMenu(Media.MediaType.MEDIA_ARTIST, StringIds.artists));
                                                                                    menu.getItems().add(createMediaMenu(Media.MediaType.MEDIA_PLAYLIST, StringIds.playlists));
                                                                                    if(!isTrial) {
                                                                                        menu.getItems().add(createMediaMenu(Media.MediaType.MEDIA_STATION, StringIds.stations)); 
                                                                                    }
                                                                                }
                                                                                ViewHandlerProvider.pushView(menu);                                                                         
                                                                            }
                                                                      });
    /**
     * One station row followed by four album lists. Each list is keyed by a tag string that is
     * passed to getNewAlbums.
     */
    private MenuItem2                   weeklyChartItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.weeklyChart), ColorIds2.weeklyChart).setAction(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ItemListScreen menu = new ItemListScreen() {
                                                                                    @Override
                                                                                    public String getTitle() {
                                                                                        return StringResources.getString(StringIds.weeklyChart);
                                                                                    }
                                                                                };
                                                                                // This row plays a station instead of listing
                                                                                // albums; see createNewMusicEntry.
                                                                                menu.getItems().add(createNewMusicEntry(StringIds.newMusicWeekly));
                                                                                // The tag string goes unchanged to getNewAlbums, and
                                                                                // the string id only sets the row label and the page
                                                                                // title. For example, the "overview" row here asks
                                                                                // for new albums, while the overview row built by
                                                                                // createMixedEntry lists mixed favorites.
                                                                                menu.getItems().add(createTaggedEntry("overview", StringIds.overview));
                                                                                menu.getItems().add(createTaggedEntry("thisweek", StringIds.thisWeek));
                                                                                menu.getItems().add(createTaggedEntry("lastweek", StringIds.lastWeek));
                                                                                menu.getItems().add(createTaggedEntry("twoweeks", StringIds.twoWeeks));
                                                                                ViewHandlerProvider.pushView(menu);                                        
                                                                            }
                                                                         });
    /**
     * Lists genres from getGenres in pages. The fetcher is created first because the presenter
     * takes it in its constructor.
     */
    private MenuItem2                   newMusicItem  = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.newMusic), ColorIds2.newMusic).setAction(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ListFetcher fetcher = new ListFetcher() {
                                                                                    @Override
                                                                                    protected int sendRequest(int startIndex, int count) {
                                                                                        RdioMusicService rdio = ServiceProvider2.getRdio();
                                                                                        return rdio != null ? rdio.getGenres(startIndex, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
                                                                                    }
                                                                                  };
                                                                                MediaListPresenter page = new MediaListPresenter(fetcher) {
                                                                                    @Override
                                                                                    public String getTitle() {
                                                                                        return StringResources.getString(StringIds.newMusic);
                                                                                    }
                                                                                };
                                                                                // The first page is requested before the page is
                                                                                // pushed.
                                                                                fetcher.startRequest();
                                                                                ViewHandlerProvider.pushView(page);
                                                                             }
                                                                          });
    /**
     * Opens a screen with two rows: the collection submenu and the playlists submenu.
     */
    private MenuItem2                   collectionItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.myMusic), ColorIds2.myMusic).setAction(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ItemListScreen menu = new ItemListScreen() {
                                                                                    @Override
                                                                                    public String getTitle() {
                                                                                        return StringResources.getString(StringIds.myMusic);
                                                                                    }
                                                                                };
                                                                                menu.getItems().add(createCollectionMenu());
                                                                                menu.getItems().add(createPlaylistsMenu());
                                                                                ViewHandlerProvider.pushView(menu);
                                                                             }
                                                                          });
    /**
     * Lists streams from getStreams. Its createStreamItem override turns each stream into a
     * MenuItem2 row.
     */
    private MenuItem2                   stationsItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.streams), ColorIds2.streams).setAction(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ListFetcher fetcher = new ListFetcher() {
                                                                                    @Override
                                                                                    protected int sendRequest(int startIndex, int count) {
                                                                                        RdioMusicService rdio = ServiceProvider2.getRdio();
                                                                                        return rdio != null ? rdio.getStreams(startIndex, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
                                                                                    }
                                                                                    @Override
                                                                                    public BindableItem createStreamItem(Stream item) {
                                                                                        // The row text is the stream's bitrate metadata. The
                                                                                        // stream id is stored as an extra value under
                                                                                        // ViewIds.streamId, and the item code selects the
                                                                                        // streamItem layout. The 0 matches every other
                                                                                        // submenu row built in this class.
                                                                                        BindableItem bItem = new MenuItem2(item.getMetadata(Media.MetadataKey.MD_BITRATE), 0);
                                                                                        bItem.putExtraValue(ViewIds.streamId, item.getMetadata(Media.MetadataKey.MD_ID));
                                                                                        bItem.setItemCode(LayoutIds.streamItem);
                                                                                        return bItem;
                                                                                    }
                                                                                  };
                                                                                StreamListPage page = new StreamListPage(fetcher);
                                                                                fetcher.startRequest();
                                                                                ViewHandlerProvider.pushView(page);
                                                                             }
                                                                          });

    /**
     * Rows appear in the order they are added here.
     */
    public RdioMenuPage() {
        addItem(rdioMenuItem);
        addItem(browseMenuItem);                                                                
        addItem(weeklyChartItem);
        addItem(newMusicItem);
        addItem(collectionItem);
    }
    
    /**
     * Lists history from getHistory. entryName is final so the anonymous classes can capture it
     * for the title.
     */
    private MenuItem2 createRecentEntry(final int entryName) {
        MenuItem2 item = new MenuItem2(StringResources.getString(entryName), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ListFetcher fetcher = new ListFetcher() {
                    @Override
                    protected int sendRequest(int startIndex, int count) {
                        RdioMusicService rdio = ServiceProvider2.getRdio();
                        return rdio != null ? rdio.getHistory(startIndex, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                  };
                IndexedItemList page = new MediaListPresenter(fetcher) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(entryName);
                    }
                    // This page and the mixed overview are the only pages in this class that turn
                    // paging off.
                    protected boolean allowsPaging() {
                        return false;
                    }
                };
                fetcher.startRequest();
                // The default selection marker is set before the page is shown.
                page.markSelected(ViewIds.defaultSelection);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    /**
     * Lists favorites of one media type through getFavorites. The collection menu uses it for
     * artists, playlists and stations.
     */
    private MenuItem2 createMediaTypeEntry(final Media.MediaType type, final int entryName) {
        MenuItem2 item = new MenuItem2(StringResources.getString(entryName), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ListFetcher fetcher = new ListFetcher() {
                    @Override
                    protected int sendRequest(int startIndex, int count) {
                        RdioMusicService rdio = ServiceProvider2.getRdio();
                        return rdio != null ? rdio.getFavorites(startIndex, count, this, type) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                  };
                IndexedItemList page = new MediaListPresenter(fetcher) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(entryName);
                    }
                };
                fetcher.startRequest();
                page.markSelected(ViewIds.defaultSelection);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    
    /**
     * Lists favorites of every kind by passing MEDIA_MIXED to getFavorites. Paging is turned off
     * and the page is titled with the overview string.
     */
    private MenuItem2 createMixedEntry() {
        MenuItem2 item = new MenuItem2(StringResources.getString(StringIds.overview), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ListFetcher fetcher = new ListFetcher() {
                    @Override
                    protected int sendRequest(int startIndex, int count) {
                        RdioMusicService rdio = ServiceProvider2.getRdio();
                        return rdio != null ? rdio.getFavorites(startIndex, count, this, Media.MediaType.MEDIA_MIXED) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                  };
                IndexedItemList page = new MediaListPresenter(fetcher) {
                    protected boolean allowsPaging() { return false; }
                    @Override
                    public String getTitle() {
                        return StringResources.getString(StringIds.overview);
                    }
                };
                fetcher.startRequest();
                page.markSelected(ViewIds.defaultSelection);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    /**
     * Resolves a single station with getNewStations(0, 1, ...), asking for one item starting at
     * index 0. On success it caches the station, opens a detail page for it, starts playback, adds
     * it to favorites and sends the page as a host action instead of pushing it.
     */
    private MenuItem2 createNewMusicEntry(int entryName) {
        MenuItem2 item = new MenuItem2(StringResources.getString(entryName), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                // The station is looked up once and reused on later taps
                if(currentStation == null) {
                    // Tracker 16 is started here and finished in onStationReady; on an error the
                    // error dialog hides it (every tracker carries bit 2).
                    Tracker.raise(new Tracker(16));
                    // With no service the request reports INVALID_NULL_ARG, as in the fetchers.
                    RdioMusicService rdio = ServiceProvider2.getRdio();
                    // Failure can show up two ways: a non-success return code, checked after this
                    // call, or a call to onError on the handler. Both show an error built with the
                    // same -120000 parameter that playNow receives.
                    int result = rdio == null ? Status.Result.INVALID_NULL_ARG.getCode() : rdio.getNewStations(0, 1, new ContentServiceWrapper.StationResultHandler() {
                        @Override
                        public void onStationReady(Station station) {
                            Tracker.dismiss(16);
                            // A null station shows an info message and leaves currentStation null,
                            // so the next tap looks it up again.
                            if (station != null) {
                                currentStation = station;
                                StationDetailPage page = new StationDetailPage(station.getTitle());
                                page.playNow(station, -120000);
                                // Only the first lookup adds the station to favorites; the cached
                                // branch below only plays it.
                                page.addToFavorites(station);
                                ViewHandlerProvider.sendHostAction(page);
                            }else {
                                SnackbarProvider.showInfo(StringResources.getString(StringIds.noStation));
                            }
                        }
                        @Override
                        public void onError(int error) {
                            Logger4.error("Rdio", String.format("Fetching New Music Weekly Failed %d", error));
                            ErrorController.showError(ErrorController.createErrorWithParam(error, -120000));
                        }
                     });
                    // Covers a request that fails when it is issued, as opposed to an error
                    // reported later through onError.
                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorWithParam(result, -120000));
                    }
                }else {
                    // Cached path: no tracker is raised and no request is sent; the page is
                    // rebuilt and playback restarts with the same station.
                    StationDetailPage page = new StationDetailPage(currentStation.getTitle());
                    page.playNow(currentStation, -120000);
                    ViewHandlerProvider.sendHostAction(page);
                }
            }
        });
        return item;
    }
    
    /**
     * Lists new albums for one tag through getNewAlbums, with the presenter's default paging and
     * refresh behaviour.
     */
    private MenuItem2 createTaggedEntry(final String tag, final int entryName) {
        MenuItem2 item = new MenuItem2(StringResources.getString(entryName), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ListFetcher fetcher = new ListFetcher() {
                    @Override
                    protected int sendRequest(int startIndex, int count) {
                        RdioMusicService rdio = ServiceProvider2.getRdio();
                        return rdio != null ? rdio.getNewAlbums(startIndex, count, this, tag) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                  };
                MediaListPresenter page = new MediaListPresenter(fetcher) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(entryName);
                    }
                };
                fetcher.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }
    
    /**
     * Lists playlists for one filter through getPlaylists. entryName also serves as a key:
     * ownPlaylists gives highlighted rows and the ownPlaylistsSelection marker; friendsPlaylists
     * gives plain rows and friendsPlaylistsSelection; any other id, such as favoritePlaylists,
     * gives plain rows and the default marker.
     */
    private MenuItem2 createPlaylistEntry(final ContentRequestParams.Filter filter, final int entryName) {
        MenuItem2 item = new MenuItem2(StringResources.getString(entryName), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ListFetcher fetcher = new ListFetcher() {
                    @Override
                    protected int sendRequest(int startIndex, int count) {
                        RdioMusicService rdio = ServiceProvider2.getRdio();
                        return rdio != null ? rdio.getPlaylists(startIndex, count, this, filter) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                    @Override
                    public BindableItem createPlaylistItem(Playlist item) {
                        PlaylistItem entry = new PlaylistItem(item);
                        // Compared by int id, so the caller must pass the very constant checked
                        // here.
                        if(entryName == AppResources.StringIds.ownPlaylists) {
                            entry.setHighlighted(true);
                        }
                        return entry;
                    }
                    // This fetcher overrides allowsLoad to return false, which no other fetcher in
                    // this class does.
                    protected boolean allowsLoad() {
                        return false;
                    }
                  };
                IndexedItemList page = new MediaListPresenter(fetcher) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(entryName);
                    }
                };
                if(entryName == AppResources.StringIds.ownPlaylists) {
                    page.markSelected(ViewIds.ownPlaylistsSelection);
                }else if(entryName == AppResources.StringIds.friendsPlaylists) {
                    page.markSelected(ViewIds.friendsPlaylistsSelection);
                }else {
                    page.markSelected(ViewIds.defaultSelection);
                }
                fetcher.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }
    
    /**
     * Offers three playlist lists, each with its own filter.
     */
    private MenuItem2 createPlaylistsMenu() {
        MenuItem2 item = new MenuItem2(StringResources.getString(StringIds.playlists), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ItemListScreen menu = new ItemListScreen() {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(StringIds.playlists);
                    }
                };
                // Own playlists are requested with FILTER_UNDEFINED. Only the ownPlaylists string
                // id marks them as the user's own, for highlighting and selection.
                menu.getItems().add(createPlaylistEntry(ContentRequestParams.Filter.FILTER_UNDEFINED, AppResources.StringIds.ownPlaylists));
                menu.getItems().add(createPlaylistEntry(ContentRequestParams.Filter.FILTER_FRIENDS, AppResources.StringIds.friendsPlaylists));
                menu.getItems().add(createPlaylistEntry(ContentRequestParams.Filter.FILTER_FAVORITE, AppResources.StringIds.favoritePlaylists));
                ViewHandlerProvider.pushView(menu);
            }
        });
        return item;
    }


    /**
     * Opens a MediaMenuScreen holding two pages for one media type: hot items and followed items.
     */
    private MenuItem2 createMediaMenu(final Media.MediaType type, final int entryName) {
        MenuItem2 item = new MenuItem2(StringResources.getString(entryName), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                MediaMenuScreen menu = new MediaMenuScreen(StringResources.getString(entryName));
                menu.addItem(createMediaListPage(type, StringIds.hot));
                menu.addItem(createMediaListPage(type, StringIds.following));
                ViewHandlerProvider.pushView(menu);
            }
        });
        return item;
    }
    
    /**
     * entryName picks the call: StringIds.hot calls getHotItems, and any other id calls
     * getFollowingItems. For example, MEDIA_ALBUM with following leads to getFollowingItems(start,
     * count, this, MEDIA_ALBUM).
     */
    private MediaListPresenter createMediaListPage(final Media.MediaType type, final int entryName) {
        ListFetcher fetcher = new ListFetcher() {
            @Override
            protected int sendRequest(int startIndex, int count) {
                RdioMusicService rdio = ServiceProvider2.getRdio();
                return rdio != null ? (entryName == StringIds.hot ? rdio.getHotItems(startIndex, count, this, type) : rdio.getFollowingItems(startIndex, count, this, type)) : Status.Result.INVALID_NULL_ARG.getCode();
            }
          };
        // Unlike the other list builders, this one does not call startRequest; the presenter is
        // returned unstarted, with refresh turned off.
        return new MediaListPresenter(fetcher) {
            @Override
            public String getTitle() {
                return StringResources.getString(entryName);
            }
            public boolean allowsRefresh() {
                return false;
            }
        };
    }

    /**
     * Opens the collection screen: the mixed overview, recent history, then favorites for artists,
     * playlists and stations.
     */
    private MenuItem2 createCollectionMenu() {
        MenuItem2 item = new MenuItem2(StringResources.getString(StringIds.collection), 0);
        item.setAction(new Runnable() {
            @Override
            public void run() {
                ItemListScreen menu = new ItemListScreen() {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(StringIds.collection);
                    }
                };
                menu.getItems().add(createMixedEntry());
                menu.getItems().add(createRecentEntry(StringIds.recent));
                menu.getItems().add(createMediaTypeEntry(Media.MediaType.MEDIA_ARTIST, StringIds.artists));
                menu.getItems().add(createMediaTypeEntry(Media.MediaType.MEDIA_PLAYLIST, StringIds.playlists));
                menu.getItems().add(createMediaTypeEntry(Media.MediaType.MEDIA_STATION, StringIds.stations));
                ViewHandlerProvider.pushView(menu);
            }
        });
        return item;
    }
    
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * getView uses this id both to inflate and to initialize, so an override changes both
     * together.
     */
    public int getLayoutId() {
        return LayoutIds.rootRdio;
    }
    
    /**
     * Inflates with no parent and casts the root to RootRdioView; a layout with any other root
     * type fails the cast with ClassCastException.
     */
    @Override
    public RootRdioView getView() {
        RootRdioView view = (RootRdioView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
