/*
 * A static hub between page navigation and the current host screen. Navigation state lives in
 * Navigation.manager(); showView chooses a ViewStack, and changeView swaps PageViews through their
 * hide, detach, attach, show and cancel calls. selectTabInternal builds a screen's root page
 * lazily, only when that screen's stack is empty, then shows it. Shared static state is the host,
 * a cached inflater, an optional override container and a one-shot startup flag. setHost must run
 * first: without a host, showViewIn returns false and the forwarding methods do nothing.
 */
package com.velrofen.heos.control.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.app.LoaderManager;

import com.velrofen.heos.control.ui.launch.FirstRunView;
import com.velrofen.heos.control.ui.launch.NoPlayerView;
import com.velrofen.heos.control.ui.launch.NoWifiView;
import com.velrofen.heos.control.ui.launch.StartupView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.rooms.RoomsPage;
import com.velrofen.heos.control.ui.settings.SettingsStartPage;
import com.velrofen.heos.control.ui.settings.wizard.welcome.AccountEulaModel;
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow;
import com.velrofen.heos.control.ui.v3.china.LegalDialogViewModel;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.AppPreferences;
import unnamed.AppInfo;
import unnamed.BrowseRequest;
import unnamed.CompletionAction;
import unnamed.DeviceControl;
import unnamed.DevicePlayer;
import unnamed.FeatureFlags2;
import unnamed.HomePage;
import unnamed.HomeRefresher;
import unnamed.LoadingPage;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.Navigation.NavigationManager;
import unnamed.Navigation.NavigationScreen;
import unnamed.NavigationCallback;
import unnamed.NavigationController;
import unnamed.NavigationFilter;
import unnamed.Page;
import unnamed.PageView;
import unnamed.PageVisitor;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.PresetRepository;
import unnamed.SearchPage;
import unnamed.ServiceLocator;
import unnamed.SettingsMainScreen;
import unnamed.SetupGate;
import unnamed.StartupController;
import unnamed.StationDetailPage;
import unnamed.ThemeMode;
import unnamed.UiThread;
import unnamed.UserSessionManager;
import unnamed.UserUseCase;

public class ViewHandlerProvider {
    /**
     * Used by clearMatchingViews; each page is tested together with the player id currently stored
     * in AppPreferences.
     */
    public interface ViewMatcher {
        boolean matchesView(Page page, int playerId);
    }

    /**
     * Passed unchanged to the host by requestPermissions; the host reports back one result per
     * permission.
     */
    public interface PermissionCallback {
        int getRequestId();

        void onPermissionResult(String permission, boolean granted);
    }

    /**
     * A container of PageViews, such as ViewContainer over a FrameLayout. changeView drives
     * attachView, and clearView drives detachView.
     */
    public interface ViewStack {
        void clear();
        PageView getCurrentView();
        void detachView(PageView view);
        void attachView(PageView view);
    }

    /**
     * The object behind every forwarding method here; it also supplies the window, inflater,
     * fragment manager and the default ViewStack.
     */
    public interface ViewHandlerHost
            extends NavigationController {
        Intent getHostIntentData();
        FragmentManager getHostFragments();
        Window getWindow();
        LoaderManager getHostToolbarState();
        LayoutInflater getLayoutInflater();
        LifecycleOwner getHostMenuState();
        void setNavigationListener(NavigationCallback callback);
        PageView getCurrentHostView();
        void registerHostReceiver(BroadcastReceiver receiver, IntentFilter filter);
        void unregisterHostReceiver(BroadcastReceiver receiver);
        void setHostLayoutState(boolean hasToolbar, boolean noBackground, boolean isModalView, ThemeMode themeMode, int transitionAnimation);
        void setHostBusy(boolean busy);
        void setHostTagName(String tag);
        void setHostOption(boolean enabled);
        void finishHostActivity();
        void setHostLoading(Navigation.NavigationScreen screen);
        void handleHostIntent(Intent intent);
        void releaseHost();
        void setHostHeading(String header);
        void hostStartWork();
        void setHostBackEnabled(boolean visible);
        void hostRequestPermissions(String[] permissions, PermissionCallback callback);
        void hostNewIntent(Intent intent);
        void setHostMode(int mode);
        boolean hostTouchView(boolean moving, View view);
        void pauseHost();
        void setHostFlag(boolean available);
        boolean hostHasTag(String tag);
        void onLocaleChanged();
        boolean hostSupports(String feature);

        void postHostAction(StationDetailPage stationDetail);

        ViewStack getViewStackHost();
    }

