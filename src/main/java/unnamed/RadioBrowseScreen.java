/*
 * Builds the root menu of a radio service from five entries, each of which opens its own screen
 * when selected. Most entries create a paging callback whose sendRequest asks
 * ServiceProvider2.getIHeart() for one page of favourites, history, genres or show genres, wrap it
 * in a list presenter, start the first request and push the presenter onto the view stack. The
 * browse entry instead pushes a tabbed page of three searches built by buildMediaTypeList, one
 * each for artists, shows and tracks. The root view comes from the iheartRoot layout, and the root
 * title is empty.
 */
package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.iheart.RootIheartView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

public class RadioBrowseScreen extends IndexedItemList {
    /**
     * Favourite stations entry: pages through the source's favourite stations, shows the
     * empty-stations text when nothing comes back, and marks the presenter with
     * favoriteStationsTag before the first request is sent.
     */
    private MenuItem2 firstCategoryItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.favoriteStationsTitle), ColorIds2.favoriteStationsIcon).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            ShowNotificationBase callback = new ShowNotificationBase() {
                @Override
                protected String getEmptyText() {
                    return StringResources.getString(StringIds.emptyStationsMessage);
                }

                @Override
                protected int sendRequest(int index, int size) {
                    // The source is looked up again on every page request rather than once, so if
                    // it is null at that moment, that page returns the error code.
                    IHeartRadioSource source = ServiceProvider2.getIHeart();
                    if (source != null) {
                        return source.getFavoriteStationsPage(index, size, this);
                    }
                    // With no source there is nothing to query, so the error code is returned in
                    // place of a request handle.
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            MediaListPresenter screenAdapter = new MediaListPresenter(callback) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.favoriteStationsTitle);
                }
            };
            screenAdapter.markSelected(ViewIds.favoriteStationsTag);
            callback.startRequest();
            ViewHandlerProvider.pushView(screenAdapter);
        }
    });
    /**
     * History entry: same flow as the favourites entry but backed by getHistory, and its presenter
     * is never marked with a tag.
     */
    private MenuItem2 secondCategoryItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.historyTitle), ColorIds2.historyIcon).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            ShowNotificationBase callback = new ShowNotificationBase() {
                @Override
                protected String getEmptyText() {
                    return StringResources.getString(StringIds.emptyStationsMessage);
                }

                @Override
                protected int sendRequest(int index, int size) {
                    IHeartRadioSource source = ServiceProvider2.getIHeart();
                    if (source != null) {
                        return source.getHistory(index, size, this);
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            MediaListPresenter screenAdapter = new MediaListPresenter(callback) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.historyTitle);
                }
            };
            callback.startRequest();
            ViewHandlerProvider.pushView(screenAdapter);
        }
    });
    /**
     * Genres entry: keeps the inherited empty text and shows results in a LiveRadioPage rather
     * than a plain media list.
     */
    private MenuItem2 thirdCategoryItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.genresTitle), ColorIds2.genresIcon).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            ShowNotificationBase callback = new ShowNotificationBase() {
                @Override
                protected int sendRequest(int index, int size) {
                    IHeartRadioSource source = ServiceProvider2.getIHeart();
                    if (source != null) {
                        return source.getGenres(index, size, this);
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            LiveRadioPage screenAdapter = new LiveRadioPage(callback);
            callback.startRequest();
            ViewHandlerProvider.pushView(screenAdapter);
        }
    });
    /**
     * Browse entry: has no paging callback of its own; each of the three tabs carries its own
     * search callback from buildMediaTypeList.
     */
    private MenuItem2 browseMenuItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.browseTitle), ColorIds2.browseIcon).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            TabbedSearchPage screenAdapter = new TabbedSearchPage(StringResources.getString(StringIds.browseTitle)) {
                @Override
                public String getHeaderText() {
                    ContentService source = ServiceProvider2.getIHeart();
                    // The header is the prefix string and a name joined by one space, e.g. prefix
                    // P and source name N give "P N"; with no source the default service name
                    // takes N's place. It is rebuilt on each call, so it follows the current
                    // source.
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = StringResources.getString(StringIds.headerPrefix);
                    String format = "%s %s";
                    if (source != null) {
                        formatArgs[1] = source.getName();
                    } else {
                        formatArgs[1] = StringResources.getString(StringIds.defaultServiceName);
                    }
                    return String.format(format, formatArgs);
                }
            };
            // Tabs are added in the order artists, shows, tracks, and each tab searches only its
            // own media type.
            screenAdapter.addItem(RadioBrowseScreen.this.buildMediaTypeList(Media.MediaType.MEDIA_ARTIST, StringIds.artistsTitle));
            screenAdapter.addItem(RadioBrowseScreen.this.buildMediaTypeList(Media.MediaType.MEDIA_SHOW, StringIds.showsTitle));
            screenAdapter.addItem(RadioBrowseScreen.this.buildMediaTypeList(Media.MediaType.MEDIA_TRACK, StringIds.tracksTitle));
            ViewHandlerProvider.pushView(screenAdapter);
        }
    });
    /**
     * Show genres entry: pages through getGenresInShow and turns on the end icon of every row as
     * it is added, before the base presenter handles it.
     */
    private MenuItem2 fourthCategoryItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.showGenresTitle), ColorIds2.showGenresIcon).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            ShowNotificationBase callback = new ShowNotificationBase() {
                @Override
                protected int sendRequest(int index, int size) {
                    IHeartRadioSource source = ServiceProvider2.getIHeart();
                    if (source != null) {
                        return source.getGenresInShow(index, size, this);
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            MediaListPresenter screenAdapter = new MediaListPresenter(callback) {
                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.showGenresTitle);
                }

                @Override
                public void onItemAdded2(BindableItem adapter) {
                    // The icon is set before calling super so the row already has it when the base
                    // class processes it.
                    adapter.setEndIconVisible(true);
                    super.onItemAdded2(adapter);
                }
            };
            screenAdapter.markSelected(ViewIds.showGenresTag);
            callback.startRequest();
            ViewHandlerProvider.pushView(screenAdapter);
        }
    });

    /**
     * Field initializers run before this body, so all five items already exist here; the call
     * order sets their order in the menu.
     */
    public RadioBrowseScreen() {
        addItem(this.firstCategoryItem);
        addItem(this.secondCategoryItem);
        addItem(this.thirdCategoryItem);
        addItem(this.browseMenuItem);
        addItem(this.fourthCategoryItem);
    }

    // Builds a search results page for one media type.
    private SearchIheartPage buildMediaTypeList(final Media.MediaType mediaType, final int titleId) {
        // One search callback per tab; the captured mediaType decides both what is searched and
        // which empty message is shown.
        ShowNotificationBase searchCallback = new ShowNotificationBase() {
            @Override
            protected String getEmptyText() {
                // Artist and track types get their own messages; every other type, MEDIA_SHOW
                // included, falls through to the shows message.
                if (mediaType == Media.MediaType.MEDIA_ARTIST) {
                    return StringResources.getString(StringIds.emptyArtistsMessage);
                }
                if (mediaType == Media.MediaType.MEDIA_TRACK) {
                    return StringResources.getString(StringIds.emptyTracksMessage);
                }
                return StringResources.getString(StringIds.emptyShowsMessage);
            }

            @Override
            protected int sendRequest(int index, int size) {
                IHeartRadioSource source = ServiceProvider2.getIHeart();
                if (source != null) {
                    // The filter text is read from the callback's filterTag at request time, so
                    // every page request uses the current filter with this tab's media type.
                    return source.searchStations(index, size, this, (String) getTag(ViewIds.filterTag), mediaType);
                }
                return Status.Result.INVALID_NULL_ARG.getCode();
            }

            // Shows in the results are wrapped as ShowItem rows.
            @Override
            public BindableItem createShowItem(Show show) {
                return new ShowItem(show);
            }
        };
        // Each request asks for up to 100 results at a time.
        searchCallback.setPageSize(100);
        return new SearchIheartPage(searchCallback) {
            @Override
            public String getTitle() {
                return StringResources.getString(titleId);
            }

            // Both overrides return false for every tab built here, whatever the results hold.
            @Override
            protected boolean hasItems() {
                return false;
            }

            public boolean canEdit() {
                return false;
            }
        };
    }

    public int getLayoutId() {
        return LayoutIds.iheartRoot;
    }

    @Override
    public RootIheartView getView() {
        // A new view is inflated from the iheartRoot layout with no parent on every call, then set
        // up with the same layout id.
        RootIheartView rootView = (RootIheartView) createLayoutInflater().inflate(getLayoutId(), null);
        rootView.initViews(getLayoutId());
        return rootView;
    }

    @Override
    public String getTitle() {
        // The root screen shows an empty string as its title.
        return "";
    }
}
