/*
 * Wraps a content service as the AWA browse source and builds the "more info" menu for the
 * now-playing media. Each browse, metadata and library method fills a fresh ContentRequestParams
 * and passes it to the inherited get, add or remove, returning that call's status code; results
 * arrive later through the supplied observer. getItems must run before the menu buttons are used,
 * because it captures the now-playing media and page size, starts the station lookup and builds
 * the library and station buttons. The buttons and the asynchronous station, album and artist
 * callbacks share the fields currentMedia, station, stationPending, stationFailed and inLibrary,
 * so a tap reads whatever the latest callback has written.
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
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.awa.MoreAwaPresenter;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Class implementing AWA browse source.
 */
public class AwaBrowseSource extends ContentServiceWrapper {

    /**
     * Now-playing media captured by getItems; the artist, album, station and library actions all
     * work on it, and it stays null until getItems has run once.
     */
    private Media currentMedia;
    /**
     * Station found for currentMedia by loadStation; loadStation clears it to null first, so a
     * station left over from earlier media is not shown.
     */
    private Station station;
    /**
     * Decides the library button's label and whether a tap removes or adds; only the library
     * success callbacks in getItems change it.
     */
    boolean inLibrary;
    /**
     * Set when the station button is tapped while the lookup is still running, so the station
     * callback opens the dialog as soon as the station arrives.
     */
    private boolean stationPending;
    /**
     * Set when the station lookup fails or returns no station; the station button then shows the
     * unavailable message instead of waiting.
     */
    private boolean stationFailed;
    /**
     * Rebuilt on each getItems call; the library success callbacks read it back through
     * getLibraryButton to change its title.
     */
    private MenuItem2 libraryButton;
    private MenuItem2 artistInfoButton;
    /**
     * Built once in the constructor and reused by every getItems call; it reads currentMedia when
     * tapped, not when built.
     */
    private final MenuItem2 albumInfoButton;
    private MoreInfoPresenter.MoreInfoView controlBar;
    /**
     * Size passed to the most recent getItems; stays 0 until then and sets the page size of the
     * album and artist pages.
     */
    private int pageSize;
    /**
     * Taken from the now-playing album on each getItems call.
     */
    private Media nextMedia;

    /**
     * Builds the artist and album buttons once. Both read currentMedia when tapped, so they follow
     * whatever media the latest getItems captured.
     */
    public AwaBrowseSource(ContentService contentService) {
        super(contentService);

        this.artistInfoButton = (MenuItem2) new MenuItem2(StringResources.get(AppResources.StringIds.viewArtist), 0).setDrillDown(true).setAction(new Runnable() {
            @Override
            public void run() {
                // Only a Track can be resolved to an artist or album; if the media is null or not
                // a Track, the tap does nothing and raises no progress tracker.
                if (currentMedia != null && currentMedia instanceof Track) {
                    Track track = (Track) currentMedia;
                    Tracker.raise(new Tracker(16).setMessage(StringResources.get(AppResources.StringIds.loadingArtist)));
                    // A track without an artist id is resolved through its album (album first,
                    // then the album's artist); otherwise the artist is asked for directly.
                    if (currentMedia.getMetadata(Media.MetadataKey.MD_ARTIST_ID).isEmpty()) {
                        AwaBrowseSource.this.showTrackAlbumArtist(track);
                    } else {
                        AwaBrowseSource.this.showTrackArtist(track);
                    }
                }
            }
        });
        this.albumInfoButton = (MenuItem2) new MenuItem2(StringResources.get(AppResources.StringIds.viewAlbum), 0).setDrillDown(true).setAction(new Runnable() {
            @Override
            public void run() {
                if (currentMedia != null && currentMedia instanceof Track) {
                    final Track track = (Track) currentMedia;
                    Tracker.raise(new Tracker(16).setMessage(StringResources.get(AppResources.StringIds.loadingAlbum)));
                    // The return value only reports whether the request could be started; the
                    // album itself arrives later through onAlbumReady or onError.
                    int retrieveAlbum = track.retrieveAlbum(new AlbumResultHandler() {
                        @Override
                        public void onError(int error) {
                            SnackbarProvider.showError(ErrorController.createError(error, -170000));
                        }

                        @Override
                        public void onAlbumReady(Album album) {
                            Tracker.dismiss(16);
                            if (album == null) {
                                SnackbarProvider.showError(new ErrorMessage(StringResources.get(AppResources.StringIds.albumUnavailable)));
                            } else {
                                // Fetches the album's tracks in chunks through browseAlbumTracks.
                                // The source is looked up again for each chunk, and
                                // INVALID_NULL_ARG is returned when there is none.
                                JukeMediaItemFactory factory = new JukeMediaItemFactory() {
                                    @Override
                                    protected int sendRequest(int code, int totalCount) {
                                        AwaBrowseSource source = ServiceProvider2.getAwa();
                                        if (source != null) {
                                            return source.browseAlbumTracks(code, totalCount, album.getMetadata(Media.MetadataKey.MD_ID), this);
                                        }
                                        return Status.Result.INVALID_NULL_ARG.getCode();
                                    }
                                };
                                BaseFragmentPage page = new MediaInfoPage(factory, album);
                                // Loading starts before the page is sized and pushed, so the page
                                // opens already waiting for the first chunk.
                                factory.startRequest();
                                // Uses the page size stored by the last getItems call, which is 0
                                // if getItems has not run.
                                page.getChild(getPageSizeOf(AwaBrowseSource.this));
                                ViewHandlerProvider.pushView(page);
                            }
                        }
                    });
                    // A status that is not a success means the request never started and no
                    // callback will follow, so the error is shown here.
                    if (!ErrorController.isSuccess(retrieveAlbum)) {
                        SnackbarProvider.showError(ErrorController.createError(retrieveAlbum, -170000));
                    }
                }
            }
        });
    }

