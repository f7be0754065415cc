/*
 * State lives in static fields shared by every caller, and user changes reach the UI through
 * UserChangeListeners, which dispatchListeners always runs on the main thread. initInBackground
 * starts a login whose callbacks call setUser. setUser updates the fields, preferences and
 * analytics, then notifies listeners. runWhenLoggedIn lets actions such as addBookmark wait for
 * that login, using a one-shot listener raced against a Timer whose task is LoginTimeoutTask. A
 * separate location lookup supplies the fallback country that getCountry returns while nobody is
 * logged in.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import com.velrelor.aios.aci.BookmarkRequestObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrelor.aios.aci.UserRetrieveObserver;
import com.velrelor.aios.aci.UserService;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.marketingpreferences.MarketingPreferencesPage;
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow;
import com.velrofen.heos.phone.AppResources.StringIds;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

/**
 * Maintains the current user state: initializes a user session in the background, keeps the
 * current user and user ID (the ID is also saved to the device preferences) and notifies
 * UserChangeListeners whenever the user is set.
 */
public class UserSessionManager {

    /**
     * Registered listeners. Every access synchronizes on this list itself.
     */
    private static final List<UserChangeListener> listeners = new ArrayList<>();

    /**
     * notifyListeners skips any listener whose isActive returns false, so an inactive listener
     * stays registered but gets no calls.
     */
    public interface UserChangeListener extends ActiveListener {
        void onUserChanged(User user);
    }

