/*
 * Keeps one registry, shared by the whole process, of the content services reported through the
 * ServiceObserver callbacks. Each raw ContentService is wrapped in a typed wrapper, chosen by
 * substring matches on its id name in lower case. The three static lists (services, observers and
 * login listeners) are shared by all instances, and each is guarded by locking on itself.
 * Callbacks to observers and login listeners are posted to the UI thread and run over copies of
 * the lists. Typed getters and is-checks find wrappers by class. ServiceOpener opens a service's
 * screens once the user session is ready, and early in a session it also waits for the service
 * login; canPlay and forEachService answer playback and iteration queries over the registry.
 */
package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.ServiceObserver;
import com.velrofen.heos.phone.AppResources;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ServiceObserver so the platform can report services being added, removed, logged in
 * or out, and updated. Every instance reads and writes the same static state.
 */
public class ServiceProvider2 implements ServiceObserver
{
    /**
     * Holds the registered wrappers, which are sorted again by their natural order after each add.
     * Every read or write locks on this list, and both the constructor and clearAll empty it.
     */
    private static final List<ContentServiceWrapper> services = new ArrayList<ContentServiceWrapper>();
    /**
     * Observers are called on the UI thread when a service is added or removed. Duplicates are
     * allowed here, so a listener added twice is called twice.
     */
    private static final List<ObserverListener> observers = new ArrayList<ObserverListener>();
    /**
     * Receives login, logout and update events; addLoginListener refuses duplicates.
     */
    private static final List<LoginListener> loginListeners = new ArrayList<LoginListener>();

    /**
     * Substring keys are matched against a service's display name in lower case to choose the
     * analytics service type for a tile tap. Matching uses contains, so a name can hold more than
     * one key, for example both 'tune' and 'tuneinpremium', and the first key reached in the map's
     * iteration order is the one used.
     */
    private static final Map<String, MusicTileEvent.ServiceType> serviceNames = new HashMap();
    static {
        serviceNames.put("pandora", MusicTileEvent.ServiceType.ONLINE_PANDORA);
        serviceNames.put("rhaps", MusicTileEvent.ServiceType.ONLINE_RHAPSODY);
        serviceNames.put("spot", MusicTileEvent.ServiceType.ONLINE_SPOTIFY);
        serviceNames.put("tuneinpremium", MusicTileEvent.ServiceType.ONLINE_TUNEIN_PREMIUM);
        serviceNames.put("tune", MusicTileEvent.ServiceType.ONLINE_TUNE_IN);
        serviceNames.put("deez", MusicTileEvent.ServiceType.ONLINE_DEEZER);
        serviceNames.put("napst", MusicTileEvent.ServiceType.ONLINE_NAPSTER);
        serviceNames.put("iheart", MusicTileEvent.ServiceType.ONLINE_I_HEART_RADIO);
        serviceNames.put("sirius", MusicTileEvent.ServiceType.ONLINE_SIRIUS_XM);
        serviceNames.put("soundcloud", MusicTileEvent.ServiceType.ONLINE_SOUNDCLOUD);
        serviceNames.put("tidal", MusicTileEvent.ServiceType.ONLINE_TIDAL);
        serviceNames.put("wimp", MusicTileEvent.ServiceType.ONLINE_WIMP);
        serviceNames.put("rdio", MusicTileEvent.ServiceType.ONLINE_RDIO);
        serviceNames.put("amazon", MusicTileEvent.ServiceType.ONLINE_AMAZON);
        serviceNames.put("mood", MusicTileEvent.ServiceType.ONLINE_MOOD_MIX);
        serviceNames.put("juke", MusicTileEvent.ServiceType.ONLINE_JUKE);
        serviceNames.put("awa", MusicTileEvent.ServiceType.ONLINE_AWA);
        serviceNames.put("qq", MusicTileEvent.ServiceType.ONLINE_QQ);
        serviceNames.put("ximalaya", MusicTileEvent.ServiceType.ONLINE_XIMALAYA);
        serviceNames.put("qobuz", MusicTileEvent.ServiceType.ONLINE_QOBUZ);
        serviceNames.put("hi-res", MusicTileEvent.ServiceType.ONLINE_SONY_HI_RES);
    }

    /**
     * onOpenService gets added true after addService registers a wrapper and false after
     * removeService drops one. Only listeners whose isActive returns true at dispatch time are
     * called.
     */
    public interface ObserverListener extends ActiveListener
    {
        void onOpenService(ContentServiceWrapper service, boolean added);
    }

    /**
     * Fed by notifyLogin. serviceLogin and serviceLogout both arrive as onServiceLogin, with
     * loginNotLogout true or false, while updated arrives as onServiceLogout.
     */
    public interface LoginListener extends ActiveListener
    {
        void onServiceLogin(ContentServiceWrapper service, boolean loginNotLogout, int errorCode);
        void onServiceLogout(ContentServiceWrapper service);
    }

