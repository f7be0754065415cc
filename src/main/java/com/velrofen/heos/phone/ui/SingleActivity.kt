/*
 * Hosts the whole phone UI in one activity and acts as the host that ViewHandlerProvider, Tracker,
 * AppContext and the snackbar provider call back into. onCreate sets up, in order: static
 * contexts, theme, database, workers, receivers, bottom tabs, the HDMI and now-playing banners,
 * and the system-bar inset views. onDestroy detaches most of these. Overlays are added as extra
 * children of the root layout. Comparing the child count with the count captured right after
 * inflation decides whether the bottom tabs accept input. The entry action sheet, other forwarded
 * activities and permission requests each return through a request code, and only one permission
 * request may be in flight.
 */
package com.velrofen.heos.phone.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import com.velrelor.aci.services.Worker
import com.velrofen.heos.control.ui.MainTabNavigator
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.rooms.RoomsPage
import com.velrofen.heos.control.ui.v3.common.BottomTabLayoutView
import com.velrofen.heos.control.ui.v3.common.ExitDemoFabView
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet
import com.velrofen.heos.control.ui.v3.nowplaying.banner.ui.NowPlayingBanner
import com.velrofen.heos.control.ui.v3.nowplaying.warning.ui.HdmiConnectionComposeView
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.PublicReceiver
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager
import java.util.Date
import java.util.Locale
import unnamed.ActivityResultHelper
import unnamed.AlbumArtCacheTable
import unnamed.AlbumArtStorage
import unnamed.AppContext
import unnamed.AppInfo
import unnamed.AppPreferences
import unnamed.AppShutdown
import unnamed.Analytics
import unnamed.CallbackServiceControl
import unnamed.CrashReporter
import unnamed.DatabaseManager
import unnamed.DebugFlags
import unnamed.DeviceControl
import unnamed.DeviceUtils
import unnamed.DialogModel
import unnamed.DiscoveryTest
import unnamed.DisplayMetricsHelper
import unnamed.EventBus
import unnamed.EventParams
import unnamed.EventType
import unnamed.HdmiConnectionUseCase
import unnamed.HomePage
import unnamed.IntroGateDecision
import unnamed.LocalServiceManager
import unnamed.Logger2
import unnamed.Navigation
import unnamed.NavigationController
import unnamed.NavigationCallback
import unnamed.NetworkMonitor
import unnamed.NowPlayingHelper
import unnamed.NowPlayingViewModel2
import unnamed.OverlayScreen
import unnamed.Page
import unnamed.PageView
import unnamed.PlayerManager
import unnamed.ReviewHelper
import unnamed.SessionTracker
import unnamed.SettingsMainScreen
import unnamed.SnackbarProvider
import unnamed.StationDetailPage
import unnamed.ShutdownWatcher
import unnamed.StartupHelper
import unnamed.StringResources2
import unnamed.StringUtils
import unnamed.ThemeMode
import unnamed.Tracker
import unnamed.WidgetController

