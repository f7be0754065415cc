/*
 * Wraps a ContentService as a browse source that supplies its screens, colors, icons and menu
 * provider, and builds the context menu shown for the now-playing media. getItems records the
 * browse position and returns entries for the now-playing album or music track: add or remove it
 * from the library, open its artist, album or album review, or play its album. Artist and album
 * lookups run asynchronously through retrieveArtist or retrieveAlbum: a loading Tracker is raised
 * when the request starts and dismissed in the callback, which then pushes a page. The menu
 * actions read streamPending, streamSelected, browsePosition and the view registered by
 * showMoreInfo, and the library callbacks update them. onSignOut clears each player's queue of
 * this source's media for the signed-out user.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter.MoreInfoView;
import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.ArrayList;

public class NapsterBrowseSource extends ContentServiceWrapper {
    /**
     * Static, so it is shared by every instance; each getItems call with now-playing media
     * replaces it, and the add and remove callbacks retitle whichever item was built last.
     */
    private static MenuItem2 playItem;
    /**
     * Result code returned by the metadata request started from the album review entry; it is
     * checked right after the call to choose between an error and a loading message.
     */
    private int lastResultCode;
    /**
     * Set true after a successful add, and false after a successful removal when streamSelected is
     * false; together with streamSelected it decides whether the library entry adds or removes.
     */
    boolean streamPending;
    /**
     * Passed on to the pages the menu actions push; when true, a successful removal returns to the
     * default view instead of refreshing the info view.
     */
    private boolean streamSelected;
    /**
     * Position given to the most recent getItems call; pages opened from the menu receive it
     * through getChild.
     */
    int browsePosition;
    /**
     * View registered through showMoreInfo and refreshed after an add or remove; it is null until
     * one is registered, so every use checks for null.
     */
    private MoreInfoView nowPlayingInfo;

    public NapsterBrowseSource(ContentService service) {
        super(service);
    }

    /**
     * Returns true for every argument, including null.
     */
    public static boolean acceptsAnyMedia(final Media media) {
        return true;
    }

    public static boolean hasMedia(final Media media) {
        return media != null;
    }

    private MoreInfoView getNowPlayingInfo() {
        return nowPlayingInfo;
    }

    int getBrowsePosition() {
        return browsePosition;
    }

    /**
     * Builds an album page whose pager loads the album's tracks on demand: each
     * requestItems(start, count) call asks ContentRequests for count tracks of this album context
     * beginning at offset start, so start 0 and count 50 would ask for the first 50 tracks. The
     * album entry in getItems and PlayAlbumAction both use it.
     */
    AlbumScreen createAlbumScreen(final Album album) {
        final PlaybackControllerBase pager = new PlaybackControllerBase() {
            @Override
            protected int requestItems(int start, int count) {
                return ContentRequests.getContextTracks(start, count, this, album, Media.MediaType.MEDIA_ALBUM, false);
            }
        };
        return new AlbumScreen(pager) {
            @Override
            public Media getAlbum() {
                return album;
            }
        };
    }

    /**
     * Classifies media by the SourceType that SourceType.getSource maps it to; onSignOut uses it
     * to pick which queued media to clear.
     */
    public static boolean isNapsterMedia(Media media) {
        return SourceType.getSource(media) == SourceType.NAPSTER;
    }

    private void setNowPlayingInfo(MoreInfoView nowPlayingInfo) {
        this.nowPlayingInfo = nowPlayingInfo;
    }

    private void setBrowsePosition(int position) {
        browsePosition = position;
    }

    @Override
    public int getPrimaryColorRes() {
        return ColorIds.napster;
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public Pager createPager() {
        return new PlayerPanelPager(this);
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean isAlbumPage) {
        return new NapsterWelcomeScreen(isAlbumPage);
    }

    @Override
    public int getTotalCount() {
        return DrawableIds.napster_logo;
    }

    public boolean isStreamSelected() {
        return streamSelected;
    }

    /**
     * Sets the host navigation screen and registers this wrapper with ContentRequests before the
     * menu screen is created, so requests made from that screen go to this service.
     */
    @Override
    public BaseFragmentPage createBrowseScreen() {
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenNapster);
        ContentRequests.setServiceRef(this);
        return new RhapsodyMenuScreen();
    }

    /**
     * Stores position first so the actions built here can read it later through getBrowsePosition.
     * With no now-playing media the list is empty; otherwise the library entry comes first,
     * followed by either the album entries (artist unless a compilation, review, play) or the
     * track entries (artist, album, play album).
     */
    @Override
    public ArrayList<BindableItem> getItems(int position) {
        setBrowsePosition(position);
        NowPlayingViewModel2 viewModel = NowPlayingViewModel2.getInstance();
        ArrayList<BindableItem> entries = new ArrayList<>();
        final Media nowPlaying = viewModel.getNowPlayingMedia();
        if (nowPlaying != null) {
            // The label is picked from streamSelected or streamPending, matching the action; the
            // callbacks relabel it after each add or remove.
            playItem = (MenuItem2) new MenuItem2(
                    StringResources.getString(
                            (streamSelected || streamPending) ? StringIds.remove_from_library : StringIds.add_to_library), 0).setItemAction(new Runnable() {

                @Override
                public void run() {
                    // The flags are read when the item is clicked, not when the menu was built, so
                    // a click after a callback has changed streamPending takes the other branch.
                    if (NapsterBrowseSource.this.isStreamSelected() || NapsterBrowseSource.this.streamPending) {

                        SnackbarProvider.showMessage(ContentRequests.getMediaTypeLabel(nowPlaying));
                        // On success the label switches back to add; when streamSelected is set
                        // the default view is shown and fragments are dismissed, otherwise
                        // streamPending is cleared and the info view is refreshed, before the base
                        // handler runs.
                        ContentRequests.removeMediaFromContext(nowPlaying, new RemoveHandler(nowPlaying) {
                            @Override
                            protected void onSuccess() {
                                playItem.setTitle(StringResources.getString(StringIds.add_to_library));
                                if (NapsterBrowseSource.this.isStreamSelected() ) {
                                    ViewHandlerProvider.showDefaultView();
                                    ContentRequests.dismissFragments();
                                } else {
                                    NapsterBrowseSource.this.streamPending = false;
                                    MoreInfoView nowPlayingInfo = NapsterBrowseSource.this.getNowPlayingInfo();
                                    if (nowPlayingInfo != null) {
                                        nowPlayingInfo.refreshItems();
                                    }
                                }
                                super.onSuccess();
                            }
                        });
                    } else {
                        SnackbarProvider.showMessage(ContentRequests.getMediaTypeLabel(nowPlaying));
                        // On completion the item is marked pending, so the next click on the same
                        // item removes the media, and its title and the info view are updated
                        // before the base handler runs.
                        ContentRequests.addToLibrary(nowPlaying, new AddHandler(nowPlaying) {
                            @Override
                            protected void onComplete() {
                                NapsterBrowseSource.this.streamPending = true;
                                playItem.setTitle(StringResources.getString(StringIds.remove_from_library));
                                MoreInfoView nowPlayingInfo = NapsterBrowseSource.this.getNowPlayingInfo();
                                if (nowPlayingInfo != null) {
                                    nowPlayingInfo.refreshItems();
                                }
                                super.onComplete();
                            }
                        });
                    }
                }

            });
            entries.add(playItem);
        }
        // Both isAlbum and isMusicAlbum lead here; the casts to Album in this branch rely on such
        // media being Album instances.
        if (nowPlaying != null && (nowPlaying.isAlbum() || nowPlaying.isMusicAlbum())) {
            String releaseType = nowPlaying.getMetadata(Media.MetadataKey.MD_RELEASE_TYPE);
            // Only a release type exactly equal to "Compilation" drops the go-to-artist entry; the
            // review and play entries are added either way.
            if (!StringUtils.areEqual(releaseType, "Compilation")) {
                MenuItem2 menuItem = new MenuItem2(StringResources.getString(StringIds.go_to_artist), 0);
                menuItem.setEndIconVisible(true);
                menuItem.setItemAction(new ShowArtistAction((Album)nowPlaying));
                entries.add(menuItem);
            }
            entries.add((MenuItem2)
                    new MenuItem2(StringResources.getString(StringIds.album_review), 0)
                    .setEndIconVisible(true)
                    .setItemAction(new Runnable() {

                @Override
                public void run() {
                    // The review page is built in a Runnable so it can run at once when a
                    // description is already present, or later on the UI thread once metadata has
                    // been fetched.
                    Runnable showAlbumReview = new Runnable() {
                        @Override
                        public void run() {
                            AlbumReviewScreen page = new AlbumReviewScreen((Album) nowPlaying);
                            page.getChild(getBrowsePosition());
                            page.setReviewed(isStreamSelected());
                            ViewHandlerProvider.pushView(page);
                        }
                    };
                    String desc = nowPlaying.getMetadata(Media.MetadataKey.MD_DESC);
                    if (StringUtils.isEmpty(desc)) {
                        // retrieveMetadata returns an immediate result code and reports the
                        // outcome later; NO_RESULTS is handled like success, so the review page
                        // still opens, while any other error code is shown as an error.
                        lastResultCode = nowPlaying.retrieveMetadata(new MediaRequestObserver() {
                            @Override
                            public void failure(Media media, int errorCode) {
                                if (errorCode == Status.Result.NO_RESULTS.getCode()) {
                                    Tracker.dismiss(8);
                                    UiThread.post(showAlbumReview);
                                } else {
                                    SnackbarProvider.showError(ErrorController.createErrorFromCode(errorCode));
                                }
                            }

                            @Override
                            public void success(Media media) {
                                Tracker.dismiss(8);
                                UiThread.post(showAlbumReview);
                            }
                        }, true);
                        // The immediate code tells whether the request started: a failure code is
                        // shown with the service version, and a success code shows a loading
                        // message until a callback fires.
                        if (!ErrorController.isSuccessCode(lastResultCode)) {
                            SnackbarProvider.showError(ErrorController.createErrorWithParam(lastResultCode, ContentRequests.getServiceVersion()));
                        } else {
                            SnackbarProvider.showMessage(StringResources.getString(StringIds.loading));
                        }
                    } else {
                        showAlbumReview.run();
                    }
                }
            }));
            entries.add((MenuItem2)
                    new MenuItem2(StringResources.getString(StringIds.play_album), 0)
                    .setEndIconVisible(true)
                    .setItemAction(new Runnable() {

                @Override
                public void run() {
                    // Selection state and browse position are copied onto the album page, and
                    // playback is started through its controller before the page is pushed.
                    AlbumScreen page = createAlbumScreen((Album) nowPlaying);
                    page.setStreamSelected(isStreamSelected());
                    page.getChild(getBrowsePosition());
                    page.getController().play();
                    ViewHandlerProvider.pushView(page);
                }
            }));
        } else if (nowPlaying != null && nowPlaying.isMusicTrack()) {
            MenuItem2 menuItem = new MenuItem2(StringResources.getString(StringIds.go_to_artist), 0);
            menuItem.setEndIconVisible(true);
            menuItem.setItemAction(new ShowArtistAction((Track)nowPlaying));
            entries.add(menuItem);
            menuItem = new MenuItem2(StringResources.getString(StringIds.go_to_album), 0);
            menuItem.setEndIconVisible(true);
            menuItem.setItemAction(new ShowAlbumAction((Track)nowPlaying, new OpenAlbumAction(this)));
            entries.add(menuItem);
            menuItem = new MenuItem2(StringResources.getString(StringIds.play_track_album), 0);
            menuItem.setEndIconVisible(true);
            menuItem.setItemAction(new ShowAlbumAction((Track)nowPlaying, new PlayAlbumAction(this)));
            entries.add(menuItem);
        }
        return entries;
    }

    /**
     * Only the clicked entry is queued; the second entry is not used.
     */
    @Override
    public void resolveFragmentPage(MediaEntry clicked, MediaEntry unused, ContentCallback callback) {
        ContentRequests.queueMediaEntry(clicked, callback);
    }

    @Override
    public int getDefaultStringRes() {
        return DrawableIds.napster_icon;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.NAPSTER;
    }

    @Override
    public int getErrorParam() {
        return -60000;
    }

    @Override
    public MenuProvider getMenuProvider() {
        return new NapsterMenuProvider(this);
    }

    @Override
    public String getDisplayName() {
        return "NAPSTER";
    }

    @Override
    public int getIconRes() {
        return DrawableIds.napster_small_icon;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.NAPSTER;
    }

    @Override
    public boolean isFavoritesSupported() {
        return true;
    }

    /**
     * For each player a ClearQueueTask is built that matches media by isNapsterMedia for the
     * signed-out user. If the player's current entry is this source's media and belongs to that
     * user, the stream is cleared first and the task is posted to the UI thread from either
     * callback.
     */
    @Override
    public void onSignOut(String userName) {
        super.onSignOut(userName);
        PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
            @Override
            public void onPlayer(final DevicePlayer player) {
                final ClearQueueTask task  = new ClearQueueTask(userName, player.getId()) {
                    @Override
                    public String getTag() {
                        return "Napster";
                    }

                    @Override
                    public boolean matchesUser(Media toBeCleared) {
                        return isNapsterMedia(toBeCleared);
                    }
                };
                Media current = player.getCurrentEntry();
                String currentUserName = "";
                // Only stream and station entries contribute a username to the comparison below.
                if (current != null && (current.isStream() || current.isStation())) {
                    currentUserName = current.getUsername();
                }
                // Code kept when no clear request is made, so the check below decides whether the
                // task runs immediately.
                int errorCode = Status.Result.EMPTY.getCode();
                if (current != null && isNapsterMedia(current) && StringUtils.areEqual(currentUserName, userName)) {
                    errorCode = player.clearStream(new PlaylistModifierObserver() {
                        @Override
                        public void failure() {
                            Logger4.error("napster", "Failed to clear stream on SignOut");
                            UiThread.post(task);
                        }

                        @Override
                        public void success() {
                            UiThread.post(task);
                        }
                    });
                }
                // Covers both a clearStream request that failed to start and the case where none
                // was made; the task then runs directly on this thread instead of being posted.
                if (!ErrorController.isSuccessCode(errorCode)) {
                    Logger4.error("napster", String.format("Failed to clear stream on SignOut %d", errorCode));
                    task.run();
                }
            }
        });
    }

    @Override
    public void showMoreInfo(MoreInfoView info) {
        setNowPlayingInfo(info);
    }

    /**
     * Exactly one of album or track is set, depending on the constructor used. The album path
     * opens the artist menu through the handler built in run; the track path uses
     * ArtistFallbackCallback, which can fall back to the track's album.
     */
    private class ShowArtistAction implements Runnable {
        private Album album;
        private Track track;

        public ShowArtistAction(Album album) {
            this.album = album;
        }

        public ShowArtistAction(Track track) {
            this.track = track;
        }

        @Override
        public void run() {
            int errorCode = 0;
            ArtistResultHandler handler = new ArtistResultHandler() {
                @Override
                public void onError(int errorCode) {
                    ErrorController.showError(ErrorController.createErrorWithParam(errorCode, ContentRequests.getServiceVersion()));
                }

                @Override
                public void onArtistReady(Artist artist) {
                    Tracker.dismiss(16);
                    if (artist != null) {
                        ArtistMenu artistMenu = new ArtistMenu(artist);
                        artistMenu.setLoaded(isStreamSelected());
                        artistMenu.getChild(getBrowsePosition());
                        ViewHandlerProvider.pushView(artistMenu);
                    } else {
                        ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.artist_not_found)));
                    }
                }
            };
            if (album != null) {
                errorCode = album.retrieveArtist(handler);
            } else if (track != null) {
                errorCode = track.retrieveArtist(new ArtistFallbackCallback(track));
            }
            // A failure code from the lookup is shown at once; otherwise a Tracker with id 16 is
            // raised, which the artist callbacks dismiss.
            if (!ErrorController.isSuccessCode(errorCode)) {
                ErrorController.showError(ErrorController.createErrorWithParam(errorCode, ContentRequests.getServiceVersion()));
            } else {
                Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.loading_artist)));
            }
        }
    }

    /**
     * Unlike the handler in ShowArtistAction, it opens the artist menu with setLoaded(false), and
     * when no artist comes back it fetches the track's album and retries the artist lookup from
     * that album.
     */
    private class ArtistFallbackCallback extends ArtistResultHandler {
        private Track track;

        public ArtistFallbackCallback(Track track) {
            this.track = track;
        }

        @Override
        public void onError(int errorCode) {
            ErrorController.showError(ErrorController.createErrorWithParam(errorCode, ContentRequests.getServiceVersion()));
        }

        @Override
        public void onArtistReady(Artist artist) {
            Tracker.dismiss(16);
            if (artist != null) {
                ArtistMenu artistMenu = new ArtistMenu(artist);
                artistMenu.setLoaded(false);
                artistMenu.getChild(getBrowsePosition());
                ViewHandlerProvider.pushView(artistMenu);
            } else {
                // The chain runs from track to album to artist: if the album is null nothing more
                // happens, and if the album's artist is also null the album handler shows
                // artist_not_found.
                ShowAlbumAction action = new ShowAlbumAction(track, new AlbumCallback() {
                    @Override
                    public void run() {
                        Album album = this.album;
                        if (album != null) {
                            new ShowArtistAction(album).run();
                        }
                    }
                });
                action.run();
            }
        }
    }

    /**
     * Fetches the track's album and passes it to the callback through setAlbum before calling run;
     * a null callback only dismisses the Tracker, and a null album is passed on for the callback
     * to handle.
     */
    private class ShowAlbumAction implements Runnable
    {
        private Track track;
        private NapsterBrowseSource.AlbumCallback callback;

        public ShowAlbumAction(Track track, NapsterBrowseSource.AlbumCallback callback)
        {
            this.track = track;
            this.callback = callback;
        }

        @Override
        public void run()
        {
            int errorCode = this.track.retrieveAlbum(new AlbumResultHandler()
            {
                @Override
                public void onAlbumReady(Album album)
                {
                    Tracker.dismiss(16);
                    if (NapsterBrowseSource.ShowAlbumAction.this.callback != null)
                    {
                        NapsterBrowseSource.ShowAlbumAction.this.callback.setAlbum(album);
                        NapsterBrowseSource.ShowAlbumAction.this.callback.run();
                    }
                }

                @Override
                public void onError(int errorCode)
                {
                    ErrorController.showError(ErrorController.createErrorWithParam(errorCode, ContentRequests.getServiceVersion()));
                }
            });
            if (!ErrorController.isSuccessCode(errorCode))
            {
                ErrorController.showError(ErrorController.createErrorWithParam(errorCode, ContentRequests.getServiceVersion()));
                // Returning here skips raising the loading Tracker, since no callback will dismiss
                // it.
                return;
            }
            Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.loading)));
        }
    }

    /**
     * Non-static inner class, so every subclass needs an enclosing NapsterBrowseSource instance.
     * setAlbum must be called before run, and run implementations check album for null.
     */
    abstract class AlbumCallback
            implements Runnable
    {
        public Album album;

        AlbumCallback() {}

        public void setAlbum(Album album)
        {
            this.album = album;
        }
    }
}
