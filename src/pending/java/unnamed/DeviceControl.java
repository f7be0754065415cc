package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.velrelor.aci.services.Worker;
import com.velrelor.aios.aci.AiosController;
import com.velrelor.aios.aci.AiosControllerFactory;
import com.velrelor.aios.aci.DeviceInfo;
import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.GroupPresetManager;
import com.velrelor.aios.aci.MultiIntResult;
import com.velrelor.aios.aci.ThreadSwitcher;
import com.velrelor.aios.aci.UpgradeService;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserService;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.control.ui.settings.wizard.ts.DiscoveryTroubleshooter;
import com.velrofen.heos.phone.AppResources;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceControl
{
    private static long appStartTime;
    private static AiosController controller;
    private static boolean started, paused;
    private static boolean transitionPending;
    private static boolean cloudSetupStarted;
    private static long refreshStartTime;
    private static boolean demoMode, demoRequested;
    private static long avsPauseTimestamp;
    private static int missingDevicesBefore, networkIdBefore, expectedDevicesBefore;
    private static DiscoveryListener airplayDiscovery, heosDiscovery;
    private static RuntimeState runtimeState;
    private static SparseBooleanArray discoveredIds = new SparseBooleanArray();
    private static SparseBooleanArray cloudDiscoveredIds = new SparseBooleanArray();
    private static final Object lock = new Object();
    private static String storagePath = "";
    private static String coddConfig = "";
    public static NetworkMonitor.NetworkListener networkObserver = new NetworkMonitor.NetworkListener()
    {
        @Override
        public boolean isActive()
        {
            return (hasController() && !isDemoMode());
        }

        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent e)
        {
            if (isDemoMode())
            {
                // Demo mode only logs here. It does not return, so the switch below still handles
                // the event; isActive() returns false in demo.
                if ((e == NetworkMonitor.NetworkEvent.NETWORK_DOWN) || (e == NetworkMonitor.NetworkEvent.NETWORK_UP)
                        || (e == NetworkMonitor.NetworkEvent.NETWORK_IP))
                {
                    Logger4.debug("Controller", "Skip network handling because in Demo");
                }
            }
            switch (e)
            {
            case UI_RESUME:
                if (DeviceControl.canUseCloud() && DeviceControl.isStartedWithController())
                {
                    DeviceControl.refreshUserData();

                    // Cloud discovery is skipped if setAvsPauseTimestamp ran within the last 15 s.
                    // The timestamp uses elapsedRealtime, which keeps counting through sleep. Its
                    // default of 0 lets the refresh always run.
                    if (SystemClock.elapsedRealtime() - getAvsPauseTimestamp() > 15000)
                    {
                        Logger4.debug("DeviceControl", "refreshCloudDiscovery()");
                        DeviceControl.getController().refreshCloudDiscovery();
                    }
                    else
                    {
                        Logger4.debug("DeviceControl", "SKIP refreshCloudDiscovery() because of recent AVS setup");
                    }
                }

                // If restoreConnection changed nothing, the startup monitor is scheduled so the UI
                // state is re-evaluated anyway.
                if (!tryRestoreConnection())
                {
                    StartupController.scheduleMonitor();
                }

                break;

            case UI_PAUSE:
                Logger4.debug("DeviceControl", "UI_PAUSE - WS CODD Cache Reset");
                // The cached config is emptied on pause. checkCoddCondition then does nothing
                // until CoddSettingsMonitor stores a fresh value.
                DeviceControl.setCoddConfig("");
                break;

            case NETWORK_DOWN:
                // The end reason is stored as the enum ordinal. reportDiscoverySession indexes
                // values() with it, so reordering DiscoveryTrigger would change the meaning of
                // stored values.
                AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.NETWORK.ordinal());
                AppPreferences.setDiscoverySessionEnd(new Date().getTime());
                tryRestoreConnection();
                break;

            case NETWORK_UP:
                // While the monitor is suspended, network-up is ignored. Network-down is always
                // acted on.
                if (!NetworkMonitor.isSuspended()) tryRestoreConnection();
                break;

            case NETWORK_IP:
                AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.NETWORK.ordinal());
                AppPreferences.setDiscoverySessionEnd(new Date().getTime());
                // A new IP restarts the controller, or cycles it through pause and resume, so
                // discovery binds to the new address.
                resumeControllerOrStart(null);
                break;
            }
        }
    };
    private static final String[] manufacturers =
    { "Denon", "Marantz", "Definitive Technology", "Class\u00e9" };

    private DeviceControl (AiosController controller)
    {
        if (controller != null)
        {
            Logger4.debug("Controller", "Create Controller");
            DeviceControl.controller = controller;
            paused = false;
            demoMode = false;
            controller.setAiosObserver(new GroupRegistry());
            controller.setConfigDeviceObserver(new DeviceConfigProvider());
            controller.setPlayerObserver(new PlayerManager());
            controller.setServerObserver(new ServerManager());
            controller.setServiceObserver(new ServiceProvider2());
            controller.setThreadSwitcher(new ThreadSwitcher()
            {
                @Override
                public void switchThread()
                {
                    // SDK callbacks are run on the Worker thread. The controller is re-read at run
                    // time rather than captured.
                    Worker.b(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final AiosController controller = DeviceControl.currentController();

                            if (controller != null)
                            {
                                controller.runCallbacks();
                            }
                        }
                    });
                }
            });
            // The network identifier is set before the device ID and before discovery is cached.
            updateNetworkIdentifier();
            controller.setDeviceId(AppPreferences.getDeviceId(), AppPreferences.getDeviceKey());
            controller.enableLogging();

            // The discovery cache is only enabled when the album art directory gave a storage
            // path. An empty path leaves it off.
            if (!StringUtils.isEmpty(storagePath))
            {
                DeviceControl.controller.setDeviceDiscoveryCache(60);
            }
            else
            {
                Logger4.debug("Data", "Error: No file storage found");
            }
        }
    }

    static void endTransition()
    {
        clearTransitionPending();
    }

    public static void resumeController(final Runnable callback)
    {
        if (!isTransitionPending())
        {
            UiThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    final AiosController controller = DeviceControl.currentController();

                    // Resume only applies to a started, paused controller. Otherwise the request
                    // and its callback are dropped.
                    if ((controller != null) && getStartedFlag() && getPausedFlag())
                    {
                        // Until migration is ready, resuming switches to demo mode.
                        if (!MigrationManager.isReady())
                        {
                            DeviceControl.setDemoMode(true);
                        }

                        // The previous session is reported before a new one is started, because
                        // beginDiscoverySession overwrites the stored ID and start time.
                        sendDiscoverySession();
                        newDiscoverySession();
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Logger4.debug("Controller", "Resume Controller");
                                Logger4.marker("SDK", "RESUME");

                                controller.resume();
                                // The runtime state is captured after controller.resume() returns,
                                // so it reflects the resumed controller.
                                refreshRuntimeState();
                                UiThread.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        onResumed(callback);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            });
        }
    }

    static void runUpdateCheck()
    {
        checkForUpdates();
    }

    private static void reportDiscoverySession()
    {
        // only report if it has a session ID
        if (AppPreferences.getDiscoverySessionId() > 0)
        {
            DiscoverySession discoverySession = new DiscoverySession().setSessionId(
                    AppPreferences.getDiscoverySessionId()).setSessionNum(AppPreferences.getDiscoverySessionNum())
                    .setStart(AppPreferences.getDiscoverySessionStart()).setEnd(
                            AppPreferences.getDiscoverySessionEnd()).setDemo(
                            AppPreferences.isDiscoverySessionDemo()).setTrigger(
                            DiscoverySession.DiscoveryTrigger.values()[AppPreferences.getDiscoverySessionEndReason()]);

            Analytics.report(ContentCategory.CONTROLLER_DISCOVERY_SESSION, discoverySession);
        }
    }

    static boolean canUseCloud()
    {
        return isNetworkAvailable();
    }

    public static void setAvsPauseTimestamp()
    {
        avsPauseTimestamp = SystemClock.elapsedRealtime();
        Logger4.debug("DeviceControl", "setAVSPauseTimestamp()");
    }

    static void refreshRuntimeState()
    {
        updateRuntimeState();
    }

    public static void updateNetworkIdentifier()
    {
        if ((DeviceControl.controller) != null)
        {
            String networkInfo = "";

            final WifiConnectionInfo wifi = new WifiConnectionInfo(AppContext.get());

            boolean api27 = AppInfo.isSdkAtLeast(27);

            final boolean hasNetworkPermission = NetworkPermissions.hasNetworkPermission();
            final boolean hasLocationPermission = NetworkPermissions.hasLocationPermission();

            // Before SDK 27, the BSSID and SSID are always sent once migration is ready. From 27
            // on, both the location and network permissions are required. Otherwise an empty
            // identifier is sent.
            if (MigrationManager.isReady() && ((hasLocationPermission && hasNetworkPermission) || (!api27)))
            {
                networkInfo = String.format(Locale.US, "bssid:%s ssid:%s", wifi.getBssid(), wifi.getSsid());
            }

            DeviceControl.controller.setNetworkIdentifier(networkInfo);
        }
    }

    static boolean tryRestoreConnection()
    {
        return restoreConnection();
    }

    public static void startController()
    {
        startWithCallback(null);
    }

    static void sendDiscoverySession()
    {
        reportDiscoverySession();
    }

    public static void startWithCallback(final Runnable callback)
    {
        final AiosController controller = DeviceControl.controller;

        // Start happens once per process. The started flag is never reset anywhere in this class,
        // so a later stop goes through pause rather than start.
        if ((controller != null) && (!started))
        {
            Logger4.debug("Controller", "Start Controller");
            Logger4.prepare();
            Logger4.flush();

            if (DiscoveryTest.isEnabled())
            {
                DiscoveryTest.reset();
            }

            // The previous run's session is reported before beginDiscoverySession replaces its
            // stored values.
            reportDiscoverySession();
            beginDiscoverySession();
            controller.start();
            updateRuntimeState();
            resetAppStartTime();
            loadTroubleshootingState();
            Logger4.debug("Controller", "Controller Started");
            // These flags are set after controller.start() returns. A network event during start
            // therefore still sees started as false.
            started = true;
            paused = false;
            // The start transition lasts 1 s, shorter than the 3 s used for pause and resume.
            scheduleTransitionEnd(new Runnable()
            {
                @Override
                public void run()
                {
                    if (callback != null)
                    {
                        callback.run();
                    }

                    refreshUserData();
                    scheduleBonjourDiscovery();
                    Logger4.debug("DMS-107624",
                            String.format(Locale.US, "SDK was started with DeviceControl=%s",
                            ControllerSettings.deviceControl.name()));
                }
            }, 1 * DateUtils.SECOND_IN_MILLIS);
        }
    }

    static void newDiscoverySession()
    {
        beginDiscoverySession();
    }

    /**
     * Increment the session number, regenerate the session ID.
     */
    private static void beginDiscoverySession()
    {
        // The session ID and start time share one timestamp. Example: now = 1000 gives ID 1000 and
        // start 1000, and the session number goes from 4 to 5.
        int nextSessionNum = AppPreferences.getDiscoverySessionNum() + 1;
        long now = new Date().getTime();

        AppPreferences.setDiscoverySessionId(now);
        AppPreferences.setDiscoverySessionNum(nextSessionNum);
        AppPreferences.setDiscoverySessionStart(now);
        AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.NONE.ordinal());
        AppPreferences.setDiscoverySessionDemo(false);
    }

    public static void addDiscoveryRecord(int deviceId, boolean cloudAdd)
    {
        Logger4.debug("DiscoveryReporting",
                String.format(Locale.US, "Adding new record for discovery: %s%s", Integer.valueOf(deviceId),
                (cloudAdd ? " CLOUD" : "")));

        if (cloudAdd)
        {
            cloudDiscoveredIds.put(deviceId, true);
        }
        else
        {
            discoveredIds.put(deviceId, true);
        }
    }

    /**
     * Sets transitionPending for delayMS. While it is set, pauseController, resumeController and
     * enterDemoMode return at once. The monitor is scheduled both now and after the delay, so it
     * sees the pending state and the settled state.
     */
    private static void scheduleTransitionEnd(final Runnable callback, long delayMS)
    {
        transitionPending = true;
        UiThread.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag is cleared before the callback runs. A callback that starts another
                // transition, such as restoreConnection's re-check, is therefore not blocked by
                // this one.
                endTransition();

                if (callback != null)
                {
                    callback.run();
                }

                StartupController.scheduleMonitor();
            }
        }, delayMS);
        StartupController.scheduleMonitor();
    }

    private static void completePause(final Runnable callback)
    {
        stopBonjourDiscovery();
        scheduleTransitionEnd(new Runnable()
        {
            @Override
            public void run()
            {
                Logger4.debug("Controller", "Controller Paused");

                if (callback != null)
                {
                    callback.run();
                }
            }
        }, 3 * DateUtils.SECOND_IN_MILLIS);
    }

    private static void completeResume(final Runnable callback)
    {
        resetAppStartTime();
        loadTroubleshootingState();
        scheduleTransitionEnd(new Runnable()
        {
            @Override
            public void run()
            {
                Logger4.debug("Controller", "Controller Resumed");
                // paused is cleared only when the resume transition ends, about 3 s later. Until
                // then isPaused() still returns true, but transitionPending blocks new pause and
                // resume requests.
                DeviceControl.setPaused(false);

                if (callback != null)
                {
                    callback.run();
                }

                // Resetting this to 0 lets the next refreshUserData register a new
                // DiscoveryReportMonitor.
                DeviceControl.setRefreshStartTime(0);
                refreshUserData();
                scheduleBonjourDiscovery();
            }
        }, 3 * DateUtils.SECOND_IN_MILLIS);
    }

    private static void startBonjourDiscovery()
    {
        // Discovery is staggered: AirPlay starts at 1 s and HEOS at 4 s. Each one starts only if
        // no listener already exists, so repeat calls do not duplicate them.
        UiThread.postDelayed(new Runnable()
        {
            // Start Airplay discovery after 1 second
            @Override
            public void run()
            {
                if (getAirplayDiscovery() == null)
                {
                    DiscoveryListener.TxtFilter filter = new DiscoveryListener.TxtFilter();
                    String[] list = getManufacturers();

                    // AirPlay results are filtered by TXT record to these manufacturers.
                    for (String aList : list)
                    {
                        filter.add("manufacturer", aList);
                    }

                    setAirplayDiscovery(new DiscoveryListener(DiscoveryListener.ServiceType.AIRPLAY, filter)
                    {
                        @Override
                        public void onServiceFound(String serviceInstanceName, int serviceAddress, byte[] serviceTxtRecords)
                        {
                            Logger4.debug("Controller", String.format(Locale.US,
                                    "discoverByIP(%s) Port(%d)", serviceInstanceName, serviceAddress));
                            getController().discoverByIP(serviceInstanceName,
                                    AiosController.TDiscoveryMethod.BONJOUR_AIRPLAY, serviceAddress, serviceTxtRecords);
                        }
                    });
                }
            }
        }, 1 * DateUtils.SECOND_IN_MILLIS);
        UiThread.postDelayed(new Runnable()
        {
            // Start HEOS discovery after 4 seconds
            @Override
            public void run()
            {
                if (getHeosDiscovery() == null)
                {
                    setHeosDiscovery(new DiscoveryListener(DiscoveryListener.ServiceType.HEOS)
                    {
                        @Override
                        public void onServiceFound(String serviceInstanceName, int serviceAddress, byte[] serviceTxtRecords)
                        {
                            Logger4.debug("Controller", String.format(Locale.US,
                                    "discoverByIP(%s)  Port(%d)", serviceInstanceName, serviceAddress));
                            getController().discoverByIP(serviceInstanceName,
                                    AiosController.TDiscoveryMethod.BONJOUR_HEOS, serviceAddress, serviceTxtRecords);
                        }
                    });
                }
            }
        }, 4 * DateUtils.SECOND_IN_MILLIS);
    }

    private static void stopBonjourDiscovery()
    {
        if (DeviceControl.airplayDiscovery != null) DeviceControl.airplayDiscovery.stop();

        // The listeners are nulled so the next scheduleBonjourDiscovery creates new ones.
        DeviceControl.airplayDiscovery = null;

        if (DeviceControl.heosDiscovery != null) DeviceControl.heosDiscovery.stop();

        DeviceControl.heosDiscovery = null;
    }

    /**
     * <p>
     * A method to parse the config from WS for CODD enablement based on country.
     * </p>
     * <p>
     * Stores the result with {@link AppPreferences#setHeosCloudDiscoveryEnabled}.
     * </p>
     */
    public static void checkCoddCondition()
    {
        Logger4.debug("Device_Control", "checkCODDCondition:Has User:" + UserSessionManager.hasUser());

        if (UserSessionManager.hasUser())
        {
            // An empty config means none has been received since the last UI pause, so the stored
            // flag is kept.
            if (!StringUtils.isEmpty(coddConfig))
            {
                String userCountry = UserSessionManager.getUserCountry();
                Logger4.debug("Device_Control", "checkCODDConditon: " + coddConfig);

                boolean matchFound = false;

                try
                {
                    JSONObject json = new JSONObject(coddConfig);
                    // If "countries_for_platform" is missing, optJSONObject returns null and the
                    // chained call throws. The catch then stores false.
                    JSONArray countriesArray = json.optJSONObject("countries_for_platform").optJSONArray("Android");

                    if (countriesArray != null)
                    {
                        for (int i = 0; i < countriesArray.length(); i++)
                        {
                            String read = countriesArray.optString(i);

                            // The entry "all" enables CODD for every country. Example:
                            // ["DE","all"] matches a user in any country.
                            if (StringUtils.isEqual(read, userCountry) || StringUtils.isEqual(read, "all"))
                            {
                                matchFound = true;
                                break;
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Logger4.error("heosCloudDiscovery_U28.2", "Error parsing.", e);
                }

                // On a parse failure or no match, false is stored. With no user or an empty
                // config, nothing is stored.
                AppPreferences.setHeosCloudDiscoveryEnabled(matchFound);
            }
        }
    }

    /**
     * Allows to clear the stored AIOS device discovery data.
     */
    public static void clearDeviceCache()
    {
        AiosController controller = getController();

        if (controller != null)
        {
            controller.clearDeviceCacheFile();
        }
    }

    private static void loadTroubleshootingState()
    {
        // read state from before
        missingDevicesBefore = AppPreferences.getTsMissingDevices();
        networkIdBefore = AppPreferences.getTsNetworkId();
        AppPreferences.setTsMissingDevices(0);
        AppPreferences.setTsNetworkId(0);

        // read state from before
        expectedDevicesBefore = AppPreferences.getTsExpectedDevices();
        AppPreferences.clearTsExpectedDevices();
    }

    public static void initialize(AiosController.DeviceControl deviceControl, String loggingPath)
    {
        File albumDir = AlbumArtStorage.getDirectory();

        if (albumDir != null)
        {
            // With no album art directory, storagePath stays as it was, which is empty at first.
            // Discovery caching is then disabled in the constructor.
            storagePath = albumDir.getAbsolutePath();
        }

        synchronized (lock)
        {
            // The constructor stores the controller in the static field. The new instance itself
            // is discarded. A null controller from the factory leaves earlier state untouched.
            new DeviceControl(AiosControllerFactory.newInstance(true, true, deviceControl,
                    loggingPath, storagePath));
        }
    } // end initialize()

    public static void setLogging(boolean enable)
    {
        AiosController controller = getController();

        if (controller != null)
        {
            if (enable)
            {
                controller.enableLogging();
            }
            else
            {
                controller.disableLogging();
            }
        }
    }

    public static void endDiscoverySession()
    {
        AppPreferences.setDiscoverySessionEnd(new Date().getTime());
        // The demo flag records whether demo was ever requested in this process. demoRequested is
        // never cleared here.
        AppPreferences.setDiscoverySessionDemo(demoRequested);
    }

    private static void clearTransitionPending()
    {
        transitionPending = false;
    }

    public static long getAppStartTime()
    {
        return appStartTime;
    }

    public static byte[] getBleSecurityResponse(byte inData[], String model, String version)
    {
        byte result[] = null;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getBleSecurityResponse(inData, model, version);
        }

        return (result);
    }

    /**
     * <p>
     * Get the GIT commit ID of the current build.
     * </p>
     *
     * @return String with commit ID or empty string when there is no controller.
     */
    public static String getGitCommitId()
    {
        String result = "";

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getGitCommitID();
        }

        return result;
    }

    /**
     * @return AiosController controlling HEOS network or null if not created.
     */
    public static AiosController getController()
    {
        return controller;
    }

    public static int getSecondsSinceAppStart()
    {
        // Whole seconds since start or resume, truncated. Example: 2500 ms gives 2.
        return (int) ((SystemClock.elapsedRealtime() - appStartTime) / DateUtils.SECOND_IN_MILLIS);
    }

    public static DeviceInfo getFailedDevice(int netId, int devIndex)
    {
        DeviceInfo result = null;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getFailedDevice(netId, devIndex);
        }

        return result;
    }

    /**
     * @return FeedbackService object or null.
     */
    public static FeedbackService getFeedbackService()
    {
        FeedbackService result = null;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getFeedbackService();
        }

        return result;
    }

    public static GroupPresetManager getGroupPresetManager()
    {
        GroupPresetManager result = null;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getGroupPresetManager();
        }

        return result;
    }

    public static int getMaxZoneMembers()
    {
        // 16 is used when there is no controller.
        int result = 16;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getMaxZoneMembers();
        }

        return result;
    }

    public static RuntimeState getRuntimeState()
    {
        return (runtimeState);
    }

    public static int getNetworkId(int token)
    {
        int result = 0;

        final AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getNetworkId(token);
        }

        Logger4.debug("Troubleshooting",
                String.format(Locale.US, "GetNetworkId()=%d", Integer.valueOf(result)));

        return result;
    }

    static String[] getManufacturers()
    {
        return manufacturers;
    }

    public static int getNumExpectedDevices(int token)
    {
        int result = 0;

        final AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getNumExpectedDevices(token);
        }

        Logger4.debug("Troubleshooting",
                String.format(Locale.US, "GetNumExpectedDevices()=%d", Integer.valueOf(result)));

        return result;
    }

    static long getAvsPauseTimestamp()
    {
        return (avsPauseTimestamp);
    }

    /**
     * <p>
     * Get a token for the failed device list for later transactions.
     * </p>
     *
     * @return MultiIntResult or null when there is no controller.
     */
    public static MultiIntResult getNumFailedDevices()
    {
        MultiIntResult result = null;

        final AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getNumFailedDevices();
        }

        Logger4.debug("Troubleshooting",
                String.format(Locale.US, "GetNumFailedDevices()=[%d, token=%d]", Integer.valueOf(
                (result != null) ? result.getValue(0) : 0), Integer.valueOf((result != null) ? result.getValue(1) : -1)));

        return result;
    }

    static AiosController currentController()
    {
        return (controller);
    }

    public static UpgradeService getUpgradeService()
    {
        UpgradeService result = null;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getUpgradeService();
        }

        return result;
    }

    static boolean getPausedFlag()
    {
        return (paused);
    }

    public static UserService getUserService()
    {
        UserService result = null;

        AiosController controller = DeviceControl.controller;

        if (controller != null)
        {
            result = controller.getUserService();
        }

        return result;
    }

    static int getExpectedDevicesBefore()
    {
        return (expectedDevicesBefore);
    }

    public static void enterDemoMode()
    {
        if (!isTransitionPending())
        {
            final Runnable allowDemo = new Runnable()
            {
                @Override
                public void run()
                {
                    final AiosController controller = DeviceControl.controller;

                    if (controller != null)
                    {
                        // The current player is reset before demo, so no player from the real
                        // network stays selected.
                        AppPreferences.setCurrentPlayerId(0);
                        Logger4.debug("Controller", "Enter Demo");
                        demoMode = true;
                        demoRequested = true;
                        controller.enterDemoMode();
                        scheduleTransitionEnd(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Navigation.getHistory().clear();
                                StartupController.scheduleMonitor();
                                Tracker.track(16);
                            }
                        }, 5 * DateUtils.SECOND_IN_MILLIS / 2);
                    }
                }
            };

            // Demo needs a running controller. A paused one is resumed first and a never-started
            // one is started, with the demo entry as the callback.
            if (isPaused())
            {
                resumeController(allowDemo);
            }
            else if (!started)
            {
                startWithCallback(allowDemo);
            }
            else
            {
                UiThread.post(allowDemo);
            }
        }
    }

    static int getNetworkIdBefore()
    {
        return (networkIdBefore);
    }

    /**
     * Shows the OS version notice or runs the system update check.
     */
    private static void checkForUpdates()
    {
        // The OS warning and the system update check are mutually exclusive. When the warning
        // condition holds, no update scan runs, even if the 2-day throttle suppresses the dialog.
        if (!(RemoteSettings.isOsWarningSuppressed()) && RemoteSettings.isOsVersionOutdated())
        {
            final long now = System.currentTimeMillis();
            final long lastDlgTime = AppPreferences.getOsWarningLastShown();

            // If we have not shown the message yet, and we're not spamming the user
            if (!(AppPreferences.isOsWarningDismissed()) && ((now - lastDlgTime) > (DateUtils.DAY_IN_MILLIS * 2)))
            {
                UiThread.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The check is repeated at display time, 5 s later, because the monitor
                        // may have been suspended in the meantime.
                        if (!NetworkMonitor.isSuspended())
                        {
                            String message = String.format(Locale.getDefault(), StringResources.get(
                                    AppResources.StringIds.osVersionWarning),
                                    Build.VERSION.RELEASE, RemoteSettings.recommendedOsVersion, Build.VERSION.RELEASE,
                                    RemoteSettings.recommendedOsVersion);
                            ErrorMessage error = new ErrorMessage(message);
                            error.setOnShown(new Callbacks.Task()
                            {
                                @Override
                                public void run()
                                {
                                    // The last-shown time is taken when the check was scheduled,
                                    // not when the dialog appeared, and it is saved only if the
                                    // dialog is actually shown.
                                    AppPreferences.setOsWarningLastShown(now);
                                }
                            });
                            error.addButton(new ActionButton(StringResources.get(AppResources.StringIds.dontShowAgain),
                                    new ActionButton.Action()
                                    {
                                        @Override
                                        public void onClick()
                                        {
                                            super.onClick();
                                            AppPreferences.setOsWarningDismissed(true);
                                        }
                                    }, ActionButton.Type.NEGATIVE));
                            error.addButton(
                                    new ActionButton(StringResources.get(AppResources.StringIds.ok), null,
                                            ActionButton.Type.NEUTRAL));
                            ErrorController.showError(error);
                        }
                    }
                }, 5 * DateUtils.SECOND_IN_MILLIS);
            }
        }
        else
        {
            final RuntimeStatus.Id state = RuntimeStatus.current();

            if (state == RuntimeStatus.Id.ID_NO_USER)
            {
                Logger4.debug("Controller", String.format(Locale.US,
                        "Skip update check because of runtime state = %s", state.name()));
            }
            else if (StartupController.isFirstLaunch())
            {
                Logger4.debug("Controller", "Skip update check because of fresh install");
            }
            else
            {
                SystemUpdateController.fetchControllerLink(SystemUpdateController::scanAll2);
            }
        }
    }

    static int getMissingDevicesBefore()
    {
        return (missingDevicesBefore);
    }

    public static boolean isTransitionPending()
    {
        return (transitionPending);
    }

    static DiscoveryListener getAirplayDiscovery()
    {
        return airplayDiscovery;
    }

    private static boolean isNetworkAvailable()
    {
        return (NetworkStateHolder.isWifiConnected()
                || (NetworkStateHolder.isWiredConnected() && NetworkPreferences.wired.isEnabled()));
    }

    static DiscoveryListener getHeosDiscovery()
    {
        return heosDiscovery;
    }

    public static boolean isDemoMode()
    {
        return hasController() && demoMode;
    }

    static boolean getStartedFlag()
    {
        return started;
    }

    public static boolean hasController()
    {
        return controller != null;
    }

    static void setDemoMode(boolean demoTo)
    {
        demoMode = demoTo;
    }

    public static boolean isPaused()
    {
        return hasController() && paused;
    }

    static void setPaused(boolean pausedTo)
    {
        paused = pausedTo;
    }

    public static boolean isStartedWithController()
    {
        return hasController() && started;
    }

    public static void log(AiosController.LogLevel logLevel, String tag, String message, Throwable exception)
    {

        AiosController controller = DeviceControl.controller;

        // format message with exception details if necessary
        String formatted = String.format(Locale.getDefault(),
                ((exception == null) ? "%s" : "%s\n%s"), message,
                ((exception == null) ? "" : Logger4.stackTrace(exception)));

        if (controller != null)
        {
            controller.log(logLevel, tag, formatted);
        }
        else
        {
            // Before a controller exists, logs go to Android logcat at info level whatever the
            // level given.
            Log.i(tag, formatted);
        }
    }

    static void setExpectedDevicesBefore(int expectedDevicesTo)
    {
        expectedDevicesBefore = expectedDevicesTo;
    }

    private static void updateRuntimeState()
    {
        runtimeState = RuntimeState.capture();
    }

    static void setNetworkIdBefore(int networkIdTo)
    {
        networkIdBefore = networkIdTo;
    }

    static void setMissingDevicesBefore(int missingDevicesTo)
    {
        missingDevicesBefore = missingDevicesTo;
    }

    public static void setPausedState(boolean start)
    {
        DeviceControl.paused = start;
    }

    static void setAirplayDiscovery(DiscoveryListener discovery)
    {
        DeviceControl.airplayDiscovery = discovery;
    }

    public static void pauseController(final Runnable callback)
    {
        if (!isTransitionPending())
        {
            UiThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    final AiosController controller = DeviceControl.currentController();

                    // Only a started, unpaused controller can pause. The flag is set on the UI
                    // thread before the worker thread runs, so a second post in the meantime sees
                    // paused and does nothing.
                    if ((controller != null) && getStartedFlag() && !getPausedFlag())
                    {
                        setPaused(true);
                        // controller.pause() runs off the UI thread. The completion is posted back
                        // to the UI thread.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Logger4.debug("Controller", "Pause Controller");
                                Logger4.marker("SDK", "PAUSE");

                                controller.pause();
                                UiThread.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        onPaused(callback);
                                    }
                                });
                                // This runs on the worker thread after the UI post is queued. It
                                // may therefore run before or after onPaused.
                                endDiscoverySession();
                            }
                        }).start();
                    }
                }
            });
        }
    }

    static void setHeosDiscovery(DiscoveryListener discovery)
    {
        DeviceControl.heosDiscovery = discovery;
    }

    public static boolean wasPreviouslyReported(int deviceIdToCheck, boolean checkCloudSetOnly)
    {
        boolean wasPreviouslyReported;
        if (checkCloudSetOnly)
        {
            // SparseBooleanArray.get returns false for IDs never added.
            wasPreviouslyReported = cloudDiscoveredIds.get(deviceIdToCheck);
        }
        else
        {
            wasPreviouslyReported = discoveredIds.get(deviceIdToCheck);
        }

        Logger4.debug("DiscoveryReporting", String.format(Locale.US,
                "Controller.previouslyReportedDiscoveryOfId is %s for: %s", wasPreviouslyReported,
                Integer.valueOf(deviceIdToCheck)));

        return wasPreviouslyReported;
    }

    static void setRefreshStartTime(long refreshTo)
    {
        refreshStartTime = refreshTo;
    }

    public static void refreshUserData()
    {
        if (isStartedWithController() && !isDemoMode())
        {
            // refreshStartTime of 0 marks the first refresh since start or resume. Only that
            // refresh registers a DiscoveryReportMonitor, so reports are not duplicated.
            if (refreshStartTime == 0)
            {
                refreshStartTime = SystemClock.elapsedRealtime();
                UserSessionManager.addUserListener(new DiscoveryReportMonitor());
            }

            // These monitors are added on every refresh. Each one removes itself on its first user
            // change or when its 15 s timeout ends.
            UserSessionManager.addUserListener(new CoddUserMonitor());
            UserSessionManager.addUserListener(new TipsAndWhatsNewMonitor());

            controller.refresh();

            // The user is requested at most once per process, because cloudSetupStarted is never
            // reset.
            if (!UserSessionManager.hasUser() && !cloudSetupStarted && MigrationManager.isReady())
            {
                cloudSetupStarted = true;
                UserSessionManager.requestUser();
            }

            UiThread.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    UserSessionManager.fetchUserData();
                }
            }, 6 * DateUtils.SECOND_IN_MILLIS);

            UserSessionManager.fetchUserSettings();

            // Each refresh adds a settings listener. It removes itself when the CODD key arrives.
            RemoteSettings.addListener(new CoddSettingsMonitor());
            RemoteSettings.fetch();
            final Runnable runOnceSettingsLoaded = new Runnable()
            {
                @Override
                public void run()
                {
                    runUpdateCheck();
                }
            };

            // The update check runs once the remote settings are available, either now or when
            // they finish loading.
            if (!RemoteSettings.settingsLoaded)
            {
                RemoteSettings.runWhenLoaded(runOnceSettingsLoaded);
            }
            else
            {
                // run regular if settings are already loaded
                runOnceSettingsLoaded.run();
            }
        }
    }

    /**
     * <p>
     * Allows to cache the value of the WS config for CODD enablement.
     * </p>
     *
     * @param codd The WS config for determine whether CODD should be enabled for the user based on country.
     */
    static void setCoddConfig(String codd)
    {
        coddConfig = codd;
    }

    private static void clearDiscoveryRecords()
    {
        Logger4.debug("DiscoveryReporting", "Clearing all records from discovery cache.");
        discoveredIds.clear();
        cloudDiscoveredIds.clear();
    }

    static void onPaused(final Runnable callback)
    {
        completePause(callback);
    }

    private static void resetAppStartTime()
    {
        Logger4.debug("DiscoveryReporting", "setting app start now to NOW");
        // Discovery records are cleared together with the start time, so "previously reported"
        // applies only since the last start or resume.
        clearDiscoveryRecords();
        appStartTime = SystemClock.elapsedRealtime();
    }

    static void onResumed(final Runnable callback)
    {
        completeResume(callback);
    }

    public static void resumeControllerOrStart(final Runnable callback)
    {
        if (!(isStartedWithController()))
        {
            // Here the callback is not passed on. It only runs on the resume path.
            startController();
        }
        else
        {
            // A started controller is cycled pause then resume so it rediscovers on the new
            // address. resumeController only acts when paused, so this order is required. The
            // cycle is skipped if a transition is already pending, because pauseController returns
            // early.
            pauseController(new Runnable()
            {
                @Override
                public void run()
                {
                    DeviceControl.resumeController(callback);
                }
            });
        }
    }

    static void scheduleBonjourDiscovery()
    {
        startBonjourDiscovery();
    }

    /**
     * Starts, pauses or resumes the controller as required based on network state and current status.
     *
     * @return True if a restore was triggered.
     */
    private static boolean restoreConnection()
    {
        // Restores the controller to match network state. Outcomes: network up and never started
        // starts it; network up while paused resumes it; network down while running pauses it.
        // Network up and running, or network down and already paused, does nothing and returns
        // false. Demo mode always returns false.
        boolean result = false;

        // Only do anything if we're not in demo mode
        if (!isDemoMode())
        {
            boolean networkUp = isNetworkAvailable();
            boolean isPaused = isPaused();

            if (networkUp && !getStartedFlag())
            {
                startController();
                result = true;
            }
            else if (networkUp == isPaused)
            {
                if (networkUp)
                {
                    // The callback re-runs restoreConnection after the resume settles, so a
                    // network change during the transition is picked up. If the state now matches,
                    // the repeat returns false and the chain stops.
                    resumeController(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DeviceControl.restoreConnection();
                        }
                    });
                }
                else
                {
                    // The follow-up after pausing is the same re-check as after resuming. It
                    // catches a network that came back while the pause was in progress.
                    pauseController(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DeviceControl.restoreConnection();
                        }
                    });
                }

                result = true;
            }
        }

        Logger4.debug("DeviceControl", String.format(Locale.US, "restoreConnection()=%s", Boolean.valueOf(result)));

        return result;
    }

    private static class CoddSettingsMonitor extends TimedMonitor implements RemoteSettings.SettingsListener
    {
        public CoddSettingsMonitor()
        {
            super(15 * DateUtils.SECOND_IN_MILLIS);
        }

        @Override
        public void finish()
        {
            super.finish();
            RemoteSettings.removeListener(this);
        }

        @Override
        public void onSettingChanged(String key, String value)
        {
            if (StringUtils.isEqual(key, "heosCloudDiscovery_U28.2"))
            {
                Logger4.debug("Device_Control", "WS CODD Settings Received:" + value);
                DeviceControl.setCoddConfig(value);
                checkCoddCondition();
                finish();
            }
        }
    }

    private static class CoddUserMonitor extends TimedMonitor implements UserSessionManager.UserChangeListener
    {
        public CoddUserMonitor()
        {
            super(15 * DateUtils.SECOND_IN_MILLIS);
        }

        @Override
        public void finish()
        {
            super.finish();
            UserSessionManager.removeUserListener(this);
        }

        @Override
        public boolean isActive()
        {
            return true;
        }

        @Override
        public void onUserChanged(User user)
        {
            // finish comes first, so the listener is removed before the config check runs.
            finish();
            Logger4.debug("Device_Control", "User Received from WS - checkCODDCondition");
            checkCoddCondition();
        }
    }

    private static class DiscoveryReportMonitor extends TimedMonitor implements UserSessionManager.UserChangeListener
    {

        private EventKey[] tsExposedTypes =
        { EventKey.TS_EXPOSED_AUTOMATICALLY, EventKey.TS_EXPOSED_ROOMS,
            EventKey.TS_EXPOSED_CODD, EventKey.TS_EXPOSED_NO_DEVICE };

        public DiscoveryReportMonitor()
        {
            // The monitor's timeout outlasts the report delay by 15 s, so the delayed report can
            // be scheduled before it expires.
            super(AppPreferences.getDiscoveryReportDelay() + (DateUtils.SECOND_IN_MILLIS * 15));
        }

        @Override
        public void finish()
        {
            super.finish();
            UserSessionManager.removeUserListener(this);
        }

        @Override
        public boolean isActive()
        {
            return true;
        }

        @Override
        public void onUserChanged(User user)
        {
            // If the user is valid and discovery results need to be reported
            if ((user != null) && RemoteSettings.isDiscoveryReportingEnabled())
            {
                Runnable reportRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 0 means there is nothing pending. The stored value is also used as a
                        // player ID for the lookup.
                        if (DeviceControl.getMissingDevicesBefore() != 0)
                        {
                            final DevicePlayer player = PlayerManager.getPlayer(DeviceControl.getMissingDevicesBefore());
                            final HashMap<ReportKey, Object> data = new HashMap<ReportKey, Object>();
                            data.put(EventKey.RESULT_SELECTED_DEVICE, (player != null) ? 1 : 0);

                            String reason = DiscoveryTroubleshooter.isFalsePositiveCode(DeviceControl.getNetworkIdBefore()) ?
                                    "device_not_found" : "discovery_upnp";
                            data.put(EventKey.FAILURE_REASON, reason);
                            Analytics.report(ContentCategory.D_T_DEVICE_FOUND,
                                    new ReportPayload.Builder(data));
                            DeviceControl.setMissingDevicesBefore(0);
                            DeviceControl.setNetworkIdBefore(0);
                        }

                        // -1 marks the expected count as already reported. Any value of 0 or more
                        // is compared with the current failed count.
                        if (DeviceControl.getExpectedDevicesBefore() >= 0)
                        {
                            MultiIntResult events = DeviceControl.getNumFailedDevices();

                            if (events != null)
                            {
                                String value = "";
                                int failedCount = events.getValue(1);

                                // Example: expected 3 and failed 5 gives "more"; failed 3 gives
                                // "same"; failed 0 gives "none", whatever was expected.
                                if (failedCount == 0)
                                {
                                    value = "none";
                                }
                                else if (failedCount > DeviceControl.getExpectedDevicesBefore())
                                {
                                    value = "more";
                                }
                                else if (failedCount < DeviceControl.getExpectedDevicesBefore())
                                {
                                    value = "fewer";
                                }
                                else
                                {
                                    value = "same";
                                }

                                if (!StringUtils.isEmpty(value))
                                {
                                    Analytics.report(ContentCategory.D_T_MISSING_DEVICES,
                                            new ReportPayload.Builder(
                                            EventKey.RESULT_FAILED_DEVICES, value));
                                }

                                DeviceControl.setExpectedDevicesBefore(-1);
                            }
                        }
                    }
                };

                // Figure out how much longer to delay before reporting
                long elapsed = SystemClock.elapsedRealtime() - DeviceControl.getAppStartTime();
                long delay = AppPreferences.getDiscoveryReportDelay();

                // The report waits until the delay after app start has passed. Example: delay
                // 30000 ms and elapsed 12000 ms posts it in 18000 ms; elapsed 40000 ms runs it
                // now.
                if (elapsed > delay)
                {
                    reportRunnable.run();
                }
                else
                {
                    UiThread.postDelayed(reportRunnable, delay - elapsed);
                }

                // If exposure counts are stored
                if (AppPreferences.hasExposureCounts())
                {
                    // The counts are read into a snapshot before being cleared. tsExposedTypes
                    // must have at least MAX_VALUE.ordinal() entries in ExposureSource order, or
                    // the index goes out of range.
                    int[] values = new int[AppPreferences.ExposureSource.MAX_VALUE.ordinal()];

                    for (int i = 0; i < AppPreferences.ExposureSource.MAX_VALUE.ordinal(); i++)
                    {
                        values[i] = AppPreferences.getExposureCount(AppPreferences.ExposureSource.values()[i]);
                    }

                    AppPreferences.clearExposureCounts();
                    final HashMap<ReportKey, Object> exposureData =
                            new HashMap<ReportKey, Object>();

                    for (int i = 0; i < AppPreferences.ExposureSource.MAX_VALUE.ordinal(); i++)
                    {
                        exposureData.put(tsExposedTypes[i], values[i]);
                    }

                    Analytics.report(ContentCategory.D_T_EXPOSED, new ReportPayload.Builder(
                            exposureData));
                }

                // if there is a cache clear report pending
                AppPreferences.CacheNumbers numbers = AppPreferences.getCacheClearNumbers();

                if (numbers != null)
                {
                    // The pending numbers are cleared before reporting, so a failure below does
                    // not cause a second report.
                    AppPreferences.clearCacheClearNumbers();
                    MultiIntResult events = DeviceControl.getNumFailedDevices();
                    int expectedDevicesBefore = 0;

                    if (events != null)
                    {
                        // Value 0 of the failed-devices result is the token used for the follow-up
                        // queries.
                        expectedDevicesBefore = DeviceControl.getNumExpectedDevices(events.getValue(0));
                    }

                    final HashMap<ReportKey, Object> data = new HashMap<ReportKey, Object>();
                    data.put(EventKey.TS_MISSING_DEVICES_BEFORE, numbers.second);
                    data.put(EventKey.TS_MISSING_DEVICES_AFTER, (events != null) ? events.getValue(1) :
                            0);
                    data.put(EventKey.TS_EXPECTED_DEVICES_BEFORE, numbers.third);
                    data.put(EventKey.TS_EXPECTED_DEVICES_AFTER, expectedDevicesBefore);
                    data.put(EventKey.TS_NETWORK_ID_BEFORE, numbers.first);
                    int deviceId = 0;

                    if (events != null)
                    {
                        deviceId = DeviceControl.getNetworkId(events.getValue(0));
                    }

                    data.put(EventKey.TS_NETWORK_ID_AFTER, deviceId);
                    Analytics.report(ContentCategory.D_T_CACHE_CLEAR, new ReportPayload.Builder(data));
                }
            }

            // The monitor ends after the first user change even when the user is null or reporting
            // is disabled, so it never reports on a later change.
            finish();
        }
    }

    private static class TipsAndWhatsNewMonitor extends TimedMonitor implements
            UserSessionManager.UserChangeListener
    {
        public TipsAndWhatsNewMonitor()
        {
            super(15 * DateUtils.SECOND_IN_MILLIS);
        }

        @Override
        public void finish()
        {
            super.finish();
            UserSessionManager.removeUserListener(this);
        }

        @Override
        public boolean isActive()
        {
            return true;
        }

        @Override
        public void onUserChanged(User user)
        {
            finish();
            Logger4.debug("Controller", "TipsAndWhatsNewUserMonitor.gotUser");
            FeatureFlags.refresh();
            WhatsNew.refresh();
        }
    }
}
