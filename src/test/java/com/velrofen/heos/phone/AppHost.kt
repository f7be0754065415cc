package com.velrofen.heos.phone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.app.Activity
import android.app.Service
import android.provider.MediaStore
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the program the way Android does: Robolectric creates HeosApplication from the manifest, then this
 * takes the manifest's launcher activity (SingleActivity) through create, start and resume and runs the main looper.
 */
object AppHost {
    /** The launcher activity's class name, as the manifest gives it. */
    fun launcherName(): String {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
    }

    fun start(): ActivityController<out Activity> = start(null)

    /** Starts the launcher; signedIn: as a returning user whom the last run left signed in (see [returningUser]). */
    fun start(signedIn: Boolean): ActivityController<out Activity> {
        if (signedIn) returningUser()
        return start(null)
    }

    /**
     * A first start up to the welcome page, as a new user gets there: the intro (Next, Next, Next, Get started), the
     * permission dialog allowed, then discovery until start-up finds no user and shows the welcome page.
     */
    fun startToWelcome(): ActivityController<out Activity> {
        val controller = start()
        val root = controller.get().window.decorView
        for (label in listOf("Next", "Next", "Next", "Get started")) {
            check(click(root, label)) { label }
            idle(Duration.ofSeconds(1))
        }
        allowPermissions(controller.get())
        idle(Duration.ofSeconds(5))
        return controller
    }

    /**
     * Leaves what a previous run leaves for a user who signed in: the intro seen, the permissions the app asked for
     * allowed, the speaker last used (the data file's first player) and the saved session of the data file's first
     * account (its e-mail as the user name, and the token the sign-in service made from its password), from which the
     * app's start-up signs in by itself. Returns that account's e-mail address.
     */
    fun returningUser(): String {
        val app = RuntimeEnvironment.getApplication()
        val network = com.velrelor.testing.shadows.SpeakerNetwork.get()
        val account = network.accounts.first()
        unnamed.PermissionHelper.getRequiredPermissions()?.let { shadowOf(app).grantPermissions(*it) }
        app.getSharedPreferences("Denon_Control_Preferences", android.content.Context.MODE_PRIVATE).edit()
            .putBoolean("introduce35", false)
            .putInt("currentPlayerId", network.players.firstOrNull()?.id ?: 0)
            .putString("UName", account.email())
            .putString("Token", com.velrelor.testing.shadows.SpeakerNetwork.authToken(account.email(), account.password))
            .commit()
        return account.email()
    }

    /**
     * A returning user (see [returningUser]) whose speaker last used is this one, a new speaker of the data, not on the
     * network: start-up gives up waiting for it and shows Home with the "No player" dialog, whose Add device sets a
     * speaker up ([addDevice]); once this one joins the network, it is the current speaker again.
     */
    fun startWithoutLastSpeaker(speaker: Int): ActivityController<out Activity> {
        returningUser()
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", android.content.Context.MODE_PRIVATE)
            .edit().putInt("currentPlayerId", speaker).commit()
        return start(null)
    }