    /**
     * Null until setHost runs. Nearly every method checks it and does nothing, or returns null or
     * false, without it.
     */
    private static ViewHandlerHost host;
    /**
     * Filled lazily by getInflater and cleared by setHost(null), so a later host's inflater
     * replaces the old one.
     */
    private static LayoutInflater inflater;
    /**
     * Used by showView only for pages of index 0 whose mode is a root screen; selectTabInternal
     * turns it off around its own showView call.
     */
    private static ViewStack overrideContainer;
    /**
     * A one-shot flag: the Loading case reads it and clears it.
     */
    private static boolean startupShown;

    public static boolean showView(Page page) {
        int type = page.getIndex();
        // Other pages, and a null override, fall back to the host's own container below.
        ViewStack override = type == 0 && Navigation.isRootScreen(page.getMode())
                ? overrideContainer
                : null;
        // With no host and no override this stays null, and showViewIn then returns false because
        // there is no host.
        if (override == null && host != null) {
            override = host.getViewStackHost();
        }

        return showViewIn(page, override);
    }

    public static boolean showViewIn(Page page, ViewStack viewStack) {
        boolean handled = false;
        // If the page is already showing, nothing changes and the result is false.
        if (!isCurrentView(page, viewStack)) {
            ViewHandlerHost host = getHost();
            if (host != null) {
                handled = true;
                PageView view = changeView(page, viewStack);
                // The host is marked busy only when the new view reports it can go back; a null
                // view counts as not busy.
                host.setHostBusy(view != null && view.canGoBack());

                // Passes the page's pinned, removable, back-enabled, animation and theme values,
                // in that order, as the host's five layout arguments.
                host.setHostLayoutState(
                        page.isPinned(),
                        page.isRemovable(),
                        page.isBackEnabled(),
                        page.getAnimationType(),
                        page.getThemeId()
                );
                // The page is recorded as current only after its view has been swapped in; the
                // OnNavigate jobs run after that.
                getViewStack().setCurrent(page);
                markNavigated();
            }
        }
        return handled;
    }