class SingleActivity : AppCompatActivity(), ViewHandlerProvider.ViewHandlerHost, NavigationController,
    AppInfo.Listener, SnackbarProvider.ViewSource {

    /**
     * View stack holding the current page. It is null until onCreate looks it up, and
     * setHostBackEnabled changes its background only when it is also a View.
     */
    private var currentScreen: ViewHandlerProvider.ViewStack? = null
    /**
     * Tab navigator created in onCreate. Overlay add and remove toggle its tabsEnabled, and
     * onDestroy drops it.
     */
    private var fabController: MainTabNavigator? = null
    private var bottomTabLayout: BottomTabLayoutView? = null
    /**
     * setHostBusy always shows or hides this container together with bannerSpacer.
     */
    private var bannerContainer: FrameLayout? = null
    /**
     * Banner built by rebuildNowPlayingBanner, replaced on every rebuild and returned by getView2.
     */
    private var nowPlayingBanner: NowPlayingBanner? = null
    private var bannerSpacer: View? = null
    private var dataHolder: NowPlayingViewModel2? = null
    private var rootLayout: ConstraintLayout? = null // Get the root layout for adding/removing views.
    private var publicReceiver: PublicReceiver? = null
    private var statusBarBackground: View? = null
    private var navigationBarBackground: View? = null
    private var playerState: NowPlayingHelper? = null
    /**
     * Last hideBars value given to setHostLayoutState; while it is true, both bar background views
     * stay hidden.
     */
    private var hideBars: Boolean = false
    /**
     * Mirrors the last flag passed to setHostBusy. setHostLayoutState shows the navigation-bar
     * background only while this is false, that is, while the bottom tabs are hidden.
     */
    private var bottomBarVisible: Boolean = true
    /**
     * Request code of the permission request in flight. 0 means none is pending, and
     * hostRequestPermissions drops new requests while it is non-zero.
     */
    private var pendingPermissionRequestId: Int = 0
    /**
     * Receives the per-permission results for the request stored in pendingPermissionRequestId.
     */
    private var permissionCallback: ViewHandlerProvider.PermissionCallback? = null
    /**
     * Internal so that HdmiRetryAction and HdmiStateCollector reach the same use case instance
     * that setHostBusy and the Compose handlers drive.
     */
    internal val hdmiController = HdmiConnectionUseCase()

    override fun setNavigationListener(listener: NavigationCallback) {
        // Listeners are added to the Navigation singleton, and nothing in this class removes them.
        Navigation.getInstance().addListener(listener)
    }

    override fun getHostIntentData(): Intent? {
        // Returns the newest intent, because onNewIntent replaces it with setIntent.
        return intent
    }

    override fun finishHostActivity() {
        // Runs the in-app review flow in two asynchronous steps: first request the review info,
        // then launch the flow with it. Each outcome is only logged and reported to analytics
        // under the review source read below.
        val manager = ReviewManagerFactory.create(AppContext.getContext())
        // Read once up front, so every analytics event from the later callbacks carries the same
        // source.
        val reason = ReviewHelper.getReviewSource()
        Logger2.info("heos_inapp_review", "Launch In App Review")
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    Logger2.info("heos_inapp_review", "Review Info retrieval is successful")
                    val flow = manager.launchReviewFlow(this, reviewInfo)
                    // A Task complete listener fires after any completion, success or failure. So
                    // this block runs after every launch outcome, in addition to the failure
                    // listener below when the launch fails.
                    flow.addOnCompleteListener { _ ->
                        ReviewHelper.onReviewPrompted()
                        Analytics.logEventWithParams(
                            EventType.ANDROID_RATING_TRIGGERED,
                            EventParams("Requested prompt", reason)
                        )
                        Logger2.info("heos_inapp_review", "In-app Review Completed")
                    }
                    flow.addOnFailureListener { _ ->
                        Analytics.logEventWithParams(
                            EventType.ANDROID_RATING_TRIGGERED,
                            EventParams("Error launching review", reason)
                        )
                        Logger2.info("heos_inapp_review", "In-app Review Failed")
                    }
                } else {
                    // request was not successful
                    Analytics.logEventWithParams(
                        EventType.ANDROID_RATING_TRIGGERED,
                        EventParams("Error requesting review", reason)
                    )
                    Logger2.info("heos_inapp_review", "Failed to retrieve ReviewInfo")
                }
            } catch (e: Exception) {
                Logger2.error("heos_inapp_review", "Exception from openReview():", e)
            }
        }
    }

    override fun getHostFragments(): FragmentManager {
        return supportFragmentManager
    }

    override fun setHostFlag(enabled: Boolean) {
        val exitFab = findViewById<ExitDemoFabView>(AppResources.ViewIds.exitDemoFab)
        // The exit-demo button is visible only when the flag is on and the current page is either
        // absent or a HomePage, RoomsPage or SettingsMainScreen. For example, enabled on a
        // RoomsPage gives VISIBLE, and enabled on any other page gives GONE.
        exitFab?.visibility = if (enabled && (Navigation.getCurrentPage() == null || isOverlayScreen(Navigation.getCurrentPage()))) View.VISIBLE else View.GONE
    }

    override fun unregisterHostReceiver(receiver: BroadcastReceiver?) {
        // A null receiver is ignored.
        receiver?.let { unregisterReceiver(it) }
    }

    override fun hostSupports(permission: String): Boolean {
        // Returns the platform rationale check, which is true only when the app should explain the
        // permission before asking again.
        return shouldShowRequestPermissionRationale(permission)
    }

    override fun setHostOption(on: Boolean) {
        // The window flag keeps the screen on while set. onCreate applies the saved screen-lock
        // preference through this method.
        if (on)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun registerHostReceiver(receiver: BroadcastReceiver?, intentFilter: IntentFilter?) {
        // Both the receiver and the filter must be non-null; otherwise nothing is registered.
        if (receiver != null && intentFilter != null)
            registerReceiver(receiver, intentFilter)
    }

    override fun getHostMenuState(): LifecycleOwner {
        return this
    }

    override fun getHostToolbarState(): LoaderManager {
        return supportLoaderManager
    }

    override fun setHostHeading(urlPrefix: String?) {
        // Starts a cobrowse session with the given URL prefix, and the log level is set after the
        // session starts.
        CobrowseManager.getInstance().start(this, urlPrefix)
        CobrowseManager.getInstance().setLogLevel(3)
    }

    /**
     * Swaps the view stack background between two resources. It does nothing when the stack is not
     * a View.
     */
    override fun setHostBackEnabled(highlighted: Boolean) {
        (currentScreen as? View)?.background = ContextCompat.getDrawable(AppContext.getContext(),
            when (highlighted) {
                true -> AppResources.DrawableIds.alternateBackground
                else -> AppResources.ColorIds.defaultBackground
            }
        )

    }

    override fun setHostBusy(visible: Boolean) {
        // The root background is reset on every call, whichever way the flag goes.
        val matte = resources.getDrawable(AppResources.DrawableIds.rootBackground, null)
        rootLayout?.background = matte

        // Recorded so that later setHostLayoutState calls know whether the tabs cover the
        // navigation-bar area.
        bottomBarVisible = visible
        bottomTabLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        bannerContainer?.run {
            if (visible) {
                visibility = View.VISIBLE
                bannerSpacer?.visibility = View.VISIBLE
            } else {
                visibility = View.GONE
                bannerSpacer?.visibility = View.GONE
            }
        }
        // The same visibility flag is handed to the HDMI use case.
        hdmiController.setShowWarning(visible)
    }

    override fun getCurrentHostView(): PageView? {
        return currentScreen?.getCurrentView()
    }

    override fun setHostTagName(theme: String) {
        Logger2.info("AppTheme", String.format("Apply Theme:: %s", theme))
        // Maps the stored theme string to a night mode. "follow_system" follows the device and
        // "dark" forces night. Any other value, including unknown ones, falls back to light.
        when (theme) {
            "follow_system" -> {
                Logger2.info("AppTheme", "Apply SYSTEM")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            "dark" -> {
                Logger2.info("AppTheme", "Apply DARK")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            else -> {
                Logger2.info("AppTheme", "Apply LIGHT")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        // Save the preference once the app context is set.
        if (AppContext.getAppContext() != null) {
            AppPreferences.setThemePref(theme)
        }
        // Recolors the system bars after every theme change. On the first call from onCreate the
        // bar background views are not looked up yet, so only the icon appearance changes.
        applySystemBarColors()
    }


    override fun setHostLoading(screen: Navigation.NavigationScreen) {
        // Does nothing before onCreate creates the navigator or after onDestroy clears it.
        fabController?.selectTab(screen)
    }

    override fun releaseHost() {
        this.finish()
    }

    override fun postHostAction(item: StationDetailPage) {
        // Stored in the companion, so it outlives this instance until onActivityResult for request
        // code 1 consumes it.
        pendingEntryAction = item

        // With at least one action, the sheet opens with request code 1, and a cancel item is
        // handed over first if the item is cancelable. With no actions, a dialog appears only when
        // no player is active; otherwise nothing is shown.
        if (item.getActionCount() > 0) {
            if (item.isCancelable()) {
                // Pass a cancel action to the EntryActionActivity
                val canceltext = StringResources2.getString(AppResources.StringIds.cancel)
                EntryActionActivity.setSelectedItem(CancelActionSheetTask(canceltext))
            }

            // Pass this action to the EntryActionActivity
            EntryActionActivity.setMenuData(item)

            // Start the EntryActionActivity
            startActivityForResult(Intent(this, EntryActionActivity::class.java), 1)
        }
        else if (PlayerManager.getActivePlayer() == null) {
            // Otherwise show an alert.
            EventBus.showDialog(
                DialogModel(
                    StringResources2.getString(AppResources.StringIds.entryActionAlertTitle),
                    StringResources2.getString(AppResources.StringIds.entryActionAlertMessage)
                )
            )
        }
    }

    override fun getViewStackHost(): ViewHandlerProvider.ViewStack? {
        return currentScreen
    }

    override fun hostHasTag(packageName: String): Boolean {
        // True only when the package has a launch intent and that intent resolves to at least one
        // default-category activity. Otherwise it is false.
        val pm = AppContext.getAppContext().packageManager
        return pm.getLaunchIntentForPackage(packageName)?.let {
            pm.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
        } ?: false
    }

    override fun handleHostIntent(intent: Intent?) {
        try {
            // Only a missing handler is caught and logged; any other exception propagates to the
            // caller.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.info("Intent", String.format("Activity was not found for intent. Error: %s", e))
        }
    }

    override fun getView2(): View? {
        // Null until rebuildNowPlayingBanner has run with a banner container present.
        return nowPlayingBanner
    }

    override fun hostTouchView(show: Boolean, view: View?): Boolean {
        // Stays false when the view is null, so a missing view reports failure.
        var success = false

        view?.run {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (show) {
                // The keyboard is requested only if the view is already focused or gains focus
                // now; otherwise the result stays false.
                if (isFocused || requestFocus()) {
                    // Only show the keyboard if the view has or can take focus.
                    Logger2.info("Keyboard", "Keyboard: Show")
                    success = imm.showSoftInput(this, 2)
                }
            } else {
                Logger2.info("Keyboard", "Keyboard: Hide")
                // Hiding goes through the window token, so it does not depend on the view holding
                // focus.
                success = imm.hideSoftInputFromWindow(this.windowToken, 0)
            }
        }

        Logger2.info("Keyboard", String.format(Locale.US, "%s keyboard: %s", if (show) "Show" else "Hide", if (success) "Success" else "Fail"))
        return success
    }

    override fun addOverlayView(v: View?) {
        rootLayout?.addView(v)
        // Tabs accept input only while no extra children sit on the root. For example, with a base
        // count of 5, adding one overlay gives 6 and disables the tabs, and removing it returns to
        // 5 and re-enables them.
        fabController?.tabsEnabled = bottomBarChildCount() <= baseChildCount
    }

    override fun removeOverlayView(v: View?) {
        rootLayout?.removeView(v)
        fabController?.tabsEnabled = bottomBarChildCount() <= baseChildCount
    }

    override fun hostNewIntent(intent: Intent) {
        // Request code 2 routes the result to ActivityResultHelper in onActivityResult.
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The action-sheet result returns without calling super. The stored item runs its
            // selected action only on RESULT_OK, and it is cleared on every path so it cannot run
            // twice.
            1 -> {
                if (resultCode == RESULT_OK) {
                    pendingEntryAction?.run {
                        this.runSelected()
                        pendingEntryAction = null
                        return
                    }
                }

                pendingEntryAction = null
                return
            }
            // Other results pass only the OK flag to ActivityResultHelper and then continue to
            // super.
            2 -> ActivityResultHelper.onResult(resultCode == RESULT_OK)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger2.info("SingleActivity", "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // When this callback is reached, the activity is kept rather than recreated. So the tabs
        // and the now-playing banner are refreshed by hand before the current page gets the new
        // configuration.
        refreshChrome()
        Navigation.getCurrentPage()?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A WebView is created before super.onCreate, and any failure is logged so that startup
        // continues.
        warmUpWebView()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)


        // Initialize static contexts.
        AppContext.setAppContext(applicationContext)
        // Static contexts are set before anything else, because later steps such as saving the
        // theme and the string lookups read them.
        AppContext.setActivity(this)
        StringResources2.setResources(resources)

        applySavedTheme()

        Logger2.info("StartUp", String.format("Main window onCreate(coldStart=%s)", if (savedInstanceState == null) "true" else "false"))
        // Cleared at creation and set back to true in onDestroy.
        ShutdownWatcher.setTaskSwiped(false)

        val ds = DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
        // Display metrics are captured once here and are not refreshed on configuration changes.
        DisplayMetricsHelper.setDisplayMetrics(ds)
        setContentView(AppResources.LayoutIds.activitySingle)
        AppInfo.register(this)
        AppPreferences.loadPreferences()
        // The discovery test restarts only when a run timestamp is stored, no restart is already
        // pending, and the test is active.
        if (!StringUtils.isEmpty(AppPreferences.getDiscoveryTestRunTimestamp()) && !DiscoveryTest.isRestartPending() && DiscoveryTest.isActive())
            DiscoveryTest.restartDiscovery()

        if (!IntroGateDecision.isPending()) {
            // Crash reporting, analytics and push-token registration start here only when the
            // intro gate is not pending.
            pauseHost()
        }

        // Applies the saved orientation mode, where 0–3 are mapped and any other value leaves the
        // orientation unchanged.
        setHostMode(AppPreferences.getScreenOrientation())
        DatabaseManager.addTable(AlbumArtCacheTable.AlbumArtCacheSchema())
        // The album-art table is registered before the database opens. onDestroy closes it.
        DatabaseManager.open()
        AlbumArtCacheTable.setDatabaseProvider(DatabaseManager)
        Worker.startWorker()
        CallbackServiceControl.createService()
        Tracker.setHost(this)
        ViewHandlerProvider.setHost(this)
        setHostOption(AppPreferences.isScreenLock())

        // Get the root layout for adding/removing views.
        rootLayout = findViewById(AppResources.ViewIds.rootLayout)
        // Child count right after inflation, the baseline that overlay add and remove compare
        // against. It lives in the companion, so every instance shares it.
        baseChildCount = rootLayout?.childCount ?: 0

        currentScreen = findViewById<View>(AppResources.ViewIds.viewStack) as ViewHandlerProvider.ViewStack?
        bottomTabLayout = findViewById(AppResources.ViewIds.bottomTabs)
        val navigator = MainTabNavigator()
        fabController = navigator
        // The same navigator listens to navigation changes and serves as the tab model.
        Navigation.getInstance().addListener(navigator)
        bottomTabLayout?.setTabModel(navigator)

        // Wire exit-demo button
        val exitFab = findViewById<ExitDemoFabView>(AppResources.ViewIds.exitDemoFab)
        // The exit-demo button shuts the app down.
        exitFab?.onClick = { AppShutdown.shutdown("Exit demo mode") }

        val hdmiCompose = findViewById<HdmiConnectionComposeView>(AppResources.ViewIds.hdmiConnectionView)
        if (hdmiCompose != null) {
            // Tells the HDMI use case whether this is a restored instance rather than a cold
            // start.
            val restored = savedInstanceState != null
            val flow = hdmiController.observeState(restored)
            hdmiCompose.setState(HdmiStateCollector(flow, this))
            // Banner action and retry taps go back to the use case, which drives the state
            // collected above.
            hdmiCompose.setOnActionHandler { hdmiController.dismissBanner() }
            hdmiCompose.setOnRetryHandler { hdmiController.dismissError() }
        }

        // Request insets for the root layout.
        rootLayout?.let { ViewCompat.requestApplyInsets(it) }

        // Adjust system-bar overlay heights to match actual status/navigation bar sizes.
        statusBarBackground = findViewById(AppResources.ViewIds.statusBarBackground)
        statusBarBackground?.let {
            // Each bar background view takes its height from the matching system-bar inset
            // whenever insets are applied.
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets -> applyStatusBarInset(view, insets) }
        }
        navigationBarBackground = findViewById(AppResources.ViewIds.navigationBarBackground)
        navigationBarBackground?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets -> applyNavigationBarInset(view, insets) }
        }

        // Startup takes one of two paths, depending on whether a device controller is present. The
        // local service manager is started only on the controller path.
        if (!DeviceControl.hasController()) {
            StartupHelper.initWithoutController()
            StartupHelper.startWithoutController()
        } else {
            StartupHelper.initWithController()
            LocalServiceManager.start(AppContext.getAppContext())
        }

        SessionTracker.start()
        publicReceiver = PublicReceiver()
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(Intent.ACTION_LOCALE_CHANGED)
        }
        // Registered as not exported, so only the system and this app can deliver these
        // broadcasts. onDestroy unregisters it.
        ContextCompat.registerReceiver(this, publicReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        bannerContainer     = findViewById(AppResources.ViewIds.nowPlayingBannerContainer)
        bannerSpacer        = findViewById(AppResources.ViewIds.bannerSpacer)
        playerState         = NowPlayingHelper.getInstance()
        playerState?.init()
        dataHolder          = NowPlayingViewModel2.getInstance()
        // Needs the banner container and an initialised NowPlayingHelper, which is why it runs
        // after both are set.
        rebuildNowPlayingBanner()
        // Show the bottom bar only if the current view asks for it.
        val vh = ViewHandlerProvider.getCurrentView()
        // A null current view also hides the tabs and banner.
        setHostBusy(vh != null && vh.canGoBack())

        // Route toasts through this activity.
        SnackbarProvider.getProvider().setPrimaryView(this)
    }

    override fun onDestroy() {
        // Teardown undoes the onCreate setup and clears the static host references so that they no
        // longer point at this instance.
        Logger2.info("Shutdown", "Main window onDestroy()")
        Tracker.dismiss(2)

        // Dismiss any pending EventBus entries.
        EventBus.dismiss(null, false, false)

        SessionTracker.stop()
        // Detaches the view stack from ViewHandlerProvider before the static host is cleared
        // below.
        ViewHandlerProvider.clearView(currentScreen)
        val ns = playerState
        if (ns != null) {
            ns.clear()
            playerState = null
        }

        // Closes the database opened in onCreate.
        DatabaseManager.close()
        AppContext.setActivity(null)
        Tracker.setHost(null)
        ViewHandlerProvider.setHost(null)
        unregisterHostReceiver(publicReceiver)
        publicReceiver = null

        fabController = null
        // Set to true here, matching the false set at creation.
        ShutdownWatcher.setTaskSwiped(true)
        Analytics.release()
        SnackbarProvider.getProvider().setPrimaryView(null)
        super.onDestroy()
    }

    /**
     * Handles the back and volume keys.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled in this order: pending dialogs, then the topmost overlay, then the page
        // stack. Every back press is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // A dismissed dialog or an overlay that handles back consumes the key; returning true
            // here skips the default back handling.
            if (EventBus.dismiss(null, true, true))
                return true

            // Let a showing overlay handle the back key first.
            val ov = findOverlayView()
            if (ov?.handleBack() == true)
                return true

            // The task is moved to the background only when a current view exists, can go back and
            // ViewHandlerProvider has no back stack. The page stack is then cleared and the
            // loading tab selected. Every other case consumes the key with no action.
            if (!shouldMinimizeOnBack()) {
                this.moveTaskToBack(true)
                currentScreen?.clear()
                ViewHandlerProvider.selectTab(Navigation.NavigationScreen.LoadingNoMessage)
            }
            return true
        }

        // Volume keys adjust volume through WidgetController and are consumed, so the default
        // volume handling is skipped.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                WidgetController.adjustVolume(true)
                return true
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                WidgetController.adjustVolume(false)
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that getHostIntentData returns it.
        this.setIntent(intent)
    }

    override fun onPause() {
        // NetworkMonitor is paused here and resumed in onResume, so it only runs while the
        // activity is in the foreground.
        NetworkMonitor.pause()
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Lifecycle callbacks run on the main thread, so the handler is installed for that thread
        // only.
        Thread.currentThread().uncaughtExceptionHandler = uncaughtHandler
    }

    // Logs uncaught exceptions and writes a crash file.
    private val uncaughtHandler = Thread.UncaughtExceptionHandler { t, e ->
        Logger2.error("Fatal", "Exception occured", e)
        // On a crash, the handler logs the error, records it with Crashlytics along with the wifi
        // state, then writes the stack trace to a file.
        e.printStackTrace()
        // Record the error in Crashlytics.
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_WIFI_STATE", CrashReporter.getWifiState())
        FirebaseCrashlytics.getInstance().recordException(e)

        // save the file
        val date = DateFormat.format("MMMM_dd_yyyy_kk_mm_ss", Date())
        Logger2.writeToFile(
            String.format(
                "%s/logs/java_crash_%s.txt",
                AlbumArtStorage.getRootDir().absolutePath,
                date
            ),
            Logger2.getStackTrace(e)
        )
        // Hands the crash on to the default handler afterwards, when one is set.
        Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(t, e)
    }

    // Handle the results of permission requests made through hostRequestPermissions().
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored, and the pending id stays as it was.
        val permissionCode = pendingPermissionRequestId
        if (requestCode == permissionCode) { // Set to 0 before calling callbacks to allow another request.
            pendingPermissionRequestId = 0
            var i = 0
            val n = grantResults.size
            // Results are paired by index. For example, two permissions with grants {GRANTED,
            // DENIED} give one callback with true for the first and one with false for the second.
            while (i < n) {
                permissionCallback?.onPermissionResult(
                    permissions[i],
                    grantResults[i] == PackageManager.PERMISSION_GRANTED
                )
                i++
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The theme is re-read on every resume, so a preference saved elsewhere takes effect when
        // the user returns.
        applySavedTheme()
        NetworkMonitor.resume()
        // Show a notice when the debug flag is set.
        if (DebugFlags.enabled)
            // Raises a debug-mode notice on each resume while the debug flag is set.
            Tracker.raise(
                Tracker(16)
                    .setMessage(StringResources2.getString(AppResources.StringIds.debugModeNotice))
            )
    }

    override fun onLocaleChanged() {
        Logger2.info("Locale", "locale changed")
        // Below API 29, a locale change finishes this activity.
        if (!AppInfo.isSdkAtLeast(29)) {
            Logger2.info("Locale", "calling exit() now...")
            releaseHost()
        }
    }

    override fun setHostMode(mode: Int) {
        // 0 maps to portrait, 1 to landscape, 2 to full sensor and 3 to full user. Any other value
        // leaves the orientation unchanged.
        when (mode) {
            0 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            1 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            2 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
            3 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            }
        }
    }

    // Request the given permissions; only one request may be pending at a time.
    override fun hostRequestPermissions(permissions: Array<String>, callback: ViewHandlerProvider.PermissionCallback) {
        // A second request is dropped while one is pending, and its callback is never called.
        if (pendingPermissionRequestId != 0)
            return  // Only allow one request at a time

        val requestId = callback.getRequestId()
        // The callback's own id is used as the request code, which onRequestPermissionsResult
        // matches against.
        pendingPermissionRequestId = requestId
        permissionCallback = callback
        requestPermissions(permissions, requestId)
    }

    override fun setHostLayoutState(
        hideBars: Boolean, showStatusBar: Boolean, showNavBar: Boolean, syncMode: ThemeMode, barColor: Int
    ) {
        this.hideBars = hideBars

        // Status bar background: hidden when hideBars, shown with the given color when showStatusBar, hidden otherwise.
        val sb = statusBarBackground
        // For example, hideBars=false and showStatusBar=true show the view in barColor.
        // hideBars=true hides it regardless of showStatusBar.
        if (sb != null) {
            when {
                hideBars -> {
                    sb.setVisibility(View.GONE)
                }
                showStatusBar -> {
                    sb.setVisibility(View.VISIBLE)
                    sb.setBackgroundColor(ContextCompat.getColor(this, barColor))
                }
                else -> {
                    sb.setVisibility(View.GONE)
                }
            }
        }

        // Nav bar background: hidden when hideBars, shown with the given color when showNavBar and the bottom bar is hidden, hidden otherwise.
        val nb = navigationBarBackground
        if (nb != null) {
            when {
                this.hideBars -> {
                    nb.setVisibility(View.GONE)
                }
                // For example, showNavBar=true with the tabs hidden shows the view in barColor.
                // With the tabs visible it stays hidden.
                showNavBar && !bottomBarVisible -> {
                    nb.setVisibility(View.VISIBLE)
                    nb.setBackgroundColor(ContextCompat.getColor(this, barColor))
                }
                else -> {
                    nb.setVisibility(View.GONE)
                }
            }
        }

        // Sync mode drives system bar icon darkness.
        val isNight = DeviceUtils.isDarkMode
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // A true light-appearance flag gives dark bar icons. LIGHT and DARK fix the flags, and
        // AUTO sets them only when the device is not in dark mode.
        when (syncMode) {
            ThemeMode.LIGHT -> {
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
            ThemeMode.DARK -> {
                controller.isAppearanceLightStatusBars = true
                controller.isAppearanceLightNavigationBars = true
            }
            ThemeMode.AUTO -> {
                controller.isAppearanceLightStatusBars = !isNight
                controller.isAppearanceLightNavigationBars = !isNight
            }
        }
    }

    override fun hostStartWork() {
        // Restart by scheduling an alarm that relaunches the app.
        val pm = packageManager
        // Null when the launch package has no launch intent. The two flags start the app in a new
        // task, clearing activities above the target.
        val restartIntent = pm.getLaunchIntentForPackage(AppInfo.getLaunchPackage())?.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val mPendingIntentId = 13
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id, so only the
        // newest restart is scheduled.
        val mPendingIntent = PendingIntent.getActivity(
            AppContext.getAppContext(), mPendingIntentId, restartIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The relaunch alarm fires 250 ms after now on the wall clock, and the app shuts down
        // right after scheduling it.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 250, mPendingIntent)
        AppShutdown.shutdown("App restart")
    }

    override fun pauseHost() {
        CrashReporter.initialize()
        CrashReporter.refresh()
        val userId = AppPreferences.getUserId()
        // The Crashlytics user id is set only for a non-null, non-empty stored id.
        if (userId != null && !userId.isEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
        Analytics.init(this)
        Analytics.setAnalyticsEnabled(true)

        // Analytics are enabled unconditionally after init, and token registration then runs in
        // the background.
        registerPushTokens()
    }

    private fun refreshChrome() {
        refreshBottomTabs()
        rebuildNowPlayingBanner()
    }

    private fun refreshBottomTabs() {
        bottomTabLayout?.refreshIfAttached()
    }

    private fun rebuildNowPlayingBanner() {
        val container = bannerContainer ?: return
        // The container is emptied first, so repeated rebuilds never stack banners.
        container.removeAllViews()
        val banner = NowPlayingBanner(this).apply {
            // Takes the banner state from NowPlayingHelper at build time. Tapping the banner opens
            // the now-playing sheet, and the two buttons forward to the helper.
            setBannerState(NowPlayingHelper.getInstance().getBannerState())
            setTertiaryAction { onBannerTap() }
            setPrimaryAction { onBannerPrimary() }
            setSecondaryAction { onBannerSecondary() }
        }
        nowPlayingBanner = banner
        container.addView(banner)
    }

    private fun onBannerTap() {
        NowPlayingBottomSheet.showPage()
    }

    private fun onBannerPrimary() {
        NowPlayingHelper.getInstance().onPrimaryAction()
    }

    private fun onBannerSecondary() {
        NowPlayingHelper.getInstance().onSecondaryAction()
    }

    private fun applySystemBarColors() {
        val isNight = DeviceUtils.isDarkMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Contrast enforcement exists only from Android Q, so older versions skip it.
            window.setNavigationBarContrastEnforced(false)
        }

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Icons use the light appearance, that is dark icons, unless the device is in dark mode.
        controller.isAppearanceLightStatusBars = !isNight
        controller.isAppearanceLightNavigationBars = !isNight

        statusBarBackground?.setBackgroundColor(
            ContextCompat.getColor(this, AppResources.ColorIds.systemBarBackground)
        )
        navigationBarBackground?.setBackgroundColor(
            ContextCompat.getColor(this, AppResources.ColorIds.systemBarBackground)
        )
    }

    private fun warmUpWebView() {
        try {
            // The instance is created and discarded, and any exception is only logged.
            WebView(this)
        } catch (e: Exception) {
            Logger2.error("SingleActivity", "Error initializing WebView", e)
        }
    }

    /* ============================== Theme ============================== */

    private fun applySavedTheme() {
        val savedTheme = getSharedPreferences(
            "Denon_Control_Preferences", Context.MODE_PRIVATE
        ).getString("themePref", "light")!!

        Logger2.info("AppTheme", String.format("Applying saved theme from Preferences: %s", savedTheme))

        // Falls back to "light" when no preference is stored, then goes through setHostTagName.
        // That maps the value, saves it back and recolors the bars.
        setHostTagName(savedTheme)
    }

    /* ============================== Overlay helpers ============================== */
    /** Returns the top-most OverlayScreen child of the root layout, or null. */
    fun findOverlayView(): OverlayScreen? {
        // Check from top of the stack down.
        for (i in (0..<bottomBarChildCount()).reversed()) {
            // Children are scanned from the highest index down, so the most recently added overlay
            // is found first. Children at any index are checked.
            val child = rootLayout?.getChildAt(i)
            if (OverlayScreen::class.java.isInstance(child))
                return child as OverlayScreen
        }
        return null
    }

    private fun shouldMinimizeOnBack(): Boolean {
        val view = currentScreen?.getCurrentView()
        // True when there is no current view, the view cannot go back, or ViewHandlerProvider
        // reports a back stack.
        return view == null || !view.canGoBack() || ViewHandlerProvider.hasBackStack()
    }

    private fun bottomBarChildCount(): Int {
        // Returns 0 when the root layout has not been found.
        return rootLayout?.childCount ?: 0
    }

    /* ============================== Push Notifications ============================== */
    fun registerPushTokens() {
        // Retrieve FCM token
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task -> onFcmTokenReady(task) }

        // Retrieve Firebase Installation ID
        FirebaseInstallations.getInstance()
            .id
            .addOnCompleteListener { task -> onFirebaseInstallationIdReady(task) }
    }

    /**
     * A failed fetch is only logged, and any stored token is left untouched.
     */
    private fun onFcmTokenReady(task: Task<String>) {
        if (!task.isSuccessful) {
            Logger2.error("HEOSFirebaseMessaging", "Fetching FCM registration token failed", task.exception)
            return
        }
        val token = task.result
        // Only the stored token is updated; the token itself is not logged.
        AppPreferences.setFirebaseMessagingId(token)
        Logger2.info("HEOSFirebaseMessaging", "FCM Registration Token received")
    }

    private fun onFirebaseInstallationIdReady(task: Task<String>) {
        if (!task.isSuccessful) {
            Logger2.error("HEOSFirebaseMessaging", "Fetching Firebase Installation Id Failed ", task.exception)
            return
        }
        val installationId = task.result
        // The installation id is stored and also written to the log.
        AppPreferences.setFirebaseInstallationId(installationId)
        Logger2.info("HEOSFirebaseMessaging", "Firebase Installation ID: " + installationId)
    }

    /* ============================== Navigation ============================== */

    private fun isOverlayScreen(page: Page?): Boolean {
        // Only these three page types count here. setHostFlag uses this check to decide whether
        // the exit-demo button may show.
        return page is HomePage || page is RoomsPage || page is SettingsMainScreen
    }

    companion object {

        /**
         * Kept in the companion, so it survives recreation of the activity within the process.
         */
        private var pendingEntryAction: StationDetailPage? = null

        /** Child count of the root layout right after inflation. */
        private var baseChildCount = 0

        private fun applyStatusBarInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Sets the view's height to the top system-bar inset, for example 63 px. Returning
            // CONSUMED stops the insets from being dispatched further into that view.
            view.layoutParams = view.layoutParams.apply { height = bars.top }
            return WindowInsetsCompat.CONSUMED
        }

        private fun applyNavigationBarInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Same as the status-bar version, but uses the bottom inset, so the view matches the
            // navigation bar's height.
            view.layoutParams = view.layoutParams.apply { height = bars.bottom }
            return WindowInsetsCompat.CONSUMED
        }
    }
}