    public static void addListener(UserChangeListener listener) {
        synchronized (listeners) {
            // contains uses equals, so registering the same listener twice keeps one entry and it
            // is notified once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(UserChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Logged-in user, or null; isLoggedIn, getUser and every notification read this field.
     */
    private static User currentUser;
    private static String userId;
    /**
     * Realtime when a user was first set after none; 0 while nobody is logged in.
     */
    private static long userSetTime;
    /**
     * Stays 0 until a background login has been started, and hasRestorableSession depends on that.
     */
    private static long initStartTime = 0;
    /**
     * Immediate return code of the last login call; the callbacks reset it to 0.
     */
    private static int loginStatus;
    private static boolean initPending; // True if we kicked off a background init

    private static String countryCode = "";

    /**
     * volatile so a flag written on one thread is seen by readers on other threads.
     */
    private static volatile boolean showRateDialog;

    static User peekUser() {
        return currentUser;
    }

    static void setCountryCode(String countryCode) {
        UserSessionManager.countryCode = countryCode;
    }

    public static void requestLocation() {
        // Only looked up while nobody is logged in, because getCountry prefers the account's own
        // country.
        if (currentUser == null) {
            UserService service = DeviceControl.getUserService();
            // Keeps this error code when no UserService exists, so the log below always has a
            // result to print.
            int result = Status.Result.INVALID_NULL_ARG.getCode();
            if (service != null) {
                result = service.retrieveLocation(new ContainerCountryCallback() {
                    @Override
                    public void onCountryResolved(String country) {
                        setCountryCode(country);
                        Logger4.e("Feedback", String.format(Locale.US, "UserService.gotLocation(%s)", country));
                    }

                    @Override
                    public void onError(int errorCode) {
                        Logger4.e("Feedback", String.format(Locale.US, "Error getting location: %d", errorCode));
                    }
                });
            }
            Logger4.e("Feedback", String.format(Locale.US, "UserService.retrieveLocation()=%d", result));
        }
    }

    public static void refreshListeners() {
        dispatchListeners();
    }

    public static void addBookmark(final Media item) {
        // Deferred through runWhenLoggedIn with start page -1, so the bookmark is added now, after
        // a pending login, or after sign-in.
        runWhenLoggedIn(new CompletionAction() {
            @Override
            public int perform() {
                // Re-reads the user when the action runs; with none, nothing is shown and 0 is
                // still returned.
                User user = getUser();
                if (user != null) {
                    SnackbarProvider.showMessage(StringResources.getString(StringIds.addingFavorite));

                    int result = user.addBookmark(item, new BookmarkRequestObserver() {
                        @Override
                        public void success(final Media added) {
                            // Posted so the snackbar, favourites editing mode and refresh all run
                            // on the UI thread.
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    int message = StringIds.stationAddedToFavorites;
                                    if (!Station.class.isInstance(item)) {
                                        message = StringIds.addedToFavorites;
                                    }
                                    Tracker.dismiss(8);

                                    // MD_ORDER is shown plus one: order 2 adds a line formatted
                                    // with 3, while a null result or a negative order shows only
                                    // the plain message.
                                    int pos = (added != null) ? added.getIntMetadata(Media.MetadataKey.MD_ORDER) : -1;
                                    String msg;
                                    if (pos >= 0) {
                                        String fmt = String.format(Locale.getDefault(), StringResources.getString(StringIds.favoritePositionFormat), pos + 1);
                                        msg = String.format(Locale.getDefault(), "%s\n%s", StringResources.getString(message), fmt);
                                    } else {
                                        msg = StringResources.getString(message);
                                    }
                                    SnackbarProvider.showShort(msg);
                                    FavouritesPage.setEditing(true);
                                    UserUseCase.INSTANCE.refresh();
                                }
                            });
                        }

                        @Override
                        public void failure(Media media, final int errorCode) {
                            // Reaching the favourites limit gets its own titled dialog; any other
                            // code goes through the generic error mapping.
                            if (errorCode == Status.Result.CONTENT_MAX_LIMIT_ERROR.getCode()) {
                                SnackbarProvider.showError(new DialogModel(StringResources.getString(StringIds.favoritesLimitTitle),
                                        StringResources.getString(StringIds.favoritesLimitMessage)));
                            } else {
                                SnackbarProvider.showError(ErrorController.createErrorFromCode(errorCode));
                            }
                        }

                    }, -1, false);
                    // This checks the call's own return code; failures reported later arrive
                    // through failure instead.
                    if (!ErrorController.isSuccessCode(result)) {
                        SnackbarProvider.showError(ErrorController.createErrorFromCode(result));
                    }
                }
                return 0;
            }
        }, -1);
    }

    public static void initInBackground() {
        UserService service = DeviceControl.getUserService();
        if (service != null) {
            String name = AppPreferences.getUserName(false);
            String pw = AppPreferences.getUserNameFor(false);
            Logger4.e("User", String.format(Locale.US, "Automatic background init for \"%s\"", name));
            // Runs only with a UserService and both stored values non-empty; otherwise nothing
            // happens and initPending keeps its value.
            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(pw)) {
                // loginStatus gets the synchronous result; addUser, complete and error follow
                // later.
                loginStatus = service.login(name, pw, new UserRetrieveObserver() {
                    @Override
                    public void addUser(User user) {
                        Logger4.e("User", String.format(Locale.US, "Background init: Add user %s", user.getMetadata(User.UserAttrs.USER_USERNAME)));
                        // setUser notifies listeners, which is what resolves a runWhenLoggedIn
                        // wait; complete by itself notifies nobody.
                        UserSessionManager.setUser(user);
                    }

                    @Override
                    public void complete() {
                        Logger4.e("User", "Background init: Complete");
                        UserSessionManager.setInitPending(false);
                        UserSessionManager.setLoginStatus(0);
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                User user = UserSessionManager.getUser();
                                if (user != null) {
                                    String passwordChange = user.getMetadata(User.UserAttrs.USER_PASSWORD_CHANGE);
                                    // Any non-empty value other than "0", such as "1", forces the
                                    // modal ChangePasswordPage; marketing consent is asked only
                                    // when no password change is due.
                                    if (!StringUtils.isEmpty(passwordChange) && !StringUtils.areEqual(passwordChange, "0")) {
                                        ChangePasswordPage dialog = new ChangePasswordPage(false) {
                                            @Override
                                            public boolean isModal() {
                                                return true;
                                            }

                                            @Override
                                            public String getTitle() {
                                                return StringResources.getString(StringIds.passwordChangeTitle);
                                            }
                                        };
                                        dialog.setMessage("");
                                        ViewHandlerProvider.pushView(dialog);
                                    } else if (peekUser() != null && Objects.equals(peekUser().getMetadata(User.UserAttrs.USER_CONSENT_TO_MARKETING), "None")) {
                                        promptMarketingConsent();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode) {
                        Logger4.e("User", String.format(Locale.US, "Background init callback Error: %d", errorCode));
                        UserSessionManager.setUser(null);
                        UserSessionManager.setInitPending(false);
                        UserSessionManager.setLoginStatus(0);
                        // Only these two codes clear stored values: not-found clears the stored
                        // user name and the token, while a wrong password clears only the token.
                        final boolean clearUsername = errorCode == Status.Result.USER_NOT_FOUND.getCode();
                        boolean clearPassword = errorCode == Status.Result.USER_WRONG_PASSWORD.getCode();
                        if (clearUsername || clearPassword) {
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (clearUsername) {
                                        AppPreferences.setUserName("", false);
                                    }
                                    AppPreferences.setTokenFor("", false);
                                }
                            });
                        }
                    }

                }, true);
                // On an immediate failure initPending is never set, and setUser(null) still
                // notifies listeners with no user.
                if (!ErrorController.isSuccessCode(loginStatus)) {
                    Logger4.e("User", String.format(Locale.US, "Background init early Error: %d", loginStatus));
                    UserSessionManager.setUser(null);
                } else {
                    initPending = true;
                    // Set only once a login is in flight; hasRestorableSession checks that it is
                    // above 0.
                    initStartTime = SystemClock.elapsedRealtime();

                    // Watchdog: if the login is still pending after the 15000 delay, the flag is
                    // dropped and StartupController.scheduleMonitor is called.
                    UiThread.postDelayed(() -> {
                        if (isInitPending()) {
                            initPending = false;
                            StartupController.scheduleMonitor();
                        }
                    }, 15000L);
                }
            }
        }
    }

    private static void clearInitState() {
        // Resets only when a UserService exists; without one the pending flag and status keep
        // their values.
        if (DeviceControl.getUserService() != null) {
            initPending = false;
            loginStatus = 0;
        } else {
            Logger4.e("User", "UserService not found");
        }
    }

    static void setInitPending(boolean initPending) {
        UserSessionManager.initPending = initPending;
    }

    static void setLoginStatus(int loginStatus) {
        UserSessionManager.loginStatus = loginStatus;
    }

    /**
     * Package entry point used after a login timeout.
     */
    static void resetInitState() {
        clearInitState();
    }

    public static void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * The account country wins; with nobody logged in, the location-lookup value is returned,
     * which stays empty until that lookup resolves.
     */
    public static String getCountry() {
        if (currentUser != null) {
            return currentUser.getMetadata(User.UserAttrs.USER_COUNTRY);
        }
        return countryCode;
    }

    public static User getUser() {
        return currentUser;
    }

    public static String getUserId() {
        return userId;
    }


    /**
     * Example: a user set at 5000 ms realtime and read at 65000 gives 60000. With no user,
     * userSetTime is 0, so the time since boot is returned.
     */
    public static long getSessionDuration() {
        return SystemClock.elapsedRealtime() - userSetTime;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public static void setUser(User user) {
        Logger4.e("User", String.format(Locale.US, "set user: %s", user == null ? "NONE" : user.getMetadata(User.UserAttrs.USER_USERNAME)));
        // Only clearing discards the previous user; replacing one user with another leaves the old
        // object untouched. Exceptions from discard are ignored.
        if (user == null) {
            try {
                if (currentUser != null) {
                    currentUser.discard();
                }
            } catch (Exception ignored) {
            }
            userSetTime = 0;
        } else {
            // userSetTime starts only on a change from no user to a user, so setting the same or
            // another user again keeps the session clock.
            if (currentUser == null) {
                userSetTime = SystemClock.elapsedRealtime();
            }

            String language = user.getMetadata(User.UserAttrs.USER_LANG);
            final String appLanguage = Locale.getDefault().getLanguage();

            // Syncs the account language to the device language, so a stored "de" on an "en"
            // device becomes "en". The remote result is only logged.
            if (!StringUtils.areEqual(language, appLanguage)) {
                user.setMetadata(User.UserAttrs.USER_LANG, appLanguage);
                user.applyMetadata(new UserRequestObserver() {
                    @Override
                    public void success(User user) {
                        Logger4.e("User", String.format(Locale.US, "User language updated to: %s", appLanguage));
                    }

                    @Override
                    public void failure(User user, int errorCode) {
                        Logger4.e("User", String.format(Locale.US, "Failed to update user language to: %s, error code: %d", appLanguage, errorCode));
                    }
                });
            }
        }

        currentUser = user;
        // Clearing also stores an empty ID in preferences, while the analytics step below keeps
        // its last ID because it skips empty values.
        userId = user == null ? "" : user.getMetadata(User.UserAttrs.USER_ID);
        AppPreferences.setUserId(userId);

        Logger4.e("User", String.format(Locale.US, "set userId: %s", userId));

        setShowRateDialog(user != null && user.getBoolMetadata(User.UserAttrs.USER_RATING_STATUS));
        if (user != null) {
            RemoteSettings.isDiscoveryTroubleshootingSupported();
            AppPreferences.setUserCountryCache(user.getMetadata(User.UserAttrs.USER_COUNTRY).toUpperCase(Locale.US));
        }
        if (!StringUtils.isEmpty(userId)) {
            Analytics.setUserId(userId);
            Logger4.e("User", String.format(Locale.US, "Firebase Analytics UserID = %s ", userId));
        }

        // Notifies last so listeners see the final currentUser, ID and rate flag.
        refreshListeners();

    }

    public static boolean isInitPending() {
        return initPending;
    }

    public static void dispatchListeners() {
        // Main-thread callers are notified synchronously; others are queued to the UI thread, so
        // listeners always run there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            notifyListeners();
        } else {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners();
                }
            });
        }

    }

    private static void notifyListeners() {
        List<UserChangeListener> dupListeners;
        synchronized (listeners) {
            // Iterates a copy so listeners can remove themselves, as the one-shot listeners do,
            // without disturbing the loop or holding the lock during callbacks.
            dupListeners = new ArrayList<>(listeners);
        }

        for (UserChangeListener listener : dupListeners) {
            if (listener.isActive()) {
                // Passes the field as read at delivery time, which for a posted dispatch can be
                // newer than the user that triggered it.
                listener.onUserChanged(currentUser);
            }
        }
    }

    public static boolean shouldShowRateDialog() {
        Logger4.e("User - AppRater", String.format(Locale.US, "requesting status to show AppRater, returning: %s ", showRateDialog ? "TRUE" : "FALSE"));
        // The stored flag counts only while someone is logged in.
        return (currentUser != null) && showRateDialog;
    }

    public static void setShowRateDialog(boolean showRateDialog) {
        UserSessionManager.showRateDialog = showRateDialog;
        Logger4.e("User - AppRater", String.format(Locale.US, "setting showRateDialog to: %s", showRateDialog ? "TRUE" : "FALSE"));
    }

    public static boolean hasRestorableSession() {
        // True when logged in, or when a background login was started, is no longer pending, and a
        // value for the current demo mode is stored. Before any login attempt it is false unless
        // someone is logged in.
        return isLoggedIn() || ((initStartTime > 0) && !isInitPending() && !StringUtils.isEmpty(AppPreferences.getUserNameFor(DeviceControl.isDemoMode())));
    }

    /**
     * The action runs at once when logged in. While a background login is pending, it waits for
     * the next user change for up to 10000 ms. Otherwise the sign-in flow receives it.
     */
    public static void runWhenLoggedIn(CompletionAction completion, int startPage) {
        if (!isLoggedIn()) {
            if (isInitPending()) {
                // Tracker 16 is raised while waiting and dismissed by whichever of the listener or
                // the timeout task runs.
                Tracker.raise(new Tracker(16));
                Timer timer = new Timer();
                final UserChangeListener listener = new UserChangeListener() {
                    @Override
                    public boolean isActive() {
                        return true;
                    }

                    @Override
                    public void onUserChanged(User user) {
                        // Removing itself and cancelling the timer keeps the timeout task from
                        // also running; a null user sends the action through the welcome flow
                        // instead.
                        removeListener(this);
                        timer.cancel();
                        Tracker.dismiss(16);
                        if (user != null) {
                            completion.execute();
                        } else {
                            ((WelcomeFlow) ServiceLocator.get(WelcomeFlow.class))
                                    .startFrom(completion, startPage);
                        }
                    }
                };
                // Scheduled before the listener is added, so no listener call can cancel the timer
                // before schedule, which would make schedule throw.
                timer.schedule(new LoginTimeoutTask(listener, timer, completion, startPage), 10000);
                addListener(listener);
            } else {
                ((WelcomeFlow) ServiceLocator.get(WelcomeFlow.class))
                        .startSignIn(completion, false);
            }
        } else {
            completion.execute();
        }
    }

    static void promptMarketingConsent() {
        // Waits for the next user-change notification instead of showing the page at once; the
        // listener removes itself, so the page is pushed only once.
        addListener(new UserChangeListener() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onUserChanged(User user) {
                removeListener(this);
                // The page's closing callback returns to the default view.
                ViewHandlerProvider.pushView(new MarketingPreferencesPage(
                        false,
                        false,
                        () -> {
                            ViewHandlerProvider.showDefaultView();
                            return Unit.INSTANCE;
                        }));
            }
        });
    }

    /**
     * Only the last container reported by addContainer is kept. complete posts the resolution to
     * the UI thread, preferring the country code, then the country field, or empty when no
     * container arrived.
     */
    abstract public static class ContainerCountryCallback extends ContentCallbackAdapter {
        private MediaContainer container;

        @Override
        public void addContainer(MediaContainer container) {
            this.container = container;
        }

        @Override
        public void complete() {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    String location = "";
                    if (container != null) {
                        location = container.getMetadata(Media.MetadataKey.MD_COUNTRY_CODE);
                        if (StringUtils.isEmpty(location)) {
                            location = container.getMetadata(Media.MetadataKey.MD_COUNTRY);
                        }
                    }
                    onCountryResolved(location);
                }
            });
        }

        abstract public void onCountryResolved(String location);
    }

    /**
     * Shares the media through the system share sheet: its title and, when the service gave one,
     * its web link (MD_URL). Nothing happens for a null media.
     */
    public static void share(Media media) {
        if (media == null) {
            return;
        }
        // Title alone when there is no URL; otherwise title and URL on two lines.
        String url = media.getMetadata(com.velrelor.aios.aci.Metadata.MetadataKey.MD_URL);
        String text = StringUtils.isEmpty(url) ? media.getTitle() : media.getTitle() + "\n" + url;
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(android.content.Intent.EXTRA_TEXT, text);
        ViewHandlerProvider.dispatchIntent(android.content.Intent.createChooser(send, StringResources.getString(StringIds.share)));
    }

    /**
     * Reads the logged-in user's account settings again when the controller (re)starts: the
     * rating-prompt flag and the account country, as setUser takes them. Nothing happens while
     * nobody is logged in (the location lookup covers that case).
     */
    public static void fetchUserSettings() {
        // Reads the field once, so every step below uses the same user.
        User user = currentUser;
        if (user == null) {
            return;
        }
        setShowRateDialog(user.getBoolMetadata(User.UserAttrs.USER_RATING_STATUS));
        String country = user.getMetadata(User.UserAttrs.USER_COUNTRY);
        // Unlike setUser, an empty country leaves the cached value as it was.
        if (!StringUtils.isEmpty(country)) {
            AppPreferences.setUserCountryCache(country.toUpperCase(Locale.US));
        }
        Logger4.e("User", String.format(Locale.US, "User settings read for %s", user.getMetadata(User.UserAttrs.USER_USERNAME)));
    }
}
