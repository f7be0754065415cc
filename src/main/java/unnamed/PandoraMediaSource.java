/*
 * Wraps a Pandora content service. Station and track operations are turned into
 * ContentRequestParams and passed to the inherited search, get, add, update and remove calls, and
 * each of these returns a request id. getItems records the now-playing media and returns the five
 * menu items built in the constructor. Their actions read that stored media when clicked, so
 * getItems must run before any item action. Each action sends an asynchronous request and reports
 * the result through snackbars or the error controller. Static helpers work out the current
 * station, remove stations and decide next/prev availability, and onSignOut clears players still
 * playing the signed-out user's content.
 */
package unnamed;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.pandora.PandoraRootPage;
import com.velrofen.heos.control.ui.media.pandora.PandoraSubPage;
import com.velrofen.heos.control.ui.media.pandora.RootView;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoScreen;
import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.ArrayList;

public class PandoraMediaSource extends ContentServiceWrapper {

    /**
     * The first entry in the list from getItems, which also gives it its own background there.
     */
    private MenuItem2 moreInfoItem;

    public PandoraMediaSource(ContentService contentService) {
        super(contentService);
        // Every item action reads getCurrentMedia() when it runs, not when it is built, so it acts
        // on whatever media the last getItems call stored.
        this.moreInfoItem = (MenuItem2) new MenuItem2(
                StringResources.get(StringIds.moreInfo), 0).
                setEndIconVisible(true).
                setItemAction(new Runnable() { @Override public void run() {
                    // Passes the stored now-playing media, which stays null if getItems has never
                    // been called.
                    MoreInfoScreen.TrackSheet.INSTANCE.showInfo(getCurrentMedia());
                } });

        // The removal goes through the Pandora instance from ServiceProvider2, but the media it
        // removes is this instance's stored current media.
        this.removeItem = ((MenuItem2) new MenuItem2(
                StringResources.get(StringIds.removeFromStation), 0).
                setItemAction(new Runnable() { @Override public void run() {
                    SnackbarProvider.showMessage(
                            StringResources.get(StringIds.removing));
                    // When no Pandora instance is available, the else branch shows an error and
                    // sends nothing.
                    PandoraMediaSource pandora = ServiceProvider2.getPandora();
                    if (pandora != null) {
                        // Held in a final local so the callbacks below can read it even if a later
                        // getItems call replaces currentMedia.
                        final Media media = getCurrentMedia();
                        // Stores the id returned for the request; both callbacks reset it to 0
                        // when the request completes.
                        setPendingRequestId(
                                pandora.removeMediaFromStation(media, new ServiceRequestObserver() {
                                    @Override
                                    public void failure(ContentService src, int code, Metadata data) {
                                        setPendingRequestId(0);
                                        SnackbarProvider.showError(
                                                ErrorController.createErrorWithParam(code, -10000));
                                    }
                                    @Override
                                    public void success(ContentService src, Metadata data) {
                                        setPendingRequestId(0);
                                        // Dismisses tracker 8, the same tracker id that
                                        // removeStation raises with its removing message.
                                        Tracker.dismiss(8);
                                        // Read from the media captured when the removal was
                                        // requested, so it is the media that was removed.
                                        String stationId = media.getMetadata(Media.MetadataKey.MD_ID);
                                        SnackbarProvider.showError(
                                                new ErrorMessage(
                                                        StringResources.get(StringIds.removedTitle), StringResources.get(StringIds.removedMessage)));
                                        // Skips only when the active player can advance and its
                                        // entry has the same id as the removed media. For example,
                                        // with removed id "abc" and playing id "abc" it skips, but
                                        // with playing id "xyz" it does not.
                                        UiThread.post(new Runnable() { @Override public void run() {
                                            DevicePlayer player = PlayerManager.getActivePlayer();
                                            if (player != null && player.canNext(true)) {
                                                String playingStationId = player.getEntry().getMetadata(Media.MetadataKey.MD_ID);
                                                if (StringUtils.areEqual(stationId, playingStationId)) {
                                                    player.skipNextTrack(0);
                                                }
                                            }
                                        } });
                                        // Posted separately from the skip check, so the default
                                        // view is shown whether or not a skip happened.
                                        UiThread.post(new Runnable() { @Override public void run() {
                                            ViewHandlerProvider.showDefaultView();
                                        } });
                                    } }));
                        // Reads back the id just stored, so a request that fails to start is
                        // reported at once instead of waiting for a callback.
                        int res = getPendingRequestId();
                        if (!ErrorController.isSuccessCode(res)) {
                            SnackbarProvider.showError(
                                    ErrorController.createErrorWithParam(res, -10000));
                        }
                    } else {
                        SnackbarProvider.showError(new ErrorMessage(
                                StringResources.get(StringIds.serviceUnavailable)));
                    }
                } }));

        // The track-station and artist-station items share CreateStationRunnable and differ only
        // in the media type passed to it.
        this.createTrackStationItem = (MenuItem2) new MenuItem2(
                StringResources.get(StringIds.createTrackStation), 0).
                setItemAction(new Runnable() { @Override public void run() {
                    new CreateStationRunnable(Media.MediaType.MEDIA_TRACK).run();
                } });

        this.createArtistStationItem = (MenuItem2) new MenuItem2(
                StringResources.get(StringIds.createArtistStation), 0).
                setItemAction(new Runnable() { @Override public void run() {
                    new CreateStationRunnable(Media.MediaType.MEDIA_ARTIST).run();
                } });

        // Adds the current track through AddMediaRunnable and uses the trackAdded string as the
        // success message.
        this.addToPlaylistItem = (MenuItem2) new MenuItem2(
                StringResources.get(StringIds.addTrack), 0).
                setItemAction(new Runnable() { @Override public void run() {
                    new AddMediaRunnable(Media.MediaType.MEDIA_TRACK, StringIds.trackAdded).run();
                } });

    }