    /**
     * Scans the registry under its lock and returns the first wrapper that is a GoogleCastSource,
     * or null when none is registered. Each typed getter below follows the same pattern with its
     * own is-check.
     */
    public static GoogleCastSource getGoogleCast()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isGoogleCast(service)) {
                    return (GoogleCastSource) service;
                }
            }
        }
        return null;
    }

    public static IHeartRadioSource getIHeart()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isIHeart(service)) {
                    return (IHeartRadioSource) service;
                }
            }
        }
        return null;
    }

    public static SiriusXmSource getSirius()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isSirius(service)) {
                    return (SiriusXmSource) service;
                }
            }
        }
        return null;
    }

    public static SoundCloudService getSoundCloud()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isSoundCloud(service)) {
                    return (SoundCloudService) service;
                }
            }
        }
        return null;
    }

    public static TuneInService getTuneIn()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isTuneIn(service)) {
                    return (TuneInService) service;
                }
            }
        }
        return null;
    }

    public static TuneInPremiumHelper getTuneInPremium()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isTuneInPremium(service)) {
                    return (TuneInPremiumHelper) service;
                }
            }
        }
        return null;
    }

    public static TidalSource getTidal()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isTidal(service)) {
                    return (TidalSource) service;
                }
            }
        }
        return null;
    }

    public static WimpService getWimp()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isWimp(service)) {
                    return (WimpService) service;
                }
            }
        }
        return null;
    }

    public static QobuzService getQobuz()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isQobuz(service)) {
                    return (QobuzService) service;
                }
            }
        }
        return null;
    }

    public static RdioMusicService getRdio()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isRdio(service)) {
                    return (RdioMusicService) service;
                }
            }
        }
        return null;
    }

    public static AmazonMusicService getAmazon()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isAmazon(service)) {
                    return (AmazonMusicService) service;
                }
            }
        }
        return null;
    }

    public static MoodMixService getMoodMix()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isMoodMix(service)) {
                    return (MoodMixService) service;
                }
            }
        }
        return null;
    }

    public static JukeSource getJuke()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isJuke(service)) {
                    return (JukeSource) service;
                }
            }
        }
        return null;
    }

    public static AwaBrowseSource getAwa()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isAwa(service)) {
                    return (AwaBrowseSource) service;
                }
            }
        }
        return null;
    }

    public static QqMusicHelper getQq()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isQq(service)) {
                    return (QqMusicHelper) service;
                }
            }
        }
        return null;
    }

    public static XimalayaHelper getXimalaya()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isXimalaya(service)) {
                    return (XimalayaHelper) service;
                }
            }
        }
        return null;
    }


    public static SpotifyHelper getSpotify()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isSpotify(service)) {
                    return (SpotifyHelper) service;
                }
            }
        }
        return null;
    }

    public static RhapsodyHelper getRhapsody()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isRhapsody(service)) {
                    return (RhapsodyHelper) service;
                }
            }
        }
        return null;
    }

    public static PandoraMediaSource getPandora()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isPandora(service)) {
                    return (PandoraMediaSource) service;
                }
            }
        }
        return null;
    }

    public static NapsterBrowseSource getNapster()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isNapster(service)) {
                    return (NapsterBrowseSource) service;
                }
            }
        }
        return null;
    }

    public static DeezerContentService getDeezer()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isDeezer(service)) {
                    return (DeezerContentService) service;
                }
            }
        }
        return null;
    }

    public static SonyHiResSource getSonyHiRes()
    {
        synchronized (services) {
            for (ContentService service : services) {
                if (isSonyHiRes(service)) {
                    return (SonyHiResSource) service;
                }
            }
        }
        return null;
    }

    /**
     * Each is-check is a plain instanceof test, so it returns false for null. The typed getters
     * rely on these same tests.
     */
    public static boolean isGoogleCast(ContentService service)
    {
        return service instanceof GoogleCastSource;
    }

    public static boolean isIHeart(ContentService service)
    {
        return service instanceof IHeartRadioSource;
    }

    public static boolean isSirius(ContentService service)
    {
        return service instanceof SiriusXmSource;
    }

    public static boolean isSoundCloud(ContentService service)
    {
        return service instanceof SoundCloudService;
    }

    public static boolean isTuneIn(ContentService service)
    {
        return service instanceof TuneInService;
    }

    public static boolean isTuneInPremium(ContentService service)
    {
        return service instanceof TuneInPremiumHelper;
    }

    public static boolean isTidal(ContentService service)
    {
        return service instanceof TidalSource;
    }

    public static boolean isWimp(ContentService service)
    {
        return service instanceof WimpService;
    }

    /**
     * Whether the service's content goes through MediaRequests (Tidal and WiMP, a Tidal kind).
     */
    public static boolean hasMediaRequest(ContentService service)
    {
        return isTidal(service);
    }

    /**
     * The live service of the kind MediaRequests last worked with (WiMP or Tidal), to set on it
     * again after its weakly held one was collected.
     */
    public static ContentServiceWrapper getMediaRequest()
    {
        // Returns null when the chosen kind is not registered; the other kind is not tried as a
        // fallback.
        return MediaRequests.isWimpActive() ? getWimp() : getTidal();
    }

    /**
     * Whether the service's content goes through ContentRequests (Rhapsody and Napster).
     */
    public static boolean hasContentRequest(ContentService service)
    {
        return isRhapsody(service) || isNapster(service);
    }

    /**
     * The live service of the kind ContentRequests last worked with (Napster or Rhapsody).
     */
    public static ContentServiceWrapper getContentRequest()
    {
        // Returns null when the chosen wrapper is not registered; the other kind is not tried in
        // its place.
        return ContentRequests.isRhapsody() ? getNapster() : getRhapsody();
    }

    public static boolean isQobuz(ContentService service)
    {
        return service instanceof QobuzService;
    }

    public static boolean isRdio(ContentService service)
    {
        return service instanceof RdioMusicService;
    }

    public static boolean isAmazon(ContentService service)
    {
        return service instanceof AmazonMusicService;
    }

    public static boolean isMoodMix(ContentService service)
    {
        return service instanceof MoodMixService;
    }

    public static boolean isJuke(ContentService service)
    {
        return service instanceof JukeSource;
    }

    public static boolean isAwa(ContentService service)
    {
        return service instanceof AwaBrowseSource;
    }

    public static boolean isQq(ContentService service)
    {
        return service instanceof QqMusicHelper;
    }

    public static boolean isXimalaya(ContentService service)
    {
        return service instanceof XimalayaHelper;
    }

    public static boolean isSpotify(ContentService service)
    {
        return service instanceof SpotifyHelper;
    }

    public static boolean isRhapsody(ContentService service)
    {
        return service instanceof RhapsodyHelper;
    }

    public static boolean isPandora(ContentService service)
    {
        return service instanceof PandoraMediaSource;
    }

    public static boolean isNapster(ContentService service)
    {
        return service instanceof NapsterBrowseSource;
    }

    public static boolean isDeezer(ContentService service)
    {
        return service instanceof DeezerContentService;
    }

    public static boolean isSonyHiRes(ContentService service)
    {
        return service instanceof SonyHiResSource;
    }

    /**
     * Returns the live static list, not a copy, so a caller that iterates over it or changes it
     * must lock on it as this class does.
     */
    static List getServices()
    {
        return services;
    }

    /**
     * Returns the live observer list; lock on it before use, as addObserver and notifyObservers
     * do.
     */
    static List getObservers()
    {
        return observers;
    }

    /**
     * Returns the live login listener list; lock on it before use, as notifyLogin does.
     */
    static List getLoginListeners()
    {
        return loginListeners;
    }

    /**
     * Clears the shared registry, so creating a new provider drops every wrapper registered
     * through an earlier one. Observers and login listeners are kept, and no removal events are
     * sent.
     */
    public ServiceProvider2()
    {
        synchronized (services) {
            services.clear();
        }
    }

    @Override
    public void addService(final ContentService service)
    {
        final ContentServiceWrapper wrapper;
        // Lower-casing with Locale.US keeps the matching independent of the device locale, for
        // example a Turkish locale's dotless i.
        String lowercaseName = service.getIdName().toLowerCase(Locale.US);
        // The checks run in order and the first substring hit wins. For the id name
        // 'TuneInPremium', lower-cased to 'tuneinpremium', the 'tuneinpremium' check fires before
        // the broader 'tune' check, which would otherwise pick TuneInService. Any name containing
        // 'spot' becomes Spotify, since that check runs early.
        if (StringUtils.containsText(lowercaseName, "pandora")) {
            wrapper = new PandoraMediaSource(service);
        } else if (StringUtils.containsText(lowercaseName, "rhaps")) {
            wrapper = new RhapsodyHelper(service);
        } else if (StringUtils.containsText(lowercaseName, "spot")) {
            wrapper = new SpotifyHelper(service);
        } else if (StringUtils.containsText(lowercaseName, "tuneinpremium")) {
            wrapper = new TuneInPremiumHelper(service);
        } else if (StringUtils.containsText(lowercaseName, "tune")) {
            wrapper = new TuneInService(service);
        } else if (StringUtils.containsText(lowercaseName, "deez")) {
            wrapper = new DeezerContentService(service);
        } else if (StringUtils.containsText(lowercaseName, "napst")) {
            wrapper = new NapsterBrowseSource(service);
        } else if (StringUtils.containsText(lowercaseName, "iheart")) {
            wrapper = new IHeartRadioSource(service);
        } else if (StringUtils.containsText(lowercaseName, "sirius")) {
            wrapper = new SiriusXmSource(service);
        } else if (StringUtils.containsText(lowercaseName, "sonyhires")) {
            wrapper = new SonyHiResSource(service);
        } else if (StringUtils.containsText(lowercaseName, "soundcloud")) {
            wrapper = new SoundCloudService(service);
        } else if (StringUtils.containsText(lowercaseName, "tidal")) {
            wrapper = new TidalSource(service);
        } else if (StringUtils.containsText(lowercaseName, "wimp")) {
            wrapper = new WimpService(service);
        } else if (StringUtils.containsText(lowercaseName, "rdio")) {
            wrapper = new RdioMusicService(service);
        } else if (StringUtils.containsText(lowercaseName, "amazon")) {
            wrapper = new AmazonMusicService(service);
        } else if (StringUtils.containsText(lowercaseName, "moodmix")) {
            wrapper = new MoodMixService(service);
        } else if (StringUtils.containsText(lowercaseName, "juke")) {
            wrapper = new JukeSource(service);
        } else if (StringUtils.containsText(lowercaseName, "awa")) {
            wrapper = new AwaBrowseSource(service);
        } else if (StringUtils.containsText(lowercaseName, "qq")) {
            wrapper = new QqMusicHelper(service);
        } else if (StringUtils.containsText(lowercaseName, "ximalaya")) {
            wrapper = new XimalayaHelper(service);
        } else if (StringUtils.containsText(lowercaseName, "googlecast")) {
            wrapper = new GoogleCastSource(service);
        } else if (StringUtils.containsText(lowercaseName, "qobuz")) {
            wrapper = new QobuzService(service);
        } else {
            // Names that match no check are still registered, as an UnknownService wrapper.
            wrapper = new UnknownService(service);
        }
        Logger4.log("ContentService", String.format("ServiceProvider.addService(%s)", wrapper.toString()));
        // The add and the sort happen under one lock, so readers never see the list unsorted.
        synchronized (services) {
            services.add(wrapper);
            Collections.sort(services);
        }
        // Observers are notified after the lock is released, on the UI thread.
        notifyObservers(wrapper, true);
    }

    @Override
    public void removeService(ContentService service)
    {
        // Matches by numeric id, not by object identity, because the registry holds the wrappers
        // built in addService rather than the raw services. Only the first wrapper with that id is
        // removed.
        int id = service.getId();
        ContentServiceWrapper removed = null;
        synchronized (services) {
            for (ContentServiceWrapper candidate : services) {
                if (candidate.getId() == id) {
                    removed = candidate;
                    break;
                }
            }
            if (removed != null) {
                Logger4.log("ContentService", String.format("ServiceProvider.removeService(%s)", removed.toString()));
                services.remove(removed);
            }
        }
        // Notification happens outside the lock and only when something was removed, so an unknown
        // id is a silent no-op.
        if (removed != null) {
            notifyObservers(removed, false);
        }
    }

    @Override
    public void serviceLogin(ContentService service, int errorCode)
    {
        Logger4.log("ContentService",
                String.format(Locale.US, "ServiceProvider.serviceLogin(%s, %d, %d)", service.getIdName(),
                Integer.valueOf(service.getId()), Integer.valueOf(errorCode)));
        // Passes loginNotUpdate true and loginNotLogout true, so listeners get onServiceLogin with
        // the error code.
        notifyLogin(true, service.getId(), true, errorCode);
    }

    @Override
    public void serviceLogout(ContentService service, int errorCode)
    {
        Logger4.log("ContentService",
                String.format(Locale.US, "ServiceProvider.serviceLogout(%s, %d, %d)", service.getIdName(),
                Integer.valueOf(service.getId()), Integer.valueOf(errorCode)));
        // Takes the same path as serviceLogin but with loginNotLogout false, so a logout also
        // reaches listeners through onServiceLogin, not onServiceLogout.
        notifyLogin(true, service.getId(), false, errorCode);
    }

    @Override
    public void updated(ContentService service)
    {
        // A null service is ignored. Otherwise notifyLogin is called with loginNotUpdate false, so
        // listeners receive onServiceLogout, and the error code passed is 0.
        if (service != null) {
            Logger4.log("ContentService", String.format("ServiceProvider.updated(%s)", service.getIdName()));
            notifyLogin(false, service.getId(), false, 0);
        }
    }

    /**
     * A Runnable that opens one service, looked up by id on each use rather than held, so a
     * service that was removed and re-added under the same id is still found. Spotify and QQ,
     * Rhapsody, and all other services take three different paths. While it waits for a login it
     * keeps the pending OpenAction.
     */
    private static class ServiceOpener implements Runnable
    {
        /**
         * A login listener used while ServiceOpener waits. It reads serviceId from the enclosing
         * opener and calls onComplete when the awaited service reports in.
         */
        private abstract class OpenAction implements LoginListener
        {
            public abstract void onComplete();

            public void onServiceLogin(ContentServiceWrapper service, boolean success, int errorCode)
            {
                // success here is notifyLogin's loginNotLogout, so only login events for this
                // opener's service count. ErrorController decides which codes count as success. On
                // a failing code the error is shown and the listener stays registered, still
                // waiting for the timer or a later login.
                if (success && service.getId() == serviceId) {
                    if (ErrorController.isSuccessCode(errorCode)) {
                        onComplete();
                    } else {
                        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, service.getErrorParam()));
                    }
                }
            }

            public void onServiceLogout(ContentServiceWrapper service)
            {
                // onServiceLogout, which updated() triggers, ends the wait for this service
                // whatever the service's state is.
                if (service.getId() == serviceId) {
                    onComplete();
                }
            }
        }

        private int serviceId;
        private boolean signOut;
        private OpenAction openAction;
        /**
         * Stays UNKNOWN unless the mode constructor sets it; in UNKNOWN, the page opened depends
         * on signOut.
         */
        private OpenMode mode = OpenMode.UNKNOWN;
        /**
         * Index passed to Page.getChild whenever a page's child is pushed, and also passed to
         * runWhenLoggedIn.
         */
        private int startIndex;

        /**
         * Leaves mode as UNKNOWN, so ServiceOpenTask resolves the page with the signOut flag
         * directly.
         */
        public ServiceOpener(int serviceId, boolean signOut, int startIndex)
        {
            this.signOut = signOut;
            this.serviceId = serviceId;
            this.startIndex = startIndex;
        }

        /**
         * signOut follows from mode: it is true only for SIGN_OUT and false otherwise.
         */
        public ServiceOpener(int serviceId, OpenMode mode, int startIndex)
        {
            this.serviceId = serviceId;
            this.mode = mode;
            if (mode == OpenMode.SIGN_OUT) {
                signOut = true;
            }
            this.startIndex = startIndex;
        }

        /**
         * Searches by id under the registry lock and returns null if the service is no longer
         * registered.
         */
        private ContentServiceWrapper findService()
        {
            synchronized (services) {
                for (ContentServiceWrapper service : services) {
                    if (service.getId() == serviceId) {
                        return service;
                    }
                }
            }
            return null;
        }

        public void run()
        {
            // May be null. The is-checks below are then false, so the call falls through to
            // runWhenLoggedIn, where complete finds nothing and does nothing.
            final ContentServiceWrapper service = findService();
            // Runs once the user session is ready. It looks the service up again because the
            // service may have been removed in the meantime.
            CompletionAction completion = new CompletionAction() {
                public int complete()
                {
                    final ContentServiceWrapper loginService = findService();
                    if (loginService != null) {
                        // A sign-out open skips the analytics tile event.
                        if (!signOut) {
                            showService(loginService);
                        }
                        // Example: with a session age of 1200 ms, a service not yet enabled for
                        // the user and no demo mode, the opener registers openAction and starts a
                        // timer of 5000 - 1200 = 3800 ms, then opens on whichever comes first. At
                        // a session age of 5000 ms or more it opens at once.
                        long duration = UserSessionManager.getSessionDuration();
                        boolean flag = duration < 5000;
                        // Early in the session, wait for the service login (or until 5 s have passed) before opening.
                        if (!DeviceControl.isDemoMode() && !loginService.isEnabledForCurrentUser() && flag) {
                            // The tracker raised here stays up while the open waits and is
                            // dismissed in openNow.
                            Tracker.raise(new Tracker(16));
                            // A java.util.Timer runs its task on a background thread, so the task
                            // cancels the timer to end that thread and hands openNow to the UI
                            // thread.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                public void run()
                                {
                                    timer.cancel();
                                    UiThread.post(new Runnable() {
                                        public void run()
                                        {
                                            openNow();
                                        }
                                    });
                                }
                            }, 5000 - duration);
                            // isActive is always true, so notifyLogin calls this listener for as
                            // long as it is registered.
                            openAction = new OpenAction() {
                                public void onComplete()
                                {
                                    timer.cancel();
                                    openNow();
                                }

                                public boolean isActive()
                                {
                                    return true;
                                }
                            };
                            Logger4.log("ContentService", "Add open monitor: " + loginService.getIdName());
                            addLoginListener(openAction);
                            // Returning here leaves the open to openNow, which is called from the
                            // timer or from the login listener.
                            return 1;
                        }
                        // Reached without waiting when in demo mode, when the service is already
                        // enabled for the user, or when the session is at least 5 s old.
                        new ServiceOpenTask().run();
                    }
                    return 1;
                }

                // Unregisters and drops openAction and dismisses the tracker raised before the
                // wait, then opens. removeLoginListener ignores a null argument, so this also
                // works if openAction is already null.
                public void openNow()
                {
                    Logger4.log("ContentService", "Open monitor proceed");
                    removeLoginListener(openAction);
                    openAction = null;
                    Tracker.dismiss(16);
                    new ServiceOpenTask().run();
                }

                // Does the actual navigation for the opener's mode. It looks the service up again
                // and does nothing if the service is gone.
                class ServiceOpenTask implements Runnable
                {
                    public void run()
                    {
                        final ContentServiceWrapper loginService = findService();
                        if (loginService != null) {
                            Logger4.log("ContentService", String.format(Locale.US, "Opening service: %s", loginService.getIdName()));
                            switch (mode) {
                                // All four OpenMode constants have their own case, so the default
                                // branch does nothing here.
                                default:
                                    break;

                                case SIGN_OUT:
                                    // resolvePage(true) returns the sign-out page, and its child
                                    // at startIndex is pushed; a null page pushes nothing.
                                    final Page signOutPage = loginService.resolvePage(true);
                                    if (signOutPage != null) {
                                        ViewHandlerProvider.pushView(signOutPage.getChild(startIndex));
                                    }
                                    break;

                                case HOME:
                                    // The Home tab is selected when the user has the service
                                    // enabled, or when guest browsing is possible: no login
                                    // required, login available and guests allowed. Otherwise a
                                    // content screen page is created and its child at startIndex
                                    // is pushed.
                                    if (loginService.isEnabledForCurrentUser()
                                            || (!loginService.loginRequired() && loginService.loginAvailable() && loginService.isGuestBrowsingAllowed())
                                            ) {
                                        final Navigation.NavigationScreen screen = Navigation.NavigationScreen.Home;
                                        Navigation.getInstance().setCurrentScreen(screen);
                                        ViewHandlerProvider.selectTab(screen);
                                    } else {
                                        final Page page = loginService.createContentScreen(false);
                                        if (page != null) {
                                            ViewHandlerProvider.pushView(page.getChild(startIndex));
                                        }
                                    }
                                    break;

                                case ROOT:
                                    final Page rootPage = loginService.resolvePage(false);
                                    if (rootPage != null) {
                                        // Only a BaseFragmentPage or BasePage2 is entered at
                                        // startIndex; any other page is pushed as it is.
                                        ViewHandlerProvider.pushView(((rootPage instanceof BaseFragmentPage || rootPage instanceof BasePage2) ? rootPage.getChild(startIndex) : rootPage));
                                    }
                                    break;

                                case UNKNOWN:
                                    // Uses the signOut flag given to the boolean constructor.
                                    final Page unknownPage = loginService.resolvePage(signOut);
                                    if (unknownPage != null) {
                                        ViewHandlerProvider.pushView(((unknownPage instanceof BaseFragmentPage || unknownPage instanceof BasePage2) ? unknownPage.getChild(startIndex) : unknownPage));
                                    }
                                    break;
                            }
                        }
                    }
                }
            };
            // Spotify and QQ: record the tile tap and create the root page directly unless signing out.
            if ((isSpotify(service) || isQq(service)) && !signOut) {
                // The page returned by resolvePage is not pushed here. These services skip
                // runWhenLoggedIn and the login wait.
                showService(service);
                service.resolvePage(false);
            } else if (isRhapsody(service) && !signOut) {
                showService(service);
                ErrorMessage errorMessage = new ErrorMessage(StringResources.getString(AppResources.StringIds.rhapsodyNoticeTitle),
                        StringResources.getString(AppResources.StringIds.rhapsodyNoticeMessage));
                errorMessage.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.rhapsodyNoticeButton),
                        new ActionButton.ButtonAction()
                        {
                            public void onClick()
                            {
                                ContentServiceWrapper napster = getNapster();
                                ContentServiceWrapper rhapsody = getRhapsody();
                                // If Rhapsody is enabled for the user, the normal completion runs.
                                // Otherwise, when a Napster wrapper exists and is not enabled for
                                // the user, Napster's page is resolved with the signOut flag and
                                // pushed, entering its child at startIndex only for a
                                // BaseFragmentPage. In any other case the click does nothing more.
                                if (rhapsody != null && rhapsody.isEnabledForCurrentUser()) {
                                    completion.run();
                                } else if (napster != null && !napster.isEnabledForCurrentUser()) {
                                    ContentServiceWrapper napster2 = getNapster();
                                    if (napster2 != null) {
                                        Logger4.log("ContentService", "Opening service: " + napster2.getIdName());
                                        final Page page = napster2.resolvePage(signOut);
                                        if (page != null) {
                                            ViewHandlerProvider.pushView(((page instanceof BaseFragmentPage) ? ((BaseFragmentPage) page).getChild(startIndex) : page));
                                        }
                                    }
                                }
                            }
                        }, ActionButton.ButtonType.NEUTRAL));
                ErrorController.showError(errorMessage);
            } else {
                // All other services, sign-outs for any service, and a service not found take this
                // path and wait for the user session before completion runs.
                UserSessionManager.runWhenLoggedIn(completion, startIndex);
            }
        }

        /**
         * These static accessors give code outside the instance access to the opener's fields.
         * getService does a fresh lookup rather than returning a held wrapper.
         */
        static OpenMode getMode(ServiceOpener opener)
        {
            return opener.mode;
        }

        static boolean isSignOut(ServiceOpener opener)
        {
            return opener.signOut;
        }

        static int getStartIndex(ServiceOpener opener)
        {
            return opener.startIndex;
        }

        static OpenAction getOpenAction(ServiceOpener opener)
        {
            return opener.openAction;
        }

        static int getServiceId(ServiceOpener opener)
        {
            return opener.serviceId;
        }

        static void setOpenAction(ServiceOpener opener, OpenAction openAction)
        {
            opener.openAction = openAction;
        }

        static ContentServiceWrapper getService(ServiceOpener opener)
        {
            return opener.findService();
        }

    }

    /**
     * Only logs the analytics event for a tile tap; it does not navigate.
     */
    static void showService(ContentServiceWrapper service)
    {
        showServiceTile(service);
     }

    /**
     * The returned Runnable does nothing until it is run; the caller decides when and on which
     * thread.
     */
    public static Runnable openerWithSignOut(int serviceId, boolean signOut, int startIndex)
    {
        return new ServiceOpener(serviceId, signOut, startIndex);
    }

    public static Runnable openerWithMode(int serviceId, OpenMode mode, int startIndex)
    {
        return new ServiceOpener(serviceId, mode, startIndex);
    }

    /**
     * Null is ignored. There is no duplicate check here, unlike addLoginListener.
     */
    public static void addObserver(ObserverListener listener)
    {
        if (listener != null) {
            synchronized (observers) {
                observers.add(listener);
            }
        }
    }

    /**
     * List.remove drops only the first occurrence of a listener that was added more than once.
     */
    public static void removeObserver(ObserverListener listener)
    {
        if (listener != null) {
            synchronized (observers) {
                observers.remove(listener);
            }
        }
    }

    /**
     * Null and duplicates are ignored, so each registered listener is called at most once per
     * event.
     */
    public static void addLoginListener(LoginListener listener)
    {
        if (listener != null) {
            synchronized (loginListeners) {
                if (!loginListeners.contains(listener)) {
                    loginListeners.add(listener);
                }
            }
        }
    }

    public static void removeLoginListener(LoginListener listener)
    {
        if (listener != null) {
            synchronized (loginListeners) {
                loginListeners.remove(listener);
            }
        }
    }

    /**
     * Everything, including the id lookup, runs later on the UI thread, so a service removed
     * before the task runs gets no callbacks. Listeners are copied under the lock and called
     * outside it, so a listener can remove itself during its callback, as openNow does, without
     * breaking the loop. Listeners added in the meantime miss this event.
     */
    private static void notifyLogin(final boolean loginNotUpdate, final int serviceId, final boolean loginNotLogout, final int errorCode)
    {
        UiThread.post(new Runnable() {
            public void run()
            {
                ContentServiceWrapper theService = null;
                synchronized (services) {
                    for (ContentServiceWrapper service : services) {
                        if (service.getId() == serviceId) {
                            theService = service;
                            break;
                        }
                    }
                }
                if (theService != null) {
                    ArrayList<LoginListener> listeners;
                    synchronized (loginListeners) {
                        listeners = new ArrayList<LoginListener>(loginListeners);
                    }
                    for (LoginListener listener : listeners) {
                        // Inactive listeners are skipped but stay registered.
                        if (listener.isActive()) {
                            if (loginNotUpdate) {
                                listener.onServiceLogin(theService, loginNotLogout, errorCode);
                            } else {
                                listener.onServiceLogout(theService);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts to the UI thread and runs over a snapshot, as notifyLogin does. The wrapper itself is
     * passed, so observers still receive a removed service along with added false.
     */
    private static void notifyObservers(final ContentServiceWrapper service, final boolean added)
    {
        UiThread.post(new Runnable() {
            public void run()
            {
                ArrayList<ObserverListener> list;
                synchronized (observers) {
                    list = new ArrayList<ObserverListener>(observers);
                }
                for (ObserverListener listener : list) {
                    if (listener.isActive()) {
                        listener.onOpenService(service, added);
                    }
                }
            }
        });
    }

    /**
     * Returns false for a null player or for a player with no entry. Otherwise the media's
     * SourceType chooses the rule, each service's rule coming from that service's class, and some
     * rules also read the player's stream entry. QQ Music, Bluetooth, LE Audio, AirPlay, Roon and
     * CD always return true; any other source is playable only when its media is not a stream.
     */
    public static boolean canPlay(DevicePlayer dp)
    {
        Media theMedia = null;
        if (dp != null) {
            theMedia = dp.getEntry();
        }
        if (theMedia != null) {
            SourceType source = SourceType.getSource(theMedia);
            if (source == SourceType.PANDORA) {
                return PandoraMediaSource.allowsRemoval(theMedia);
            } else if (source == SourceType.SPOTIFY) {
                return SpotifyHelper.isSpotifyMedia(theMedia);
            } else if (source == SourceType.RHAPSODY) {
                return RhapsodyHelper.isRhapsodyMedia(theMedia);
            } else if (source == SourceType.TUNEIN) {
                return TuneInService.isStationMatch(theMedia, dp.getStreamEntry());
            } else if (source == SourceType.NAPSTER) {
                return NapsterBrowseSource.acceptsAnyMedia(theMedia);
            } else if (source == SourceType.DEEZER) {
                return DeezerContentService.alwaysEnabled();
            } else if (source == SourceType.IHEART) {
                return IHeartRadioSource.isStationOrNullMedia(theMedia, dp.getStreamEntry());
            } else if (source == SourceType.SIRIUSXM) {
                return SiriusXmSource.hasPreviousSiriusXm();
            } else if (source == SourceType.SONY_HI_RES) {
                return SonyHiResSource.isSupported();
            } else if (source == SourceType.SOUNDCLOUD) {
                return SoundCloudService.isFavoritesEnabled();
            } else if (source == SourceType.TIDAL || source == SourceType.WIMP) {
                return MediaRequests.isSupported();
            } else if (source == SourceType.QOBUZ) {
                return QobuzService.supportsPause();
            } else if (source == SourceType.RDIO) {
                return RdioMusicService.supportsPause();
            } else if (source == SourceType.AMAZON) {
                return AmazonMusicService.isPlayable(dp.getStreamEntry());
            } else if (source == SourceType.JUKE) {
                return JukeSource.acceptsMedia(theMedia);
            } else if (source == SourceType.AWA) {
                return AwaBrowseSource.supportsPause();
            } else if (source == SourceType.XIMALAYA) {
                return XimalayaHelper.isSupported();
            } else if (source == SourceType.QQMUSIC || source == SourceType.BLUETOOTH ||
                    source == SourceType.BLUETOOTH_LE_AUDIO || source == SourceType.AIRPLAY ||
                    source == SourceType.ROON) {
                return true;
            } else if (source == SourceType.CD_MUSIC) {
                return true;
            } else {
                return !theMedia.isStream();
            }
        }
        return false;
    }

    /**
     * Matches on the display name from getName, while addService matched on getIdName. At most one
     * event is logged, for the first key reached, and a name that matches no key logs nothing.
     */
    private static void showServiceTile(ContentServiceWrapper service)
    {
        final boolean isDemoMode = DeviceControl.isDemoMode();
        final String lowercaseName = service.getName().toLowerCase(Locale.US);
        for (Map.Entry<String, MusicTileEvent.ServiceType> name : serviceNames.entrySet()) {
            if (lowercaseName.contains(name.getKey())) {
                Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(name.getValue(), isDemoMode, AnalyticsScreen.screenUIHome));
                break;
            }
        }
    }

    /**
     * Empties the three lists one at a time, each under its own lock, so the clear is not atomic
     * across them. No observer or listener is told.
     */
    public static void clearAll()
    {
        synchronized (observers) {
            observers.clear();
        }
        synchronized (loginListeners) {
            loginListeners.clear();
        }
        synchronized (services) {
            services.clear();
        }
    }

    /**
     * Walks a snapshot of the registry with a visitor: for each wrapper it calls visit, returns
     * true as soon as isFound is true, and otherwise calls advance. It returns false when the list
     * runs out, including when the list is empty. Because the list is copied first, callbacks may
     * add or remove services without affecting this walk.
     */
    public static boolean forEachService(Callback3<ContentServiceWrapper> entry, boolean forceSort)
    {
        ArrayList<ContentServiceWrapper> servicesCopy;
        synchronized (services) {
            servicesCopy = new ArrayList(services);
        }
        // forceSort puts services enabled for the current user first, with each group ordered by
        // name ignoring case. For example, enabled Tidal and Amazon with disabled Deezer are
        // visited as Amazon, Tidal, Deezer. Without forceSort, the registry's own sort order is
        // used.
        if (forceSort) {
            ArrayList<ContentServiceWrapper> enabledList = new ArrayList();
            ArrayList<ContentServiceWrapper> disabledList = new ArrayList();
            ArrayList<ContentServiceWrapper> allList = new ArrayList();
            for (ContentServiceWrapper contentService : servicesCopy) {
                if (contentService.isEnabledForCurrentUser()) {
                    enabledList.add(contentService);
                } else {
                    disabledList.add(contentService);
                }
            }
            // Collections.sort is stable, so names that are equal ignoring case keep their
            // registry order.
            Collections.sort(enabledList, new NameComparator());
            Collections.sort(disabledList, new NameComparator());
            allList.addAll(enabledList);
            allList.addAll(disabledList);
            for (ContentServiceWrapper toVisit : allList) {
                entry.visit(toVisit);
                if (entry.isFound()) {
                    return true;
                }
                entry.advance();
            }
        } else {
            for (ContentServiceWrapper toVisit : servicesCopy) {
                entry.visit(toVisit);
                if (entry.isFound()) {
                    return true;
                }
                entry.advance();
            }
        }
        return false;
    }

    /**
     * Compares display names case-insensitively with String.compareToIgnoreCase; if item1 has a
     * null name, a NullPointerException is thrown.
     */
    public static class NameComparator implements Comparator<ContentServiceWrapper>
    {
        public int compare(ContentServiceWrapper item1, ContentServiceWrapper item2)
        {
            return item1.getName().compareToIgnoreCase(item2.getName());
        }
    }

    /**
     * Chooses what ServiceOpenTask pushes: the sign-out page, the Home tab or a content screen,
     * the root page, or for UNKNOWN the page picked by the signOut flag.
     */
    public enum OpenMode
    {
        SIGN_OUT,
        HOME,
        ROOT,
        UNKNOWN
    }
}
