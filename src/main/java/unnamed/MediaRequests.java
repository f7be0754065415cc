package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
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
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.tidal.TidalTrackMenu;
import com.velrofen.heos.phone.AppResources;

import java.lang.ref.WeakReference;

public class MediaRequests {
    /**
     * Held weakly, so the service can be collected at any time. Every request method then finds no
     * service and returns INVALID_NULL_ARG instead of throwing.
     */
    private static WeakReference<ContentServiceWrapper> serviceRef = new WeakReference<ContentServiceWrapper>(null);
    /**
     * Derived from the runtime type of the last service passed to setService. It stays false after
     * a null service or any non-WimpService.
     */
    private static boolean wimpActive;

    /**
     * Executes an asynchronous get request for playlists. The observer is called with the results of the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getPlaylists(int start, int count, ContentObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_PLAYLIST);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Returns the tidal label unless the last service set was a WimpService.
     */
    public static int getSourceLabelRes() {
        if (!wimpActive) {
            return AppResources.ColorIds2.tidal_source;
        } else {
            return AppResources.ColorIds2.wimp_source;
        }
    }

    /**
     * Executes an asynchronous get request for a single playlist. The observer is called with the results of the request.
     *
     * @param observer
     *     the object that will be called when the request is complete.
     * @param id
     *     the playlist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getPlaylist(ContentObserver observer, final String id) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setId(id);
        params.setType(Media.MediaType.MEDIA_PLAYLIST);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for the picked playlists of a genre. The observer is called with the results
     * of the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param genre
     *     the identifier of the genre of interest.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getGenrePicksPlaylists(int start, int count, ContentObserver observer, String genre) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_PLAYLIST);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(genre);
        params.setFilter(ContentRequestParams.Filter.FILTER_PICKS);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for the tracks of a playlist. The observer is called with the results of the
     * request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param playlist
     *     the playlist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getPlaylistTracks(int start, int count, ContentObserver observer, final String playlist) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
        params.setContextId(playlist);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Yields resource id 0 for media that is none of Track, Album, Playlist or Artist, and that id
     * is still passed to getString.
     */
    private static String getMediaTypeLabel(final Media item) {
        int id = 0;
        if (Track.class.isInstance(item)) {
            id = AppResources.StringIds.track_label;
        } else if (Album.class.isInstance(item)) {
            id = AppResources.StringIds.album_label;
        } else if (Playlist.class.isInstance(item)) {
            id = AppResources.StringIds.playlist_label;
        } else if (Artist.class.isInstance(item)) {
            id = AppResources.StringIds.artist_label;
        }

        return StringResources.getString(id);
    }

    /**
     * Returns 0 when no service is set, so error messages built with it show a queue size of 0 in
     * that case.
     */
    public static int getQueueSize() {
        int result = 0;
        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            result = svc.getErrorParam();
        }