    /**
     * Adds the stored current media with the given media type, then shows titleResId once the
     * service reports success.
     */
    private class AddMediaRunnable implements Runnable {

        private final Media.MediaType mediaType;
        private final int titleResId;

        public AddMediaRunnable(Media.MediaType mediaType, int titleResId) {
            this.mediaType = mediaType;
            this.titleResId = titleResId;
        }

        @Override
        public void run() {
            // Only MEDIA_TRACK gets the track-specific progress text; any other type falls back to
            // the generic item text.
            SnackbarProvider.showMessage(StringResources.get(
                    this.mediaType == Media.MediaType.MEDIA_TRACK ? StringIds.addingTrack : StringIds.addingItem));
            PandoraMediaSource pandora = ServiceProvider2.getPandora();
            if (pandora != null) {
                Media media = getCurrentMedia();
                setPendingRequestId(
                        pandora.addMediaToStation(media, this.mediaType, new ServiceRequestObserver() {
                            @Override
                            public void failure(ContentService src, int code, Metadata data) {
                                setPendingRequestId(0);
                                SnackbarProvider.showError(
                                        ErrorController.createErrorWithParam(code, -10000));

                            }

                            @Override
                            public void success(ContentService src, Metadata metadata) {
                                setPendingRequestId(0);
                                Tracker.dismiss(8);
                                // The success text is posted to the UI thread and shown through
                                // showError as a title-only ErrorMessage.
                                UiThread.post(new Runnable() { @Override public void run() {
                                    SnackbarProvider.showError(new ErrorMessage(StringResources.get(titleResId)));
                                } });

                            } }));

                // A failure to start the request is reported here; failures that happen later
                // arrive through failure() above.
                int result = getPendingRequestId();
                if (!ErrorController.isSuccessCode(result)) {
                    SnackbarProvider.showError(
                            ErrorController.createErrorWithParam(result, -10000));
                }
            } else {
                SnackbarProvider.showError(new ErrorMessage(
                        StringResources.get(StringIds.serviceUnavailable)));
            }
        }

    }

    /**
     * Creates a new station seeded from the stored current media, using either its track or its
     * artist depending on mediaType.
     */
    private class CreateStationRunnable implements Runnable {

        private final Media.MediaType mediaType;