    /** Starts the launcher with the given intent (a link or launch extras), as Android delivers one. */
    fun start(intent: Intent?): ActivityController<out Activity> {
        // On Android an exception no thread catches ends the app; here the test fails with it at its next step
        // (Crashlytics' handler, the app's default, would end the whole test process instead).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> if (uncaught == null) uncaught = e }
        stopEndlessAnimations()
        // The binder first: Firebase, started from its provider, binds the service at once.
        bindLibraryServices()
        installProviders()
        joinWifi()
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launcherName()) as Class<out Activity>
        val controller = Robolectric.buildActivity(launcher, intent).setup()
        idle(Duration.ofSeconds(1))
        return controller
    }

    /**
     * Compose's popups (drop-down menus) follow their anchor by checking its place at every frame, an animation
     * without end; as Robolectric moves its clock on at each frame, the main looper would never be idle. So, as
     * Compose's own test host does, animations without end are stopped (the windows' recomposers carry the policy).
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    private fun stopEndlessAnimations() {
        val noEndless = object : androidx.compose.ui.platform.InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
                throw java.util.concurrent.CancellationException("no animations without end in tests")
        }
        androidx.compose.ui.platform.WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(noEndless)
        }
    }

    /**
     * Android creates the manifest's content providers when the process starts (Firebase starts from its
     * provider); Robolectric creates one only when it is first asked for, so this creates them as Android does.
     */
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        // The system's media store (the phone's songs), which Robolectric does not have: its stand-in.
        Robolectric.setupContentProvider(com.velrelor.testing.shadows.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** The app's services that Android has created for a start (startService/startForegroundService), by class. */
    private val runningServices = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0

    /**
     * Android creates a started service of the app (onCreate on the first start) and hands it each start
     * (onStartCommand), and destroys it when it is stopped (stopService, or stopSelf from the service); Robolectric
     * only records the intents, so this does it as Android would, for the services the app's manifest declares.
     */
    private fun runStartedServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: continue
            @Suppress("UNCHECKED_CAST")
            val controller = runningServices.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
            if (!shadowOf(controller.get()).isStoppedBySelf) controller.withIntent(intent).startCommand(0, ++startId)
        }
        while (true) {
            val intent = shadowOf(app).nextStoppedService ?: break
            val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: continue
            runningServices.remove(name)?.destroy()
        }
        runningServices.entries.removeAll { (_, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
        }
    }

    /**
     * Android creates a declared service when it is bound and hands its binder to the caller; Robolectric hands a
     * null binder unless told. Firebase's sessions bind their lifecycle service (declared in the manifest as its
     * library declares it) and send it messages, so its binder is made here as Android would make it; start() calls it
     * (without it, the sessions' coroutine fails on a Firebase thread once they send an event, and Crashlytics' handler
     * ends the process).
     */
    private fun bindLibraryServices() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<out android.app.Service>
        val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, service), binder)
    }

    /**
     * The phone is on the speakers' Wi-Fi network: its active network goes over Wi-Fi, and, as on Android, the
     * connectivity broadcast is sticky, so a receiver gets it when it registers.
     */
    private fun joinWifi() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        app.sendStickyBroadcast(android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * A first run up to demo mode, as the user goes: the intro, Allow on the permission dialog, then on the
     * welcome page "Demo mode" and its first option; the demo players are up when this returns.
     */
    fun startDemo(): ActivityController<out Activity> {
        val controller = start()
        val root = controller.get().window.decorView
        repeat(3) { click(root, "Next"); idle(Duration.ofSeconds(1)) }
        click(root, "Get started")
        idle(Duration.ofSeconds(2))
        allowPermissions(controller.get())
        idle(Duration.ofSeconds(6))
        click(root, "Demo mode")
        idle(Duration.ofSeconds(1))
        click(root, "Demo first option text")
        idle(Duration.ofSeconds(10))
        return controller
    }

    /** The user allows what the system's permission dialog asks for (the last request the activity made). */
    fun allowPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        idle(Duration.ofSeconds(1))
    }

    /** The Compose roots the app has made (Compose tells a test of each one it creates). */
    @Volatile private var uncaught: Throwable? = null

    private val composeRoots = mutableListOf<java.lang.ref.WeakReference<ViewRootForTest>>()

    init {
        ViewRootForTest.onViewCreatedCallback = { root -> composeRoots += java.lang.ref.WeakReference(root) }
    }

    /**
     * Runs the main looper for the given time of the app's clock. Robolectric draws no frames, and Compose measures
     * and lays out in the frame's draw, so after each step the Compose roots that wait for it are laid out as a
     * frame would.
     */
    fun idle(time: Duration) {
        val step = Duration.ofMillis(100)
        var left = time
        while (!left.isNegative && !left.isZero) {
            uncaught?.let { throw AssertionError("uncaught on a background thread", it) }
            runMainLooper(step)
            runStartedServices()
            deliverCallbacks()
            composeRoots.mapNotNull { it.get() }.filter { it.view.isAttachedToWindow && it.hasPendingMeasureOrLayout }
                .forEach { it.measureAndLayoutForTest() }
            left = left.minus(step)
        }
    }

    /**
     * Runs the main looper's tasks due within the time, in order, then sets the clock to its end. Robolectric answers
     * a frame request at once (its vsync moves the clock a frame on), so while an endless animation runs (a spinner)
     * every frame asks for the next and idleMainLooper never returns; this stops at the end of the time.
     */
    private fun runMainLooper(time: Duration) {
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val end = android.os.SystemClock.uptimeMillis() + time.toMillis()
        var tasks = 0
        while (true) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) break
            check(++tasks < 100_000) { "the main looper ran $tasks tasks in ${time.toMillis()} ms without an end" }
            val wait = next - android.os.SystemClock.uptimeMillis()
            if (wait > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(wait))
            looper.runOneTask()
        }
        val left = end - android.os.SystemClock.uptimeMillis()
        if (left > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(left))
    }

    /**
     * Runs the main looper until the condition holds or the time (of the app's clock) is up. The speaker library
     * calls the app back from its own thread, so each step also gives that thread real time.
     */
    fun waitFor(time: Duration, condition: () -> Boolean): Boolean {
        var left = time
        while (!condition()) {
            if (left.isNegative || left.isZero) return false
            Thread.sleep(50)
            idle(Duration.ofMillis(200))
            left = left.minusMillis(200)
        }
        return true
    }

    /**
     * Runs the main looper until the window shows the text, letting the app's background work (its requests and their
     * callbacks run on worker threads) go on in real time; false if it is not shown within about twenty seconds.
     */
    fun waitFor(root: View, text: String): Boolean = waitFor(Duration.ofSeconds(20)) { texts(root).contains(text) }

    /**
     * The speaker library answers on its own threads (its callback queue, then its worker's looper), which run in real
     * time: waits until what it queued has been handed to the worker and the worker has run it, so its posts to the
     * main thread are there for the next step.
     */
    private fun deliverCallbacks() {
        val deadline = System.currentTimeMillis() + 2000
        while (com.velrelor.testing.shadows.ShadowCallbackMessageService.pending() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(1)
        }
        ShadowLooper.getAllLoopers().filter { it.thread.name == "AudioController:Worker" && it.thread.isAlive }
            .forEach { shadowOf(it).idle() }
        // The app's own background work (coroutines on Dispatchers.IO) runs in real time too: give it a moment.
        Thread.sleep(5)
    }

    /** The texts the window shows: those of visible TextViews and of Compose semantics nodes. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        collect(root, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /**
     * Clicks the view or Compose node that shows the text (or the nearest clickable around it; the first such where
     * a title and a button show the same text); false if none.
     */
    fun click(view: View, text: String): Boolean {
        if (view is ViewRootForTest && clickNode(view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is TextView && view.text?.toString() == text) {
            var target: View? = view
            while (target != null && !target.isClickable) {
                // A list's row: the list takes the tap (its item click), as a finger on the row does.
                val list = target.parent as? android.widget.AdapterView<*>
                if (list != null) {
                    val position = list.getPositionForView(target)
                    return list.performItemClick(target, position, list.getItemIdAtPosition(position))
                }
                target = target.parent as? View
            }
            if (target != null) return target.performClick()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return false
    }

    /**
     * Clicks the Compose node whose content description is the given one, or whose child's is (an icon button);
     * false if none.
     */
    fun clickDescribed(view: View, description: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view.isClickable && view.contentDescription?.toString() == description) return view.performClick()
        if (view is ViewRootForTest) {
            val node = findDescribed(view.semanticsOwner.unmergedRootSemanticsNode, description)
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (clickDescribed(view.getChildAt(i), description)) return true
        return false
    }

    /** The content descriptions the window's Compose nodes give (icon buttons, images). */
    fun descriptions(view: View): List<String> {
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach { collect(it) }
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Presses the keyboard's action key (search, done ...) in the Compose text field that has it; false if none. */
    fun imeAction(view: View): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is ViewRootForTest) {
            fun find(node: SemanticsNode): SemanticsNode? {
                if (node.config.getOrNull(SemanticsActions.OnImeAction) != null) return node
                node.children.forEach { child -> find(child)?.let { return it } }
                return null
            }
            find(view.semanticsOwner.unmergedRootSemanticsNode)?.config?.getOrNull(SemanticsActions.OnImeAction)?.action
                ?.let { it(); return true }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (imeAction(view.getChildAt(i))) return true
        return false
    }

    /** The clickable node described so, or whose child is (an icon button whose image carries the description). */
    private fun findDescribed(node: SemanticsNode, description: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsActions.OnClick) != null && (node.children + node).any {
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }) return node
        node.children.forEach { child -> findDescribed(child, description)?.let { return it } }
        return null
    }

    /**
     * Types into the field that shows the text (its label, placeholder or hint, or what it holds), replacing what it
     * holds, as the keyboard would; false if none.
     */
    fun type(view: View, field: String, text: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is ViewRootForTest) {
            var node = find(view.semanticsOwner.unmergedRootSemanticsNode, field)
            while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.SetText)?.action?.let { it(AnnotatedString(text)); return true }
        }
        if (view is EditText && (view.hint?.toString() == field || view.text?.toString() == field)) {
            view.setText(text)
            return true
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (type(view.getChildAt(i), field, text)) return true
        return false
    }

    /** Whether the button (or other clickable) that shows the text is enabled; null if none shows it. */
    fun isEnabled(view: View, text: String): Boolean? {
        if (view.visibility != View.VISIBLE || !view.isAttachedToWindow) return null
        if (view is ViewRootForTest) enabledNode(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is TextView && view.text?.toString() == text) return view.isEnabled
        if (view is ViewGroup) for (i in 0 until view.childCount) isEnabled(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun enabledNode(node: SemanticsNode, text: String): Boolean? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            var ancestor: SemanticsNode? = node
            while (ancestor != null && ancestor.config.getOrNull(SemanticsActions.OnClick) == null
                && !ancestor.config.contains(SemanticsProperties.Disabled)) ancestor = ancestor.parent
            if (ancestor != null) return !ancestor.config.contains(SemanticsProperties.Disabled)
        }
        node.children.forEach { child -> enabledNode(child, text)?.let { return it } }
        return null
    }

    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            var ancestor: SemanticsNode? = node
            while (ancestor != null && ancestor.config.getOrNull(SemanticsActions.OnClick) == null) ancestor = ancestor.parent
            ancestor?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
        }
        return node.children.any { clickNode(it, text) }
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.EditableText)?.text == text) return node
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }

    /** The first shown view below this one (itself included) that the predicate picks, or null. */
    fun findView(view: View, pick: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (pick(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), pick)?.let { return it }
        return null
    }

    /** Every shown view below this one (itself included) that the predicate picks, depth first. */
    fun findViews(view: View, pick: (View) -> Boolean): List<View> =
        if (!view.isShown) emptyList()
        else listOfNotNull(view.takeIf(pick)) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findViews(g.getChildAt(it), pick) } } ?: emptyList())

    /** The window of the popup (a drop-down menu) the app shows now, or null. */
    fun popup(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().lastOrNull { it.javaClass.name == "androidx.compose.ui.window.PopupLayout" }
    }

    /**
     * A flow ended: its page came off and the page it was opened from shows these texts; the back key then leads,
     * page by page, to Settings, which shows its rows.
     */
    fun backToSettings(activity: Activity, texts: List<String>, backs: Int) {
        val root = activity.window.decorView
        check(waitFor(Duration.ofSeconds(10)) { texts(root).containsAll(texts) }) { texts(root).toString() }
        repeat(backs) { back(activity) }
        check(texts(root).containsAll(listOf("General title", "Account title", "Legal title"))) { texts(root).toString() }
    }

    /** The system back key, pressed and let go, as Android hands it to the activity. */
    fun back(activity: Activity) {
        for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP))
            activity.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK))
        idle(Duration.ofSeconds(1))
    }

    /** The window of the dialog the app shows now (an alert such as an error), or null. */
    fun dialog(): View? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Home -> Settings -> the device list -> the speaker's row: its settings (the device hub). */
    fun openHub(root: View, speaker: String) {
        check(click(root, "Tab home"))
        check(clickDescribed(root, "Settings"))
        check(waitFor(root, "Account title"))
        check(click(root, "Account title"))
        check(waitFor(root, speaker)) { speaker }
        check(click(root, speaker)) { speaker }
        idle(Duration.ofSeconds(1))
    }

    /** The device hub of the speaker, then its row's page. */
    fun openHubRow(root: View, speaker: String, row: String) {
        openHub(root, speaker)
        check(waitFor(root, row)) { texts(root).toString() }
        check(click(root, row)) { row }
        idle(Duration.ofSeconds(1))
    }

    /** The now-playing banner's text tapped: the now-playing sheet it opens. */
    fun openSheet(root: View, text: String): View {
        val banner = root.findViewById<View>(R.id.nowPlayingBannerContainer)!!
        check(waitFor(banner, text)) { texts(banner).toString() }
        check(click(banner, text)) { text }
        idle(Duration.ofSeconds(2))
        return dialog()!!
    }

    /** Every Compose semantics node the window shows (for sliders and switches that carry no text). */
    fun semanticsNodes(view: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        fun add(node: SemanticsNode) { out += node; node.children.forEach { add(it) } }
        if (view.visibility != View.VISIBLE) return out
        if (view is ViewRootForTest) add(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) semanticsNodes(view.getChildAt(i), out)
        return out
    }

    /** Makes the room with this name the active one (Rooms tab, the room), then shows Home with its sources. */
    fun makeActiveRoom(root: View, room: String) {
        check(click(root, "Tab rooms"))
        check(waitFor(root, room)) { room }
        check(click(root, room)) { room }
        idle(Duration.ofSeconds(2))
        check(click(root, "Tab home"))
    }

    /**
     * Add device as the user starts it: the start's "No player" dialog ([startWithoutLastSpeaker]) → Add device → power
     * on (Setup) → the brand logo at this place in the grid → the category → the model; the model's first setup method
     * then shows.
     */
    fun addDevice(root: View, brand: Int, category: String, model: String) {
        check(waitFor(Duration.ofSeconds(15)) { dialog() != null })
        check(click(dialog()!!, "Add device")); idle(Duration.ofSeconds(2))
        check(click(root, "Setup button label")); idle(Duration.ofSeconds(2))
        val logos = mutableListOf<SemanticsNode>()
        fun labelled(n: SemanticsNode): Boolean = n.config.contains(SemanticsProperties.Text) ||
            n.config.contains(SemanticsProperties.ContentDescription) || n.children.any { labelled(it) }
        fun collect(node: SemanticsNode) {
            if (node.config.contains(SemanticsActions.OnClick) && !labelled(node)) logos += node
            node.children.forEach { collect(it) }
        }
        fun walk(view: View) {
            if (view is ViewRootForTest && view.isShown) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        logos[brand].config[SemanticsActions.OnClick].action!!.invoke(); idle(Duration.ofSeconds(2))
        check(click(root, category)) { category }; idle(Duration.ofSeconds(2))
        check(click(root, model)) { model }; idle(Duration.ofSeconds(2))
    }

    /** The web view that shows now below the view (the app's web page), or null. */
    fun shownWebView(view: View): android.webkit.WebView? = view.takeIf { it is android.webkit.WebView && it.isShown } as android.webkit.WebView?
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownWebView(g.getChildAt(it)) } }

    /** Opens the music services list (the accounts list) from Home's "Music services" heading; false if Home has none. */
    fun openServicesList(root: View): Boolean {
        if (!click(root, "Tab home")) return false
        idle(Duration.ofSeconds(2))
        val opened = waitFor(root, "Music services title") && click(root, "Music services title")
        idle(Duration.ofSeconds(2))
        return opened
    }

    /**
     * Makes the run's data file speakers.properties with these further parts (resources of the test class path, e.g.
     * the streaming services), before the start; each test class runs in its own process.
     */
    fun useData(vararg parts: String) {
        val data = File.createTempFile("speakers", ".properties")
        data.deleteOnExit()
        data.writeText((listOf(com.velrelor.testing.shadows.SpeakerNetwork.DEFAULT_RESOURCE) + parts)
            .joinToString("\n") { javaClass.classLoader.getResource(it)!!.readText() })
        System.setProperty(com.velrelor.testing.shadows.SpeakerNetwork.FILE_PROPERTY, data.path)
        com.velrelor.testing.shadows.SpeakerNetwork.reset()
    }

    /**
     * The action sheet the app opens now (a row's actions: the host starts EntryActionActivity for result 1), built
     * as Android would start it; waits up to five seconds of the app's clock (an AssertionError if none opens).
     */
    fun actionSheet(main: Activity): Activity {
        repeat(50) {
            while (true) {
                val started = shadowOf(main).nextStartedActivityForResult ?: break
                if (started.intent.component?.className == com.velrofen.heos.phone.ui.EntryActionActivity::class.java.name)
                    return Robolectric.buildActivity(com.velrofen.heos.phone.ui.EntryActionActivity::class.java, started.intent).setup().get()
            }
            idle(Duration.ofMillis(100))
        }
        throw AssertionError("no action sheet opened")
    }

    /** Taps the sheet's action with the text and hands the sheet's result back to the app, as Android does. */
    fun chooseAction(main: Activity, sheet: Activity, action: String): Boolean {
        if (!click(sheet.window.decorView, action) || !sheet.isFinishing) return false
        shadowOf(main).receiveResult(sheet.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        idle(Duration.ofSeconds(1))
        return true
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE) on the test). */
    fun screenshot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
