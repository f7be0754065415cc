/*
 * Sends app analytics events to Firebase Analytics through one process-wide object that holds the
 * FirebaseAnalytics instance, the last screen pair logged and a cached screen bundle. init must
 * run before events reach Firebase. Until then, and after release, the instance is null and every
 * sender skips the Firebase call. logScreen records the current screen. logEvent, and the two
 * helpers that route through it, copy that screen into any event that carries no screen keys of
 * its own. The other loggers call Firebase directly with explicit screen fields, so they bypass
 * both the cache and the checks in logEvent.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {

    /**
     * Each constant carries the lowercase string sent as the "action" param of group_preset_action
     * events, so renaming a constant does not change the logged value.
     */
    enum class PresetAction(val value: String) {
        Activate("activate"),
        Create("create"),
        Deactivate("deactivate"),
        Delete("delete"),
        ModifyMembers("modify_members"),
        Rename("rename"),
        Reorder("reorder")
    }

    /**
     * Volatile, so a write in init or release is seen by other threads; its null state doubles as
     * the "not initialized" flag that every logger tests.
     */
    @Volatile private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Only the most recent pair is kept, so logScreen suppresses consecutive repeats only, not
     * every screen seen before.
     */
    private var lastScreenPair: StepPair<String, String>? = null

    // Screen-scope cache: whenever a screen is logged, cache the params and merge them into subsequent events
    // until another screen is logged (which updates the cache). This keeps 'screen_name' / 'screen_class' out-of-band.
    @Volatile private var cachedScreenBundle: Bundle? = null

    @JvmStatic
    fun init(context: Context) {
        // A second call keeps the existing instance and ignores the new context; the instance is
        // built from the application context rather than the one passed in.
        if (firebaseAnalytics == null) {
            log("Analytics initialized")
            firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
        } else {
            log("Analytics already initialized")
        }
    }

    @JvmStatic
    fun release() {
        // Clearing lastScreenPair and the cache means that after a later init, the first logScreen
        // for the same screen is sent again, and no old screen fields are merged into new events.
        firebaseAnalytics = null
        lastScreenPair = null
        cachedScreenBundle = null
        log("Analytics released")
    }

    @JvmStatic
    fun setAnalyticsEnabled(enabled: Boolean) {
        // Before init the ?. call skips this, so the setting is not carried over to the instance
        // that init creates later.
        firebaseAnalytics?.setAnalyticsCollectionEnabled(enabled)
        log("Analytics enabled: $enabled")
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        // Also skipped before init; a null userId is handed to Firebase as is.
        firebaseAnalytics?.setUserId(userId)
        log("UserId set: $userId")
    }

    // Single event name + Bundle.
    // Screen association is out-of-band via cached screen bundle
    @JvmStatic
    fun logEvent(name: String, params: Bundle?) {
        // Checks run in this order: missing instance, empty name, then param count; each failure
        // drops the event without throwing.
        if (firebaseAnalytics == null) {
            log("FirebaseAnalytics not initialized")
            return
        }
        if (name.isEmpty()) {
            log("Event name is empty")
            return
        }

        if (params != null) {
            // The limit is on the number of keys, so an event with 501 params is dropped whole,
            // not truncated; null params skip the check and yield an event holding only cached
            // screen fields.
            if (params.size() > 500) {
                log("Event params size exceeds limit: ${params.size()}")
                return
            }
        }

        // Build the event bundle and merge in the cached screen bundle when available.
        // This inserts 'screen_name' and 'screen_class' (when present) at the top level.
        val eventBundle = Bundle().apply {
            // Copying into a new Bundle leaves the caller's params unchanged when cached screen
            // fields are merged below.
            params?.let { putAll(it) }
        }

        // The cache is merged only when both keys are missing, so an event that sets just
        // screen_class gets no cached screen_name, and caller-supplied screen keys are never
        // overwritten.
        if (!eventBundle.containsKey("screen_name") && !eventBundle.containsKey("screen_class")) {
            // Add cached screen info (if available)
            cachedScreenBundle?.let { cached ->
                eventBundle.putAll(cached)
                log("----> Inserted cached SCREEN_NAME: $cached")
            }
        }

        if (firebaseAnalytics == null) Log.w("AnalyticsTracker", "firebaseAnalytics is null!")

        firebaseAnalytics?.logEvent(name, eventBundle)
        log("Event logged: $name\n${dumpBundle(eventBundle)}")
    }

    // SELECT_ITEM for a titled item shown on the given screen
    fun logSelectItem(
        source: String,
        itemName: String,
        action: EventAction,
        titled: Titled,
        screen: ScreenKey
    ) {
        // Goes straight to FirebaseAnalytics, not through logEvent, so there is no cached screen
        // merge and no param-count check, and before init the call is skipped silently;
        // screen_name and screen_class both come from screen.name.
        val params = bundleOf(
            pair("item_name", itemName),
            pair("source", source),
            pair("content_type", titled.title),
            pair("screen_name", screen.name),
            pair("screen_class", screen.name),
            pair("action", action.eventName)
        )
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)

        val msg = buildEventLogMessage(
            eventName = FirebaseAnalytics.Event.SELECT_ITEM,
            source = source,
            itemName = itemName,
            action = action.eventName,
            contentType = titled.title,
            screenName = screen.name,
            screenClass = screen.name
        )
        log("Event logged: FirebaseAnalytics.Event.SELECT_ITEM\n$msg")
    }

    /**
     * Like logSelectItem but with fixed content_type and screen strings; a null source or content
     * goes into the bundle as given, and source.toString() turns a null source into the text
     * "null" in the debug message.
     */
    fun logEditContent(source: String?, content: String?, itemName: String, action: EventAction) {
        val params = bundleOf(
            pair("item_name", itemName),
            pair("source", source),
            pair("content", content),
            pair("content_type", "edit_msp_content"),
            pair("screen_name", "edit_msp_content"),
            pair("screen_class", "edit_msp_content"),
            pair("action", action.eventName)
        )
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)

        val msg = buildEventLogMessage(
            eventName = FirebaseAnalytics.Event.SELECT_ITEM,
            source = source.toString(),
            itemName = itemName,
            action = action.eventName,
            contentType = "edit_msp_content",
            screenName = "edit_msp_content",
            screenClass = "edit_msp_content"
        )
        log("Event logged: FirebaseAnalytics.Event.SELECT_ITEM\n$msg")
    }

    /**
     * The "n/a" default applies only when the argument is omitted; an explicit null is passed on
     * unchanged.
     */
    fun logEditMusicServices(source: String? = "n/a", itemName: String, action: EventAction) {
        val params = bundleOf(
            pair("item_name", itemName),
            pair("source", source),
            pair("content_type", "edit_music_services"),
            pair("screen_name", "music_services"),
            pair("screen_class", "music_services"),
            pair("action", action.eventName)
        )
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)

        val msg = buildEventLogMessage(
            eventName = FirebaseAnalytics.Event.SELECT_ITEM,
            source = source.toString(),
            itemName = itemName,
            action = action.eventName,
            contentType = "edit_music_services",
            screenName = "music_services",
            screenClass = "music_services"
        )
        log("Event logged: FirebaseAnalytics.Event.SELECT_ITEM\n$msg")
    }

    /**
     * Logs a screen view once per distinct screen / screen class pair.
     */
    @JvmStatic
    fun logScreen(screen: ScreenKey, screenClass: ScreenKey) {
        // Example: logging A, A, B, A sends three screen views, because only the immediately
        // previous pair is compared.
        val currentPair = pair(screen.name, screenClass.name)
        if (lastScreenPair == currentPair) {
            log("Screen already logged: $currentPair")
            return
        }

        // Recorded even when the instance is null, so a screen logged before init counts as
        // already logged once init has run.
        lastScreenPair = currentPair

        val params = Bundle().apply {
            putString("screen_name", screen.name)
            putString("screen_class", screenClass.name)
        }

        // Cache this bundle so subsequent events will automatically include screen_class / screen_name
        cachedScreenBundle = Bundle(params)

        // The cache holds its own copy of params, separate from the bundle handed to Firebase
        // here, and it is updated even when the instance is null.
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        log("Screen logged: ${screen.name} (${screenClass.name})")
    }

    // Logs a group preset action as a "group_preset_action" event.
    fun logPresetAction(
        presetId: String,
        presetName: String,
        action: PresetAction,
        memberCount: Int,
        presetDiscoveredMembers: Int,
        presetUndiscoveredMembers: Int,
        systemDiscoveredDevices: Int,
        totalUserPresets: Int,
        screen: ScreenKey,
        screenClass: ScreenKey = screen
    ) {
        // Reading the volatile field once means the null check and the logEvent call use the same
        // instance, even if release runs in between.
        val analytics = firebaseAnalytics
        if (analytics != null) {
            val builder = BundleBuilder().apply {
                putString("item_id", presetId)
                putString("item_name", presetName)
                putString("content_type", "group_preset")
                putString("action", action.value)
                putLong("member_count", memberCount.toLong())
                putLong("preset_discovered_members", presetDiscoveredMembers.toLong())
                putLong("preset_undiscovered_members", presetUndiscoveredMembers.toLong())
                putLong("system_discovered_devices", systemDiscoveredDevices.toLong())
                putLong("total_user_presets", totalUserPresets.toLong())
                // Include screen info
                putString("screen_name", screen.name)
                putString("screen_class", screenClass.name)
            }

            // Sent directly with its own screen fields, so neither the cache nor the checks in
            // logEvent apply; counts are stored as longs.
            analytics.logEvent("group_preset_action", builder.bundle)
        }

        // Debug log of the event fields
        log(
            """
            Event logged: SELECT_ITEM (group_preset_action)
            | preset_id                   = $presetId
            | preset_name                 = $presetName
            | action                      = ${action.value}
            | member_count                = $memberCount
            | preset_discovered_members   = $presetDiscoveredMembers
            | preset_undiscovered_members = $presetUndiscoveredMembers
            | system_discovered_devices   = $systemDiscoveredDevices
            | total_user_presets          = $totalUserPresets
            | screen_name                 = ${screen.name}
            | screen_class                = ${screenClass.name}
            """.trimIndent()
        )
    }

    // Generic SELECT_ITEM with optional params
    fun logItemList(
        listName: String,
        category: String,
        itemName: String,
        params: Map<String, String>? = null,
        screen: ScreenKey? = null,
        screenClass: ScreenKey? = null
    ) {
        // The item goes in as a one-element Parcelable array under "items".
        val item = Bundle().apply {
            putString("item_name", itemName)
            putString("item_category", category)
        }
        val bundle = Bundle().apply {
            putString("item_list_name", listName)
            putParcelableArray("items", arrayOf<Parcelable>(item))
            // params are written after item_list_name and items, so a params entry with either key
            // replaces it; non-null screen args are written later still and override screen keys
            // from params, while null screen args leave those in place.
            params?.forEach { (k, v) -> putString(k, v) }
        }

        screen?.let { bundle.putString("screen_name", it.name) }
        screenClass?.let { bundle.putString("screen_class", it.name) }

        // Sent directly, so the cached screen bundle is not merged even when no screen is given.
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
        log("Event logged: FirebaseAnalytics.Event.SELECT_ITEM\n${dumpBundle(bundle)}")
    }

    // Logs [action] with a payload built from [titled] and [data]
    @JvmStatic
    fun logEventWithData(action: EventAction, titled: ReportKey, data: Any) {
        // Unlike the direct loggers, this goes through logEvent and so gets its checks and the
        // cached screen merge.
        val payload = EventBase.Payload(titled, data).toBundle()
        logEvent(action.eventName, payload)
    }

    /**
     * Logs [action] with the bundle of [payload]; falls back to an empty payload
     * when [payload] is null or yields no bundle.
     */
    @JvmStatic
    fun logEventWithParams(action: EventAction, payload: EventBase?) {
        val bundle = payload?.toBundle() ?: EventBase.Payload(null).toBundle()
        logEvent(action.eventName, bundle)
    }

    // Debug logging hook; currently does nothing
    fun log(message: String) {
    }
}