        public CreateStationRunnable(Media.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        @Override
        public void run() {
            // MEDIA_TRACK shows the track-station progress text, and every other type shows the
            // artist-station text.
            SnackbarProvider.showMessage(StringResources.get(
                    this.mediaType == Media.MediaType.MEDIA_TRACK ? StringIds.creatingTrackStation : StringIds.creatingArtistStation));
            PandoraMediaSource pandora = ServiceProvider2.getPandora();
            if (pandora != null) {
                Media media = getCurrentMedia();
                setPendingRequestId(
                        pandora.addStationFromEntry((MediaEntry) media, this.mediaType, new StationResultHandler() {

                            @Override
                            public void onStationReady(Station station) {
                                setPendingRequestId(0);
                                Tracker.dismiss(16);
                                HomeScreenStateHolder.getInstance().refreshSections();
                                // The auto-play flag is set before the null check, so it is set
                                // whether or not a station came back.
                                RootView.setPendingAutoPlay(true);
                                if (station != null) {
                                    // Prefetches the new station and then shows a sheet that
                                    // offers cancel and play items for it.
                                    station.prefetch();

                                    // The title follows the same type choice as the progress
                                    // message at the start of run().
                                    int titleResId = CreateStationRunnable.this.mediaType == Media.MediaType.MEDIA_TRACK ? StringIds.trackStationCreated
                                            : StringIds.artistStationCreated;
                                    MenuItem2 cancelItem = new MenuItem2(StringResources.get(StringIds.cancel), ColorIds2.cancelIcon);
                                    MenuItem2 playItem = new MenuItem2(StringResources.get(StringIds.play), ColorIds2.playIcon);
                                    MoreInfoScreen.TrackSheet.INSTANCE.showActions(
                                            station, titleResId, cancelItem, playItem);
                                } else {
                                    // A successful callback with a null station still counts as a
                                    // failed creation for the user.
                                    SnackbarProvider.showShort(StringResources.get(StringIds.stationCreateFailed));
                                }
                            }

                            @Override
                            public void onError(int code) {
                                setPendingRequestId(0);
                                ErrorController.showError(ErrorController.createErrorWithParam(code, -10000));
                            } }));

                // Errors from starting the request go to ErrorController.showError here, while
                // AddMediaRunnable reports them through the snackbar.
                int result = getPendingRequestId();
                if (!ErrorController.isSuccessCode(result)) {
                    ErrorController.showError(ErrorController.createErrorWithParam(result, -10000));
                }
            } else {
                ErrorController.showError(new ErrorMessage(
                        StringResources.get(StringIds.serviceUnavailable)));
            }
        }

    }

    private Media currentContext;
    /**
     * Written by getItems and read by every menu action through getCurrentMedia.
     */
    private Media currentMedia;
    private int listOffset;
    /**
     * Holds the id of the last request started by a menu action and is reset to 0 by that
     * request's callbacks.
     */
    private int pendingRequestId;
    private final MenuItem2 removeItem;
    private final MenuItem2 createTrackStationItem;
    private final MenuItem2 createArtistStationItem;
    private final MenuItem2 addToPlaylistItem;

    private void setCurrentMedia(MediaEntry media) {
        this.currentMedia = media;
    }

    private void setListOffset(int offset) {
        this.listOffset = offset;
    }

    private int getPendingRequestId() {
        return this.pendingRequestId;
    }

    private void setPendingRequestId(int pendingRequestId) {
        this.pendingRequestId = pendingRequestId;
    }

    /**
     * serviceId goes into the request's name field, and results are typed as MEDIA_ITEM.
     */
    public int searchMedia(String serviceId, int offset, int count, ContentObserver observer, boolean isAutoComplete) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setStart(offset);
        params.setCount(count);
        params.setType(Media.MediaType.MEDIA_ITEM);
        params.setName(serviceId);
        params.setPandoraAutoComplete(isAutoComplete);
        return search(params, observer);
    }

