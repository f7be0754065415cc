/*
 * Builds content requests for a station-and-link service and sends them through the wrapped
 * ContentService's get or search, passing back its int result code. Browse and detail pages are
 * driven by TuneInSource objects. Their sendRequest calls back into these request methods, either
 * on this instance or on the one returned by ServiceProvider2.getTuneIn. getItems reads the
 * now-playing state to build a menu. It derives one context type and id, which the streams,
 * schedule, links and similar pages all reuse. addFavorite and removeFavorite show a progress
 * message, start the request, and then report an immediate error code or the asynchronous observer
 * result.
 */
package unnamed;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.tunein.TuneInPage;
import com.velrofen.heos.control.ui.media.tunein.TuneInSource;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TuneInService extends ContentServiceWrapper {

    // Sets column span, icon and title of a browse item from its name
    public static void configureBrowseItem(BindableItem item) {
        // Lowercases with the default locale, then tests the name against the keywords in a fixed
        // order, and the first match wins. For example, a name containing both "favorites" and
        // "local" gets span 1, and one containing both "music" and "talk" gets span 5. Every item
        // gets a column span. Only MediaScreen instances also receive an icon and a localized
        // title.
        String name = item.getPrimaryText().toLowerCase(Locale.getDefault());
        if (StringUtils.containsText(name, "favorites")) {
            item.setColumnSpan(1);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_favorites);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_favorites));
            }
        } else if (StringUtils.containsText(name, "local")) {
            item.setColumnSpan(2);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_local);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_local));
            }
        } else if (StringUtils.containsText(name, "recents")) {
            item.setColumnSpan(3);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_recents);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_recents));
            }
        } else if (StringUtils.containsText(name, "trending")) {
            item.setColumnSpan(4);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_trending);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_trending));
            }
        } else if (StringUtils.containsText(name, "music")) {
            item.setColumnSpan(5);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_music);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_music));
            }
        } else if (StringUtils.containsText(name, "talk") && !StringUtils.containsText(name, "news")) {
            item.setColumnSpan(6);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_talk);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_talk));
            }
        } else if (StringUtils.containsText(name, "sports")) {
            item.setColumnSpan(7);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_sports);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_sports));
            }
        } else if (StringUtils.containsText(name, "news")) {
            item.setColumnSpan(8);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_news);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_news));
            }
        } else if (StringUtils.containsText(name, "location")) {
            item.setColumnSpan(9);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_location);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_location));
            }
        } else if (StringUtils.containsText(name, "language")) {
            item.setColumnSpan(10);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_language);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_language));
            }
        } else if (StringUtils.containsText(name, "podcasts")) {
            item.setColumnSpan(11);
            if (item instanceof MediaScreen) {
                MediaScreen screen = (MediaScreen)item;
                screen.setIconId(AppResources.ColorIds2.category_podcasts);
                screen.setTitleText(StringResources.getString(AppResources.StringIds.category_podcasts));
            }
        } else {
            // Names matching no keyword get span 100, far above the category values 1 to 11, and
            // keep their own icon and title.
            item.setColumnSpan(100);
        }
    }

    /**
     * Sorts the caller's list in place with the shared comparator instance, so the list must be
     * modifiable.
     */
    public static void sortItems(List<BindableItem> items) {
        Collections.sort(items, BrowseItemComparator.getInstance());
    }

    /**
     * Assigned from getItems' offset argument and passed to each detail page's getChild when its
     * menu item is built.
     */
    private int pageOffset;
    /**
     * Assigned by showMoreInfo through setControlBarInfo.
     */
    private MoreInfoPresenter.MoreInfoView controlBarInfo;

    /**
     * Returns a menu row that opens a detail page of the streams for the given context. The
     * request is built only when the row is tapped, not when the row is created.
     */
    private MenuItem2 createStreamsItem(final Media media, final int offset, final Media.MediaType type, final String contextId) {
        MenuItem2 item = new MenuItem2(StringResources.getString(AppResources.StringIds.tunein_streams), 0);
        item.setEndIconVisible(true);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                TuneInSource source = new TuneInSource() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        // Looks the service up at request time instead of using this instance.
                        // When none is registered, the INVALID_NULL_ARG code is returned instead
                        // of a request result.
                        TuneInService tuneIn = ServiceProvider2.getTuneIn();
                        return tuneIn != null ? tuneIn.getDetailedStreams(start, count, this, type, contextId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                // Reports the now-playing media and marks itself as a detail view. It keeps the
                // default title of TuneInPage.
                BaseFragmentPage page = new TuneInPage(source, false) {
                    @Override
                    public Media getMedia() {
                        return media;
                    }

                    @Override
                    public boolean isDetailView() {
                        return true;
                    }
                };
                // The new page gets getChild(offset) before its source starts the first request
                // and before it is pushed onto the view stack.
                page.getChild(offset);
                source.requestPage(true);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    /**
     * Same flow as createStreamsItem, but it lists report links for the context and titles the
     * page with the links string.
     */
    private MenuItem2 createLinksItem(final Media media, final int offset, final Media.MediaType type, final String contextId) {
        MenuItem2 item = new MenuItem2(StringResources.getString(AppResources.StringIds.tunein_links), 0);
        item.setEndIconVisible(true);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                TuneInSource source = new TuneInSource() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        TuneInService tuneIn = ServiceProvider2.getTuneIn();
                        return tuneIn != null ? tuneIn.getReportLinks(start, count, this, type, contextId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                BaseFragmentPage page = new TuneInPage(source, false) {
                    @Override
                    public Media getMedia() {
                        return media;
                    }

                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.tunein_links);
                    }
                };
                page.getChild(offset);
                source.requestPage(true);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    /**
     * Same flow, but it lists scheduled shows. Each Show is rendered as a ShowRowPresenter row
     * instead of the source's default item.
     */
    private MenuItem2 createShowsItem(final Media media, final int offset, final Media.MediaType type, final String contextId) {
        MenuItem2 item = new MenuItem2(StringResources.getString(AppResources.StringIds.tunein_schedule), 0);
        item.setEndIconVisible(true);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                TuneInSource source = new TuneInSource() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        TuneInService tuneIn = ServiceProvider2.getTuneIn();
                        return tuneIn != null ? tuneIn.getScheduledShows(start, count, this, type, contextId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }

                    @Override
                    public BindableItem createShowItem(Show showToDisplay) {
                        return new ShowRowPresenter(showToDisplay);
                    }
                };
                BaseFragmentPage page = new TuneInPage(source, false) {
                    @Override
                    protected boolean allowsRemove() {
                        return false;
                    }

                    @Override
                    public Media getMedia() {
                        return media;
                    }

                    @Override
                    public boolean isDetailView() {
                        return true;
                    }

                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.tunein_schedule_title);
                    }
                };
                page.getChild(offset);
                source.requestPage(true);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    /**
     * Same flow, but it lists items similar to the context. The page is titled with the similar
     * string and editing is disabled.
     */
    private MenuItem2 createSimilarItem(final Media media, final int offset, final Media.MediaType type, final String contextId) {
        MenuItem2 item = new MenuItem2(StringResources.getString(AppResources.StringIds.tunein_similar), 0);
        item.setEndIconVisible(true);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                TuneInSource source = new TuneInSource() {
                    @Override
                    protected int sendRequest(int start, int count) {
                        TuneInService tuneIn = ServiceProvider2.getTuneIn();
                        return tuneIn != null ? tuneIn.getSimilarItems(start, count, this, type, contextId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                BaseFragmentPage page = new TuneInPage(source, false) {
                    @Override
                    public boolean canEdit() {
                        return false;
                    }

                    @Override
                    public Media getMedia() {
                        return media;
                    }

                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.tunein_similar);
                    }
                };
                page.getChild(offset);
                source.requestPage(true);
                ViewHandlerProvider.pushView(page);
            }
        });
        return item;
    }

    /**
     * A null entry counts as allowed, so canAddTo and canQueue return true when no selection is
     * given.
     */
    private boolean isMusicTrackOrNull(MediaEntry entry) {
        return (entry == null || entry.isMusicTrack());
    }

    /**
     * For Alexa media, the match needs a non-null station. For any other media, it needs found to
     * be null. For example, non-Alexa media with a found Station gives false.
     */
    public static boolean isStationMatch(Media expected, Media found) {
        return SourceType.isAlexaMedia(expected) ? (found != null && found.isStation()) : (found == null);
    }

    /**
     * Applies the same test as isStationMatch to its two arguments.
     */
    public static boolean isStationMatchAlt(Media artistOrMediaEntry, Media found) {
        return SourceType.isAlexaMedia(artistOrMediaEntry) ? (found != null && found.isStation()) : (found == null);
    }

    /**
     * Applies the same test again, with the same outcomes as isStationMatch.
     */
    public static boolean isStationMatchCheck(Media expected, Media found) {
        return SourceType.isAlexaMedia(expected) ? (found != null && found.isStation()) : (found == null);
    }


    /**
     * True only when SourceType classifies the media as TUNEIN.
     */
    public static boolean isTuneInMedia(Media media) {
        return SourceType.getSource(media) == SourceType.TUNEIN;
    }

    private void setControlBarInfo(MoreInfoPresenter.MoreInfoView info) {
        controlBarInfo = info;
    }

    private void setOffset(int offset) {
        pageOffset = offset;
    }


    /**
     * All request methods below delegate to the get, search, add, remove and cancel methods
     * inherited from the wrapper around this service.
     */
    public TuneInService(ContentService service) {
        super(service);
    }

    @Override
    public int getPrimaryColorRes() {
        return AppResources.ColorIds.tunein_color;
    }

    /**
     * Requests favorite stations in the range from start through start plus count. The int from
     * get is returned unchanged, so callers such as TuneInSource can check it as a status code.
     */
    public int getFavoriteStations(final int start, final int count, ContentObserver observer, ContentOptions options) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_STATION);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
        requestParams.setStart(start);
        requestParams.setCount(count);
        // Options are applied after the fixed type, filter and paging. If ContentFilters.apply
        // sets any of those fields, its value replaces the one set above.
        ContentFilters.apply(requestParams, options);
        return get(requestParams, observer);
    }

    /**
     * Same request as getFavoriteStations, but with the local filter.
     */
    public int getLocalStations(final int start, final int count, ContentObserver observer, ContentOptions options) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_STATION);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_LOCAL);
        requestParams.setStart(start);
        requestParams.setCount(count);
        ContentFilters.apply(requestParams, options);
        return get(requestParams, observer);
    }

    /**
     * Returns null when there is no current player or when the player has no stream entry.
     * getItems treats that null as "nothing playing".
     */
    public MediaEntry getNowPlayingEntry() {
        MediaEntry entry = null;
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
            entry = player.getStreamEntry();
        }
        return entry;
    }

    /**
     * Requests tracks within the given context.
     */
    public int getNewTracks(final int start, final int count, ContentObserver observer, boolean filtersOnly, Media.MediaType type, String id) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_TRACK);
        requestParams.setContextId(id);
        requestParams.setContextType(type);
        // Without filtersOnly no filter is set at all, so all tracks in the context are requested,
        // not only new ones.
        if (filtersOnly) {
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_NEW);
        }
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    /**
     * Requests links for the given context with the report filter. The links row in the menu uses
     * this.
     */
    public int getReportLinks(int start, int count, ContentObserver observer, Media.MediaType type, String id) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_LINK);
        requestParams.setContextId(id);
        requestParams.setContextType(type);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_REPORT);
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public Pager createPager() {
        return new TuneInCategoryList(this);
    }

    /**
     * Requests the link list used by the browse screens.
     */
    public int getUserLinks(int start, int count, ContentObserver observer, boolean userFavorites) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_LINK);
        // When userFavorites is false, the user-request flag is left unset rather than set to
        // FALSE.
        if (userFavorites) {
            requestParams.setUserRequest(Boolean.TRUE);
        }
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    @Override
    public int getIconRes() {
        return AppResources.ColorIds2.tunein_icon;
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        // Records the analytics screen before the browse page is built.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenTuneIn);
        TuneInSource source = new TuneInSource() {
            @Override
            protected void cancelQuery(int start) {
                // Cancellation of a page load is delegated to the wrapper's cancel with the same
                // start index.
                TuneInService.this.cancel(start);
            }

            @Override
            protected int sendRequest(int start, int count) {
                TuneInService service = TuneInService.this;
                // Whether the request is marked as a user request depends on whether the service
                // has a user name.
                return service.getUserLinks(start, count, this, service.hasServiceUserName());
            }
        };
        // Unlike the detail pages, this page is created with true and an empty title.
        BaseFragmentPage page = new TuneInPage(source, true) {
            @Override
            public String getTitle() {
                return "";
            }
        };
        // Pages tracked by TuneInPage are cleared after the new root page is constructed and
        // before it is returned.
        TuneInPage.clearPages();
        return page;
    }

    /**
     * Requests shows and stations mixed together, with the schedule filter for the given context.
     */
    public int getScheduledShows(final int start, final int count, ContentObserver observer, Media.MediaType type, String id) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_MIXED);
        requestParams.setContextId(id);
        requestParams.setContextType(type);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_SCHEDULE);
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    @Override
    public ArrayList<BindableItem> getItems(int offset) {
        // The offset is stored first, so the detail rows built below receive this call's value.
        setOffset(offset);
        NowPlayingViewModel2 nowPlayingViewModel = NowPlayingViewModel2.getInstance();
        ArrayList<BindableItem> items = new ArrayList<>();

        nowPlayingViewModel.isLoadingVisible();
        Media nowPlayingMedia = nowPlayingViewModel.getNowPlayingMedia();
        Media nowPlayingAlbum = nowPlayingViewModel.getNowPlayingAlbum();

        // A station as media or album, or a stream as album, counts as something with streams,
        // schedule and links to show.
        boolean hasStreams = (((nowPlayingMedia instanceof Station) || (nowPlayingAlbum instanceof Station)) || (nowPlayingAlbum instanceof com.velrelor.aios.aci.Stream));
        // Marked final so the add-to-favorites action can capture it. The action itself re-reads
        // the player when tapped.
        final MediaEntry entry = getNowPlayingEntry();

        // The favorites row needs both a station-like item and a stream entry.
        if (hasStreams && entry != null) {
            MenuItem2 item = new MenuItem2(StringResources.getString(AppResources.StringIds.add_to_favorites), 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DevicePlayer player = PlayerManager.getCurrentPlayer();
                    if (player != null) {
                        // Reads the player again at tap time and prefers its stream entry, falling
                        // back to the current entry when the stream entry is null.
                        MediaEntry streamEntry = player.getStreamEntry();
                        MediaEntry currentEntry = player.getCurrentEntry();
                        TuneInService tuneIn = ServiceProvider2.getTuneIn();
                        if (tuneIn != null) {
                            tuneIn.addFavorite(streamEntry != null ? streamEntry : currentEntry, null, new ActionButton.ButtonAction() {
                                @Override
                                public void onClick() {
                                    // On success, the browse stack is marked to return to its root
                                    // before the default button action runs.
                                    TuneInPage.markPage(TuneInPage.BrowsePage.ON_ROOT);
                                    super.onClick();
                                }
                            });
                        } else {
                            // Without a registered service, the tap only logs an error.
                            Logger4.e("tunein", "MoreView: Add/Remove: Service object not found");
                        }
                    }
                }
            });
            items.add(item);
        }

        // Each branch below assigns both type and id, so these starting values are always
        // replaced.
        Media.MediaType type = Media.MediaType.MEDIA_UNDEFINED;
        String id = "";

        // A Show album wins over everything else. Otherwise the album type is checked before the
        // media type. For example, a Stream album with an empty album id takes the id from the
        // stream entry and uses the STATION type.
        if (!(nowPlayingAlbum instanceof Show)) {
            if (nowPlayingAlbum instanceof Station) {
                id = nowPlayingAlbum.getMetadata(Media.MetadataKey.MD_ID);
                type = Media.MediaType.MEDIA_STATION;
            } else if (nowPlayingAlbum instanceof com.velrelor.aios.aci.Stream) {
                id = nowPlayingAlbum.getMetadata(Media.MetadataKey.MD_ALBUM_ID);
                type = Media.MediaType.MEDIA_STATION;
                // Falls back to the entry's album id only when the album's own id is empty and an
                // entry exists.
                if (id.isEmpty() && entry != null) {
                    id = entry.getMetadata(Media.MetadataKey.MD_ALBUM_ID);
                }
            } else {
                if (nowPlayingMedia instanceof Show) {
                    id = nowPlayingMedia.getMetadata(Media.MetadataKey.MD_ID);
                    type = Media.MediaType.MEDIA_SHOW;
                } else if ((nowPlayingMedia instanceof Station)) {
                    id = nowPlayingMedia.getMetadata(Media.MetadataKey.MD_ID);
                    type = Media.MediaType.MEDIA_STATION;
                } else {
                    // Media that is neither a Show nor a Station is treated as part of a show and
                    // is keyed by its album id. With no now-playing media, the id stays empty.
                    id = nowPlayingMedia != null ? nowPlayingMedia.getMetadata(Media.MetadataKey.MD_ALBUM_ID) : "";
                    type = Media.MediaType.MEDIA_SHOW;
                }
            }
        } else {
            // A Show album is identified by its own id, whatever the media is.
            type = Media.MediaType.MEDIA_SHOW;
            id = nowPlayingAlbum.getMetadata(Media.MetadataKey.MD_ID);
        }

        // Rows are added in a fixed order: favorites, streams, schedule, links, then similar. A
        // playing station with a stream entry gives five rows. Other media with an entry gives
        // only the similar row, and no entry gives an empty list.
        if (hasStreams && entry != null) {
            items.add(createStreamsItem(nowPlayingMedia, pageOffset, type, id));
            items.add(createShowsItem(nowPlayingMedia, pageOffset, type, id));
            items.add(createLinksItem(nowPlayingMedia, pageOffset, type, id));
        }

        if (entry != null) {
            items.add(createSimilarItem(nowPlayingMedia, pageOffset, type, id));
        }

        return items;
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean showNowPlayingDetails) {
        return new PlayerViewModel(showNowPlayingDetails);
    }

    /**
     * Requests items similar to the context.
     */
    public int getSimilarItems(final int start, final int count, ContentObserver observer, Media.MediaType type, String id) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        // Unlike the other detail requests, the result type is the context type itself, so a
        // station context asks for stations and a show context asks for shows.
        requestParams.setType(type);
        requestParams.setContextId(id);
        requestParams.setContextType(type);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_SIMILAR);
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    @Override
    public void resolveFragmentPage(final MediaEntry streamEntry, final MediaEntry mediaEntry, final ContentCallback callback) {
        // When either entry is null, no page is built and the callback is not called.
        if (streamEntry != null && mediaEntry != null) {
            final BaseFragmentPage page = new MediaEntryPage(streamEntry, mediaEntry) {
                public boolean isEditable() {
                    return false;
                }
            };
            // Resets the page position before handing the page to the callback. The page reports
            // itself as not editable.
            page.resetPosition();
            callback.onResult(page);
        }
    }

    /**
     * Requests streams for the context with the detailed filter. The streams row uses this.
     */
    public int getDetailedStreams(final int start, final int count, ContentObserver observer, Media.MediaType type, String id) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_STREAM);
        requestParams.setContextId(id);
        requestParams.setContextType(type);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_DETAILED);
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    @Override
    public int getDefaultStringRes() {
        return AppResources.ColorIds2.tunein_logo;
    }

    /**
     * Builds a nested source for a container. Each page request lists the container's mixed
     * children, using its URL metadata as a link context id.
     */
    @Override
    public BrowseRequest createRequestObject(final MediaContainer mediaContainer) {
        return new TuneInSource() {
            @Override
            protected int sendRequest(int startIndex, int numItems) {
                return TuneInService.this.getContainerItems(startIndex, numItems, this, mediaContainer.getMetadata(Media.MetadataKey.MD_URL));
            }

            @Override
            protected boolean isNested() {
                return true;
            }
        };
    }

    public void removeFavorite(final Media media, final ActionButton.ButtonAction failAction, final Runnable pageAction, final boolean showError) {
        Status.Result.OK.getCode();
        // Stations are named by their title, and other media by their album name. This name heads
        // every message shown below.
        final String title = Station.class.isInstance(media) ? media.getTitle() : media.getAlbumName();
        ServiceRequestObserver observer = new ServiceRequestObserver() {
            @Override
            public void failure(ContentService cs, int errorId, Metadata metadata) {
                String message = StringResources.getString(AppResources.StringIds.remove_favorite_failed);
                SnackbarProvider.showError(new ErrorMessage(title, message));
                
                if (failAction != null) {
                    failAction.onClick();
                }
            }

            @Override
            public void success(ContentService cs, Metadata metadata) {
                Tracker.dismiss(8);
                // When showError is false, pageAction itself is posted, so success shows no
                // message and only runs that action.
                UiThread.post(showError ? new Runnable() {
                    @Override
                    public void run() {
                        String message = StringResources.getString(AppResources.StringIds.remove_favorite_done);
                        ErrorMessage error = new ErrorMessage(title, message);
                        // In one branch the result is a snackbar and pageAction runs at once. In
                        // the other, pageAction runs only if the user presses the positive button
                        // on the error dialog.
                        if (AppPreferences.isAlwaysTrue()) {
                            SnackbarProvider.showError(error);
                            if (pageAction != null) {
                                pageAction.run();
                            }
                        } else {
                            if (pageAction != null) {
                                error.addAction(new ActionButton(StringResources.getString(AppResources.StringIds.positive_action),
                                    new ActionButton.ButtonAction() {
                                        @Override
                                        public void onClick() {
                                            pageAction.run();
                                        }
                                    }, ActionButton.ButtonType.POSITIVE));
                            }
                            ErrorController.showError(error);
                        }
                    }
                } : pageAction);
            }
        };
        // The progress message appears before the request is sent, so it is shown even when remove
        // fails immediately.
        SnackbarProvider.showMessage(StringResources.getString(AppResources.StringIds.removing_favorite));
        // The returned code reports only whether the request could be sent. The actual outcome
        // arrives later through the observer.
        int removeResult = remove(media, observer);
        if (!ErrorController.isSuccessCode(removeResult)) {
            // An immediate failure code is turned into a message with the same parameter that
            // getErrorParam returns.
            ErrorMessage errorMessage = ErrorController.createErrorWithParam(removeResult, -30000);
            // Same two presentations as on success: a snackbar plus an immediate failAction, or a
            // dialog whose positive button runs failAction.
            if (AppPreferences.isAlwaysTrue()) {
                SnackbarProvider.showError(errorMessage);
                if (failAction != null) {
                    failAction.onClick();
                }
            } else {
                if (failAction != null) {
                    errorMessage.addAction(new ActionButton(StringResources.getString(AppResources.StringIds.positive_action), failAction, ActionButton.ButtonType.POSITIVE));
                }
                ErrorController.showError(errorMessage);
            }
        }
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.TUNEIN;
    }

    @Override
    public int getErrorParam() {
        // Matches the parameter passed to createErrorWithParam by addFavorite and removeFavorite.
        return -30000;
    }

    @Override
    public BrowseRequest getBrowseRequest() {
        return new TuneInSource() {
            @Override
            protected int sendRequest(int start, int count) {
                TuneInService service = TuneInService.this;
                return service.getUserLinks(start, count, this, service.hasServiceUserName());
            }
        };
    }

    @Override
    public MenuProvider getMenuProvider() {
        return new TuneInBrowseSource(this);
    }

    @Override
    public String getDisplayName() {
        return "TUNEIN";
    }

    public int getServiceBadge() {
        return AppResources.ColorIds2.tunein_badge;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.TUNEIN;
    }

    /**
     * Always true for this service, so the browse screen is expected to show category tiles.
     */
    public boolean hasCategories() {
        return true;
    }

    @Override
    public boolean isGuestBrowsingAllowed() {
        return true;
    }

    @Override
    public void showMoreInfo(MoreInfoPresenter.MoreInfoView info) {
        setControlBarInfo(info);
    }

    @Override
    public boolean canFavorite(MediaEntry nowPlaying, MediaEntry selection) {
        // Favoriting needs a current player and applies only when there is no selection, which
        // means to what is playing now.
        return PlayerManager.getCurrentPlayer() != null && selection == null;
    }

    @Override
    public boolean canAddTo(MediaEntry a, MediaEntry b) {
        return isMusicTrackOrNull(b);
    }

    @Override
    public boolean canRemove(MediaEntry a, MediaEntry b) {
        // Entries from this service are never offered for removal here, and canDelete below is
        // false for the same reason.
        return false;
    }

    @Override
    public boolean canDelete(MediaEntry a, MediaEntry b) {
        return false;
    }

    @Override
    public boolean canQueue(MediaEntry a, MediaEntry b) {
        return isMusicTrackOrNull(b);
    }

    @Override
    public boolean hasInfo(MediaEntry a, MediaEntry b) {
        // Info is offered only when a selection exists. The now-playing entry is ignored.
        return b != null;
    }

    /**
     * Lists a container's children as mixed media. The id is read as a link context, which
     * createRequestObject fills with the container URL.
     */
    public int getContainerItems(int start, int count, ContentObserver observer, String id) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_MIXED);
        requestParams.setContextId(id);
        requestParams.setContextType(Media.MediaType.MEDIA_LINK);
        requestParams.setStart(start);
        requestParams.setCount(count);
        return get(requestParams, observer);
    }

    /**
     * Same flow as removeFavorite, but it adds the media. pageAction is a ButtonAction here, so in
     * the dialog it becomes the positive button's action directly.
     */
    public void addFavorite(Media media, ActionButton.ButtonAction failAction, ActionButton.ButtonAction pageAction) {
        Status.Result.OK.getCode();
        final String title = Station.class.isInstance(media) ? media.getTitle() : media.getAlbumName();
        ServiceRequestObserver observer = new ServiceRequestObserver() {
            @Override
            public void failure(ContentService cs, int errorId, Metadata metadata) {
                String message = StringResources.getString(AppResources.StringIds.add_favorite_failed);
                SnackbarProvider.showError(new ErrorMessage(title, message));
                
                if (failAction != null) {
                    failAction.onClick();
                }
            }

            @Override
            public void success(ContentService cs, Metadata metadata) {
                Tracker.dismiss(8);
                // Unlike removeFavorite, success always posts the confirmation message. No flag
                // can suppress it.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        String message = StringResources.getString(AppResources.StringIds.add_favorite_done);
                        ErrorMessage error = new ErrorMessage(title, message);
                        if (AppPreferences.isAlwaysTrue()) {
                            SnackbarProvider.showError(error);
                            if (pageAction != null) {
                                pageAction.onClick();
                            }
                        } else {
                            if (pageAction != null) {
                                error.addAction(new ActionButton(StringResources.getString(AppResources.StringIds.positive_action), pageAction, ActionButton.ButtonType.POSITIVE));
                            }
                            ErrorController.showError(error);
                        }
                    }
                });
            }
        };
        SnackbarProvider.showMessage(StringResources.getString(AppResources.StringIds.adding_favorite));
        // Only the send result is checked here. The final outcome is reported through the
        // observer's success or failure.
        int addResult = add(media, observer);
        if (!ErrorController.isSuccessCode(addResult)) {
            ErrorMessage errorMessage = ErrorController.createErrorWithParam(addResult, -30000);
            if (AppPreferences.isAlwaysTrue()) {
                SnackbarProvider.showError(errorMessage);
                if (failAction != null) {
                    failAction.onClick();
                }
            } else {
                if (failAction != null) {
                    errorMessage.addAction(new ActionButton(StringResources.getString(AppResources.StringIds.positive_action), failAction, ActionButton.ButtonType.POSITIVE));
                }
                ErrorController.showError(errorMessage);
            }
        }
    }

    /**
     * Searches by name instead of context, with no filter, and uses the wrapper's search rather
     * than get.
     */
    public int searchMedia(int start, int count, ContentObserver observer, String expr, Media.MediaType type) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        params.setName(expr);
        params.setStart(start);
        params.setCount(count);
        return search(params, observer);
    }

}