        return result;
    }

    /**
     * May return null at any time, because the reference is weak or was set to null.
     */
    private static ContentServiceWrapper getService() {
        return serviceRef.get();
    }

    /**
     * Executes an asynchronous get request for artists similar to the given one. The observer is called with the results
     * of the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param artist
     *     the artist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getSimilarArtists(int start, int count, ContentObserver observer, final String artist) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setId(artist);
        params.setStart(start);
        params.setCount(count);
        params.setType(Media.MediaType.MEDIA_ARTIST);
        params.setFilter(ContentRequestParams.Filter.FILTER_SIMILAR);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for featured content of a genre. The observer is called with the results of
     * the request.
     * <p/>
     * <p>Use this convenience method for accessing content with the {@link ContentRequestParams.Filter#FILTER_FEATURED FILTER_FEATURED}
     * filter and the {@link Media.MediaType#MEDIA_GENRE MEDIA_GENRE} context type.</p>
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param type
     *     the media type.
     * @param id
     *     the genre identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getFeaturedMedia(int start, int count, ContentObserver observer, Media.MediaType type, final String id) {
        // Passes no content options.
        return getFeaturedMediaFiltered(start, count, observer, type, id, null);
    }

    /**
     * Executes an asynchronous get request for featured content of a genre. The observer is called with the results of
     * the request.
     * <p/>
     * <p>Use this convenience method for accessing content with the {@link ContentRequestParams.Filter#FILTER_FEATURED FILTER_FEATURED}
     * filter.</p>
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param type
     *     the media type.
     * @param id
     *     the genre identifier.
     * @param filter
     *     the content options to apply.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getFeaturedMediaFiltered(
        int start, int count, ContentObserver observer, Media.MediaType type, final String id, final ContentOptions filter) {

        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        params.setFilter(ContentRequestParams.Filter.FILTER_FEATURED);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(id);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        // Applied after the base parameters are set, so the options act on a fully built request.
        // getFeaturedMedia passes null here.
        ContentFilters.apply(params, filter);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Does nothing for a null or non-Track entry, and the callback is not invoked in that case.
     * Callers cannot rely on always getting a result.
     */
    public static void loadTrackForPlayback(MediaEntry track, ContentServiceWrapper.ContentCallback callback) {
        // Re-selects the provider that matches the current flag before the menu is built. If the
        // stored weak reference was cleared, this restores a live service of the same kind.
        if (track != null && Track.class.isInstance(track)) {
            if (wimpActive) {
                setService(ServiceProvider2.getWimp());
            } else {
                setService(ServiceProvider2.getTidal());
            }
            IndexedItemList trackMenu = new TidalTrackMenu(track) {
                // Cancelling re-applies the same provider choice, so a service swapped while the
                // menu was open is switched back to the one matching the flag.
                @Override
                public void cancel() {
                    if (MediaRequests.isWimpActive()) {
                        MediaRequests.setService(ServiceProvider2.getWimp());
                    } else {
                        MediaRequests.setService(ServiceProvider2.getTidal());
                    }
                }
            };
            // Prepared before it is handed out, so the callback always receives a menu that has
            // already run prepare().
            trackMenu.prepare();
            callback.onResult(trackMenu);
        }
    }

    /**
     * Returns false when no service is set. Otherwise it is whether the service is enabled for the
     * current user.
     */
    public static boolean isPlaybackReady() {
        boolean result = false;
        final ContentServiceWrapper serviceWrapper = getService();
        if (serviceWrapper != null) {
            result = serviceWrapper.isEnabledForCurrentUser();
        }

        return result;
    }

    /**
     * With no current player, or a player without a MediaPlayer, the result is simply whether
     * media is non-null. Otherwise the player's answer is used even when media is null.
     */
    private static boolean canSkipNext(final Media media) {
        boolean result = (media != null);

        final DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
            final MediaPlayer heosPlayer = player.getPlayer();
            if (heosPlayer != null) {
                result = heosPlayer.isNextSupported();
            }
        }

        return result;
    }

    /**
     * Follows the same rule as canSkipNext, but asks the player about the previous track.
     */
    private static boolean canSkipPrevious(final Media media) {
        boolean result = (media != null);

        final DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
            final MediaPlayer heosPlayer = player.getPlayer();
            if (heosPlayer != null) {
                result = heosPlayer.isPrevSupported();
            }
        }

        return result;
    }

    /**
     * Delegates entirely to DevicePreferences, so every tablet or phone branch below depends on
     * that single answer.
     */
    private static boolean isTabletDevice() {
        return AppPreferences.isAlwaysTrue();
    }

    /**
     * The matcher selects only ContentPage views registered with type 1. Pages of other types, and
     * non-ContentPage views of type 1, are left alone.
     */
    public static void installTypeOneFilter() {
        ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
            @Override
            public boolean matchesView(Page page, int type) {
                boolean result = false;

                if (type == 1) {
                    result = (page instanceof MediaListPresenter);
                }

                return result;
            }
        });
    }

    /**
     * The matcher selects only ContentPage views registered with type 2.
     */
    public static void installTypeTwoFilter() {
        ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
            @Override
            public boolean matchesView(Page page, int type) {
                boolean result = false;

                if (type == 2) {
                    result = (page instanceof MediaListPresenter);
                }

                return result;
            }
        });
    }

    /**
     * Executes an asynchronous remove request for a track of a playlist. The observer methods indicate success or failure.
     *
     * @param track
     *     the playlist track identifier.
     * @param value
     *     the value passed with the request.
     * @param playlist
     *     the playlist.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#remove(ContentRequestParams, ServiceRequestObserver)
     */
    public static int removeFromPlaylist(final String track, final String value, Media playlist, ServiceRequestObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setId(track);
        params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
        // The context id is taken from the playlist's MD_ID metadata, not passed in directly.
        params.setContextId(playlist.getMetadata(Media.MetadataKey.MD_ID));
        params.setValue(value);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.remove(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous remove request. The observer methods indicate success or failure.
     * <p/>
     * <p>Use this convenience method for removing an item from favorites.</p>
     *
     * @param item
     *     the item to remove, identified by its {@link Media.MetadataKey#MD_ID MD_ID}.
     * @param type
     *     the item's {@link Media.MediaType}.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#remove(ContentRequestParams, ServiceRequestObserver)
     * @see ContentRequestParams.Filter
     */
    public static int removeFavorite(Media item, Media.MediaType type, ServiceRequestObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        // The item is identified only by its MD_ID metadata. The type must be supplied separately
        // by the caller.
        params.setId(item.getMetadata(Media.MetadataKey.MD_ID));
        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.remove(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Removes the supplied media from favorites. Success or failure is shown on the screen.
     *
     * @param item
     *     the {@link Media} item to remove.
     * @param type
     *     the media type of the item.
     * @param success
     *     a task to run if the request succeeds.
     * @param error
     *     a task run from the button of the failure message.
     */
    public static void removeFavoriteWithFeedback(Media item, Media.MediaType type, final Runnable success,
                                                  final Runnable error) {
        // Resolved before the request is sent, because the failure message needs it later inside
        // an asynchronous callback.
        final String typeString = ContentServiceWrapper.getMediaTypeLabel(item);

        // Failure can be reported on two paths. A non-success request code is handled
        // synchronously below. A failure after the request was accepted arrives in the observer
        // and is posted to the UI thread.
        final int result = removeFavorite(item, type, new ServiceRequestObserver() {
            @Override
            public void failure(ContentService service, int result, Metadata info) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        final ErrorMessage errorMsg = new ErrorMessage(
                            String.format(StringResources.getString(AppResources.StringIds.remove_failed_format), typeString));

                        if (isTabletLayout()) {
                            SnackbarProvider.showError(errorMsg);
                        } else {
                            // On phones the error dialog gets a positive button that runs the
                            // error task. On tablets the snackbar shows no button, so the error
                            // task never runs.
                            ErrorController.showError(errorMsg.withButton(new ActionButton(
                                StringResources.getString(AppResources.StringIds.positive_button_label),
                                new ActionButton.ButtonAction() {
                                    @Override
                                    public void onClick() {
                                        if (error != null) {
                                            error.run();
                                        }
                                    }
                                }, ActionButton.ButtonType.POSITIVE)));
                        }
                    }
                });
            }

            @Override
            public void success(ContentService service, Metadata info) {
                // Logged on the callback thread, before the success task is posted to the UI
                // thread.
                Tracker.dismiss(8);
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success != null) {
                            success.run();
                        }
                    }
                });
            }
        });

        // This checks only whether the request started. The confirmation below is shown before the
        // service reports the actual outcome.
        if (!ErrorController.isSuccessCode(result)) {
            final ErrorMessage errorMsg = ErrorController.createErrorWithParam(result, MediaRequests.getQueueSize());

            if (isTabletDevice()) {
                SnackbarProvider.showError(errorMsg);
            } else {
                ErrorController.showError(errorMsg);
            }
        } else {
            // The confirmation text is the media type label of the item, not a fixed message.
            final String toast = getMediaTypeLabel(item);

            if (isTabletDevice()) {
                SnackbarProvider.showMessage(toast);
            } else {
                Tracker.raise(new Tracker(8)
                    .setMessage(toast));
            }
        }
    }

    /**
     * Re-applies the provider matching the current flag, so the favorite change goes to a live
     * service of the same kind.
     */
    public static void unfavoriteTrack(MediaEntry track, final Runnable success, final Runnable failure) {
        if (wimpActive) {
            setService(ServiceProvider2.getWimp());
        } else {
            setService(ServiceProvider2.getTidal());
        }

        final int result = removeFavorite(track, Media.MediaType.MEDIA_TRACK,
            new ServiceRequestObserver() {
                @Override
                public void success(ContentService cs, Metadata cr) {
                    UiThread.post(success);
                }

                @Override
                public void failure(ContentService service, int status, Metadata metadata) {
                    // The failure task is posted before the error is shown. Showing the error
                    // happens on the callback thread and is not posted.
                    UiThread.post(failure);
                    ErrorMessage errorMsg = ErrorController.createErrorWithParam(status, getQueueSize());
                    ErrorController.showError(errorMsg);
                }
            });

        // When the request cannot start, the failure task runs synchronously on the caller's
        // thread, unlike the posted runs in the observer.
        if (!ErrorController.isSuccessCode(result)) {
            ErrorMessage errorMsg = ErrorController.createErrorWithParam(result, getQueueSize());
            ErrorController.showError(errorMsg);
            failure.run();
        }
    }

    /**
     * Renames a playlist.
     *
     * @param name
     *     the new playlist name.
     * @param id
     *     the playlist identifier.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#update(ContentRequestParams, ServiceRequestObserver)
     */
    public static int renamePlaylist(final String name, final String id, ServiceRequestObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_PLAYLIST);
        params.setId(id);
        // The new name travels in the name field, and an update request is used rather than an
        // add.
        params.setName(name);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.update(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous search request. The observer is called with the results of the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param search
     *     the search term.
     * @param type
     *     the type of content to search.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#search(ContentRequestParams, ContentObserver)
     */
    public static int searchMedia(int start, int count, ContentObserver observer, final String search, Media.MediaType type) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        // The search term travels in the name field of the request parameters.
        params.setName(search);
        params.setType(type);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.search(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    public static void setService(ContentServiceWrapper service) {
        // Replaces the reference on every call, so a null service detaches all later requests
        // until another service is set.
        serviceRef = new WeakReference<ContentServiceWrapper>(service);
        // Kept in step with the reference, so getSourceLabelRes and the re-selection in
        // loadTrackForPlayback, favoriteTrack and unfavoriteTrack follow whichever service was set
        // last.
        wimpActive = ((service instanceof WimpService));
    }

    static boolean isWimpActive() {
        return wimpActive;
    }

    static boolean isTabletLayout() {
        return isTabletDevice();
    }

    /**
     * Executes an asynchronous add request for a track to a playlist. The observer methods indicate success or failure.
     *
     * @param track
     *     the track to add to the playlist.
     * @param playlist
     *     the playlist identifier.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#add(ContentRequestParams, ServiceRequestObserver)
     */
    public static int addToPlaylist(Media track, final String playlist,
                                    ServiceRequestObserver observer) {

        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        // The track's MD_ID is used as the id, and the playlist id becomes the context id.
        params.setId(track.getMetadata(Media.MetadataKey.MD_ID));
        params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
        params.setContextId(playlist);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.add(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous add request. The observer methods indicate success or failure.
     * <p/>
     * <p>Use this convenience method for adding an item to favorites.</p>
     *
     * @param item
     *     the item to add, identified by its {@link Media.MetadataKey#MD_ID MD_ID}.
     * @param type
     *     the item's {@link Media.MediaType}.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#add(ContentRequestParams, ServiceRequestObserver)
     * @see ContentRequestParams.Filter
     */
    public static int addFavorite(Media item, final Media.MediaType type, ServiceRequestObserver observer) {

        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        // Identified by MD_ID in the same way as removeFavorite, and with the same FILTER_FAVORITE
        // filter.
        params.setId(item.getMetadata(Media.MetadataKey.MD_ID));
        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.add(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Adds the track to favorites.
     *
     * @param track
     *     the track that will be added.
     * @param success
     *     the function that will be called when the request succeeds.
     * @param failure
     *     the function that will be called when the request fails.
     */
    public static void favoriteTrack(MediaEntry track, final Runnable success, final Runnable failure) {
        // Re-applies the provider matching the current flag before adding the favorite, the same
        // way unfavoriteTrack does.
        if (wimpActive) {
            setService(ServiceProvider2.getWimp());
        } else {
            setService(ServiceProvider2.getTidal());
        }

        final int result = addFavorite(track, Media.MediaType.MEDIA_TRACK,
            new ServiceRequestObserver() {
                @Override
                public void success(ContentService cs, Metadata cr) {
                    UiThread.post(success);
                }

                @Override
                public void failure(ContentService service, int status, Metadata metadata) {
                    // The failure task is posted first, and the error is then shown directly from
                    // the callback thread.
                    UiThread.post(failure);
                    ErrorMessage errorMsg = ErrorController.createErrorWithParam(status, getQueueSize());
                    ErrorController.showError(errorMsg);
                }
            });

        // A request that cannot start runs the failure task immediately on the caller's thread.
        if (!ErrorController.isSuccessCode(result)) {
            ErrorMessage errorMsg = ErrorController.createErrorWithParam(result, getQueueSize());
            ErrorController.showError(errorMsg);
            failure.run();
        }
    }

    /**
     * Convenience method for adding content to favorites. Success or failure is shown on the screen.
     *
     * @param item
     *     the media {@link Media} item to add.
     * @param type
     *     the media type of the item.
     * @param success
     *     a task to run if the request succeeds.
     * @param failure
     *     a task run from the button of the failure message.
     */
    public static void addFavoriteWithFeedback(Media item, Media.MediaType type, final Runnable success,
                                               final Runnable failure) {
        // Captured now for use in the asynchronous failure message.
        final String typeString = ContentServiceWrapper.getMediaTypeLabel(item);

        final int result = addFavorite(item, type, new ServiceRequestObserver() {
            @Override
            public void failure(ContentService service, int result, Metadata info) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        final ErrorMessage errorMsg = new ErrorMessage(
                            String.format(StringResources.getString(AppResources.StringIds.add_favorite_failed_format), typeString)
                        );

                        if (isTabletLayout()) {
                            SnackbarProvider.showError(errorMsg);
                        } else {
                            // The phone dialog's positive button runs the failure task. The tablet
                            // snackbar path never runs it.
                            ErrorController.showError(errorMsg.withButton(new ActionButton(
                                StringResources.getString(AppResources.StringIds.positive_button_label),
                                new ActionButton.ButtonAction() {
                                    @Override
                                    public void onClick() {
                                        if (failure != null) {
                                            failure.run();
                                        }
                                    }
                                }, ActionButton.ButtonType.POSITIVE)));
                        }
                    }
                });
            }

            @Override
            public void success(ContentService service, Metadata info) {
                Tracker.dismiss(8);
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success != null) {
                            success.run();
                        }
                    }
                });
            }
        });

        // Looked up before the result check, but used only when the request started.
        final String toast = StringResources.getString(AppResources.StringIds.added_to_favorites);
        // Success here means only that the request was accepted. The service's real answer arrives
        // later in the observer.
        if (!ErrorController.isSuccessCode(result)) {
            final ErrorMessage errorMsg = ErrorController.createErrorWithParam(result, MediaRequests.getQueueSize());

            if (isTabletDevice()) {
                SnackbarProvider.showError(errorMsg);
            } else {
                ErrorController.showError(errorMsg);
            }
        } else {
            if (isTabletDevice()) {
                SnackbarProvider.showMessage(toast);
            } else {
                Tracker.raise(new Tracker(8)
                    .setMessage(toast));
            }
        }
    }

    /**
     * Adds the supplied media item to a user's playlist. Success or failure of the request start is shown on the screen.
     *
     * @param item
     *     the target item.
     * @param playlistId
     *     the playlist to add to.
     * @param success
     *     a task to run if the request succeeds.
     * @param failure
     *     a task to run if the request fails.
     */
    public static void addToPlaylistWithFeedback(Media item, String playlistId, final Runnable success, final Runnable failure) {
        // Unlike the other feedback methods, failure here only runs the failure task. No failure
        // message is built in the observer.
        final int result = addToPlaylist(item, playlistId, new ServiceRequestObserver() {
            @Override
            public void failure(ContentService service, int result, Metadata info) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            failure.run();
                        }
                    }
                });
            }

            @Override
            public void success(ContentService service, Metadata info) {
                Tracker.dismiss(8);
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success != null) {
                            success.run();
                        }
                    }
                });
            }
        });

        // A request that cannot start shows an error but does not run the failure task.
        if (!ErrorController.isSuccessCode(result)) {
            final ErrorMessage errorMsg = ErrorController.createErrorWithParam(result, MediaRequests.getQueueSize());

            if (isTabletDevice()) {
                SnackbarProvider.showError(errorMsg);
            } else {
                ErrorController.showError(errorMsg);
            }
        } else {
            final String toast = StringResources.getString(AppResources.StringIds.added_to_playlist);

            if (isTabletDevice()) {
                SnackbarProvider.showMessage(toast);
            } else {
                Tracker.raise(new Tracker(8)
                    .setMessage(toast));
            }
        }
    }

    /**
     * Always reports support, whatever service is set.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Cancels an asynchronous request.
     *
     * @param id
     *     the request identifier.
     */
    public static void cancelRequest(int id) {
        // Ignored silently when no service is set.
        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            svc.cancel(id);
        }
    }

    /**
     * Creates a playlist with the name supplied. The observer is called when the request is complete.
     *
     * @param name
     *     the desired name for the playlist.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#createPlaylist(String, ContentObserver)
     */
    public static int createPlaylist(final String name, ContentObserver observer) {
        // Bypasses request parameters and passes the name straight to the service.
        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.createPlaylist(name, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes a request to delete a playlist. Success or failure is shown on the screen.
     *
     * @param playlist
     *     the playlist to delete.
     * @param success
     *     a task to run if the request succeeds.
     * @param failure
     *     a task run from the button of the failure message.
     */
    public static void deletePlaylistWithFeedback(Media playlist, final Runnable success, final Runnable failure) {
        // Despite the variable name, this holds the media type label of the playlist, which is
        // inserted into the failure message.
        final String playlistName = ContentServiceWrapper.getMediaTypeLabel(playlist);

        // The delete is sent as a remove request for the playlist, identified by its MD_ID.
        final int result = deletePlaylist(playlist, new ServiceRequestObserver() {
            @Override
            public void failure(ContentService service, int result, Metadata info) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        final ErrorMessage errorMsg = new ErrorMessage(
                            String.format(StringResources.getString(AppResources.StringIds.remove_failed_format), playlistName)
                        );

                        if (isTabletLayout()) {
                            SnackbarProvider.showError(errorMsg);
                        } else {
                            // On phones the failure task is reachable only through the dialog's
                            // positive button.
                            ErrorController.showError(errorMsg.withButton(new ActionButton(
                                StringResources.getString(AppResources.StringIds.positive_button_label),
                                new ActionButton.ButtonAction() {
                                    @Override
                                    public void onClick() {
                                        if (failure != null) {
                                            failure.run();
                                        }
                                    }
                                }, ActionButton.ButtonType.POSITIVE)));
                        }
                    }
                });
            }

            @Override
            public void success(ContentService service, Metadata info) {
                Tracker.dismiss(8);
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success != null) {
                            success.run();
                        }
                    }
                });
            }
        });

        // The deleted toast reflects only that the request started, not that the delete finished.
        if (!ErrorController.isSuccessCode(result)) {
            final ErrorMessage errorMsg = ErrorController.createErrorWithParam(result, MediaRequests.getQueueSize());

            if (isTabletDevice()) {
                SnackbarProvider.showError(errorMsg);
            } else {
                ErrorController.showError(errorMsg);
            }
        } else {
            final String toast = StringResources.getString(AppResources.StringIds.playlist_deleted);

            if (isTabletDevice()) {
                SnackbarProvider.showMessage(toast);
            } else {
                Tracker.raise(new Tracker(8)
                    .setMessage(toast));
            }
        }
    }

    /**
     * Removes the playlist identified by its MD_ID. Returns INVALID_NULL_ARG when no service is
     * set.
     */
    public static int deletePlaylist(Media playlist, ServiceRequestObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_PLAYLIST);
        params.setId(playlist.getMetadata(Media.MetadataKey.MD_ID));
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.remove(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Determines if the supplied media item can be advanced. For AVS media the current player decides, if there is one.
     *
     * @param media
     *     the media item.
     *
     * @return {@code true} if the media may be advanced.
     */
    public static boolean canPlayNext(Media media) {
        // Only AVS media consults the current player. Any other media can advance whenever it is
        // non-null.
        boolean result = false;
        if (SourceType.isAvs(media)) {
            result = canSkipNext(media);
        } else {
            result = (media != null);
        }

        return result;
    }

    /**
     * Determines if the supplied media item can go to the previous track. For AVS media the current player decides, if
     * there is one.
     *
     * @param media
     *     the media item.
     *
     * @return {@code true} if the media may go to the previous track.
     */
    public static boolean canPlayPrevious(Media media) {
        // Only AVS media consults the current player. Any other media can go back whenever it is
        // non-null.
        boolean result = false;
        if (SourceType.isAvs(media)) {
            result = canSkipPrevious(media);
        } else {
            result = (media != null);
        }

        return result;
    }

    /**
     * Executes an asynchronous get request for an album. The observer is called with the results of the request.
     *
     * @param observer
     *     the object that will be called when the request is complete.
     * @param id
     *     the album identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getAlbum(ContentObserver observer, final String id) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setId(id);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for the tracks of an album. The observer is called with the results of the
     * request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param album
     *     the identifier of the album of interest.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getAlbumTracks(int start, int count, ContentObserver observer, final String album) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setContextType(Media.MediaType.MEDIA_ALBUM);
        params.setContextId(album);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for the albums of an artist. The observer is called with the results of the
     * request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param artist
     *     the artist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getArtistAlbums(int start, int count, ContentObserver observer, final String artist) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artist);
        params.setStart(start);
        params.setCount(count);
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for an artist. The observer is called with the results of the request.
     *
     * @param observer
     *     the object that will be called when the request is complete.
     * @param id
     *     the artist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getArtist(ContentObserver observer, final String id) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setId(id);
        params.setType(Media.MediaType.MEDIA_ARTIST);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for albums of an artist. The observer is called with the results of the
     * request.
     * <p/>
     * <p>Use this convenience method for accessing content with the {@link ContentRequestParams.Filter#FILTER_DISCOVER FILTER_DISCOVER}
     * filter.</p>
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param artist
     *     the artist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getDiscoverAlbums(int start, int count, ContentObserver observer, final String artist) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artist);
        params.setStart(start);
        params.setCount(count);
        params.setFilter(ContentRequestParams.Filter.FILTER_DISCOVER);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for the top tracks of an artist. The observer is called with the results of
     * the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param artist
     *     the artist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getArtistTopTracks(int start, int count, ContentObserver observer, final String artist) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artist);
        params.setStart(start);
        params.setCount(count);
        params.setType(Media.MediaType.MEDIA_TRACK);
        params.setFilter(ContentRequestParams.Filter.FILTER_TOP);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for albums of an artist. The observer is called with the results of the
     * request.
     * <p/>
     * <p>Use this convenience method for accessing content with the {@link ContentRequestParams.Filter#FILTER_DETAILED FILTER_DETAILED}
     * filter.</p>
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param artist
     *     the artist identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getDetailedAlbums(int start, int count, ContentObserver observer, final String artist) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_ALBUM);
        params.setContextType(Media.MediaType.MEDIA_ARTIST);
        params.setContextId(artist);
        params.setStart(start);
        params.setCount(count);
        params.setFilter(ContentRequestParams.Filter.FILTER_DETAILED);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for featured genres. The observer is called with the results of the request.
     * <p/>
     * <p>Use this convenience method for accessing content with the {@link ContentRequestParams.Filter#FILTER_FEATURED FILTER_FEATURED}
     * filter.</p>
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param source
     *     the context media type of the request.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getFeaturedGenres(int start, int count, ContentObserver observer, final Media.MediaType source) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_GENRE);
        // The caller chooses the context type. No context id is set.
        params.setContextType(source);
        params.setFilter(ContentRequestParams.Filter.FILTER_FEATURED);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for genres. The observer is called with the results of the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getGenres(int start, int count, ContentObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_GENRE);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for picked genres. The observer is called with the results of the request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     * @see ContentRequestParams.Filter
     */
    public static int getGenrePicks(int start, int count, ContentObserver observer) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_GENRE);
        params.setFilter(ContentRequestParams.Filter.FILTER_PICKS);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Executes an asynchronous get request for content of a genre. The observer is called with the results of the
     * request.
     *
     * @param start
     *     the index of the first item to retrieve.
     * @param count
     *     the number of items to retrieve.
     * @param observer
     *     the object that will be called when the request is complete.
     * @param type
     *     the content type.
     * @param genre
     *     the genre identifier.
     *
     * @return the request ID, or {@link Status.Result#INVALID_NULL_ARG} if no service is set.
     *
     * @see ContentService#get(ContentRequestParams, ContentObserver)
     */
    public static int getGenreContents(int start, int count, ContentObserver observer, Media.MediaType type, final String genre) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(genre);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    /**
     * Lists favorites of the given type, using the same FILTER_FAVORITE filter as addFavorite and
     * removeFavorite.
     */
    public static int getFavorites(int start, int count, ContentObserver observer, Media.MediaType type) {
        final ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(type);
        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(Boolean.TRUE);

        final ContentServiceWrapper svc = getService();
        if (svc != null) {
            return svc.get(params, observer);
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }
}