    /**
     * Asks for the track whose id is the given media's MD_ID and delivers it to the handler.
     */
    public int getTrackInfo(Media media, MediaEntryResultHandler info) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setId(media.getMetadata(Media.MetadataKey.MD_ID));
        return get(params, info);
    }

    /**
     * Asks for a new station, giving the entry's id and the requested type (track or artist) as
     * its context.
     */
    public int addStationFromEntry(MediaEntry media, Media.MediaType type, ContentObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_STATION);
        params.setContextType(type);
        params.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
        return add(params, observer);
    }

    /**
     * Despite the parameter name, the request's id is the passed media's MD_ID and its type is the
     * caller's type, with no separate station id.
     */
    public int addMediaToStation(Media station, Media.MediaType type, ServiceRequestObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        params.setId(station.getMetadata(Media.MetadataKey.MD_ID));
        return add(params, observer);
    }

    /**
     * Passes the entry straight to the inherited add without building params.
     */
    public int addStation2(MediaEntry station, StationResultHandler resultHandler) {
        return add(station, resultHandler);
    }

    public int deleteStation(Station station, ServiceRequestObserver observer) {
        return remove(station, observer);
    }

    /**
     * Identifies the item to remove by the media's MD_ID, typed as MEDIA_TRACK.
     */
    public int removeMediaFromStation(Media media, ServiceRequestObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setId(media.getMetadata(Media.MetadataKey.MD_ID));
        return remove(params, observer);
    }

    /**
     * Updates the station with the given MD_ID, changing only its name.
     */
    public int renameStation(Station station, String name, ServiceRequestObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_STATION);
        params.setId(station.getMetadata(Media.MetadataKey.MD_ID));
        params.setName(name);
        return update(params, observer);
    }

    /**
     * Updates the station with the given MD_ID, giving the media's MD_ID as a MEDIA_ITEM context.
     */
    public int setStationSeed(Station station, Media media, ServiceRequestObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_STATION);
        params.setId(station.getMetadata(Media.MetadataKey.MD_ID));
        params.setContextType(Media.MediaType.MEDIA_ITEM);
        params.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
        return update(params, observer);
    }

    /**
     * Same as listStationsWithOptions with null options.
     */
    public int listStations(int offset, int count, ContentObserver observer, ContentRequestParams.SortField sortType) {
        return listStationsWithOptions(offset, count, observer, sortType, null);
    }

    public int listStationsWithOptions(int offset, int count, ContentObserver observer, ContentRequestParams.SortField sortType, ContentOptions options) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setStart(offset);
        params.setCount(count);
        params.setType(Media.MediaType.MEDIA_STATION);
        params.setSortField(sortType);
        // Applies the options filters after the paging, type and sort fields are set.
        ContentFilters.apply(params, options);
        return get(params, observer);
    }

    /**
     * rateUp passes 1 and rateDown passes 0 to Media.rate, and each returns that call's request
     * id.
     */
    public int rateUp(Media mediaEntry, MediaRequestObserver observer) {
        return mediaEntry.rate(1, observer);
    }

    public int rateDown(Media mediaEntry, MediaRequestObserver observer) {
        return mediaEntry.rate(0, observer);
    }

    /**
     * Returns the key of the active player's stream entry only when its source is Pandora; with no
     * player or another source the result is "".
     */
    public static String getCurrentStationId() {
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            MediaEntry entry = player.getStreamEntry();
            if (SourceType.getSource(entry) == SourceType.PANDORA) {
                return getEntryKey(entry);
            }

        }
        return "";
    }

    /**
     * Returns false when either key is empty, so two empty keys never count as the same station.
     */
    private static boolean isCurrentStation(Station station) {
        if (station != null) {
            String currentStationId = getCurrentStationId();
            String stationId = getEntryKey(station);
            if(!StringUtils.isEmpty(stationId) && !StringUtils.isEmpty(currentStationId)) {
                return StringUtils.areEqual(stationId, currentStationId);
            }
        }
        return false;
    }

    /**
     * Uses the entry's MD_ID and falls back to MD_NAME when the id is empty. For example, id ""
     * with name "Jazz" gives "Jazz". Any exception, including one from a null entry, gives "".
     */
    public static String getEntryKey(MediaEntry entry) {
        try {
            String id = entry.getMetadata(Media.MetadataKey.MD_ID);
            if (StringUtils.isEmpty(id)) {
                return entry.getMetadata(Media.MetadataKey.MD_NAME);
            } else {
                return id;
            }
        } catch (Exception e) {
            return "";
        }
    }

    private void setCurrentContext(MediaEntry context) {
        this.currentContext = context;
    }

    private Media getCurrentMedia() {
        return this.currentMedia;
    }

    /**
     * When the station is the one playing, the stream is stopped and cleared first, and a failure
     * to start that clear ends the method before any delete. With no active player or no
     * MediaPlayer, nothing happens and onRemoved is never run.
     */
    public static void removeStation(Station station,final Runnable onRemoved) {
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            MediaPlayer mediaPlayer = player.getPlayer();
            if (mediaPlayer != null) {
                if(isCurrentStation(station)) {
                    mediaPlayer.stop();
                    int result = mediaPlayer.clearCurrentStream(new PlaylistModifierObserver() {
                        @Override
                        public void success() { }
                        @Override
                        public void failure() {
                            Logger4.error("pandora", "removeStation. Error occured while clearing current stream");
                        }
                    });
                    if(!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorWithParam(result, -10000));
                        return;
                    }
                }
                PandoraMediaSource pandora = ServiceProvider2.getPandora();
                if (pandora != null) {
                    int result = pandora.deleteStation(station, new ServiceRequestObserver() {
                        @Override
                        public void failure(ContentService src, int code, Metadata data) {
                            ErrorController.showError(ErrorController.createErrorWithParam(code, -10000));
                        }
                        @Override
                        public void success(ContentService src, Metadata data) {
                            // After a 1000 ms delay the tracker is dismissed, the home sections
                            // are refreshed, and then onRemoved is posted.
                            UiThread.postDelayed(new Runnable() { @Override public void run() {
                                Tracker.dismiss(8);
                                HomeScreenStateHolder.getInstance().refreshSections();
                                UiThread.post(onRemoved);
                            } }, 1000L);
                        }});
                    // Tracker 8 is raised only once the delete request has started; the success
                    // callback later dismisses it.
                    if (ErrorController.isSuccessCode(result)) {
                        Tracker.raise(
                                new Tracker(8).setMessage(StringResources.get(StringIds.removingStation)));
                    } else {
                        ErrorController.showError(
                                ErrorController.createErrorWithParam(result, -10000));
                    }
                }
            }
        }
    }

    /**
     * Returns true for any media, including null.
     */
    public static boolean allowsRemoval(Media media) {
        return true;
    }

    /**
     * Starts from whether media is non-null, but when an active player with a MediaPlayer exists,
     * the player's isNextSupported answer replaces that value, even for null media.
     */
    private static boolean hasNextTrack(Media media) {
        boolean hasNext = media != null;
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            MediaPlayer mediaPlayer = player.getPlayer();
            if (mediaPlayer != null) {
                hasNext = mediaPlayer.isNextSupported();
            }
        }
        return hasNext;
    }

    /**
     * Uses the same rule as hasNextTrack, with isPrevSupported.
     */
    private static boolean hasPrevTrack(Media media) {
        boolean hasPrev = media != null;
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            MediaPlayer mediaPlayer = player.getPlayer();
            if (mediaPlayer != null) {
               hasPrev = mediaPlayer.isPrevSupported();
            }
        }
        return hasPrev;
    }

    /**
     * AVS stations defer to the player. For other media, null or an ad gives false and anything
     * else gives true.
     */
    public static boolean isNextAvailable(Media media) {
        if (SourceType.isAvsStation(media)) {
            return hasNextTrack(media);
        }
        if (media == null || media.getBoolMetadata(Media.MetadataKey.MD_AD)) {
            return false;
        }
        return true;
    }

    /**
     * Only AVS stations can go back, and only when the player supports it.
     */
    public static boolean isPrevAvailable(Media media) {
        if (SourceType.isAvsStation(media)) {
            return hasPrevTrack(media);
        }
        return false;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.PANDORA;
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenPandora);
        MediaMenuScreen pager = new PandoraRootPage();

        pager.addItem(new PandoraSubPage(
                new StationBrowseRequest(ContentRequestParams.SortField.DATE)) {
            @Override
            public String getTitle() {
                return StringResources.get(StringIds.sortByDate);
            } });
        pager.addItem(new PandoraSubPage(
                new StationBrowseRequest(ContentRequestParams.SortField.NAME)) {
            @Override
            public String getTitle() {
                return StringResources.get(StringIds.sortByName);
            } });

        return pager;
    }

    @Override
    public Pager createPager() {
        return new PandoraStationsTab(this);
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean isPlaylist) {
        return new PandoraWelcomePage(isPlaylist);
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.PANDORA;
    }

    /**
     * Pushes a detail page for stationEntry with selection turned off, marking the active player's
     * stream entry as playing. The page is loaded before it is pushed.
     */
    @Override
    public void resolveFragmentPage(
            MediaEntry stationEntry,
            MediaEntry sourceListEntry,
            ContentCallback contentCallback
    ) {
        MediaEntryPage pandoraStationDetailContainer =
                new MediaEntryPage(stationEntry) {
                    public boolean isSelectionEnabled() {
                        return false;
                    } };
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            pandoraStationDetailContainer.setPlayingEntry(player.getStreamEntry());
        }
        pandoraStationDetailContainer.load();
        ViewHandlerProvider.pushView(pandoraStationDetailContainer);
    }

    public boolean isSelectable(MediaEntry mediaEntry, MediaEntry parent) {
        return true;
    }

    @Override
    public boolean canPlay(MediaEntry entry,  MediaEntry parent) {
        return !entry.getBoolMetadata(Media.MetadataKey.MD_AD);
    }

    @Override
    public void like(final MediaEntry entry, MediaEntry parent, final Runnable onSuccess, final Runnable onFailure) {
        int res = rateUp(entry, new MediaRequestObserver() {
            @Override
            public void success(Media mediaEntry) {
                UiThread.post(onSuccess);
                NowPlayingHelper.getInstance().refresh();
            }

            @Override
            public void failure(Media mediaEntry, int errorCode) {
                UiThread.post(onFailure);
                ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -10000));
            }

        });
        if (!ErrorController.isSuccessCode(res)) {
            ErrorController.showError(ErrorController.createErrorWithParam(res, -10000));
            onFailure.run();
        }
    }

    @Override
    public void dislike(final MediaEntry entry, MediaEntry parent, final Runnable onSuccess, final Runnable onFailure) {
        int res = rateDown(entry, new MediaRequestObserver() {
            @Override
            public void success(Media mediaEntry) {
                UiThread.post(onSuccess);
                NowPlayingHelper.getInstance().refresh();
                if (hasNextTrack(mediaEntry)) {
                    SnackbarProvider.showInfo(StringResources.get(StringIds.thumbDownSkip));
                }
            }

            @Override
            public void failure(Media mediaEntry, int errorCode) {
                UiThread.post(onFailure);
                ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -10000));
                NowPlayingHelper.getInstance().refresh();
            }
        });
        if (!ErrorController.isSuccessCode(res)) {
            ErrorController.showError(ErrorController.createErrorWithParam(res, -10000));
            NowPlayingHelper.getInstance().refresh();
            onFailure.run();
        }
    }

    @Override
    public ArrayList<BindableItem> getItems(int offset) {
        setListOffset(offset);

        NowPlayingViewModel2 viewModel = NowPlayingViewModel2.getInstance();
        setCurrentMedia(viewModel.getNowPlayingMedia());
        setCurrentContext(viewModel.getNowPlayingAlbum());

        ArrayList<BindableItem> items = new ArrayList<>();
        items.add(this.moreInfoItem);
        // Setting the background after adding still takes effect, because the list holds the same
        // item object.
        this.moreInfoItem.setBackgroundRes(ColorIds2.moreInfoBackground);

        items.add(this.removeItem);
        items.add(this.createTrackStationItem);
        items.add(this.createArtistStationItem);
        items.add(this.addToPlaylistItem);
        return items;
    }

    @Override
    public void showMoreInfo(MoreInfoPresenter.MoreInfoView item) {
        MoreInfoScreen.TrackSheet.INSTANCE.setPage(item);
    }

    @Override
    public int getIconRes() {
        return ColorIds2.pandoraIcon;
    }
    @Override
    public int getPrimaryColorRes() {
        return ColorIds.pandora;
    }

    /**
     * Matches the -10000 passed to createErrorWithParam throughout this class.
     */
    @Override
    public int getErrorParam() {
        return -10000;
    }
    @Override
    public int getDefaultStringRes() {
        return ColorIds2.pandoraLogo;
    }
    @Override
    public String getDisplayName() {
        return "PANDORA";
    }
    public boolean supportsRating() {
        return true;
    }
    @Override
    public boolean canRefresh() {
        return true;
    }
    /**
     * Returns a drawable id from ColorIds2 as the count.
     */
    @Override
    public int getTotalCount() {
        return ColorIds2.pandoraArtwork;
    }
    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public void onSignOut(final String username) {
        super.onSignOut(username);
        PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() { @Override public void onPlayer(DevicePlayer player) {
                SourceType playingSource = SourceType.UPNP;
                SourceType queueSource = SourceType.UPNP;
                String playingUsername = "";
                String queueUsername = "";
                Media playingEntry = player.getActiveEntry();
                if (playingEntry != null) {
                    playingUsername = playingEntry.getUsername();
                    playingSource = SourceType.getSource(playingEntry);
                }
                Media queueEntry = player.getCurrentEntry();
                if (queueEntry != null) {
                    queueUsername = queueEntry.getUsername();
                    queueSource = SourceType.getSource(queueEntry);
                }
                if ((playingSource == SourceType.PANDORA && StringUtils.areEqual(username, playingUsername)) || (queueSource == SourceType.PANDORA && StringUtils.areEqual(username, queueUsername))) {
                    Logger4.error("pandora", "Pandora playing current user, stopping");
                    // The clear result is only logged; sign-out goes on for the other players
                    // whatever happens here.
                    int result = player.clearStream(new PlaylistModifierObserver() {
                        @Override
                        public void success() {}

                        @Override
                        public void failure() {
                            Logger4.error("pandora", "Failed to clear queue on SignOut");
                        } });
                    if(!ErrorController.isSuccessCode(result)) {
                        Logger4.error("pandora", String.format("Failed to clear queue on SignOut %d", result));
                    }
                }
        } });
    }
}