    @Override
    public Pager createPager() {
        return new AwaBrowseSections(this);
    }

    @Override
    public String getDisplayName() {
        return "A.W.A.";
    }

    @Override
    public int getErrorParam() {
        // This value is passed to ErrorController.createError for AWA errors in this class; the
        // two library notify methods pass -160000 instead.
        return -170000;
    }

    @Override
    public int getDefaultTitleRes() {
        return AppResources.ColorIds2.awaTitle;
    }

    public boolean isEnabled2() {
        return true;
    }

    @Override
    public int getDefaultStringRes() {
        return AppResources.ColorIds2.awaDefault;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.AWA;
    }

    @Override
    public ContentServiceWrapper.ServiceSource getSource() {
        return ContentServiceWrapper.ServiceSource.AWA;
    }

    public static boolean supportsPause() {
        return true;
    }

    @Override
    public int getTotalCount() {
        return AppResources.ColorIds2.awaPrimary;
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean backEnabled) {
        return new EmptyScreen(backEnabled);
    }

    /**
     * Requests a page of link entries: start is the offset of the first item and value the number
     * of items.
     */
    public int browseLinks(int start, int value, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_LINK);
        create.setStart(start);
        create.setCount(value);
        return get(create, contentObserver);
    }

    /**
     * Chooses the request type by testing the media in a fixed order: playlist, album, artist,
     * track, and item as the fallback. A media that is both a playlist and an album is therefore
     * asked for as a playlist.
     */
    @Override
    public int requestMetadata(ContentObserver contentObserver, Media media) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        if (media.isPlaylist()) {
            create.setType(Media.MediaType.MEDIA_PLAYLIST);
        } else if (media.isAlbum() || media.isMusicAlbum()) {
            create.setType(Media.MediaType.MEDIA_ALBUM);
        } else if (media.isArtist() || media.isMusicArtist()) {
            create.setType(Media.MediaType.MEDIA_ARTIST);
        } else if (media.isMusicTrack()) {
            create.setType(Media.MediaType.MEDIA_TRACK);
        } else {
            create.setType(Media.MediaType.MEDIA_ITEM);
        }

        create.setId(media.getMetadata(Media.MetadataKey.MD_ID));
        // The library filter is always applied here, so the lookup is made against the user's
        // library entries.
        create.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        return get(create, contentObserver);
    }

    public int browseList(int start, int value, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_LIST);
        create.setStart(start);
        create.setCount(value);
        return get(create, contentObserver);
    }

    /**
     * Same as browseFilteredPage with no extra options.
     */
    public int browseFiltered(int code, int count, ContentRequestParams.Filter filter, ContentObserver contentObserver) {
        return browseFilteredPage(code, count, filter, contentObserver, null);
    }

    public int browseFilteredPage(int code, int count, ContentRequestParams.Filter filter, ContentObserver contentObserver, ContentOptions contentOptions) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_LIST);
        create.setFilter(filter);
        create.setStart(code);
        create.setCount(count);
        // Options are applied last, after type, filter, start and count have been set.
        ContentFilters.apply(create, contentOptions);
        return get(create, contentObserver);
    }

    /**
     * Lists the library's entries of one media type, one page from start with up to count items.
     */
    public int browseTypeInLibrary(int start, int count, Media.MediaType mediaType, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(mediaType);
        create.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        create.setStart(start);
        create.setCount(count);
        return get(create, contentObserver);
    }

    public int browseGenres(int start, int count, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_GENRE);
        create.setStart(start);
        create.setCount(count);
        return get(create, contentObserver);
    }

    /**
     * The second argument becomes the count and the string argument becomes the genre context id,
     * so lists belonging to that genre are returned.
     */
    public int browseGenreList(int start, int contextId, String value, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_LIST);
        create.setContextType(Media.MediaType.MEDIA_GENRE);
        create.setContextId(value);
        create.setStart(start);
        create.setCount(contextId);
        return get(create, contentObserver);
    }

    /**
     * The second argument is the count and the string is the link id used as context.
     */
    public int browseLinkList(int start, int code, String value, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_LIST);
        create.setContextType(Media.MediaType.MEDIA_LINK);
        create.setContextId(value);
        create.setStart(start);
        create.setCount(code);
        return get(create, contentObserver);
    }

    /**
     * The second argument is the count and itemId is the context, so lists belonging to that item
     * are returned.
     */
    public int browseItemList(int start, int contextId, String itemId, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_LIST);
        create.setContextType(Media.MediaType.MEDIA_ITEM);
        create.setContextId(itemId);
        create.setStart(start);
        create.setCount(contextId);
        return get(create, contentObserver);
    }

    /**
     * Looks up a single item by id; no start or count is set.
     */
    public int browseItem(String itemId, ContentObserver contentObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_ITEM);
        create.setId(itemId);
        return get(create, contentObserver);
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        // Host navigation is set before the trial check, so it changes even when no screen is
        // returned.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenAwa);
        // For a trial account the dialog is shown and null is returned, so callers must handle a
        // null screen.
        if (this.isTrialAccountForCurrentUser()) {
            ErrorController.showDialog(new ErrorMessage(StringResources.get(AppResources.StringIds.trialAccountTitle), StringResources.get(AppResources.StringIds.trialAccountMessage)));
            return null;
        }
        return new SearchScreen2();
    }

    public static boolean hasMedia(Media media) {
        return media != null;
    }

    /**
     * Tests in order: an AVS track gives false and an AVS station gives true. Any other media
     * gives true only when it is null, so a non-AVS track returns false.
     */
    public static boolean canDisplayMedia(Media media) {
        if (SourceType.isAvsTrack(media)) {
            return false;
        }
        if (SourceType.isAvsStation(media)) {
            return true;
        }
        return media == null;
    }

    public boolean canCombine(MediaEntry mediaEntry, MediaEntry parent) {
        return true;
    }

    /**
     * An AVS track can't be played and an AVS station always can. For anything else the result
     * depends only on parent: an entry with a null parent gives true, and an entry inside a parent
     * gives false.
     */
    @Override
    public boolean canPlay(MediaEntry mediaEntry, MediaEntry parent) {
        if (SourceType.isAvsTrack(mediaEntry)) {
            return false;
        }
        if (SourceType.isAvsStation(mediaEntry)) {
            return true;
        }
        return parent == null;
    }

    @Override
    public boolean canQueue(MediaEntry mediaEntry, MediaEntry parent) {
        // Queueing follows exactly the same rules as playing.
        return this.canPlay(mediaEntry, parent);
    }

    @Override
    public int getIconRes() {
        return AppResources.ColorIds.awaIcon;
    }

    /**
     * Uses the same type mapping as requestMetadata and sends the request as an add with the
     * library filter, keyed by the media's MD_ID.
     */
    public int addToLibrary(Media media, ServiceRequestObserver serviceRequestObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        if (media.isPlaylist()) {
            create.setType(Media.MediaType.MEDIA_PLAYLIST);
        } else if (media.isAlbum() || media.isMusicAlbum()) {
            create.setType(Media.MediaType.MEDIA_ALBUM);
        } else if (media.isArtist() || media.isMusicArtist()) {
            create.setType(Media.MediaType.MEDIA_ARTIST);
        } else if (media.isMusicTrack()) {
            create.setType(Media.MediaType.MEDIA_TRACK);
        } else {
            create.setType(Media.MediaType.MEDIA_ITEM);
        }

        create.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        create.setId(media.getMetadata(Media.MetadataKey.MD_ID));
        return add(create, serviceRequestObserver);
    }

    /**
     * If the request can't be started, the error is shown and whenFail runs at once on the calling
     * thread. Otherwise progress tracker 8 is raised, and the callback later dismisses it and
     * reports the outcome. Both runnables may be null.
     */
    public void addToLibraryAndNotify(Media media, final Runnable whenSuccess, final Runnable whenFail) {
        ContentServiceWrapper.getMediaTypeLabel(media);
        int result = addToLibrary(media, new ServiceRequestObserver() {
            @Override
            public void failure(ContentService contentService, int code, Metadata metadata) {
                // The failure callback hands its work to the UI thread, so the tracker dismissal,
                // the error and whenFail all run there.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        Tracker.dismiss(8);
                        SnackbarProvider.showError(new ErrorMessage(String.format(StringResources.get(AppResources.StringIds.addToLibraryFailed))));
                        if (whenFail != null) {
                            whenFail.run();
                        }
                    }
                });
            }

            @Override
            public void success(ContentService contentService, Metadata metadata) {
                // Unlike the failure path, the tracker is dismissed and the message shown on the
                // thread that delivers the callback; only whenSuccess is posted to the UI thread.
                Tracker.dismiss(8);
                SnackbarProvider.showMessage(StringResources.get(AppResources.StringIds.addedToLibrary));
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (whenSuccess != null) {
                            whenSuccess.run();
                        }
                    }
                });
            }
        });
        if (!ErrorController.isSuccess(result)) {
            ErrorMessage error = ErrorController.createError(result, -160000);
            // A preference chooses whether the start failure appears as a snackbar or as a dialog;
            // whenFail runs right after in both cases.
            if (AppPreferences.isAlwaysTrue()) {
                SnackbarProvider.showError(error);
            } else {
                ErrorController.showDialog(error);
            }
            if (whenFail != null) {
                whenFail.run();
            }
        } else {
            Tracker.raise(new Tracker(8).setMessage(StringResources.get(AppResources.StringIds.requestPending)));
        }
    }

    /**
     * Follows the same pattern as addToLibraryAndNotify: whenFailure runs at once if the request
     * can't be started, and otherwise tracker 8 is raised until the callback. A failure to start
     * is always shown as a snackbar.
     */
    public void removeFromLibraryAndNotify(Media media, final Runnable whenSuccess, final Runnable whenFailure) {
        ContentServiceWrapper.getMediaTypeLabel(media);
        int i = removeFromLibrary(media, new ServiceRequestObserver() {
            @Override
            public void failure(ContentService contentService, int code, Metadata metadata) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        Tracker.dismiss(8);
                        ErrorMessage errorMessage = new ErrorMessage(String.format(StringResources.get(AppResources.StringIds.removeFromLibraryFailed)));
                        // In snackbar mode whenFailure runs right away. In dialog mode it runs
                        // only when the user presses OK, so a dismissed dialog never triggers it.
                        if (AppPreferences.isAlwaysTrue()) {
                            SnackbarProvider.showError(errorMessage);
                            if (whenFailure != null) {
                                whenFailure.run();
                                return;
                            }
                            return;
                        }
                        ErrorController.showDialog(errorMessage.addAction(new ActionButton(StringResources.get(AppResources.StringIds.dialogOk), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                if (whenFailure != null) {
                                    whenFailure.run();
                                }
                            }
                        }, ActionButton.ButtonType.POSITIVE)));
                    }
                });
            }

            @Override
            public void success(ContentService contentService, Metadata metadata) {
                // Success shows no message; only the tracker is dismissed and whenSuccess is
                // posted.
                Tracker.dismiss(8);
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (whenSuccess != null) {
                            whenSuccess.run();
                        }
                    }
                });
            }
        });
        if (!ErrorController.isSuccess(i)) {
            SnackbarProvider.showError(ErrorController.createError(i, -160000));
            if (whenFailure != null) {
                whenFailure.run();
            }
        } else {
            Tracker.raise(new Tracker(8).setMessage(StringResources.get(AppResources.StringIds.requestPending)));
        }
    }

    /**
     * Adds the entry to the library with error param -170000. Callback outcomes post the matching
     * runnable to the UI thread, while a failure to start runs whenFailure directly, so
     * whenFailure must be non-null on that path.
     */
    @Override
    public void addFavorite(MediaEntry mediaEntry, final Runnable whenSuccess, final Runnable whenFailure) {
        int addToLibrary = addToLibrary(mediaEntry, new ServiceRequestObserver() {
            @Override
            public void success(ContentService contentService, Metadata metadata) {
                UiThread.post(whenSuccess);
                SnackbarProvider.showMessage(StringResources.get(AppResources.StringIds.addedToLibrary));
            }

            @Override
            public void failure(ContentService contentService, int code, Metadata metadata) {
                UiThread.post(whenFailure);
                ErrorController.showDialog(ErrorController.createError(code, -170000));
            }
        });
        if (!ErrorController.isSuccess(addToLibrary)) {
            ErrorController.showDialog(ErrorController.createError(addToLibrary, -170000));
            whenFailure.run();
        }
    }

    /**
     * Removes the entry from the library. On success only whenSuccess is posted, with no message,
     * and a failure to start runs whenFailure directly, so whenFailure must be non-null.
     */
    @Override
    public void removeFavorite(MediaEntry mediaEntry, final Runnable whenSuccess, final Runnable whenFailure) {
        int removeFromLibrary = removeFromLibrary(mediaEntry, new ServiceRequestObserver() {
            @Override
            public void success(ContentService contentService, Metadata metadata) {
                UiThread.post(whenSuccess);
            }

            @Override
            public void failure(ContentService contentService, int code, Metadata metadata) {
                UiThread.post(whenFailure);
                ErrorController.showDialog(ErrorController.createError(code, -170000));
            }
        }
        );
        if (!ErrorController.isSuccess(removeFromLibrary)) {
            ErrorController.showDialog(ErrorController.createError(removeFromLibrary, -170000));
            whenFailure.run();
        }
    }

    /**
     * Uses the same type mapping and library filter as addToLibrary, but sends a remove.
     */
    public int removeFromLibrary(Media media, ServiceRequestObserver serviceRequestObserver) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        if (media.isPlaylist()) {
            create.setType(Media.MediaType.MEDIA_PLAYLIST);
        } else if (media.isAlbum() || media.isMusicAlbum()) {
            create.setType(Media.MediaType.MEDIA_ALBUM);
        } else if (media.isArtist() || media.isMusicArtist()) {
            create.setType(Media.MediaType.MEDIA_ARTIST);
        } else if (media.isMusicTrack()) {
            create.setType(Media.MediaType.MEDIA_TRACK);
        } else {
            create.setType(Media.MediaType.MEDIA_ITEM);
        }

        create.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        create.setId(media.getMetadata(Media.MetadataKey.MD_ID));
        return remove(create, serviceRequestObserver);
    }

    /**
     * For a non-null entry, a MoreAwaPresenter is built, its position reset, and it is delivered
     * through the callback. For a null entry the callback is never invoked.
     */
    @Override
    public void resolveFragmentPage(MediaEntry entry, MediaEntry parent, ContentCallback contentCallback) {
        BaseFragmentPage page;
        if (entry != null) {
            page = new MoreAwaPresenter(entry, parent , false);
            page.resetPosition();
            contentCallback.onResult(page);
        }
    }

    /**
     * Asks for a station seeded from a track: the media's title becomes the name and its MD_ID the
     * track context. The request is marked as user-initiated. media must be non-null because its
     * title is read first.
     */
    public int browseStation(int start, int code, ContentObserver contentObserver, Media media) {
        ContentRequestParams create = ContentRequestParamsFactory.newInstance();
        create.setType(Media.MediaType.MEDIA_STATION);
        create.setName(media.getTitle());
        create.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
        create.setContextType(Media.MediaType.MEDIA_TRACK);
        create.setStart(start);
        create.setCount(code);
        create.setUserRequest(true);
        return get(create, contentObserver);
    }

    /**
     * Lists the tracks of one album, one page from start with up to count items.
     */
    public int browseAlbumTracks(int start, int count, String albumId, ContentObserver contentObserver) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_ALBUM);
        params.setContextId(albumId);
        params.setStart(start);
        params.setCount(count);

        return get(params, contentObserver);
    }

    /**
     * Lists the albums of one artist; showArtistPage pages through it.
     */
    public int browseArtistAlbums(int start, int count, String artistId, ContentObserver contentObserver) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artistId);
        params.setStart(start);
        params.setCount(count);

        return get(params, contentObserver);
    }

    /**
     * Lists the tracks of one artist; the Tracks button pages through it 50 at a time.
     */
    public int browseArtistTracks(int start, int count, String artistId, ContentObserver contentObserver) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artistId);
        params.setStart(start);
        params.setCount(count);

        return get(params, contentObserver);
    }

    /**
     * Lists tracks within a list context. The library filter is added only when libraryOnly is
     * true; otherwise no filter is set.
     */
    public int browseTracksInContext(int start, int count, String contextId, boolean libraryOnly, ContentObserver contentObserver) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_LIST);
        params.setContextId(contextId);
        if(libraryOnly) {
            params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        }
        params.setStart(start);
        params.setCount(count);

        return get(params, contentObserver);
    }

    /**
     * Starts a lookup for one station (start 0, count 1) seeded by currentMedia. The request goes
     * through the registered AWA source, but the callbacks write this instance's station fields.
     * With no registered source nothing is requested, so station stays null and stationFailed
     * stays false.
     */
    private void loadStation() {
        station = null;
        stationFailed = false;
        AwaBrowseSource source = ServiceProvider2.getAwa();
        if(source != null) {
            int result = source.browseStation(0, 1, new StationResultHandler() {
                @Override
                public void onError(int errorCode) {
                    stationFailed = true;
                    Tracker.dismiss(16);
                }

                @Override
                public void onStationReady(Station station) {
                    AwaBrowseSource.this.station = station;
                    // A success callback carrying no station counts as a failure, so a later tap
                    // shows the unavailable message instead of waiting.
                    if(AwaBrowseSource.this.station == null) {
                        stationFailed = true;
                    } else {
                        // Once a station is found it is prefetched right away.
                        AwaBrowseSource.this.station.prefetch();
                    }

                    Tracker.dismiss(16);
                    // If the user tapped the station button while this lookup was running, the
                    // dialog opens now; the flag is cleared so it opens only once.
                    if(stationPending) {
                        stationPending = false;
                        showStationDialog();
                    }
                }
            }, currentMedia);
            // A lookup that can't be started is marked failed right away, because no callback will
            // follow.
            if(!ErrorController.isSuccess(result)) {
                stationFailed = true;
                Tracker.dismiss(16);
            }
        }
    }

    /**
     * Builds a Tracks menu entry for one artist id. Each tap creates a new factory that pages
     * through the artist's tracks 50 at a time, and a panel that flags every SelectableItem with
     * trackItemFlag.
     */
    private MenuItem2 createTracksButton(final String contextId) {
        return (MenuItem2) new MenuItem2(StringResources.get(AppResources.StringIds.tracks), 0).setAction(new Runnable() {
            @Override
            public void run() {
                JukeMediaItemFactory factory = new JukeMediaItemFactory() {
                    @Override
                    protected String getLabel() {
                        return StringResources.get(AppResources.StringIds.artistTracksLabel);
                    }

                    @Override
                    protected int getChunkSize() {
                        return 50;
                    }

                    @Override
                    protected int sendRequest(int code, int totalCount) {
                        AwaBrowseSource source = ServiceProvider2.getAwa();
                        if (source != null) {
                            return source.browseArtistTracks(code, totalCount, contextId, this);
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                BrowsePanel panel = new BrowsePanel(factory) {
                    @Override
                    public String getTitle() {
                        return StringResources.get(AppResources.StringIds.tracks);
                    }

                    @Override
                    public void onItemStyled(BindableItem item) {
                        if (item instanceof SelectableItem) {
                            item.putExtraValue(AppResources.ViewIds.trackItemFlag, true);
                        }
                    }
                };
                factory.startRequest();
                ViewHandlerProvider.pushView(panel);
            }
        });
    }

    /**
     * Opens an artist page that lists the artist's albums with no play action. It flags album
     * items, adds a Tracks entry for the same artist id and sizes the page with the last getItems
     * size.
     */
    private void showArtistPage(final Artist artist) {
        JukeMediaItemFactory factory = new JukeMediaItemFactory() {
            @Override
            protected String getLabel() {
                return StringResources.get(AppResources.StringIds.artistAlbumsLabel);
            }
            @Override
            protected int sendRequest(int code, int totalCount) {
                AwaBrowseSource source = ServiceProvider2.getAwa();
                if (source != null) {
                    return source.browseArtistAlbums(code, totalCount, artist.getMetadata(Media.MetadataKey.MD_ID), this);
                }
                return Status.Result.INVALID_NULL_ARG.getCode();
            }
        };
        MediaInfoPage infoPage = new MediaInfoPage(factory, artist) {
            public boolean hasPlayAction() {
                return false;
            }

            @Override
            public void onItemStyled(BindableItem item) {
                if (item instanceof AlbumItem2) {
                    item.putExtraValue(AppResources.ViewIds.albumItemFlag, true);
                }
            }
        };
        factory.startRequest();
        infoPage.addItem(createTracksButton(artist.getMetadata(Media.MetadataKey.MD_ID)));
        infoPage.getDataSource().setPageSize(getPageSize());
        ViewHandlerProvider.pushView(infoPage);
    }

    /**
     * Clears only views for which the matcher gets an int equal to index and that are
     * BrowsePanels; every other view is kept.
     */
    public static void closeBrowseScreens(int index) {
        ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
            @Override
            public boolean matchesView(Page view, int removeThisView) {
                if(removeThisView == index) {
                    return view instanceof BrowsePanel;
                } else
                    return false;
            }
        });
    }

    /**
     * Requests the track's artist and opens its page. A null artist or any error is shown as a
     * snackbar and logged under the "awa" tag, and a failure to start is reported the same way.
     */
    private void showTrackArtist(final Track track) {
        int retrieveArtist = track.retrieveArtist(new ArtistResultHandler() {
            @Override
            public void onError(int error) {
                SnackbarProvider.showError(ErrorController.createError(error, -170000));
                Logger4.error("awa",String.format(Locale.US,"%s %s", "Retreive Artist - Artist Supplier Failed - Error Code:", error));
            }

            @Override
            public void onArtistReady(Artist artist) {
                Tracker.dismiss(16);
                if (artist != null) {
                    showArtistPage(artist);
                } else {
                    SnackbarProvider.showError(new ErrorMessage(StringResources.get(AppResources.StringIds.artistUnavailable)));
                    Logger4.error("awa",String.format(Locale.US,"%s", "Retreive Artist - Artist received null"));
                }
            }
        });
        if (!ErrorController.isSuccess(retrieveArtist)) {
            SnackbarProvider.showError(ErrorController.createError(retrieveArtist, -170000));
            Logger4.error("awa",String.format(Locale.US,"%s %s", "Retreive Artist - checkResult Failed - Error Code:", retrieveArtist));
        }
    }

    /**
     * Reaches the artist in two steps: first the track's album, then that album's artist. It stops
     * with the unavailable message when the album is null or has no artist id.
     */
    private void showTrackAlbumArtist(Track track) {
        int retrieveAlbum = track.retrieveAlbum(new AlbumResultHandler() {
            @Override
            public void onError(int errorCode) {
                SnackbarProvider.showError(ErrorController.createError(errorCode, -170000));
                Logger4.error("awa",String.format(Locale.US,"%s %s", "Retreive Artist - AlbumSupplier Failed - Error Code:", errorCode));
            }

            @Override
            public void onAlbumReady(Album album) {
                if (album == null || album.getMetadata(Media.MetadataKey.MD_ARTIST_ID).isEmpty()) {
                    SnackbarProvider.showError(new ErrorMessage(StringResources.get(AppResources.StringIds.artistUnavailable)));
                    Logger4.error("awa",String.format(Locale.US,"%s", "Album received null or Album received doesnt have Artist ID"));
                    return;
                }
                // A synchronous failure of this nested request is reported like the outer one,
                // since no callback follows it.
                int artistResult = album.retrieveArtist(new ArtistResultHandler() {
                    @Override
                    public void onError(int errorCode) {
                        SnackbarProvider.showError(ErrorController.createError(errorCode, -170000));
                        Logger4.error("awa",String.format(Locale.US,"%s %s", "Retreive Artist - Artist Supplier Failed - Error Code:", errorCode));
                    }

                    @Override
                    public void onArtistReady(Artist artist) {
                        Tracker.dismiss(16);
                        if (artist != null) {
                            showArtistPage(artist);
                        } else {
                            SnackbarProvider.showError(new ErrorMessage(StringResources.get(AppResources.StringIds.artistUnavailable)));
                            Logger4.error("awa",String.format(Locale.US,"%s", "Retreive Artist - Artist received null"));
                        }
                    }
                });
                if (!ErrorController.isSuccess(artistResult)) {
                    SnackbarProvider.showError(ErrorController.createError(artistResult, -170000));
                }
            }
        });
        if (!ErrorController.isSuccess(retrieveAlbum)) {
            SnackbarProvider.showError(ErrorController.createError(retrieveAlbum, -170000));
            Logger4.error("awa",String.format(Locale.US,"%s %s", "Retreive Album - checkResult Failed - Error Code:", retrieveAlbum));
        }
    }

    @Override
    public void showMoreInfo(MoreInfoPresenter.MoreInfoView customInfoControlBar) {
        setControlBar(customInfoControlBar);
    }

    private void showStationDialog() {
        // Opens the sheet only once a station exists; otherwise it just shows the unavailable
        // message. The sheet title is taken from currentMedia, which loadStation used to find the
        // station.
        if (station != null) {
            StationDetailPage detailPage = new StationDetailPage(currentMedia.getTitle());
            // The station is offered for playing with the same error param that getErrorParam
            // returns.
            detailPage.playNow(station, -170000);
            // The station's favourite action follows the queue actions, as on the other station
            // sheets (BaseDataMarshal): remove when it is a favourite, add otherwise.
            detailPage.addSeparator();
            if (UserUseCase.isFavourite(station)) {
                detailPage.removeFromFavorites(station);
            } else {
                detailPage.addToFavorites(station);
            }
            ViewHandlerProvider.sendHostAction(detailPage);
            return;
        }
        SnackbarProvider.showMessage(StringResources.get(AppResources.StringIds.stationUnavailable));
    }

    /**
     * Parses contextId as an int, and any text that does not parse (including null) counts as 0.
     * It picks the singular word only for exactly 1: "1" gives "1 " plus countOne, while "12" or
     * "abc" give "12 " or "0 " plus countOther. The number is formatted in the default locale.
     */
    public static String formatPluralCount(String contextId) {
        int i;
        try {
            i = Integer.parseInt(contextId);
        } catch (Exception e) {
            i = 0;
        }
        String pluralForm;
        if (i == 1) {
            pluralForm = StringResources.get(AppResources.StringIds.countOne);
        } else {
            pluralForm = StringResources.get(AppResources.StringIds.countOther);
        }
        return String.format(Locale.getDefault(), "%d %s", i, pluralForm);
    }

    /**
     * Works exactly like formatPluralCount, but with the label strings: "1" gives labelOne, and
     * any other value, including unparseable text as 0, gives labelOther.
     */
    public static String formatPluralLabel(String value) {
        int i;
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
            i = 0;
        }
        String singlePlural;
        if (i == 1) {
            singlePlural = StringResources.get(AppResources.StringIds.labelOne);
        } else {
            singlePlural = StringResources.get(AppResources.StringIds.labelOther);
        }

        return String.format(Locale.getDefault(), "%d %s", i, singlePlural);
    }
    private void setControlBar(MoreInfoPresenter.MoreInfoView view){
        this.controlBar = view;
    }

    /**
     * These package-level accessors read and write private state and call private methods, so code
     * in the anonymous handlers and elsewhere in the package works through them.
     */
    static void setStation(AwaBrowseSource source, Station station) {
        source.station = station;
    }

    static void setStationFailed(AwaBrowseSource source, boolean failed) {
        source.stationFailed = failed;
    }

    static void setStationPending(AwaBrowseSource source, boolean pending) {
        source.stationPending = pending;
    }

    static MoreInfoPresenter.MoreInfoView getControlBarOf(AwaBrowseSource source) {
        return source.getControlBar();
    }

    static int getPageSizeOf(AwaBrowseSource source) {
        return source.getPageSize();
    }

    static MenuItem2 getLibraryButton(AwaBrowseSource source) { return source.libraryButton; }

    static void launchArtistPage(AwaBrowseSource source, Artist artist) {
        source.showArtistPage(artist);
    }

    static void launchTrackArtist(AwaBrowseSource source, Track track) {
        source.showTrackArtist(track);
    }

    static void launchTrackAlbumArtist(AwaBrowseSource source, Track track) {
        source.showTrackAlbumArtist(track);
    }

    static void launchStationDialog(AwaBrowseSource source) {
        source.showStationDialog();
    }

    static Station getStation(AwaBrowseSource source) {
        return source.station;
    }

    static Media getCurrentMedia(AwaBrowseSource source) {
        return source.currentMedia;
    }

    static boolean isStationFailed(AwaBrowseSource source) {
        return source.stationFailed;
    }

    static boolean isStationPending(AwaBrowseSource source) {
        return source.stationPending;
    }

    private int getPageSize() {
        return pageSize;
    }

    private void setPageSize(int value) {
        this.pageSize = value;
    }

    private MoreInfoPresenter.MoreInfoView getControlBar() {
        return controlBar;
    }

    /**
     * Steps run in a fixed order: the page size and now-playing media are stored, the library
     * label is chosen from inLibrary, and the station lookup starts. Then the library and station
     * buttons are rebuilt. The returned list always holds four items in this order: library,
     * station, artist, album.
     */
    @Override
    public ArrayList<BindableItem> getItems(int size) {
        setPageSize(size);
        NowPlayingViewModel2 viewModel = NowPlayingViewModel2.getInstance();
        ArrayList<BindableItem> items = new ArrayList<>();
        currentMedia = viewModel.getNowPlayingMedia();
        nextMedia = viewModel.getNowPlayingAlbum();

        String libraryLabel;
        if (inLibrary) {
            libraryLabel = StringResources.get(AppResources.StringIds.libraryRemove);
        } else {
            libraryLabel = StringResources.get(AppResources.StringIds.libraryAdd);
        }

        // Runs on every call, so the station always matches the media just captured; the earlier
        // station and failure flag are cleared first.
        loadStation();

        MenuItem2 stationInfoButton = (MenuItem2) new MenuItem2(StringResources.get(AppResources.StringIds.viewStation), 0).setAction(new Runnable() {
            @Override
            public void run() {
                // There are three cases: a station that is already loaded opens at once; a lookup
                // still running marks the tap as pending and shows a loading tracker; a failed
                // lookup shows the unavailable message.
                if (getStation(AwaBrowseSource.this) != null) {
                    launchStationDialog(AwaBrowseSource.this);
                } else if (!isStationFailed(AwaBrowseSource.this)) {
                    setStationPending(AwaBrowseSource.this, true);
                    Tracker.raise(new Tracker(16).setMessage(StringResources.get(AppResources.StringIds.loadingStation)));
                } else {
                    SnackbarProvider.showMessage(StringResources.get(AppResources.StringIds.stationUnavailable));
                }
            }
        });

        libraryButton = (MenuItem2) new MenuItem2(libraryLabel, 0).setAction(new Runnable() {
            @Override
            public void run() {
                AwaBrowseSource source = ServiceProvider2.getAwa();
                if (source != null) {
                    // inLibrary decides between remove and add. On success the flag flips, the
                    // button title switches to the opposite action, and the control bar refreshes
                    // if showMoreInfo supplied one. The failure runnable is null, so a failure
                    // leaves the flag and label unchanged.
                    if (inLibrary) {
                        source.removeFromLibraryAndNotify(getCurrentMedia(AwaBrowseSource.this), new Runnable() {
                            @Override
                            public void run() {
                                inLibrary = false;
                                getLibraryButton(AwaBrowseSource.this).setTitle(StringResources.get(AppResources.StringIds.libraryAdd));
                                MoreInfoPresenter.MoreInfoView controlBar = getControlBarOf(AwaBrowseSource.this);
                                if (controlBar != null) {
                                    controlBar.refreshItems();
                                }
                            }
                        }, null);
                        return;
                    }
                    source.addToLibraryAndNotify(getCurrentMedia(AwaBrowseSource.this), new Runnable() {
                        @Override
                        public void run() {
                            inLibrary = true;
                            getLibraryButton(AwaBrowseSource.this).setTitle(StringResources.get(AppResources.StringIds.libraryRemove));
                            MoreInfoPresenter.MoreInfoView controlBar = getControlBarOf(AwaBrowseSource.this);
                            if (controlBar != null) {
                                controlBar.refreshItems();
                            }
                        }
                    }, null);
                }
            }
        });

        // The order of adding fixes the menu order shown to the user.
        items.add(libraryButton);
        items.add(stationInfoButton);
        items.add(artistInfoButton);
        items.add(albumInfoButton);

        return items;
    }



}
