/*
 * Coordinates the app's start-up and shutdown. initStartupMonitors registers the shutdown, device,
 * network, login and session listeners, sets proceedFresh and calls scheduleMonitor.
 * scheduleMonitor either launches at once, when StartUpTask.detect() reports no issue, or posts
 * StateMonitor, which re-detects every 500 ms on the UI thread and passes each state to
 * handleProcessState. handleProcessState either shows a blocking screen (Loading, NoEula, NoWifi
 * and so on) or calls proceedLaunch. proceedLaunch picks the first view from a launch intent, a
 * dialog, the current page or the cold-start tab. The static flags monitorScheduled and
 * proceedFresh carry state between these calls, and the shutdown handler tears everything down
 * through clearStartup before killing the process.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Process;

import com.velrelor.aci.services.Worker;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.Locale;

public class StartupController {
    /**
     * True while a StateMonitor loop is posted; scheduleMonitor does nothing while it is set, and
     * StateMonitor resets it through setMonitorScheduled once the state is null or timed out, so
     * only one detection loop runs at a time.
     */
    private static boolean monitorScheduled;
    /**
     * Set by initStartupMonitors and restart; while it is true and no device or player is present,
     * proceedLaunch ignores the current page and selects the cold-start tab, then sets it back to
     * false so later launches in the same session reshow the current page.
     */
    private static boolean proceedFresh;
    /**
     * Registered with AppShutdown by initStartupMonitors. When the local media server is running
     * it is asked to stop first, and teardown waits for its callback, or for 2 seconds, whichever
     * comes first; otherwise teardown runs at once.
     */
    private static AppShutdown.ShutdownListener shutdownHandler = () -> {
        // A one-element array so the lambda can change the flag; it makes finish run its body at
        // most once even if both the delayed fallback and the stop callback reach it.
        boolean[] finished = {false};

        Runnable finish = () -> {
            if(finished[0]) {
                return;
            }

            finished[0] = true;

            // Services, the worker and the network monitor are stopped, then clearStartup drops
            // every listener, and only then is the process killed; nothing after killProcess runs.
            DeviceControl.release();
            CallbackServiceControl.destroyService();
            Worker.stopWorker();
            ViewHandlerProvider.hostBind();
            NetworkStateHolder.stopMonitor();
            clearStartup();
            Logger4.info("StartUp", "Process.killProcess()");
            Process.killProcess(Process.myPid());
        };

        if(LocalService.isServerStarted()) {
            Logger4.info("StartUp", "MediaServerController.apply(MediaServerController.MediaServerAction.STOP");
            // Shows tracker id 16 with the app-closing text while the server stops; the login
            // flows in handleLaunchIntent raise and dismiss the same id 16.
            Tracker.raise(new Tracker(16)
                    .setMessage(StringResources.getString(AppResources.StringIds.APP_CLOSING)));
            // Fallback: finish anyway if the media server does not report back in time
            UiThread.postDelayed(finish, 2000L);
            // The stop callback first removes the pending fallback from the UI thread queue and
            // then finishes at once, so a quick stop does not wait out the 2 seconds.
            MediaServerController.applyAction(MediaServerController.Action.STOP, () -> {
                UiThread.remove(finish);
                finish.run();
            }, true);
        } else {
            finish.run();
        }
    };
    private static boolean resetNavigation = AppPreferences.isAlwaysTrue();

    /**
     * Removes from the navigation stack every page whose mode is declared after Settings in
     * NavigationScreen; because shouldStop always returns false, the filter scans every page
     * instead of stopping at the first one kept.
     */
    public static void cleanLaunchPages2() {
        Logger4.info("StartUp", "cleanLaunchPages()");

        Navigation.removePages(null, new NavigationFilter() {
            @Override
            protected boolean accepts(Page page) {
                // Compares enum declaration order: a page whose mode ordinal is one above Settings
                // is removed, while a page in Settings itself is kept.
                return page.getMode().ordinal() > Navigation.NavigationScreen.Settings.ordinal();
            }

            @Override
            protected boolean shouldStop(Page page) {
                return false;
            }
        });
    }

    /**
     * Undoes the registrations made by initStartupMonitors and resets session, quick-select and
     * service state. It also clears AppShutdown's listeners, so after it runs the shutdown handler
     * is gone until initStartupMonitors registers it again.
     */
    public static void clearStartup() {
        Logger4.info("StartUp", "StartupController.clear()");
        AppShutdown.clearListeners();
        DetectorRegistry.clear();
        CastWrapper.clearObservers();
        DeviceStateMonitor.clear();
        AvrZoneWrapper.clearObservers();
        UserSessionManager.resetInitState();
        QuickSelectConfig.clear();
        NetworkShareWrapper.clearObservers();
        TunerConfigWrapper.clearListeners();

        // NetworkMonitor's listeners are cleared before reset, so the reset notifies none of the
        // components registered at start-up.
        NetworkMonitor2.clear();
        NetworkMonitor.clearListeners();
        NetworkMonitor.reset();
        PendingTasks.clearAll();
        UserSessionManager.clearListeners();
        RemoteSettings.clearListeners();
        ServiceProvider2.clearAll();
    }

    /**
     * Registers all start-up monitors, then sets proceedFresh and calls scheduleMonitor as the
     * last step, so the first detection and any launch it triggers run with every monitor already
     * in place.
     */
    public static void initStartupMonitors() {
        Logger4.info("StartUp", "StartupController init Shutdown monitors");

        // Two shutdown listeners: this class's handler, which ends in killing the process, and the
        // ShutdownWatcher monitor.
        AppShutdown.addListener(shutdownHandler);
        AppShutdown.addListener(ShutdownWatcher.getShutdownMonitor());

        Logger4.info("StartUp", "StartupController init Device monitors");

        DetectorRegistry.add(GroupRegistry.deviceMonitor);
        DetectorRegistry.add(PresenceController.getMonitor());
        DetectorRegistry.add(SystemUpdateController.getGlobalPlayerListener());

        // Region and account monitors and the subscription listener are added only when the
        // release channel is not DEV.
        ReleaseChannel region = AppPreferences.getRegion();
        if (region != ReleaseChannel.DEV) {
            DetectorRegistry.add(new RegionMonitor(AppPreferences.getRegion()));
            DetectorRegistry.add(new AccountMonitor());
            SubscriptionConfig.addListener(AccountMonitor.getSubscriptionListener());
        }

        // Outside internal channels, a stored local-device-control preference is reported as
        // unavailable; the message is formatted with the label of the current device-control
        // options.
        if (!ReleaseChannel.isInternal(region) && AppPreferences.isLocalDeviceControl()) {
            ErrorController.showError(new ErrorMessage(String.format(StringResources.getString(AppResources.StringIds.G_LOCAL_DEVICE_CONTROL_UNAVAILABLE),
                            AppPreferences.getDeviceControlLabel(AppPreferences.getDeviceControlOptions()))));
        }

        // DeviceStateMonitor is hooked both as a detector and as a cast observer; clearStartup
        // clears it and the cast observers again.
        DetectorRegistry.add(ConnectionMonitor.instance);
        DetectorRegistry.add(DeviceStateMonitor.deviceListener);

        CastWrapper.addObserver(DeviceStateMonitor.castListener);

        Logger4.info("StartUp", "StartupController init Interrupt monitors");

        // NetworkMonitor's own listener is added to NetworkMonitor2, while the components below
        // listen on NetworkMonitor; NetworkStateHolder gets its monitor before its listener is
        // added.
        NetworkMonitor2.add(NetworkMonitor.networkListener);
        NetworkStateHolder.setMonitor(new LocalNetworkMonitor());
        NetworkMonitor.addListener(NetworkStateHolder.networkListener);
        NetworkMonitor.addListener(DeviceControl.networkObserver);
        NetworkMonitor.addListener(MediaServerController.networkListener);
        NetworkMonitor.addListener(LocalServiceManager.networkListener);
        NetworkMonitor.addListener(ShutdownWatcher.getLifecycleListener());
        NetworkMonitor.addListener(LocalService.stateListener);

        ServiceProvider2.addLoginListener(AppListeners.serviceLoginListener);

        // The discovery test listener is registered only while the test is active at start-up.
        if (DiscoveryTest.isActive())
            DetectorRegistry.add(DiscoveryTest.discoveryListener);

        UserSessionManager.addListener(AppListeners.userSessionListener);

        LaunchMetrics.instance.start();

        // Marks the coming launch as fresh, so proceedLaunch shows the cold-start tab unless a
        // device or player is already present.
        proceedFresh = true;

        scheduleMonitor();
    }

    /**
     * True when the stored current player id is 0; after a detection timeout, handleProcessState
     * uses it to choose the FirstTime screen ahead of NoDevice.
     */
    public static boolean isFirstLaunch() {
        return AppPreferences.getCurrentPlayerId() == 0;
    }

    /**
     * Always resets the target screen's stack before selecting its tab, unlike goToPage with
     * navigate false.
     */
    private static void goTo(Navigation.NavigationScreen screen) {
        goToPage(screen, true);
    }

    /**
     * With navigate true the stack is popped to the screen's root (or cleared when isAlwaysTrue
     * returns false); with false only the tab changes and its pages stay. The launch intent passes
     * true only for the key "musicroot".
     */
    private static void goToPage(Navigation.NavigationScreen screen, boolean navigate) {
        if (navigate) {
            if (AppPreferences.isAlwaysTrue()) {
                Navigation.manager().popToRoot(screen);
            } else {
                Navigation.manager().clear();
            }
        }
        ViewHandlerProvider.selectTab(screen);
    }

    /**
     * Returns without doing anything while the setup gate or the welcome flow is up; otherwise it
     * removes leftover launch pages and picks what to show.
     */
    public static void proceedLaunch() {
        if (SetupGate.isActive() || WelcomeFlow.isShowing()) {
            return;
        }

        cleanLaunchPages2();
        // True when PlayerManager reports at least one player.
        boolean locallyConnected = !PlayerManager.hasNoPlayers();
        boolean hasDevice = SetupGate.isActive();

        // The launch intent is consulted only when hasDevice is false; when hasDevice is true, or
        // the intent handled nothing, the default choice below runs.
        if (hasDevice || !handleLaunchIntent()) {
            // Outside internal channels, a discovery session count above 0 leads to Home with
            // LaunchDialog, or to the default view when hasDevice is true.
            if (!ReleaseChannel.isInternal(AppPreferences.getRegion()) && AppPreferences.getDiscoverySessionNum() > 0) {
                if (hasDevice) {
                    ViewHandlerProvider.showDefaultView();
                } else {
                    goTo(Navigation.NavigationScreen.Home);
                    ViewHandlerProvider.showDialog(new LaunchDialog());
                }
            } else {
                // The current page is shown again when a device or player exists or the launch is
                // not fresh. For example, after restart() with no players, the cold-start tab is
                // chosen even though a page exists.
                Page page = Navigation.getCurrentPage();
                if ((hasDevice || locallyConnected || !proceedFresh) && page != null) {
                    Logger4.info("StartUp", ".proceedDefault");
                    ViewHandlerProvider.showView(page);
                } else {
                    Logger4.info("StartUp", String.format(Locale.US, ".proceedFresh=%s", proceedFresh));

                    // The stored cold-start destination is mapped to a MainTab by its order.
                    MainTab tab = MainTab.findByOrder(AppPreferences.getColdStartDestination());

                    switch (tab) {
                        case Home:
                        case NowPlaying:
                            // NowPlaying selects the Home tab and posts the bottom sheet, so the
                            // sheet opens on a later UI-thread pass after the tab switch.
                            ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Home);

                            if(tab == MainTab.NowPlaying)
                                UiThread.post(NowPlayingBottomSheet::showPage);

                            break;
                        case Rooms:
                            ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Rooms);
                            break;
                        case Search:
                            ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Search);
                            break;
                    }

                    // Cleared only on this branch, so a fresh start stays pending until the
                    // cold-start tab has actually been chosen.
                    proceedFresh = false;
                }
            }
        }
    }

    /**
     * Returns true only when a known view key or a streaming-service login return was acted on,
     * and false otherwise, so proceedLaunch falls back to its default choice. Any non-null host
     * intent has its data cleared at the end.
     */
    private static boolean handleLaunchIntent() {
        boolean isHandled = false;

        Intent intent = ViewHandlerProvider.getHostIntent();

        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null) {
                Logger4.info("INTENT", "Uri received: " + uri);
            }

            // App-scheme links may carry extras. AutoSelectIPAddress sets the default host and
            // clears the host selection, and HEOSLaunchViewKey picks the tab to open.
            if (uri != null && StringUtils.areEqual(uri.getScheme(), StringResources.getString(AppResources.StringIds.APP_URL_SCHEME))) {
                BaseBundle extras = intent.getExtras();

                if (extras != null) {
                    String ipAddress = extras.getString("AutoSelectIPAddress");

                    // An empty or missing address leaves the default host unchanged.
                    if (!StringUtils.isEmpty(ipAddress)) {
                        DeviceConfigProvider.setDefaultHost(ipAddress);
                        DeviceConfigProvider.clearDefaultHostSelection();
                    }

                    String key = extras.getString("HEOSLaunchViewKey");

                    // Any key sets isHandled first; an unrecognised key sets it back to false, so
                    // proceedLaunch still runs its default choice. For example, "rooms" selects
                    // Rooms and keeps its pages, while "musicroot" pops Home to its root.
                    if (key != null) {
                        Logger4.info("INTENT", "HEOSLaunchViewKey intent received...");
                        isHandled = true;

                        Navigation.NavigationScreen screen = null;
                        boolean back = false;

                        if (StringUtils.areEqual(key, "rooms")) {
                            Logger4.info("INTENT", "HEOSLaunchViewKey ---> ROOMS TAB");
                            screen = Navigation.NavigationScreen.Rooms;
                        } else if (StringUtils.areEqual(key, "music")) {
                            Logger4.info("INTENT", "HEOSLaunchViewKey ---> MUSIC TAB");
                            screen = Navigation.NavigationScreen.Home;
                        } else if (StringUtils.areEqual(key, "musicroot")) {
                            Logger4.info("INTENT", "HEOSLaunchViewKey ---> MUSIC TAB - ROOT");
                            back = true;
                            screen = Navigation.NavigationScreen.Home;
                        } else if (StringUtils.areEqual(key, "nowplaying")) {
                            Logger4.info("INTENT", "HEOSLaunchViewKey ---> PLAYER TAB");
                            screen = Navigation.NavigationScreen.Now;
                        } else {
                            isHandled = false;
                        }

                        if (screen != null) {
                            goToPage(screen, back);
                        }
                    }
                }
            } else if (uri != null
                    && StringUtils.areEqual(uri.getScheme(), StringResources.getString(AppResources.StringIds.https_string))
                    && StringUtils.areEqual(uri.getHost(), StringResources.getString(AppResources.StringIds.APP_URL_HOST))) {
                // This branch handles https links on the app URL host: "service" names the
                // streaming service whose sign-in just returned, and "result=success" separates
                // success from failure. For Amazon, success opens Home, then opens the service at
                // once if it is enabled for the current user; otherwise tracker 16 is shown until
                // a login arrives.
                if (StringUtils.areEqual(uri.getQueryParameter("service"), "amazon")) {
                    isHandled = true;
                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {
                        goTo(Navigation.NavigationScreen.Home);

                        // Built before it is known whether it will be needed; it is registered
                        // only on the not-yet-enabled path below.
                        ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                            @Override
                            public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                // Reacts only to a successful login of Amazon; logins of other
                                // services leave it registered. On a match it dismisses tracker 16
                                // and unregisters itself, so it fires at most once.
                                if (success && ServiceProvider2.isAmazon(service)) {
                                    Tracker.dismiss(16);
                                    ServiceProvider2.removeLoginListener(this);
                                }
                            }

                            @Override
                            public void onServiceLogout(ContentServiceWrapper service) {

                            }

                            @Override
                            public boolean isActive() {
                                return true;
                            }
                        };

                        ContentServiceWrapper service = ServiceProvider2.getAmazon();

                        if (service != null && service.isEnabledForCurrentUser()) {
                            // Builds the opener for the service's home view and runs it
                            // immediately.
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            // The cancel action removes the listener, so cancelling tracker 16
                            // does not leave a login listener behind.
                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));
                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        // A non-success result shows the service name with the
                        // authentication-failed text; the user stays where they are.
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.AMAZON_SERVICE_NAME), StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED)));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "deezer")) {
                    // Deezer uses the same flow as Amazon, but the login listener is created only
                    // when the service is not yet enabled for the current user.
                    isHandled = true;
                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {
                        goTo(Navigation.NavigationScreen.Home);

                        ContentServiceWrapper service = ServiceProvider2.getDeezer();

                        if (service != null && service.isEnabledForCurrentUser()) {
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                    if (success && ServiceProvider2.isDeezer(service)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper service) {

                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            // Raised before the listener is added, and its cancel action removes
                            // the same listener instance.
                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        String errorMessage = StringResources.getString(AppResources.StringIds.DEEZER_SERVICE_NAME);
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(errorMessage, permission));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "tidal")) {
                    // Tidal follows the same success, wait-for-login and failure handling as
                    // Deezer.
                    isHandled = true;
                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {
                        goTo(Navigation.NavigationScreen.Home);

                        ContentServiceWrapper service = ServiceProvider2.getTidal();

                        if (service != null && service.isEnabledForCurrentUser()) {
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                    if (success && ServiceProvider2.isTidal(service)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper service) {

                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        String errorMessage = StringResources.getString(AppResources.StringIds.TIDAL_SERVICE_NAME);
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(errorMessage, permission));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "sonyhires")) {
                    isHandled = true;
                    // Looked up before the result is checked, so the failure message can use the
                    // service's own name.
                    ContentServiceWrapper service = ServiceProvider2.getSonyHiRes();

                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {
                        goTo(Navigation.NavigationScreen.Home);

                        if (service != null && service.isEnabledForCurrentUser()) {
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                    if (success && ServiceProvider2.isSonyHiRes(service)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper service) {

                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        // A missing service leaves the error title as an empty string rather than
                        // failing.
                        String serviceName = (service != null ? service.getName() : "");
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(serviceName, permission));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "qobuz")) {
                    isHandled = true;
                    // Qobuz follows the Sony Hi-Res pattern and adds debug logging on the enabled
                    // path and in both listener callbacks.
                    ContentServiceWrapper service = ServiceProvider2.getQobuz();

                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {
                        goTo(Navigation.NavigationScreen.Home);

                        if (service != null && service.isEnabledForCurrentUser()) {
                            Logger4.debug("Qobuz","qobuz enabled");
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper serviceWrapper, boolean success, int progress) {
                                    Logger4.debug("Qobuz","qobuz login");
                                    // The parameter is named serviceWrapper so it does not shadow
                                    // the outer service variable used for the error title.
                                    if (success && ServiceProvider2.isQobuz(serviceWrapper)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper serviceWrapper) {
                                    // Only logs; a logout or update report does not end the wait
                                    // here, unlike the TuneIn Premium listener.
                                    Logger4.debug("Qobuz", "qobuz updated");

                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        String serviceName = (service != null ? service.getName() : "");
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(serviceName, permission));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "tuneinpremium")) {
                    isHandled = true;
                    // TuneIn Premium is looked up before the result check, so its name is
                    // available for the failure message.
                    ContentServiceWrapper service = ServiceProvider2.getTuneInPremium();

                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {
                        goTo(Navigation.NavigationScreen.Home);

                        if (service != null && service.isEnabledForCurrentUser()) {
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                    if (success && ServiceProvider2.isTuneInPremium(service)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper service) {
                                    // Unlike the other services, a logout callback also ends the
                                    // wait when it reports TuneIn Premium as enabled for the
                                    // current user; tracker 16 is dismissed and the listener
                                    // removed.
                                    if (ServiceProvider2.isTuneInPremium(service) && service.isEnabledForCurrentUser()) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        String serviceName = (service != null ? service.getName() : "");
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(serviceName, permission));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "ximalaya")) {
                    // Ximalaya takes its error title from a string resource, like Deezer and
                    // Tidal, rather than from the service wrapper.
                    isHandled = true;

                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {

                        goTo(Navigation.NavigationScreen.Home);

                        ContentServiceWrapper service = ServiceProvider2.getXimalaya();

                        if (service != null && service.isEnabledForCurrentUser()) {
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                    if (success && ServiceProvider2.isXimalaya(service)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper service) {

                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        String errorMessage = StringResources.getString(AppResources.StringIds.XIMALAYA_SERVICE_NAME);
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(errorMessage, permission));
                    }
                } else if (StringUtils.areEqual(uri.getQueryParameter("service"), "awa")) {
                    // AWA follows the same looked-up-first pattern as Sony Hi-Res, with the
                    // wrapper name as the error title.
                    isHandled = true;

                    ContentServiceWrapper service = ServiceProvider2.getAwa();

                    if (StringUtils.areEqual(uri.getQueryParameter("result"), "success")) {

                        goTo(Navigation.NavigationScreen.Home);

                        if (service != null && service.isEnabledForCurrentUser()) {
                            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, 0).run();
                        } else {
                            ServiceProvider2.LoginListener listener = new ServiceProvider2.LoginListener() {
                                @Override
                                public void onServiceLogin(ContentServiceWrapper service, boolean success, int progress) {
                                    if (success && ServiceProvider2.isAwa(service)) {
                                        Tracker.dismiss(16);
                                        ServiceProvider2.removeLoginListener(this);
                                    }
                                }

                                @Override
                                public void onServiceLogout(ContentServiceWrapper service) {

                                }

                                @Override
                                public boolean isActive() {
                                    return true;
                                }
                            };

                            Tracker.raise(new Tracker(16).setCancelAction(new PendingTasks.Task() {
                                @Override
                                public void run() {
                                    ServiceProvider2.removeLoginListener(listener);
                                }
                            }));

                            ServiceProvider2.addLoginListener(listener);
                        }
                    } else {
                        String serviceName = (service != null ? service.getName() : "");
                        String permission = StringResources.getString(AppResources.StringIds.G_AUTHENTICATION_FAILED);

                        ErrorController.showError(new ErrorMessage(serviceName, permission));
                    }
                }
            }

            // Clearing the data means a later proceedLaunch does not act on the same URI again;
            // this runs for every non-null intent, handled or not.
            intent.setData(null);
        }

        return isHandled;
    }

    /**
     * Runs the start-up again after the account changed (signed out or deleted): the state is
     * detected anew and, once it settles, the cold-start destination is shown, not the pages of
     * the previous user.
     */
    public static void restart() {
        Logger4.info("StartUp", "StartupController.restart()");
        // If a detection loop is already running, scheduleMonitor below does nothing, but that
        // loop's eventual proceedLaunch still sees the reset flag.
        proceedFresh = true;
        scheduleMonitor();
    }

    /**
     * Package-private so the nested StateMonitor can end the loop.
     */
    static void setMonitorScheduled(boolean value) {
        monitorScheduled = value;
    }

    /**
     * With no issue detected, proceedLaunch runs synchronously; otherwise the flag is set before
     * StateMonitor is posted, so repeated calls cannot start a second loop.
     */
    public static void scheduleMonitor() {
        if (!monitorScheduled) {
            StartUpTask.Issue id = StartUpTask.detect();

            if (id == null) {
                proceedLaunch();
            } else {
                monitorScheduled = true;
                Logger4.info("StartUp", String.format(Locale.US, "re-scheduling Monitor with %s", id.name()));
                UiThread.post(new StateMonitor());
            }
        }
    }

    /**
     * A null state means nothing blocks start-up, so proceedLaunch runs. States that have not
     * timed out keep the Loading screen, except the two early checks below. After a timeout the
     * checks are tried in order, and the first match picks the screen.
     */
    public static void handleProcessState(StartUpTask state) {
        Logger4.info("StartUp", String.format("Process State %s", state != null ? state.toString() : "null"));

        if (state != null) {
            boolean locallyConnected = !PlayerManager.hasNoPlayers();
            boolean hasDevice = SetupGate.isActive();

            // EULA acceptance is checked first and applies whether or not the state has timed out.
            if (state.matches(StartUpTask.Issue.ID_NO_EULA_ACCEPTED)) {
                ViewHandlerProvider.selectTab(Navigation.NavigationScreen.NoEula);
            } else if ((hasDevice || locallyConnected) && state.matches(StartUpTask.Issue.ID_NO_DEVICE)) {
                proceedLaunch();
            } else if (state.isTimedOut()) {
                // A pending device-control transition keeps Loading on screen even after timeout,
                // ahead of every other issue.
                if (DeviceControl.isTransitionPending()) {
                    ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Loading);
                } else if (DeviceControl.isDemoMode() || state.matches(StartUpTask.Issue.ID_NO_CURRENT_DEVICE)) {
                    proceedLaunch();
                } else if (state.matches(StartUpTask.Issue.ID_NO_USER)) {
                    ViewHandlerProvider.selectTab(Navigation.NavigationScreen.NoUser);
                } else if (state.matches(StartUpTask.Issue.ID_EULA_UPDATED)) {
                    ViewHandlerProvider.selectTab(Navigation.NavigationScreen.EulaUpdate);
                } else if (state.matches(StartUpTask.Issue.ID_NO_WIFI)) {
                    ViewHandlerProvider.selectTab(Navigation.NavigationScreen.NoWifi);
                } else if (isFirstLaunch()) {
                    ViewHandlerProvider.selectTab(Navigation.NavigationScreen.FirstTime);
                } else if (state.matches(StartUpTask.Issue.ID_NO_DEVICE)) {
                    // While the startup view is shown, Loading stays on screen instead of
                    // switching to NoDevice.
                    if (ViewHandlerProvider.isStartupShown()) {
                        ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Loading);
                    } else {
                        ViewHandlerProvider.selectTab(Navigation.NavigationScreen.NoDevice);
                    }
                } else if (state.matches(StartUpTask.Issue.ID_NO_PERMISSION) || state.matches(StartUpTask.Issue.ID_PAUSED)) {
                    ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Loading);
                } else {
                    // Timed-out issues not listed above fall through to a normal launch.
                    proceedLaunch();
                }
            } else {
                ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Loading);
            }
        } else {
            proceedLaunch();
        }
    }

    /**
     * Posted by scheduleMonitor; each run detects the current issue, starts a new StartUpTask when
     * it changed, reposts itself every 500 ms until the state is null or timed out, and then
     * routes the state through handleProcessState.
     */
    private static class StateMonitor implements Runnable {
        /**
         * Static, so it is shared by every StateMonitor instance and a later loop compares against
         * the last detected state.
         */
        private static StartUpTask state;

        @Override
        public void run() {
            StartUpTask.Issue id = StartUpTask.detect();

            // An unchanged issue keeps the existing task, so handle() is not called again and that
            // task's timeout status carries over between runs.
            if (state == null || !state.matches(id)) {
                if (id == null) {
                    // A cleared issue drops the task; the null state then ends the loop and leads
                    // to proceedLaunch.
                    state = null;
                } else {
                    state = StartUpTask.fromIssue(id);
                    Logger4.info("StartUp", String.format(Locale.US, "StartupController new state: %s", (state != null ? state.toString() : "null")));
                    state.handle();
                }
            }

            if (state == null || state.isTimedOut()) {
                // The flag is cleared before handleProcessState runs, so a scheduleMonitor call
                // made during the final routing can start a fresh loop.
                setMonitorScheduled(false);
                Logger4.info("StartUp", "StartupController.monitorRun finished");
            } else {
                Logger4.info("StartUp", String.format(Locale.US, "StartupController continue with %s", (state != null ? state.toString() : "null")));
                // Reposts this same instance after 500 ms, while the state is set and not timed
                // out.
                UiThread.postDelayed(this, 500L);
            }

            // Called on every run, including the final one, so the visible screen tracks each
            // change of state.
            handleProcessState(state);
        }
    }


    /**
     * The constructor calls start() immediately, so the operation begins as soon as an instance is
     * created; cancel does nothing here.
     */
    public abstract static class BaseCancellable extends CancelableOperation {
        public BaseCancellable() {
            // Runs inside the base constructor, before any subclass field initialisers, so code
            // reached from start() must not depend on subclass fields.
            start();
        }

        @Override
        public void cancel() {

        }
    }
}
