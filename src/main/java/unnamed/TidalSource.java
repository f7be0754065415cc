/*
 * Wraps a content service for one streaming source, supplying its pages, pager, colours and icons,
 * metadata requests, favourites, queue rules and the now-playing more-info actions. The more-info
 * flow depends on call order: showMoreInfo stores the control bar, then getItems records the list
 * position and the now-playing media and returns four shared action items, which read that stored
 * track and index when tapped. The library toggle flips inLibrary and its own label on success and
 * refreshes the stored control bar. On sign-out, players still playing this source for that user
 * get a clearStream call followed by a ClearQueueTask.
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
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.tidal.TidalPlaylistTracksView;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter.MoreInfoView;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;

public class TidalSource extends ContentServiceWrapper {

    /**
     * Now-playing media captured by getItems and read by all four actions, so it is null until
     * getItems first runs; the radio, artist and album actions cast it to Track.
     */
    private Media track;
    /**
     * Starts false and is flipped only by the toggle's success callbacks; it decides whether the
     * next tap adds or removes.
     */
    boolean inLibrary;
    /**
     * Position passed to getItems, handed on to getChild of the pages that the radio, artist and
     * album actions open.
     */
    int index;
    /**
     * Set by showMoreInfo and possibly still null, which the toggle callbacks check before
     * refreshing.
     */
    private MoreInfoView controlBar;
    /**
     * Labelled trackRadio, it opens a playlist picker for the current track when playback is
     * ready. Otherwise it shows the USER_NOT_FOUND error with the same -100000 parameter that
     * getErrorParam returns.
     */
    private MenuItem2 radioAction = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.trackRadio), 0)
            .setDrillDown(true).setAction(new Runnable() {
                @Override
                public void run() {
                    if (!MediaRequests.isPlaybackReady()) {
                        SnackbarProvider.showError(
                                ErrorController.createErrorWithParam(Status.Result.USER_NOT_FOUND.getCode(), -100000));
                    } else {
                        // Loads playlists page by page through MediaRequests.getPlaylists, one
                        // window of start and count per call.
                        PagedLoader request = new PagedLoader() {
                            @Override
                            protected int loadPage(int start, int count) {
                                return MediaRequests.getPlaylists(start, count, this);
                            }
                        };
                        PlaylistPicker page = new PlaylistPicker(request) {
                            @Override
                            public String getTitle() {
                                return StringResources.getString(AppResources.StringIds.trackRadio);
                            }
                        };
                        page.getChild(index);
                        page.setViewId(AppResources.ViewIds.tracksContainer);
                        // track must be a Track or null at this point, otherwise this cast throws
                        // ClassCastException.
                        page.setTrack((Track) track);
                        // The picker's own data source is started before the page is pushed.
                        page.getDataSource().startRequest();
                        ViewHandlerProvider.pushView(page);
                    }
                }

            });
    /**
     * Not drill-down. It adds or removes the stored track as a favourite depending on inLibrary.
     * The fail argument is null, and only the success runnable changes state, so the flag and
     * label move only after a confirmed change.
     */
    private MenuItem2 libraryToggle =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.addToLibrary), 0)
                    .setAction(new Runnable() {
                        @Override
                        public void run() {
                            if (!inLibrary) {
                                MediaRequests.addFavoriteWithFeedback(track,
                                        Media.MediaType.MEDIA_TRACK, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Formats addedToLibraryFormat with the track title,
                                                // read from the field when this callback runs rather
                                                // than when the tap happened.
                                                SnackbarProvider
                                                        .showError(new ErrorMessage(String.format(
                                                                StringResources.getString(
                                                                        AppResources.StringIds.addedToLibraryFormat),
                                                                track.getTitle())));
                                                // State and label flip together, so the next tap
                                                // takes the removal branch and the item reads
                                                // removeFromLibrary; later getItems calls return
                                                // this same MenuItem2, so the new label persists.
                                                inLibrary = true;
                                                libraryToggle.setTitle(StringResources
                                                        .getString(AppResources.StringIds.removeFromLibrary));
                                                // The local shadows the field. If showMoreInfo was
                                                // never called the bar is null and the refresh is
                                                // skipped.
                                                MoreInfoView controlBar =
                                                        getControlBar();
                                                if (controlBar != null) {
                                                    controlBar.refreshItems();
                                                }
                                            }
                                        }, null);
                            } else {
                                MediaRequests.removeFavoriteWithFeedback(track, Media.MediaType.MEDIA_TRACK,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                SnackbarProvider
                                                        .showError(new ErrorMessage(String.format(
                                                                StringResources.getString(
                                                                        AppResources.StringIds.removedFromLibraryFormat),
                                                                track.getTitle())));
                                                // Mirrors the add branch, returning to the add state
                                                // and the addToLibrary label.
                                                inLibrary = false;
                                                libraryToggle.setTitle(StringResources
                                                        .getString(AppResources.StringIds.addToLibrary));
                                                MoreInfoView controlBar =
                                                        getControlBar();
                                                if (controlBar != null) {
                                                    controlBar.refreshItems();
                                                }
                                            }
                                        }, null);
                            }

                        }
                    });
    /**
     * Labelled goToArtist, it checks playback readiness first and then, for a non-null track, asks
     * the track for its artist and opens an ArtistPage; a null track does nothing.
     */
    private MenuItem2 artistAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.goToArtist), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            // The local shadows the field and is cast from getTrack, so a
                            // non-Track value throws ClassCastException here, before the readiness
                            // check.
                            Track track = (Track) getTrack();
                            if (!MediaRequests.isPlaybackReady()) {
                                SnackbarProvider.showError(
                                        ErrorController.createErrorWithParam(Status.Result.USER_NOT_FOUND.getCode(), -100000));
                            } else {
                                if (track != null) {
                                    SnackbarProvider.showMessage(StringResources.getString(
                                            AppResources.StringIds.loadingArtist));
                                    // retrieveArtist reports in two ways: its returned code,
                                    // checked below, and the handler callbacks.
                                    int errorCode = track.retrieveArtist(new ArtistResultHandler() {
                                        @Override
                                        public void onError(int ret) {
                                            SnackbarProvider.showError(ErrorController.createErrorWithParam(
                                                    ret, MediaRequests.getQueueSize()));
                                        }

                                        @Override
                                        public void onArtistReady(Artist artist) {
                                            // Calls Tracker.dismiss(16) whether or not an artist
                                            // came back.
                                            Tracker.dismiss(16);
                                            if (artist != null) {
                                                BaseFragmentPage page = new ArtistPage(artist);
                                                // indexOf reads the index that getItems stored.
                                                page.getChild(indexOf(TidalSource.this));
                                                ViewHandlerProvider.pushView(page);
                                            } else {
                                                SnackbarProvider.showError(new ErrorMessage(
                                                        StringResources.getString(
                                                                AppResources.StringIds.artistNotFound)));
                                            }

                                        }

                                    });
                                    // A non-success return code is shown with the queue size as
                                    // the error parameter, the same parameter onError uses.
                                    if (!ErrorController.isSuccessCode(errorCode)) {
                                        SnackbarProvider.showError(ErrorController.createErrorWithParam(
                                                errorCode, MediaRequests.getQueueSize()));

                                    }
                                }
                            }

                        }

                    });
    /**
     * Labelled goToAlbum, it has the same checks and flow as artistAction, but retrieves the album
     * and opens a track list for it.
     */
    private MenuItem2 albumAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.goToAlbum), 0)
                    .setDrillDown(true)
                    .setAction(new Runnable() {
                        @Override
                        public void run() {
                            // Same shadowing and Track cast as in artistAction, and the same
                            // ClassCastException for a non-Track value.
                            Track track = (Track) getTrack();
                            if (!MediaRequests.isPlaybackReady()) {
                                SnackbarProvider.showError(
                                        ErrorController.createErrorWithParam(Status.Result.USER_NOT_FOUND.getCode(), -100000));
                            } else {
                                if (track != null) {
                                    SnackbarProvider.showMessage(StringResources.getString(
                                            AppResources.StringIds.loadingAlbum));
                                    int errorCode = track.retrieveAlbum(new AlbumResultHandler() {

                                        @Override
                                        public void onError(int ret) {
                                            SnackbarProvider.showError(ErrorController.createErrorWithParam(
                                                    ret, MediaRequests.getQueueSize()));
                                        }

                                        @Override
                                        public void onAlbumReady(final Album album) {
                                            Tracker.dismiss(16);
                                            if (album != null) {
                                                // Pages the album's tracks by its MD_ID metadata,
                                                // and each row is a TrackItem given a
                                                // source-specific item layout code.
                                                PagedLoader request = new PagedLoader() {
                                                    @Override
                                                    protected int loadPage(int start, int count) {
                                                        return MediaRequests.getAlbumTracks(start,
                                                                count, this, album.getMetadata(Media.MetadataKey.MD_ID));
                                                    }

                                                    @Override
                                                    public BindableItem createTrackItem(Track track) {
                                                        BindableItem item = new TrackItem(track);
                                                        item.setItemCode(
                                                                AppResources.LayoutIds.tidalTrackItem);
                                                        return item;
                                                    }
                                                };
                                                BaseFragmentPage page = new TidalPlaylistTracksView(
                                                        request, album) {
                                                    @Override
                                                    public void onItemStyled(BindableItem item) {
                                                        // Rows are made selectable before the base styling
                                                        // runs.
                                                        item.setSelectable(true);
                                                        super.onItemStyled(item);
                                                    }
                                                };
                                                // Loading starts before the page is pushed, and
                                                // getChild receives the index stored by getItems.
                                                request.startRequest();
                                                page.getChild(indexOf(TidalSource.this));
                                                ViewHandlerProvider.pushView(page);
                                            } else {
                                                SnackbarProvider
                                                        .showError(new ErrorMessage(StringResources
                                                                .getString(AppResources.StringIds.albumNotFound)));
                                            }
                                        }

                                    });
                                    // As with the artist lookup, a failed return code is reported
                                    // directly, separately from the handler's onError.
                                    if (!ErrorController.isSuccessCode(errorCode)) {
                                        SnackbarProvider.showError(ErrorController.createErrorWithParam(
                                                errorCode, MediaRequests.getQueueSize()));
                                    }
                                }
                            }
                        }
                    });

    /**
     * The service goes straight to ContentServiceWrapper.
     */
    public TidalSource(ContentService service) {
        super(service);
    }

    private int getIndex() {
        return this.index;
    }

    /**
     * Used by onSignOut, both for the now-playing check and for the queue task's matchesUser, to
     * decide which media belongs to this source.
     */
    public static boolean isTidalMedia(Media media) {
        return SourceType.getSource(media) == SourceType.TIDAL;
    }

    private void setControlBar(MoreInfoView controlBar) {
        this.controlBar = controlBar;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    /**
     * Package-level accessors over private state; indexOf is how the action callbacks reach index.
     */
    static MenuItem2 libraryToggleOf(TidalSource source) {
        return source.libraryToggle;
    }

    static Media trackOf(TidalSource source) {
        return source.track;
    }

    static MoreInfoView controlBarOf(TidalSource source) {
        return source.getControlBar();
    }

    static int indexOf(TidalSource source) {
        return source.getIndex();
    }

    private MoreInfoView getControlBar() {
        return controlBar;
    }

    @Override
    public int getPrimaryColorRes() {
        return AppResources.ColorIds.tidalAccent;
    }

    public Media getTrack() {
        return this.track;
    }

    @Override
    public Pager createPager() {
        return new TidalHomeSections(this);
    }

    /**
     * Besides returning a new library page, it sets the host navigation screen and makes this
     * wrapper the MediaRequests service on every call.
     */
    @Override
    public BaseFragmentPage createBrowseScreen() {
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenTidal);
        MediaRequests.setService(this);
        return new TidalLibraryPage();
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean addToBackstack) {
        return new TidalWelcomeScreen(addToBackstack);
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public int getIconRes() {
        return AppResources.ColorIds2.tidalIcon;
    }

    /**
     * Maps the media to one request type by testing playlist, then album, then artist, then track,
     * with MEDIA_ITEM as the fallback. The first true test wins, so media reporting both
     * isPlaylist and isAlbum is requested as a playlist. The request carries the media's MD_ID and
     * the library filter, and get's status code is returned as is.
     */
    @Override
    public int requestMetadata(ContentObserver observer, Media media) {
        ContentRequestParams req = ContentRequestParamsFactory.newInstance();
        if (media.isPlaylist())
            req.setType(com.velrelor.aios.aci.Media.MediaType.MEDIA_PLAYLIST);
        else if (media.isAlbum() || media.isMusicAlbum())
            req.setType(com.velrelor.aios.aci.Media.MediaType.MEDIA_ALBUM);
        else if (media.isArtist() || media.isMusicArtist())
            req.setType(com.velrelor.aios.aci.Media.MediaType.MEDIA_ARTIST);
        else if (media.isMusicTrack())
            req.setType(com.velrelor.aios.aci.Media.MediaType.MEDIA_TRACK);
        else
            req.setType(com.velrelor.aios.aci.Media.MediaType.MEDIA_ITEM);

        req.setId(media.getMetadata(Media.MetadataKey.MD_ID));
        req.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        return get(req, observer);
    }

    /**
     * Side effects come first: it stores currentItem and the now-playing media for the actions to
     * read. It returns a new list holding the same four MenuItem2 instances each time, in the
     * order toggle, radio, artist, album.
     */
    @Override
    public ArrayList<BindableItem> getItems(int currentItem) {
        setIndex(currentItem);
        NowPlayingViewModel2 nowPlaying = NowPlayingViewModel2.getInstance();
        ArrayList<BindableItem> actions = new ArrayList<BindableItem>();
        this.track = nowPlaying.getNowPlayingMedia();
        actions.add(this.libraryToggle);

        actions.add(this.radioAction);
        actions.add(this.artistAction);
        actions.add(this.albumAction);
        return actions;
    }

    /**
     * segment is not used; loading goes through MediaRequests.loadTrackForPlayback with the given
     * callback.
     */
    @Override
    public void resolveFragmentPage(MediaEntry media, MediaEntry segment, ContentCallback callback) {
        MediaRequests.loadTrackForPlayback(media, callback);
    }

    @Override
    public int getDefaultStringRes() {
        return AppResources.ColorIds2.tidalLogo;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.TIDAL;
    }

    /**
     * Equals the literal parameter the action callbacks pass with USER_NOT_FOUND.
     */
    @Override
    public int getErrorParam() {
        return -100000;
    }

    @Override
    public MenuProvider getMenuProvider() {
        return new ContentSearchProvider(this);
    }

    /**
     * A fixed literal, not a string resource.
     */
    @Override
    public String getDisplayName() {
        return "TIDAL";
    }

    public int getSmallIconId() {
        return AppResources.ColorIds2.tidalSmallIcon;
    }

    @Override
    public void addFavorite(MediaEntry entry, Runnable success, Runnable fail) {
        MediaRequests.favoriteTrack(entry, success, fail);
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.TIDAL;
    }

    /**
     * Library support and favourites support are both reported unconditionally.
     */
    public boolean supportsLibrary() {
        return true;
    }

    @Override
    public boolean isFavoritesSupported() {
        return true;
    }

    /**
     * Runs the base sign-out, then visits each player.
     */
    @Override
    public void onSignOut(final String userName) {
        super.onSignOut(userName);
        // Clears the stream if the player is still playing this account's TIDAL content.
        PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
            @Override
            public void onResult(DevicePlayer player) {
                // One task per player, built before the decision so that both the observer
                // callbacks and the fallback below can run it. It matches queue media by source
                // through isTidalMedia and carries a fixed tag.
                final ClearQueueTask clearTask = new ClearQueueTask(userName, player.getId()) {
                    @Override
                    public String getTag() {
                        return "tidal";
                    }

                    @Override
                    public boolean matchesUser(Media media) {
                        return isTidalMedia(media);
                    }

                };
                Media nowPlaying = player.getCurrentEntry();
                // With no current entry the source is an empty string, but the nowPlaying null
                // check below already excludes that case.
                String source = nowPlaying != null ? nowPlaying.getUsername() : "";
                // Starts as EMPTY's code. When clearStream is not called, whether clearTask runs
                // directly below depends on isSuccessCode's answer for that code.
                int cmdStatus = com.velrelor.aios.aci.Status.Result.EMPTY.getCode();
                if (nowPlaying != null && isTidalMedia(nowPlaying)
                        && StringUtils.areEqual(source, userName)) {
                    // Both outcomes post clearTask to the UI thread, so the task runs after the
                    // clear attempt ends either way.
                    cmdStatus = player.clearStream(new PlaylistModifierObserver() {

                        @Override
                        public void failure() {
                            Logger4.e("tidal",
                                    "Failed to clear stream on SignOut");
                            UiThread.post(clearTask);
                        }

                        @Override
                        public void success() {
                            Logger4.e("tidal",
                                    "Success to clear stream on SignOut");
                            UiThread.post(clearTask);
                        }

                    });

                }

                // Example: a player playing this source under a different username skips
                // clearStream and reaches this check with the EMPTY code. A clearStream call
                // returning a failure code also lands here, and the task then runs at once on the
                // current thread.
                if (!ErrorController.isSuccessCode(cmdStatus)) {
                    Logger4.e("tidal",
                            String.format("Failed to clear stream on SignOut %d", cmdStatus));
                    clearTask.run();
                }

            }

        });

    }

    @Override
    public boolean canQueue(MediaEntry entry, MediaEntry entryToExclude) {
        return true;
    }

    @Override
    public void removeFavorite(MediaEntry entry, Runnable success, Runnable fail) {
        MediaRequests.unfavoriteTrack(entry, success, fail);
    }

    @Override
    public void showMoreInfo(MoreInfoView controlBar) {
        setControlBar(controlBar);
    }

    /**
     * AVS entries are always replaceable, and any other entry only when replacement is null.
     * Example: a non-AVS entry with a non-null replacement gives false.
     */
    public boolean canReplace(MediaEntry ignoredEntry, MediaEntry replacement) {
        if (SourceType.isAvs(ignoredEntry)) {
            return true;
        } else {
            return replacement == null;
        }

    }

    /**
     * Delegates to canReplace with entryToExclude in the replacement slot, so a non-AVS entry is
     * removable only when entryToExclude is null.
     */
    @Override
    public boolean canRemove(MediaEntry entry, MediaEntry entryToExclude) {
        return canReplace(entry, entryToExclude);
    }
}
