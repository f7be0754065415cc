/*
 * Adapts a content service for the Ximalaya source: it supplies the source's screens, icons and
 * capability flags, builds paged content requests, and drives the more-info menu for the playing
 * track. Each query method fills a fresh ContentRequestParams, marks it as a user request and
 * passes it with an observer to the inherited get or search. getItems has to run before its menu
 * actions can be used. It records the tapped list position and the now-playing media, and it
 * clears the cached album. The actions then read that state, fetch the track's album when none is
 * cached, and push album or artist browse pages. Those pages' requests call back into the helper
 * returned by ServiceProvider2.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.R;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter;

import java.util.ArrayList;

public class XimalayaHelper extends ContentServiceWrapper {

    /**
     * Album cached for the current more-info menu. getItems clears it, and AlbumRetriever fills it
     * before running its callback, so the artist action can read the artist id from it.
     */
    private Album album = null;
    /**
     * While this is true, AlbumRetriever's handler drops incoming album results. AlbumRetriever
     * sets it to false once retrieveAlbum returns a success code.
     */
    private boolean retrievingAlbum;
    private MoreInfoPresenter.MoreInfoView controlBarInfo;
    /**
     * Index of the tapped list item. getItems saves it, and every page this helper pushes replays
     * it with getChild, including pages pushed later by menu items that captured it.
     */
    private int listPosition;
    /**
     * Now-playing media snapshotted by getItems; the menu actions read it through getMediaOf.
     */
    private Media currentMedia;

    /**
     * Retrieves the album of a track and hands it to a callback.
     */
    private class AlbumRetriever implements Runnable {

        private Track track;
        private AlbumRunnable callback;

        /**
         * Initializes a new instance.
         *
         * @param track {@link Track} instance for which album needs to be retrieved.
         * @param callback {@link AlbumRunnable} instance which is launched after retrieving is completed.
         */
        public AlbumRetriever(Track track, AlbumRunnable callback) {
            this.track = track;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler for the album result. Errors go to the error dialog with the parameter
            // -190000, the same value that getErrorParam returns.
            AlbumResultHandler handler = new AlbumResultHandler() {

                @Override
                public void onError(int errorCode) {
                    final ErrorMessage errorMessage = ErrorController.createErrorWithParam(errorCode, -190000);
                    ErrorController.showError(errorMessage);
                }

                @Override
                public void onAlbumReady(Album album) {
                    // Results that arrive while the retrieving flag is set are discarded, and the
                    // busy indicator is left as it is.
                    if (isRetrievingAlbum(XimalayaHelper.this)) {
                        return;
                    }

                    // Dismisses the busy indicator with id 16, which run raises after the request
                    // starts successfully.
                    Tracker.dismiss(16);

                    // The helper's cache is set before callback.run, so callbacks that read
                    // getAlbum see the new album, as the artist action in getItems does. With a
                    // null callback the album is not cached at all.
                    if (callback != null) {
                        callback.setAlbum(album);
                        XimalayaHelper.this.setAlbum(album);
                        callback.run();
                    }
                }
            };

            // retrieveAlbum returns a status code, and the album itself reaches the handler. On
            // success the flag is cleared and the busy indicator is shown. On failure the error is
            // shown and no indicator is raised.
            int result = track.retrieveAlbum(handler);
            if (ErrorController.isSuccessCode(result)) {
                setRetrievingAlbum(XimalayaHelper.this, false);
                Tracker.raise(new Tracker(16).setMessage(StringResources.getString(R.string.Cp)));
            } else {
                ErrorMessage errorMessage = ErrorController.createErrorWithParam(result, -190000);
                if (FeatureFlags2.enable()) {
                    ErrorController.showError(errorMessage);
                } else {
                    ErrorController.showError(errorMessage);
                }
            }
        }
    }

    /**
     * Base class for a callback which runs once the album of a track has been retrieved.
     */
    private static abstract class AlbumRunnable implements Runnable {

        /**
         * Set by AlbumRetriever just before run. Inside an anonymous subclass, a bare album refers
         * to this inherited field, which shadows any variable of the same name in the enclosing
         * method.
         */
        public Album album;

        /**
         * Stores reference to the album.
         *
         * @param album {@link Album} instance which was retrieved.
         */
        public void setAlbum(Album album) {
            this.album = album;
        }
    }

    public XimalayaHelper(ContentService service) {
        super(service);
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean hasMedia(Media media) {
        return media != null;
    }

    /**
     * With a selected zone, the answer comes only from that zone's player and media is ignored;
     * for example, null media with a player that supports previous still gives true. With no zone,
     * the result is true exactly when media is non-null.
     */
    public static boolean isPrevSupported(Media media) {
        boolean supported = media != null;
        DevicePlayer zone = PlayerManager.getCurrentPlayer();
        if (zone != null) {
            MediaPlayer player = zone.getPlayer();
            return player != null && player.isPrevSupported();
        }
        // Without a selected zone only the presence of media is checked
        return supported;
    }

    /**
     * Creates new menu item which opens a new select view which shows artist's albums.
     *
     * @param titleId - The string identifier to show to user
     * @param addChevron - Determines whether chevron is shown
     * @param artistId - The identifier of the artist
     * @return Newly created {@link MenuItem2} instance
     */
    private MenuItem2 createArtistAlbumsItem(int titleId, boolean addChevron, final String artistId) {
        // Captures the list position when the item is built, so the pushed page uses the position
        // stored for this menu even if getItems runs again before the tap.
        final int position = getListPosition();
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), 0).setEndIconVisible(addChevron).setItemAction(new Runnable() {
            @Override
            public void run() {
                final BrowseRequest request = new RangeRequest() {
                    @Override
                    protected int fetchRange(int start, int range) {
                        // The helper is looked up again for every page fetch instead of using this
                        // instance. When none is registered, the fetch returns the
                        // INVALID_NULL_ARG code.
                        XimalayaHelper helper = ServiceProvider2.getXimalaya();
                        return helper != null ? helper.getArtistAlbums(start, range, this, artistId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };

                // The filter browser's title is a single space.
                final BaseFragmentPage page = new com.velrofen.heos.control.ui.media.ximalya.XimalayaFilterBrowser(request) {
                    @Override
                    public String getTitle() {
                        return " ";
                    }
                };
                // The request is started before the page is pushed, and the page is positioned at
                // the captured list index.
                request.startRequest();
                page.getChild(position);
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Creates new menu item which opens the list of tracks for the artist.
     *
     * @param titleId - The string identifier to show to user
     * @param addChevron - Determines whether chevron is shown
     * @param artistId - The identifier of the artist
     * @return Newly created {@link MenuItem2} instance
     */
    private MenuItem2 createArtistTracksItem(int titleId, boolean addChevron, final String artistId) {
        // Same flow as createArtistAlbumsItem, except that each page fetch asks getArtistTracks
        // for the artist's tracks.
        final int position = getListPosition();
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), 0).setEndIconVisible(addChevron).setItemAction(new Runnable() {
            @Override
            public void run() {
                final BrowseRequest request = new RangeRequest() {
                    @Override
                    protected int fetchRange(int start, int range) {
                        XimalayaHelper helper = ServiceProvider2.getXimalaya();
                        return helper != null ? helper.getArtistTracks(start, range, this, artistId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };

                final BaseFragmentPage page = new com.velrofen.heos.control.ui.media.ximalya.XimalayaFilterBrowser(request) {
                    @Override
                    public String getTitle() {
                        return " ";
                    }
                };
                request.startRequest();
                page.getChild(position);
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * @return The current track
     */
    private Media getCurrentMedia() {
        return this.currentMedia;
    }

    /**
     * @return The position index of which item was tapped to show the more info view
     */
    private int getListPosition() {
        return this.listPosition;
    }

    /**
     * Opens an album which is provided to this method as a parameter. Album is visualized as album track browser.
     *
     * @param album Album to be opened.
     */
    private void openAlbum(final Album album) {
        final BrowseRequest request = new RangeRequest() {
            @Override
            protected int fetchRange(int start, int range) {
                // The sort is read from the request's R.id.td tag on every fetch. DESCENDING sets
                // a relative offset of 1 with the flag true; anything else, including null, uses
                // false. A null sort then falls back to ascending inside getAlbumTracks.
                ContentRequestParams.SortField sort = (ContentRequestParams.SortField) getTag(R.id.td);
                if (sort == ContentRequestParams.SortField.DESCENDING) {
                    setRelativeOffset(true, 1);
                } else {
                    setRelativeOffset(false, 1);
                }

                XimalayaHelper helper = ServiceProvider2.getXimalaya();
                return helper != null ? helper.getAlbumTracks(album.getMetadata(Media.MetadataKey.MD_ID), sort, start, range, this) : Status.Result.INVALID_NULL_ARG.getCode();
            }

            // This request does not accept partial results.
            @Override
            protected boolean isPartialAllowed() {
                return false;
            }
        };

        final BaseFragmentPage page = new com.velrofen.heos.control.ui.media.ximalya.XimalayaSortBrowser(request) {
            @Override
            public Media getMedia() {
                return album;
            }

            // Every item in the album track list is made selectable before the base styling runs.
            @Override
            public void onItemStyled(BindableItem bindableItem) {
                bindableItem.setSelectable(true);
                super.onItemStyled(bindableItem);
            }

            @Override
            public boolean isHidden() {
                return false;
            }
        };
        request.startRequest();
        page.getChild(getListPosition());
        ViewHandlerProvider.pushView(page);
    }

    /**
     * Opens a screen with the albums and tracks of the artist.
     *
     * @param artist Artist to be opened.
     */
    private void openArtist(final Artist artist) {
        // Builds a screen with two items, albums first and then tracks, both keyed by the artist's
        // MD_ID metadata. Neither item sends a request until it is tapped.
        final ItemListScreen screen = new ItemListScreen() {
            @Override
            public Media getMedia() {
                return artist;
            }

            @Override
            public boolean isActive() {
                return true;
            }
        };

        screen.getItems().add(createArtistAlbumsItem(R.string.v4, true, artist.getMetadata(Media.MetadataKey.MD_ID)));
        screen.getItems().add(createArtistTracksItem(R.string.VR, true, artist.getMetadata(Media.MetadataKey.MD_ID)));

        screen.getChild(getListPosition());
        ViewHandlerProvider.pushView(screen);
    }

    /**
     * Loads an artist and opens it.
     *
     * @param artistId Identifier of the artist to be opened.
     */
    private void loadArtist(final String artistId) {
        // Asks the helper registered in ServiceProvider2 for the artist, not this instance. If
        // none is registered, only a log line is written.
        XimalayaHelper helper = ServiceProvider2.getXimalaya();
        if (helper != null) {
            ArtistResultHandler artistHandler = new ArtistResultHandler() {
                @Override
                public void onError(int errorCode) {
                    ErrorMessage errorMessage = ErrorController.createErrorWithParam(errorCode, -190000);
                    if (FeatureFlags2.enable()) {
                        ErrorController.showError(errorMessage);
                    } else {
                        ErrorController.showError(errorMessage);
                    }
                }

                @Override
                public void onArtistReady(Artist artist) {
                    // The busy indicator is dismissed before the null check, so a null artist just
                    // closes it without opening a screen.
                    Tracker.dismiss(16);

                    if (artist != null) {
                        openArtist(artist);
                    }
                }
            };

            // Raised before the request is sent, so it covers the whole fetch.
            Tracker.raise(new Tracker(16).setMessage(StringResources.getString(R.string.Cp)));
            int result = helper.getArtist(artistHandler, artistId);
            // A non-success status from getArtist is reported at once through the error dialog.
            if (!ErrorController.isSuccessCode(result)) {
                ErrorMessage errorMessage = ErrorController.createErrorWithParam(result, -190000);
                if (FeatureFlags2.enable()) {
                    ErrorController.showError(errorMessage);
                } else {
                    ErrorController.showError(errorMessage);
                }
            }
        } else {
            Logger4.info(StringResources.getString(R.string.rR), "Service object not found");
        }
    }

    /**
     * Stores reference to the control bar info view.
     *
     * @param view Reference to the control bar info view
     */
    private void setControlBarInfo(MoreInfoPresenter.MoreInfoView view) {
        this.controlBarInfo = view;
    }

    /**
     * Stores reference to the currently playing media.
     *
     * @param media Currently playing media
     */
    private void setCurrentMedia(Media media) {
        this.currentMedia = media;
    }

    /**
     * Stores position of the clicked track to the list so that it can be read later.
     *
     * @param position Position to be stored.
     */
    private void setListPosition(int position) {
        this.listPosition = position;
    }

    /**
     * @param helper Reference to self.
     * @return Value indicating whether the album is currently retrieved from the content.
     */
    static boolean isRetrievingAlbum(XimalayaHelper helper) {
        // Static accessors like this one let the anonymous classes reach private state and methods
        // through an explicit helper reference.
        return helper.retrievingAlbum;
    }

    /**
     * Opens the given artist through the helper.
     *
     * @param helper {@link XimalayaHelper} which opens the artist.
     * @param artist Artist to be opened
     */
    static void openArtistOf(XimalayaHelper helper, Artist artist) {
        helper.openArtist(artist);
    }

    /**
     * Opens the given album through the helper.
     *
     * @param helper {@link XimalayaHelper} which opens the album.
     * @param album Album to be opened
     */
    static void openAlbumOf(XimalayaHelper helper, Album album) {
        helper.openAlbum(album);
    }

    /**
     * @param helper {@link XimalayaHelper} holding the media.
     * @return Currently playing track
     */
    static Media getMediaOf(XimalayaHelper helper) {
        return helper.getCurrentMedia();
    }

    /**
     * @param helper {@link XimalayaHelper} whose flag is set.
     * @param retrieving Value indicating whether the album is currently retrieved from the content or not
     */
    static void setRetrievingAlbum(XimalayaHelper helper, boolean retrieving) {
        // AlbumRetriever calls this with false after retrieveAlbum starts successfully.
        helper.retrievingAlbum = retrieving;
    }

    /**
     * Loads the artist through the helper.
     *
     * @param helper {@link XimalayaHelper} which loads the artist.
     * @param artistId Identifier of the artist which needs to be loaded
     */
    static void invokeLoadArtist(XimalayaHelper helper, String artistId) {
        helper.loadArtist(artistId);
    }

    @Override
    public int getDefaultStringRes() {
        return R.drawable.a6;
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean addAuthGroupMembership) {
        return new WelcomePage2(addAuthGroupMembership);
    }

    @Override
    public int getPrimaryColorRes() {
        return R.color.R;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ca;
    }

    public MenuPresenterBase createActionProvider() {
        return new XimalayaMenuPresenter(this);
    }

    /**
     * @return A {@link SourceType} of the browse source.
     */
    @Override
    public SourceType createViewModel() {
        return SourceType.XIMALAYA;
    }

    @Override
    public Pager createPager() {
        // The tabs depend on whether the service is enabled for the current user.
        return XimalayaContentFactory.createTabs(isEnabledForCurrentUser(), this);
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        // Records the Ximalaya screen as the host navigation each time a browse screen is created,
        // before the page is returned.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenXimalaya);
        return new XimalayaPage();
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }


    @Override
    public String getDisplayName() {
        return "XIMALAYA";
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.XIMALAYA;
    }

    @Override
    public int getErrorParam() {
        // Same error parameter that every error dialog in this class passes to ErrorController.
        return -190000;
    }

    public boolean canShare(MediaEntry master, MediaEntry source) {
        // Sharing is refused for any pair of entries, and so is removal below. Dropping and adding
        // are allowed for any pair.
        return false;
    }

    @Override
    public boolean canRemove(MediaEntry master, MediaEntry media) {
        return false;
    }

    @Override
    public void resolveFragmentPage(final MediaEntry entry, MediaEntry master, ContentCallback callback) {
        // The track page is hidden and reports the entry itself as its media. Its position is
        // reset, and it is handed to the callback before this method returns.
        final BaseFragmentPage page = new XimalayaTrackPage(entry, true) {
            @Override
            public Media getMedia() {
                return entry;
            }

            @Override
            public boolean isHidden() {
                return true;
            }
        };
        page.resetPosition();
        callback.onResult(page);
    }

    @Override
    public int getTotalCount() {
        return R.drawable.i5;
    }

    @Override
    public boolean isSortSupported() {
        return true;
    }

    public boolean canDrop(MediaEntry master, MediaEntry source) {
        return true;
    }

    @Override
    public void onSignOut(String path) {
        // Hides the source's section after the base sign-out. isAutoLoginAllowed reads the same
        // visibility, so it returns false until the section is shown again.
        super.onSignOut(path);
        SectionVisibility.setSectionVisibility(getSource(), false);
    }

    @Override
    public boolean canAddTo(MediaEntry master, MediaEntry source) {
        return true;
    }


    public boolean isAutoLoginAllowed() {
        return SectionVisibility.isSectionVisible(getSource());
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        // Called from AlbumRetriever with the fetched album and from getItems with null.
        this.album = album;
    }

    public int getArtist(ContentObserver observer, String artistId) {
        // Requests one artist by id. Callers such as loadArtist test the returned code with
        // ErrorController.isSuccessCode, and the artist reaches the observer.
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setId(artistId);
        params.setType(Media.MediaType.MEDIA_ARTIST);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Same shape as getArtist, for a single album id.
     */
    public int getAlbumById(ContentObserver observer, String albumId) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setId(albumId);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Tracks in an album context, one page of count items starting at index. A null sort falls
     * back to ASCENDING.
     */
    public int getAlbumTracks(String albumId, ContentRequestParams.SortField field, int index, int count, ContentObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_ALBUM);
        params.setContextId(albumId);
        if (field != null) {
            params.setSortField(field);
        } else {
            params.setSortField(ContentRequestParams.SortField.ASCENDING);
        }
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Albums in an artist context, paged by index and count.
     */
    public int getArtistAlbums(int index, int count, ContentObserver observer, String artistId) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artistId);
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Tracks in an artist context, paged the same way as getArtistAlbums.
     */
    public int getArtistTracks(int index, int count, ContentObserver observer, String artistId) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artistId);
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Albums inside a list context identified by listId.
     */
    public int getListAlbums(int index, int count, ContentObserver observer, String listId) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_LIST);
        params.setContextId(listId);
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Top-level genres with no context.
     */
    public int getGenres(int index, int count, ContentObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_GENRE);
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Albums of a genre. A null filter defaults to FILTER_HOT.
     */
    public int getGenreAlbums(String genreId, int index, int count, ContentObserver observer, ContentRequestParams.Filter filter) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(genreId);
        if (filter != null) {
            params.setFilter(filter);
        } else {
            params.setFilter(ContentRequestParams.Filter.FILTER_HOT);
        }
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Narrows genre albums by a tag passed as the extra context. The filter defaults to FILTER_HOT
     * in the same way.
     */
    public int getGenreTagAlbums(String genreId, String tagId, int index, int count, ContentObserver observer, ContentRequestParams.Filter filter) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(genreId);
        params.setExtraContextType(Media.MediaType.MEDIA_TAG);
        params.setExtraContextId(tagId);
        if (filter != null) {
            params.setFilter(filter);
        } else {
            params.setFilter(ContentRequestParams.Filter.FILTER_HOT);
        }
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * Requests MEDIA_TAG entries within the genre context, so each page holds tags of that genre.
     */
    public int getTagAlbums(String genreId, int index, int count, ContentObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TAG);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(genreId);
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    /**
     * History with no extra options; passes null to getHistoryWithFilter.
     */
    public int getHistory(int index, int count, ContentObserver observer) {
        return getHistoryWithFilter(index, count, observer, null);
    }

    public int getHistoryWithFilter(int offset, int count, ContentObserver observer, ContentOptions options) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        // History items may be of any type. ContentFilters.apply runs after the base fields are
        // set and receives whatever options the caller passed, including null.
        params.setType(Media.MediaType.MEDIA_MIXED);
        params.setFilter(ContentRequestParams.Filter.FILTER_HISTORY);
        params.setStart(offset);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        ContentFilters.apply(params, options);
        return get(params, observer);
    }

    public int getPicks(int index, int count, ContentObserver observer) {
        return getPicksWithFilter(index, count, observer, null);
    }

    public int getPicksWithFilter(int offset, int count, ContentObserver observer, ContentOptions options) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        // Picks follow the same pattern as history but are limited to albums.
        params.setFilter(ContentRequestParams.Filter.FILTER_PICKS);
        params.setStart(offset);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        ContentFilters.apply(params, options);
        return get(params, observer);
    }

    public int getFollowingAlbums(int index, int count, ContentObserver observer, Metadata metadata) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setFilter(ContentRequestParams.Filter.FILTER_FOLLOWING);

        // The extra context id is set only when metadata is given and its MD_ID is non-empty. Null
        // metadata or an empty id therefore requests the list without that scope.
        String id = "";
        if (metadata != null) {
            id = metadata.getMetadata(Metadata.MetadataKey.MD_ID);
        }

        if (!StringUtils.isEmpty(id)) {
            params.setExtraContextId(id);
        }
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        return get(params, observer);
    }

    public int searchMedia(int index, int count, ContentObserver observer, String name, Media.MediaType type, String genreId) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setName(name);
        params.setType(type);
        params.setStart(index);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);
        // The genre context is added only for a non-empty genre id. This query goes through search
        // rather than get.
        if (genreId != null && !StringUtils.isEmpty(genreId)) {
            params.setContextType(Media.MediaType.MEDIA_GENRE);
            params.setContextId(genreId);
        }
        return search(params, observer);
    }

    @Override
    public ArrayList<BindableItem> getItems(int position) {
        // Each menu build resets the session: it saves the tapped position, snapshots the
        // now-playing media and drops any album cached by a previous menu. The actions therefore
        // never reuse another track's album.
        setListPosition(position);
        setCurrentMedia(NowPlayingViewModel2.getInstance().getNowPlayingMedia());
        setAlbum(null);

        ArrayList<BindableItem> list = new ArrayList<BindableItem>();
        MenuItem2 albumExternal = new MenuItem2(StringResources.getString(R.string.JT), 0);
        albumExternal.setItemAction(new Runnable() {

            @Override
            public void run() {
                // A cached album opens straight away. Otherwise the current media is cast to
                // Track, so it must be a track, and its album is fetched first.
                Album album = getAlbum();
                if (album != null) {
                    openAlbumOf(XimalayaHelper.this, getAlbum());
                } else {
                    AlbumRetriever retriever = new AlbumRetriever((Track)getMediaOf(XimalayaHelper.this), new AlbumRunnable() {
                        @Override
                        public void run() {
                            // Here album is the field that AlbumRunnable received from the
                            // retriever, which shadows the local variable above. A null result
                            // opens nothing.
                            if (album != null) {
                                openAlbumOf(XimalayaHelper.this, this.album);
                            }
                        }
                    });
                    // run is called directly on the current thread rather than being posted or
                    // scheduled.
                    retriever.run();
                }
            }
        });

        albumExternal.setEndIconVisible(true);

        MenuItem2 artist = new MenuItem2(StringResources.getString(R.string.kV), 0);
        artist.setItemAction(new Runnable() {

            @Override
            public void run() {
                // The artist id is looked up in order: the media's own MD_ARTIST_ID, then the
                // cached album's, then the album fetched for the track. An empty id at the chosen
                // step does nothing. The current media must be non-null, because getMetadata is
                // called on it directly.
                if (!StringUtils.isEmpty(getMediaOf(XimalayaHelper.this).getMetadata(Media.MetadataKey.MD_ARTIST_ID))) {
                    invokeLoadArtist(XimalayaHelper.this, getMediaOf(XimalayaHelper.this).getMetadata(Media.MetadataKey.MD_ARTIST_ID));
                } else {
                    if (getAlbum() != null) {
                        String artistId = getAlbum().getMetadata(Media.MetadataKey.MD_ARTIST_ID);
                        if (!StringUtils.isEmpty(artistId)) {
                            invokeLoadArtist(XimalayaHelper.this, artistId);
                        }
                    } else {
                        AlbumRetriever retriever = new AlbumRetriever((Track)getMediaOf(XimalayaHelper.this), new AlbumRunnable() {


                            @Override
                            public void run() {
                                if (album != null) {
                                    // Reads the helper's cache rather than this.album. Both hold
                                    // the same album, because onAlbumReady calls setAlbum before
                                    // running the callback.
                                    String artistId = getAlbum().getMetadata(Media.MetadataKey.MD_ARTIST_ID);
                                    if (!StringUtils.isEmpty(artistId)) {
                                        invokeLoadArtist(XimalayaHelper.this, artistId);
                                    }
                                }
                            }

                        });
                        retriever.run();
                    }
                }

            }
        });

        artist.setEndIconVisible(true);

        // The artist item is listed before the album item.
        list.add(artist);
        list.add(albumExternal);

        return list;
    }

    @Override
    public void showMoreInfo(MoreInfoPresenter.MoreInfoView content) {
        // Only stores the view; the menu items come from getItems.
        setControlBarInfo(content);
    }
}