    public static void refreshHost() {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.finishHostActivity();
        }
    }

    public static void dispatchIntent(Intent data) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.handleHostIntent(data);
        }
    }

    public static void sendHostAction(StationDetailPage action) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.postHostAction(action);
        }
    }

    public static void resetHost() {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.onLocaleChanged();
        }
    }

    public static void pauseHost() {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.pauseHost();
        }
    }

    /**
     * Whether an app with the given package name is installed and can be launched.
     */
    public static boolean isAppInstalled(String packageName) {
        Context context = AppContext.get();
        // getLaunchIntentForPackage returns null for packages that are not installed or have no
        // launcher entry, so either case gives false.
        return context != null && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean hasHostFeature(String feature) {
        ViewHandlerHost host = getHost();
        return host != null && host.hostSupports(feature);
    }

    public static void setDefaultFilter(NavigationFilter filter) {
        // A null filter becomes one that accepts every page, so the navigation stack is always
        // given a filter.
        if (filter == null) {
            filter = new NavigationFilter() {
                @Override
                protected boolean matchesAll() {
                    return true;
                }

                @Override
                public boolean accepts(Page page) {
                    return true;
                }
            };
        }
        getViewStack().setFilter(filter);
    }

    public static void setHostEnabled(boolean available) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostFlag(available);
        }
    }

    public static void clearMatchingViews(final ViewMatcher matcher) {
        // The visitor is handed over as the stack's filter. For each page that matches the current
        // player id and is a media list with a data source, the list is emptied and reloaded.
        getViewStack()
                .setFilter(new PageVisitor() {
                    @Override
                    public void onVisit(Page page) {
                        // Calling super first keeps the base visitor's handling of each page.
                        super.onVisit(page);
                        if (matcher.matchesView(page, AppPreferences.getCurrentPlayerId())) {
                            if (page instanceof MediaListPresenter) {
                                MediaListPresenter list = (MediaListPresenter) page;
                                BrowseRequest dataSource = list.getDataSource();
                                if (dataSource != null) {
                                    // The order is reset, then clear, then submitRequest(true), so
                                    // the list refills from a new request, not stale state.
                                    dataSource.reset();
                                    list.clear();
                                    dataSource.submitRequest(true);
                                }
                            }
                        }
                    }
                });
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.registerHostReceiver(receiver, filter);
        }
    }

    public static void requestPermissions(String[] permissions, ViewHandlerProvider.PermissionCallback callback) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.hostRequestPermissions(permissions, callback);
        }
    }

    public static void finishHostWork() {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.hostStartWork();
        }
    }

    public static void runWhenReady(Runnable job) {
        // When AppInfo.isAtLeast(29) is false, this only tells the host to start work; the job is
        // not run here.
        if (!AppInfo.isAtLeast(29)) {
            finishHostWork();
            return;
        }
        // Otherwise services are reset and every screen's stack is cleared before a startup page
        // is pushed and shown; DeviceControl then resumes or starts with the job.
        ServiceLocator.reset();
        NavigationManager stack = getViewStack();
        stack.clear();
        ViewHandlerProvider.pushView(new StartupView.StartupPage(false));
        DeviceControl.resumeControllerOrStart(job);
    }

    private static void markNavigated() {
        // Runs the pending tasks queued under the OnNavigate tag after each view change or clear.
        PendingTasks.execute("Job-OnNavigate");
    }

    public static void reselectCurrentTab() {
        NavigationManager navStack = getViewStack();
        NavigationScreen currentScreen = navStack.getCurrentScreen();
        // Selecting the current screen again re-shows its top page, or rebuilds the root page if
        // that screen's stack was emptied.
        selectTab(currentScreen);
    }

    public static void selectTab(NavigationScreen target) {
        selectTabInternal(target, false);
    }

    public static void selectTabInternal(NavigationScreen target, boolean delayed) {
        // While a loading page blocks or setup is active, tab selection is ignored completely.
        if (!LoadingPage.isBlocked() && !SetupGate.isActive()) {
            boolean isEmpty = getViewStack().isEmpty(target);
            // With the new version enabled, Now opens as a bottom sheet instead of a page; a
            // delayed call skips this and takes the page path.
            if (target == NavigationScreen.Now && AppPreferences.isIntroduceNewVersion() && !delayed) {
                Logger4.debug("Data", "ViewHandlerProvider.selectTab(Now) as a dialog");
                NowPlayingBottomSheet.showPage();
            } else {
                ViewHandlerHost host = getHost();
                if (host != null) {
                    boolean isStartupView = true;
                    // LoadingNoMessage is shown as the Loading screen, but its startup page is
                    // built with isStartupView false unless the startup flag overrides it.
                    if (target == NavigationScreen.LoadingNoMessage) {
                        target = NavigationScreen.Loading;
                        isEmpty = getViewStack().isEmpty(target);
                        isStartupView = false;
                    }
                    if (target.ordinal() < NavigationScreen.Settings.ordinal()) {
                        // Screens ordered before Settings get the Settings screen filter installed
                        // first.
                        ensureSettingsTab();
                    }

                    // The host learns the target before any page is built or shown.
                    host.setHostLoading(target);
                    // Root pages are created only when the screen's stack is empty, so returning
                    // to a tab keeps the pages already pushed on it.
                    if (isEmpty) {
                        Page page;
                        switch (target) {
                            case Rooms:
                                setHostEnabled(DeviceControl.isDemoMode());
                                page = new RoomsPage(PresetRepository.getShared());
                                break;
                            case Search:
                                setHostEnabled(DeviceControl.isDemoMode());
                                page = new SearchPage();
                                break;
                            case Settings:
                                setHostEnabled(false);
                                page = AppPreferences.isIntroduceNewVersion()
                                        ? new SettingsMainScreen()
                                        : new SettingsStartPage();
                                break;
                            case Loading:
                                // A pending startup flag forces the startup style and is then
                                // cleared, so only one Loading page is built in that style.
                                if (isStartupShown()) {
                                    isStartupView = true;
                                }
                                StartupView.StartupPage loadingPage = new StartupView.StartupPage(isStartupView);
                                if (isStartupShown()) {
                                    setStartupShown(false);
                                }
                                
                                // With both flags set, Loading is selected again after 3000 ms.
                                // That later call finds the Loading stack no longer empty and
                                // takes the branch further below.
                                if (AppPreferences.isIntroduceShownLegacy() && FeatureFlags2.isEnabled()) {
                                    UiThread.postDelayed(
                                        () -> selectTab(NavigationScreen.Loading),
                                        3000L
                                    );
                                }
                                page = loadingPage;
                                break;
                            case NoDevice:
                                page = new NoPlayerView.NoDevicePage();
                                break;
                            case NoWifi:
                                page = new NoWifiView.NoWifiPage();
                                break;
                            case FirstTime:
                                page = new FirstRunView.FirstRunPage();
                                break;
                            case NoEula:
                                page = new LegalDialogViewModel();
                                break;
                            case EulaUpdate:
                                // With no user signed in, no EULA page is built and NoUser is
                                // selected on the next loop pass instead.
                                if (UserSessionManager.getUser() == null) {
                                    Logger4.debug("Data", "EulaUpdate requested without user, redirecting to NoUser");
                                    UiThread.post(() -> selectTab(NavigationScreen.NoUser));
                                    page = null;
                                } else {
                                    page = new AccountEulaModel(
                                        UserUseCase.INSTANCE,
                                        null,
                                        null,
                                        null,
                                        UserSessionManager.getUser()
                                    );
                                }
                                break;
                            case NoUser:
                                // The welcome flow starts only when NoUser is restricted. In both
                                // branches no page is stored, so the default page is shown below.
                                if (Navigation.isRestricted(NavigationScreen.NoUser)) {
                                    WelcomeFlow flow = (WelcomeFlow) ServiceLocator.get(WelcomeFlow.class);
                                    flow.startFrom(new CompletionAction() {
                                        @Override
                                        public int run() {
                                            StartupController.scheduleMonitor();
                                            return 0;
                                        }
                                    }, 0);
                                    page = null;
                                } else {
                                    page = null;
                                }
                                break;
                            // Home and any screen not listed get a HomePage.
                            default:
                                setHostEnabled(DeviceControl.isDemoMode());
                                page = new HomePage();
                                break;
                        }
                        
                        // A null page leaves the screen empty, so getPage below returns null and
                        // the default page is used.
                        if (page != null) {
                            getViewStack().putPage(target, page);
                        }
                    } else if (target == NavigationScreen.Loading) {
                        if (AppPreferences.isIntroduceShownLegacy()) {
                            getViewStack().clear();
                            getViewStack().push(new LoadingPage());
                        }
                    }
                    Logger4.debug("Data", String.format("ViewHandlerProvider.selectTab(%s) empty=%s", target.name(), isEmpty ? "yes" : "no"));
                    ViewStack overrideBackup = overrideContainer;
                    // The override container is turned off so the selected page goes into the
                    // host's container; the saved value is restored right after.
                    overrideContainer = null;
                    Page entity = getViewStack().getPage(target);
                    if (entity == null) {
                        entity = getViewStack().getDefaultPage();
                    }

                    if (entity != null) {
                        showView(entity);
                    }
                    overrideContainer = overrideBackup;
                    // Only a delayed Home selection checks whether the rate dialog should trigger
                    // a home refresh.
                    if (target == NavigationScreen.Home && delayed) {
                        if (UserSessionManager.shouldShowRateDialog()) {
                            HomeRefresher refresher = new HomeRefresher();
                            refresher.refresh();
                        }
                    }
                }
            }
        }
    }

    public static void setNavigationListener(NavigationCallback callback) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setNavigationListener(callback);
        }
    }

    public static void setOverrideContainer(ViewStack container) {
        // Pairs with releaseContainer, which clears this only if the same container is passed
        // back.
        overrideContainer = container;
    }

    public static void setHostVisible(boolean visible) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostBackEnabled(visible);
        }
    }

    public static void setHost(ViewHandlerHost host) {
        ViewHandlerProvider.host = host;
        // Dropping the host also drops the cached inflater, which came from that host.
        if (host == null) {
            inflater = null;
        }
    }

    public static void setHostLocked(boolean locked) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostOption(locked);
        }
    }

    public static void setHostState(int state) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostMode(state);
        }
    }

    public static void setStartupShown(boolean shown) {
        startupShown = shown;
    }

    public static void setHostTitle(String title) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostHeading(title);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.unregisterHostReceiver(receiver);
        }
    }

    public static boolean hostHasOption(String title) {
        boolean has = false;
        ViewHandlerHost host = getHost();
        if (host != null) {
            has = host.hostHasTag(title);
        }

        return has;
    }

    public static boolean isCurrentView(Page page, ViewStack override) {
        PageView currentView = null;
        ViewStack stack = override;
        if (stack == null && host != null) {
            stack = host.getViewStackHost();
        }

        if (stack != null) {
            currentView = stack.getCurrentView();
        }

        // A page counts as showing when the current view's attach time equals the page's elapsed
        // time. A null page, or no current view, gives false.
        return page != null && currentView != null && currentView.getAttachTime() == page.getElapsedTime();
    }

    public static void setHostTag(String tag) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostTagName(tag);
        }
    }

    public static void onHostIntent(Intent intent) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.hostNewIntent(intent);
        }
    }

    /**
     * Swaps the current view for the page's view and returns the page's view; a null page gives
     * null and changes nothing.
     */
    public static PageView changeView(Page page, ViewStack viewStack) {
        if (page != null) {
            PageView view = page.getView();
            PageView currentView = viewStack.getCurrentView();
            Logger4.info("Nav", String.format(Locale.US, "Open %s", view.getClass().getName()));
            Logger4.debug("Data",
                    String.format("ViewHandlerProvider.changeViews(%s->%s)", view.getClass().getName(),
                    currentView == null ? "null" : currentView.getClass().getName()));
            // When the page reuses the view already shown, the view stays in the container and is
            // only detached and re-attached to the new page.
            if (view == currentView) {
                // Same view is reused: unbind it before binding the new page
                if (currentView.isAttached()) {
                    currentView.onHide();
                    currentView.onDetach();
                }
                view.onAttach(page);
                view.onShow();
                return view;
            }
            // For a different view, the old one is hidden and detached before the new one is
            // attached. The old view's onCancel comes last, after the new view is shown.
            if (currentView != null) {
                currentView.onHide();
                currentView.onDetach();
            }
            view.onAttach(page);
            viewStack.attachView(view);
            view.onShow();
            if (currentView != null) {
                currentView.onCancel();
            }
            return view;
        }
        return null;
    }

    private static void ensureSettingsTab() {
        NavigationScreen target = NavigationScreen.Settings;
        // The Settings screen keeps the pages whose mode is ordered at or after Settings.
        getViewStack().setScreenFilter(target, new NavigationFilter() {
            @Override
            public NavigationScreen getScreen() {
                return target;
            }

            @Override
            protected boolean matchesScreen(Page page) {
                return page.getMode().ordinal() >= target.ordinal();
            }
        });
    }

    public static PageView clearView(ViewStack viewStack) {
        // Removes only the top view. markNavigated runs even when the container is empty, and null
        // is then returned.
        PageView view = viewStack.getCurrentView();
        if (view != null) {
            view.onHide();
            viewStack.detachView(view);
            view.onDetach();
            view.onCancel();
        }
        markNavigated();
        return view;
    }

    public static void setTabFilter(NavigationScreen target) {
        DevicePlayer player = PlayerManager.getActivePlayer();

        if (player != null) {
            // Only a player whose leader is not switchable gets a filter, one that accepts no page
            // for the target. Otherwise any earlier filter stays.
            if (!player.getLeader().isSwitchable()) {
                NavigationFilter filter = new NavigationFilter() {
                    @Override
                    protected boolean accepts(Page page) {
                        return false;
                    }

                    @Override
                    public NavigationScreen getScreen() {
                        return target;
                    }
                };
                getViewStack().setScreenFilter(target, filter);
            }
        }
    }

    public static void setHostLayout(boolean hasToolbar, boolean hasMenu, boolean hasBackStack, ThemeMode themeMode, int layoutFlags) {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.setHostLayoutState(hasToolbar, hasMenu, hasBackStack, themeMode, layoutFlags);
        }
    }

    public static void hostBind() {
        ViewHandlerHost host = getHost();
        if (host != null) {
            host.releaseHost();
        }
    }

    public static boolean hostConsumesTouch(boolean action, View source) {
        ViewHandlerHost host = getHost();
        return host != null && host.hostTouchView(action, source);
    }

    /**
     * True when the current screen holds pages above its root page, so back has a page to go to.
     */
    public static boolean hasBackStack() {
        NavigationManager stack = getViewStack();
        // Example: a root page plus one pushed page gives depth 2, so back has somewhere to go.
        return stack.getDepth(stack.getCurrentScreen()) > 1;
    }

    public static PageView getCurrentView() {
        ViewHandlerHost host = getHost();
        return host != null ? host.getCurrentHostView() : null;
    }

    public static ViewHandlerHost getHost() {
        return host;
    }

    public static Intent getHostIntent() {
        ViewHandlerHost host = getHost();
        return host != null ? host.getHostIntentData() : null;
    }

    public static LayoutInflater getInflater() {
        // The host's inflater is preferred; the system inflater from AppContext is used only when
        // there is no host or it gives none.
        if (inflater == null) {
            ViewHandlerHost host = getHost();
            if (host != null) {
                inflater = host.getLayoutInflater();
            }

            if (inflater == null) {
                inflater = (LayoutInflater) AppContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }

        return inflater;
    }

    public static LoaderManager getHostToolbar() {
        ViewHandlerHost host = getHost();
        return host != null ? host.getHostToolbarState() : null;
    }

    public static LifecycleOwner getHostMenu() {
        ViewHandlerHost host = getHost();
        return host != null ? host.getHostMenuState() : null;
    }

    private static NavigationManager getViewStack() {
        return Navigation.manager();
    }

    public static FragmentManager getHostFragmentManager() {
        ViewHandlerHost host = getHost();
        return host != null ? host.getHostFragments() : null;
    }

    public static boolean isStartupShown() {
        return startupShown;
    }

    public static Window getHostWindow() {
        ViewHandlerHost host = getHost();
        return host != null ? host.getWindow() : null;
    }

    public static boolean showDefaultView() {
        return navigateWithFilter(null);
    }

    public static boolean showViewWithFilter(NavigationFilter filter) {
        return navigateWithFilter(filter);
    }

    private static boolean navigateWithFilter(NavigationFilter filter) {
        NavigationManager viewStack = getViewStack();
        NavigationScreen current = viewStack.getCurrentScreen();
        // A locked stack blocks this navigation on every screen except Settings, and false is
        // returned.
        if (viewStack.isLocked() && current != NavigationScreen.Settings) {
            return false;
        }
        // A null filter becomes accept-all here, so showDefaultView reaches the stack's default
        // page.
        setDefaultFilter(filter);
        Page page = viewStack.getDefaultPage();
        // With no default page, the startup monitor is scheduled instead, and the method still
        // returns true.
        if (page != null) {
            showView(page);
        } else {
            StartupController.scheduleMonitor();
        }
        setHostEnabled(DeviceControl.isDemoMode());
        return true;
    }

    public static void pushView(Page page) {
        // The page is pushed before it is shown, so the stack already holds it when showViewIn
        // records it as current.
        getViewStack().push(page);
        showView(page);
        setHostEnabled(DeviceControl.isDemoMode());
    }

    /**
     * Records the screen now shown for analytics (a screen view, once per distinct screen).
     */
    public static void setHostNavigation(unnamed.ScreenKey screen) {
        unnamed.Analytics.logScreen(screen, screen);
    }

    /**
     * A screen that made its container the override container (setOverrideContainer) gives it up
     * when it goes: later pages go back to the host's container. Another override is kept.
     */
    public static void releaseContainer(ViewStack container) {
        // Compared by identity; a different override set later is left in place.
        if (overrideContainer == container) {
            overrideContainer = null;
        }
    }

    /**
     * Shows a dialog fragment over the host (StartupController's LaunchDialog), tagged with its
     * class name; without a host nothing is shown.
     */
    public static void showDialog(androidx.fragment.app.DialogFragment dialog) {
        FragmentManager manager = getHostFragmentManager();
        // The dialog is skipped when the fragment manager's state is already saved, since
        // DialogFragment.show would then throw IllegalStateException.
        if (manager != null && !manager.isStateSaved()) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }

    /** Whether a full-screen overlay (the classic now-playing view) is on top of the host's pages. */
    private static boolean overlayShown;

    public static void setOverlayShown(boolean shown) {
        overlayShown = shown;
    }

    public static boolean isOverlayShown() {
        return overlayShown;
    }
}
