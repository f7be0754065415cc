/*
 * Wraps a content service as the SIRIUSXM source and adds static helpers that the rest of the app
 * calls. The helpers read the signed-in user's country metadata, where "ca" chooses the Canada
 * plan name and the in-app registration screen instead of the browser subscribe page. They also
 * decide whether a media item is a SIRIUSXM stream. The browse methods build ContentRequestParams
 * and send them through the inherited get or search calls; anonymous BrowseRequest classes pass
 * paging and cancellation back to this instance. createBrowseScreen picks between the station list
 * and a no-subscription error, and onSignOut clears matching streams on every player.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

public class SiriusXmSource extends ContentServiceWrapper {

    public SiriusXmSource (ContentService service) {
        super (service);
    }

    /**
     * Returns the Canada plan name when the user's country metadata equals "ca", and the general
     * plan name for any other value. Returns an empty string when UserSessionManager has no user.
     */
    public static String getCountryPlanName() {
        User user = UserSessionManager.getUser();
        if (user != null) {
            if (StringUtils.areEqual (user.getMetadata (User.UserAttrs.USER_COUNTRY), "ca")) {
                return StringResources.getString (AppResources.StringIds.siriusXmPlanNameCanada);
            }
            return StringResources.getString (AppResources.StringIds.siriusXmPlanName);
        }
        return "";
    }

    /**
     * resId is used as a format pattern, not a resource id, and the plan name is its only
     * argument. For example, "Get %s" for a "ca" user yields "Get " followed by the Canada plan
     * name. Returns an empty string when no user is signed in.
     */
    public static String formatForCountry(String resId) {
        User user = UserSessionManager.getUser();
        if (user != null) {
            if (StringUtils.areEqual (user.getMetadata (User.UserAttrs.USER_COUNTRY), "ca")) {
                return String.format(resId, StringResources.getString (AppResources.StringIds.siriusXmPlanNameCanada));
            }
            return String.format(resId, StringResources.getString (AppResources.StringIds.siriusXmPlanName));
        }
        return "";
    }

    /**
     * True only when a user is signed in and its country metadata matches "ca". The subscribe
     * buttons use this to choose the register screen over opening a URL.
     */
    public static boolean isUserInCanada() {
        User user = UserSessionManager.getUser();
        if (user != null) {
            return StringUtils.areEqual (user.getMetadata (User.UserAttrs.USER_COUNTRY), "ca");
        }
        return false;
    }



    /**
     * Checks only the source type, unlike isSiriusXmStream, which also requires a URL containing
     * "xtra".
     */
    public static boolean isSiriusXmMedia(Media media) {
        return SourceType.getSource(media) == SourceType.SIRIUSXM;
    }

    /**
     * A stream is SiriusXM-sourced media whose URL contains "xtra". SiriusXM media with a null URL
     * is not a stream.
     */
    public static boolean isSiriusXmStream(Media media) {
        if (media != null) {
            String url = media.getMetadata (Media.MetadataKey.MD_URL);
            if (SourceType.getSource (media) == SourceType.SIRIUSXM && url != null && url.contains ("xtra")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Tests the current player's stream entry, whereas hasNowPlayingSiriusXm tests its current
     * entry. Both return false when there is no current player.
     */
    public static boolean hasCurrentSiriusXm() {
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
            return isSiriusXmStream(player.getStreamEntry());
        }
        return false;
    }

    public static boolean hasNowPlayingSiriusXm() {
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
            return isSiriusXmStream(player.getCurrentEntry());
        }
        return false;
    }

    /**
     * Evaluates the current player's current entry, the same check that hasNowPlayingSiriusXm
     * makes.
     */
    public static boolean hasPreviousSiriusXm() {
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
            return isSiriusXmStream(player.getCurrentEntry());
        }
        return false;

    }

    /**
     * Only adds two buttons to the given message; showing it is left to the caller. Subscribe
     * pushes the register screen with both flags false for "ca" users and opens the subscribe URL
     * for everyone else. Dismiss has a null action.
     */
    public static void showSubscriptionDialog(ErrorMessage errorMessage) {
        errorMessage.addButton(new ActionButton (StringResources.getString (AppResources.StringIds.siriusXmSubscribe), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {
                if (isUserInCanada()) {
                    ViewHandlerProvider.pushView(new SiriusXmRegisterScreen(false, false));
                } else {
                    openSubscribeUrl(false);
                }
            }
        }, ActionButton.ButtonType.POSITIVE)
        ).addButton(new ActionButton (StringResources.getString (AppResources.StringIds.dismissButton), null, ActionButton.ButtonType.NEGATIVE));
    }

    /**
     * true selects the manage URL string resource and false the subscribe URL. The VIEW intent is
     * handed to ViewHandlerProvider rather than started here.
     */
    public static void openSubscribeUrl(boolean useManageUrl) {
        int resStringId = useManageUrl ? AppResources.StringIds.siriusXmManageUrl : AppResources.StringIds.siriusXmSubscribeUrl;
        Intent intent = new Intent ("android.intent.action.VIEW");
        intent.setData(Uri.parse(StringResources.getString (resStringId)));
        ViewHandlerProvider.dispatchIntent (intent);
    }


    public int getNameResId() {
        return AppResources.LabelIds.siriusXm;
    }

    @Override
    public int getDefaultTitleRes() {
        return AppResources.ImageIds.siriusXmTitle;
    }




    /**
     * Requests stations within the genre genreId, starting at start and limited to count items,
     * flagged as a user request. The returned value is the tag from get, which cancel accepts.
     */
    public int browseGenreStations (int start, int count, ContentObserver observer, String genreId) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_STATION);
        params.setContextType(Media.MediaType.MEDIA_GENRE);
        params.setContextId(genreId);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(true);
        return get (params, observer);
    }

    /**
     * Top-level browsing pages through genres via browseStations. The value named endIndex is
     * passed on as the count.
     */
    @Override
    public BrowseRequest getBrowseRequest() {
        return new BrowseRequest() {
            @Override
            protected int sendRequest (int start, int endIndex) {
                return SiriusXmSource.this.browseStations (start, endIndex, this);
            }
            @Override
            protected void cancelQuery (int tag) {
                SiriusXmSource.this.cancel (tag);
            }
        };
    }

    /**
     * Asks for MEDIA_GENRE items with no context, which form the top level that
     * browseGenreStations later expands per genre.
     */
    public int browseStations(int start, int count, ContentObserver observable) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(Media.MediaType.MEDIA_GENRE);
        params.setStart(start);
        params.setCount(count);
        params.setUserRequest(true);
        return get (params, observable);
    }

    /**
     * Both this and canRemoveFromPlaylist ignore entryBefore; the answer depends only on whether
     * entryAfter is a stream by isSiriusXmStream.
     */
    public boolean canAddToPlaylist(MediaEntry entryBefore, MediaEntry entryAfter) {
        return isSiriusXmStream(entryAfter);
    }

    public boolean canRemoveFromPlaylist(MediaEntry entryBefore, MediaEntry entryAfter) {
        return isSiriusXmStream(entryAfter);
    }

    @Override
    public ContentServiceWrapper.ServiceSource getSource() {
        return ContentServiceWrapper.ServiceSource.SIRIUSXM;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.SIRIUSXM;
    }

    @Override
    public boolean loginRequired() {
        return true;
    }

    /**
     * Unlike the browse methods, this sets a name query, sets no context or user-request flag, and
     * goes through search instead of get.
     */
    public int searchMedia(int start, int count, ContentObserver observer, String query, Media.MediaType mediaType) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setType(mediaType);
        params.setName(query);
        params.setStart(start);
        params.setCount(count);
        return search (params, observer);
    }


    @Override
    public Page createNowPlayingScreen() {

        // InfoPanel's flag is true when ReleaseChannel reports that the region stored in
        // preferences needs no login.
        boolean loginNeeded = ReleaseChannel.isLoginNeeded (AppPreferences.getRegion());
        return new InfoPanel(this, !loginNeeded);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Builds the same genre browse request as getBrowseRequest and wraps it in a task with an
     * empty title.
     */
    public TitledTask createStationsPage() {
        BrowseRequest request =  new BrowseRequest() {
            @Override
            protected int sendRequest (int start, int endIndex) {
                return SiriusXmSource.this.browseStations (start, endIndex, this);
            }
            @Override
            protected void cancelQuery (int tag) {
                SiriusXmSource.this.cancel (tag);
            }
        };
        return new TitledTask (request, true) {
            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public void configureItem(BindableItem item) {
                // The payload is set before delegating, so the base configuration runs with it
                // already in place on every item.
                item.setPayload (true);
                super.configureItem(item);
            }
        };
    }
    @Override
    public int getDefaultStringRes() {
        return AppResources.ImageIds.siriusXmDefault;
    }

    @Override
    public int getIconRes() {
        return AppResources.ImageIds.siriusXmLogo;
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean backTransition) {
        return new SiriusXmWelcomePage(backTransition);
    }

    @Override
    public Pager createPager() {
        return new SiriusXmBrowseSections (this);
    }

    /**
     * Pages through the stations of the container's MD_ID and accepts partial results.
     * Cancellation goes through ServiceProvider2.getSirius() rather than this instance and is
     * skipped when that returns null.
     */
    @Override
    public BrowseRequest createRequestObject(MediaContainer container) {
        return new BrowseRequest() {
            @Override
            protected int sendRequest (int start, int endIndex) {
                // The container's MD_ID is read again on each send, so every page request uses
                // whatever id the container holds at that moment.
                return SiriusXmSource.this.browseGenreStations(start, endIndex, this, container.getMetadata(Media.MetadataKey.MD_ID));
            }

            @Override
            protected boolean isPartialAllowed() {
                return true;
            }

            @Override
            protected void cancelQuery (int tag) {
                ContentServiceWrapper service = ServiceProvider2.getSirius();
                if (service != null)
                    service.cancel (tag);
            }
        };
    }

    /**
     * Pushes a MediaEntryPage built from the new and old entries, with its position reset. A null
     * newEntry does nothing, and callback is not used here.
     */
    @Override
    public void resolveFragmentPage (MediaEntry oldEntry, MediaEntry newEntry, ContentServiceWrapper.ContentCallback callback) {
        if (newEntry != null) {
            BaseFragmentPage page = new MediaEntryPage (newEntry, oldEntry);
            page.resetPosition();
            ViewHandlerProvider.pushView (page);
        }
    }


    @Override
    public BaseFragmentPage createBrowseScreen() {
        // Analytics navigation is recorded before any branch, so it happens even when an error is
        // shown.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSiriusXM);

        // Signed-out users get the station list without a count check. Signed-in users need a
        // positive total count; otherwise the error is shown and the method returns null, which
        // callers must handle.
        if (isSignedIn()) {
            if (getTotalCount() > 0) {
                return createStationsPage();
            } else {
                // The body formats the no-subscription text with getCountryPlanName, so a "ca"
                // user sees the Canada plan name. The subscribe action matches
                // showSubscriptionDialog's.
                ErrorMessage message = new ErrorMessage(StringResources.getString (AppResources.StringIds.siriusXmNoSubscriptionTitle), String.format(StringResources.getString (AppResources.StringIds.siriusXmNoSubscriptionMessage), getCountryPlanName()))
                        .addButton(new ActionButton (StringResources.getString (AppResources.StringIds.siriusXmSubscribe), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                if (isUserInCanada()) {
                                    ViewHandlerProvider.pushView(new SiriusXmRegisterScreen(false, false));
                                }
                                else {
                                    openSubscribeUrl(false);
                                }
                            }
                        }, ActionButton.ButtonType.NEGATIVE)
                        ).addButton(new ActionButton (StringResources.getString (AppResources.StringIds.dismissButton), null, ActionButton.ButtonType.POSITIVE));
                ErrorController.showError (
                        message);
            }
        }
        else {
            return createStationsPage();
        }
        return null;
    }

    @Override
    public MenuProvider getMenuProvider() {
        return new StationSearchProvider(this);
    }

    @Override
    public InputErrorHandler getFragmentPage() {
        return new SiriusXmInputErrorHandler();
    }

    @Override
    public int getErrorParam() {
        return -80000;
    }

    @Override
    public String getDisplayName() {
        return "SIRIUS XM";
    }

    /**
     * After the base sign-out, visits every player and clears its stream only when the current
     * entry is SIRIUSXM media whose username equals userId. Players holding other content or
     * another user's stream keep it.
     */
    @Override
    public void onSignOut (final String userId) {
        super.onSignOut (userId);

        //clear stream
        PlayerManager.forEachPlayer (new Callback3<DevicePlayer>() {
            @Override
            public void onResult (DevicePlayer devicePlayer) {
                Media stream = devicePlayer.getCurrentEntry();
                String passedInUserId = "";
                if (stream != null) {
                    passedInUserId = stream.getUsername();
                }
                // Players that are not cleared reach the check below with EMPTY's code; a clear
                // request replaces it with the status clearStream returns.
                int status = Status.Result.EMPTY.getCode();

                if ((stream != null) && isSiriusXmMedia(stream) && StringUtils.areEqual(passedInUserId, userId)) {
                    // The returned status covers issuing the request, while the observer reports
                    // the later outcome; both outcomes are logged at error level.
                    status = devicePlayer.clearStream(new PlaylistModifierObserver() {
                        @Override
                        public void success() {
                            AppLog.e("siriusxm", "Success to clear stream on SignOut");
                        }

                        @Override
                        public void failure() {
                            AppLog.e("siriusxm", "Failed to clear stream on SignOut");
                        }
                    });
                }

                if (!ErrorController.isSuccessCode(status)) {
                    AppLog.e("siriusxm", String.format("Failed to clear stream on SignOut %d", status));
                }
            }
        });

    }
}
