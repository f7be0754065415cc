/*
 * Keeps a list of queue rows that mirrors the active player's play queue, and drives the queue
 * screen's control bar (save and delete labels, colors, icons, empty message) and a QueueListView.
 * refreshQueue rebuilds the rows from the player's queue. If any entry is missing, it first
 * requests the whole queue through a QueueCallback and runs again once that loads; selected rows
 * keep their selection by metadata ID across rebuilds. syncPlaybackState marks the current row and
 * scrolls the list to it; pendingPlay, set after a tapped row starts playback, holds the tapped
 * index until a delay or a queue update clears it. Moves and deletions are applied to both the
 * rows and the PlayQueue, then committed by executeQueueModify, while lastResult blocks a second
 * playlist save until the first one reports back.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import com.velrelor.aios.aci.Metadata
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.ViewCompat
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue
import com.velrelor.aios.aci.PlayQueueRequestObserver
import com.velrelor.aios.aci.PlaylistModifierObserver
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.UiHelper
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet
import com.velrofen.heos.phone.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Collections
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionButton
import unnamed.Analytics
import unnamed.ContentCategory as AnalyticsEvent
import unnamed.AnalyticsScreen
import unnamed.BasePage
import unnamed.DevicePlayer
import unnamed.EventBus
import unnamed.ErrorMessage
import unnamed.EventBuilder
import unnamed.Logger4
import unnamed.UiThread
import unnamed.NowPlayingHelper
import unnamed.NowPlayingViewModel2 as NowPlayingViewModel
import unnamed.PageView
import unnamed.CompletionAction as PendingAction
import unnamed.PlayerManager
import unnamed.PlaylistsRepository
import unnamed.QueueCallback
import unnamed.QueueControlBarBinding
import unnamed.QueueItem
import unnamed.AdapterListener
import unnamed.SourceType
import unnamed.StringResources
import unnamed.SnackbarProvider
import unnamed.Tracker
import unnamed.UserSessionManager

/**
 * Acts as the page itself, as a DevicePlayer listener, as the control bar's save and delete
 * actions (onConfirm and onCancel) and as the row adapter's listener (onRowMoved, onDragFinished).
 */
class QueuePage : BasePage(), DevicePlayer.PlayerListener, QueueDialogViewModel.DialogActions,
    AdapterListener {
    val logTag = "Queue 3.x"

    /**
     * Set by getView and null before it, so every use goes through a safe call.
     */
    var binding: QueueControlBarBinding? = null
        private set
    /**
     * Receives this page as its DialogActions; its setters carry all label, color and visibility
     * changes to the bound layout.
     */
    private val controlBar: QueueDialogViewModel = QueueDialogViewModel(this)
    private var listener: QueueListView? = null
    /**
     * True from a successful tap in onClick until the delayed reset or onQueueUpdated. While set,
     * syncPlaybackState keeps currentIndex as it is, and onPlayerState and newEntry skip syncing.
     */
    private var pendingPlay = false
    /**
     * Position of the playing row in items; it keeps its last value while the player is neither
     * paused nor playing.
     */
    private var currentIndex = 0
    /**
     * MD_ID of the row last marked current, or an empty string when it has none; newEntry compares
     * against it.
     */
    private var currentMediaId: String = ""
    /**
     * Owned by this page: refreshQueue rebuilds it, and onRowMoved and deleteTracks edit it in
     * place. The same list instance is handed to the listener.
     */
    val items: MutableList<QueueItem> = ArrayList()
    /**
     * A nonzero value makes saveAsPlaylist return early. It holds the return code of the last save
     * or queue execute until an observer callback sets it back to 0.
     */
    private var lastResult = 0
    /**
     * Set by every onRowMoved and consumed by onDragFinished, so a drag made of several moves is
     * committed once.
     */
    private var reorderPending = false
    /**
     * The queue fetch in flight, if any; refreshQueue cancels it before starting another, and its
     * callbacks set it back to null.
     */
    private var queueCallback: QueueCallback? = null

    /**
     * Runs before getView, so the rows and control bar state are built while binding and listener
     * are still null. The listener added here is removed in cancel.
     */
    init {
        this.refreshQueue()
        DevicePlayer.addListener(this)
    }

    /**
     * False when there is no active player or no current entry; getView passes it to the view
     * model.
     */
    private val isCurrentStreamOrStation: Boolean
        get() {
            val player = PlayerManager.getActivePlayer()
            val media = player?.getCurrentEntry()
            return media?.isStream() == true || media?.isStation() == true
        }

    /**
     * The empty message names the active player's device, or the default string when there is no
     * player. With no player, the rows are left as they are, and the empty state follows whether
     * they are empty.
     */
    private fun refreshQueue() {
        var empty = StringResources.getString(R.string.queue_player_default)
        var needUpdateAll = false
        val player = PlayerManager.getActivePlayer()
        if (player != null) {
            empty = player.getName2(MediaPlayer.NameOption.NAME_DEVICE)
            val queue = player.getPlayQueue()
            // A missing queue counts as zero entries, which takes the rebuild branch and produces
            // an empty list.
            val count = queue?.getNumEntries()?.toInt() ?: 0
            // A missing entry means the queue has to be fetched from the player first
            for (i in 0..<count) {
                if (queue?.getEntryByIndex(i) == null) {
                    needUpdateAll = true
                    break
                }
            }
            if (!needUpdateAll) {
                // Selected rows are remembered by MD_ID. For example, rows A (selected) and B
                // rebuilt as B, A leave A selected at index 1; a row without an ID loses its
                // selection.
                val oldList: MutableList<String> = ArrayList()
                for (item in items) {
                    if (item.isSelected()) {
                        val entry = item.media
                        val id = entry?.getMetadata(Metadata.MetadataKey.MD_ID)
                        if (id != null) {
                            oldList.add(id)
                        }
                    }
                }
                this.items.clear()
                for (i in 0..<count) {
                    if (queue != null) {
                        val mediaEntry: MediaEntry? = queue.getEntryByIndex(i)
                        if (mediaEntry != null) {
                            val item = QueueItem(mediaEntry)
                            if (oldList.contains(
                                    item.media?.getMetadata(Metadata.MetadataKey.MD_ID)
                                )
                            ) {
                                item.toggleSelected()
                            }
                            this.items.add(item)
                        }
                    }
                }
                // Both calls end in notifyListener, so the listener sees the new rows with
                // selection and current marks already set.
                updateHeader()
                syncPlaybackState()
                // While rows are selected the empty state is left untouched unless the queue is now
                // empty. updateEmptyState would reset the delete label that updateHeader just set.
                if (oldList.isEmpty() || this.items.isEmpty()) {
                    updateEmptyState(empty, this.items.isEmpty())
                }
                return
            }
            // Only a callback with a positive request ID is cancelled and cleared, so a new
            // refresh replaces an older fetch instead of running beside it.
            val callback = queueCallback
            if (callback != null) {
                val requestId = callback.getRequestId()
                if (requestId > 0) {
                    queue?.cancel(requestId)
                    callback.clear()
                }
            }
            // onError empties the rows and shows the empty state. onLoaded empties them and runs
            // refreshQueue again, which rebuilds once every entry is present or starts another
            // fetch if one is still missing.
            val myQueueCallback = object : QueueCallback() {
                override fun onError(result: Int) {
                    EventBus.show(EventBus.forCode(result))
                    setQueueCallback(null)
                    this@QueuePage.items.clear()
                    notifyListener()
                    updateEmptyState(empty, true)
                    Tracker.dismiss(16)
                }

                override fun onLoaded() {
                    setQueueCallback(null)
                    this@QueuePage.items.clear()
                    refreshQueue()
                    Tracker.dismiss(16)
                }
            }

            queueCallback = myQueueCallback
            // Raised for the duration of the fetch; both callbacks dismiss the same Tracker code
            // 16.
            Tracker.raise(Tracker(16))
            // The returned code becomes the request ID that a later refresh uses to cancel this
            // fetch; with no queue, the OK code is stored instead.
            val result = queue?.get(0, 0, myQueueCallback) ?: Status.Result.OK.getCode()
            queueCallback?.setRequestId(result)
        }
        notifyListener()
        // After a fetch has started, needUpdateAll is true, so the list stays visible with its old
        // rows and no empty message while loading.
        updateEmptyState(empty, items.size == 0 && !needUpdateAll)
    }

    /**
     * A queue update also ends any pending tap, turning off the view model's loading state before
     * the rows are rebuilt.
     */
    override fun onQueueUpdated() {
        if (pendingPlay) {
            pendingPlay = false
            NowPlayingViewModel.getInstance().resetLoading2(false)
        }
        this.refreshQueue()
        syncPlaybackState()
    }

    fun setListener(queueListView: QueueListView?) {
        this.listener = queueListView
    }

    fun setPendingPlay(flag: Boolean) {
        this.pendingPlay = flag
    }

    fun setLastResult(result: Int) {
        this.lastResult = result
    }

    fun setQueueCallback(callback: QueueCallback?) {
        this.queueCallback = callback
    }

    /**
     * Passes the live list rather than a copy, so later edits to items are also seen by the
     * listener.
     */
    fun notifyListener() {
        listener?.setItems(items)
    }

    /**
     * The label, color and left icon switch on whether any row is selected. For example, two
     * selected rows give the delete-selected label with the active color, and none give the clear
     * label.
     */
    fun updateHeader() {
        val selectedCount = countSelected()
        val headerTitle =
            StringResources.getString(if (selectedCount > 0) R.string.queue_delete_selected else R.string.queue_clear)
        controlBar.setDeleteLabel(headerTitle)
        controlBar.setDeleteColor(
            StringResources.getColor(
                if (selectedCount > 0) R.color.queue_action_active else R.color.queue_action_inactive
            )
        )
        val iconRes = if (selectedCount > 0) R.drawable.ic_queue_delete_active else R.drawable.ic_queue_delete
        binding?.leftButton?.setImageResource(iconRes)
        notifyListener()
    }


    /**
     * The save action: it does nothing on an empty queue and shows the name dialog once the user
     * is logged in. If not logged in, the bottom sheet is closed.
     */
    override fun onConfirm() {
        if (items.isNotEmpty()) {
            UserSessionManager.runWhenLoggedIn(object : PendingAction() {
                override fun execute(): Int {
                    SaveQueueDialog(this@QueuePage::saveAsPlaylist).show(
                        UiHelper.fragmentManager(),
                        "SaveQueue3.0"
                    )
                    return 1
                }
            }, containerId)
            if (!UserSessionManager.isLoggedIn()) {
                NowPlayingBottomSheet.dismissActive()
            }
        }
    }

    /**
     * The delete action: with no rows selected it offers to clear the whole queue, otherwise to
     * delete the selected rows. The confirmed choice is passed to deleteTracks as deleteAll.
     */
    override fun onCancel() {
        if (items.isEmpty()) {
            return
        }
        val selectedCount = countSelected()
        val deleteAll = selectedCount == 0
        var title = if (selectedCount == 0) {
            StringResources.getString(R.string.queue_clear_confirm_title)
        } else {
            StringResources.getResources().getQuantityString(
                R.plurals.queue_delete_selected_count,
                selectedCount,
                selectedCount
            )
        }
        val message = StringResources.getString(R.string.queue_delete_confirm_message)
        val confirmLabel =
            StringResources.getString(if (selectedCount > 0) R.string.queue_delete_selected else R.string.queue_clear)
        val confirmListener = object : ActionButton.ButtonAction() {
            override fun onClick() {
                deleteTracks(deleteAll)
            }
        }
        // With more than one selected row, the plural title is also passed through String.format
        // with the count.
        if (selectedCount > 1) {
            title = String.format(Locale.getDefault(), title, selectedCount)
        }
        EventBus.show(
            ErrorMessage(title, message)
                .addButton(ActionButton(confirmLabel, confirmListener, ActionButton.ButtonType.POSITIVE))
                .addButton(
                    ActionButton(
                        StringResources.getString(R.string.cancel),
                        null,
                        ActionButton.ButtonType.NEGATIVE
                    )
                )
        )
    }

    /**
     * Commits the moves made during the drag. A failure code is shown as an error, and only a
     * successful start is logged as a reorder.
     */
    override fun onDragFinished() {
        if (reorderPending) {
            reorderPending = false
            val result = executeQueueModify()
            if (!EventBus.isSuccess(result)) {
                EventBus.show(EventBus.forCode(result))
            } else {
                Analytics.logEventWithParams(
                    AnalyticsEvent.UI_ACTION,
                    EventBuilder()
                        .screen(AnalyticsScreen.screenUIQueue)
                        .category("HEOS Queue")
                        .action("Reorder")
                )
            }
        }
    }

    /**
     * Detaches the control bar's actions and the player listener before the base page is
     * cancelled.
     */
    override fun cancel() {
        controlBar.setActions(null)
        DevicePlayer.removeListener(this)
        super.cancel()
    }

    override fun getTitle(): String = StringResources.getString(R.string.queue_title)

    /**
     * Inflates a new layout on every call and replaces binding. The result is null if the root is
     * not a QueueScreen.
     */
    override fun getView(): PageView? {
            val inflater = UiHelper.layoutInflater()
            binding = QueueControlBarBinding.inflateView(inflater, null, false)
            binding?.let {
                it.setViewModel(NowPlayingViewModel.getInstance())
                it.setQueuePresenter(controlBar)
                it.lifecycleOwner = ViewHandlerProvider.getHostMenu()
            }
            val screen = binding?.root as? QueueScreen
            screen?.bindViews()
            // Lets the shared view model know whether the current entry is a stream or station.
            NowPlayingViewModel.getInstance().setIsRadioStation(isCurrentStreamOrStation)
            return screen
        }


    override fun onDeviceUpdate(device: AiosDevice?, status: Int, added: Boolean, removed: Boolean) {}

    override fun onVolumeChanged(playerId: Int, value: Int, isMuted: Boolean, liveUpdate: Boolean, channel: Int) {}

    /**
     * Skipped while a tap is pending, so a state change from the old track does not move the
     * current mark off the tapped row.
     */
    override fun onPlayerState(state: MediaPlayer.PlayerState?) {
        if (!pendingPlay) {
            syncPlaybackState()
        }
    }

    override fun playbackRateChanged(rate: Int) {
    }

    override fun randomChanged(enable: Boolean) {

    }

    override fun onRepeatModeChanged(mode: PlayQueue.Mode?) {}

    /**
     * A null entry counts as an empty ID, so it triggers a sync only when a row was current.
     */
    override fun newEntry(entry: MediaEntry?, progressMs: Long, mode: MediaPlayer.PlayTimeMode) {
        val targetId = (entry?.getMetadata(Metadata.MetadataKey.MD_ID) ?: "")
        if (currentMediaId != targetId && !pendingPlay
        ) {
            syncPlaybackState()
        }
    }

    override fun progress(entry: MediaEntry?, elapsedMs: Long, durationMs: Long, mode: MediaPlayer.PlayTimeMode) {
    }

    /**
     * A row is current only when the player is paused or playing (or a tap is pending) and the
     * entry is not a stream or station. currentIndex is read from the queue only when active and
     * not pending. The scroll target keeps the view still if currentIndex is within the visible
     * range, and otherwise centers it. For example, with rows 10 to 20 visible, index 15 gives 10,
     * index 30 gives 30 - 5 = 25, and index 2 gives -3, which is raised to 0. An index equal to
     * the last visible position counts as outside.
     */
    fun syncPlaybackState() {
        val player = PlayerManager.getActivePlayer()
        if (player != null) {
            val queue = player.getPlayQueue()
            val state = player.getPlayerState()
            val entry = player.getCurrentEntry()
            val isStreamOrStation = entry != null && (entry.isStream() || entry.isStation())
            val isActive =
                state == MediaPlayer.PlayerState.PAUSED || state == MediaPlayer.PlayerState.PLAYING || pendingPlay
            currentIndex =
                if (queue != null && isActive && !pendingPlay) queue.getCurrentIndex()
                    .toInt() else currentIndex
            var idx = 0
            for (item in items) {
                val shouldBeActive = !isStreamOrStation && idx == currentIndex && isActive
                item.setCurrent(shouldBeActive)
                if (shouldBeActive) {
                    item.paused = state == MediaPlayer.PlayerState.PAUSED
                    currentMediaId = (item.media?.getMetadata(Metadata.MetadataKey.MD_ID) ?: "")
                }
                idx++
            }
            if (isActive) {
                listener?.let { listener ->
                    val minIdx = listener.firstVisiblePosition()
                    val maxIdx = listener.lastVisiblePosition()
                    val targetPos = max(
                        0,
                        (if (currentIndex >= minIdx && currentIndex < maxIdx) minIdx else currentIndex - ((maxIdx - minIdx) / 2))
                    )
                    val size = listener.getSize()

                    // Positions outside the list are skipped. Scroll failures are logged with the
                    // list size and target position and recorded, not rethrown.
                    if (targetPos in 0 until size) {
                        Logger4.info(
                            logTag, "index=$currentIndex, visible $minIdx-$maxIdx, setPosition($targetPos)"
                        )
                        try {
                            listener.scrollToPosition(targetPos)
                        } catch (exception: Exception) {
                            Logger4.error(
                                logTag, "Error via DMS-145994", exception
                            )
                            FirebaseCrashlytics.getInstance().setCustomKey("KEY_SIZE", size)
                            FirebaseCrashlytics.getInstance().setCustomKey("KEY_INDEX", targetPos)
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    }
                }
            }
            notifyListener()
        }
    }

    /**
     * Toggles between the list and the empty message, and greys out the save and delete actions
     * when empty. It always resets the delete label to clear, which is why refreshQueue skips it
     * while rows are selected.
     */
    fun updateEmptyState(text: String, isEmpty: Boolean) {
        controlBar.setListVisibility(if (isEmpty) View.GONE else View.VISIBLE)
        controlBar.setEmptyVisibility(if (!isEmpty) View.GONE else View.VISIBLE)
        controlBar.setDeleteLabel(StringResources.getString(R.string.queue_clear))
        controlBar.setEmptyMessage(
            String.format(
                Locale.getDefault(),
                StringResources.getString(R.string.queue_empty_format),
                text
            )
        )
        controlBar.setSaveColor(
            StringResources.getColor(
                if (isEmpty) R.color.queue_action_disabled else R.color.queue_action_inactive
            )
        )
        controlBar.setDeleteColor(
            StringResources.getColor(
                if (isEmpty) R.color.queue_action_disabled else R.color.queue_action_inactive
            )
        )
        binding?.rightButton?.setImageResource(if (isEmpty) R.drawable.ic_queue_save_disabled else R.drawable.ic_queue_save)
        binding?.leftButton?.setImageResource(if (isEmpty) R.drawable.ic_queue_delete_disabled else R.drawable.ic_queue_delete)
        // An empty queue's delete button is hidden from accessibility services along with being
        // disabled.
        binding?.leftButton?.importantForAccessibility = if (isEmpty) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    /**
     * Rebuilds the rows whenever notifications are enabled again.
     */
    override fun onNotifyEnabled() {
        this.refreshQueue()
    }

    /**
     * Mirrors the move on the rows through adjacent swaps. For example, from 1 to 3 swaps (1,2)
     * then (2,3), so the row ends at 3 and rows 2 and 3 shift up; from 4 to 1 swaps (4,3), (3,2),
     * (2,1). When from equals to, nothing is swapped, but the queue move is still issued and a
     * commit is still flagged.
     */
    override fun onRowMoved(from: Int, to: Int) {
        when {
            from < to -> {
                for (i in from until to) {
                    Collections.swap(items, i, i + 1)
                }
            }
            to + 1 <= from -> {
                for (i in from downTo to + 1) {
                    Collections.swap(items, i, i - 1)
                }
            }
        }
        getPlayQueue()?.move(from, to)
        reorderPending = true
    }

    /**
     * Commits pending queue changes with an observer that reports no sooner than 1000 ms after
     * this call. The return code is kept in lastResult, blocking saves until the observer resets
     * it; with no queue, the OK code is used.
     */
    fun executeQueueModify(): Int {
        val now = SystemClock.elapsedRealtime()
        lastResult = getPlayQueue()?.execute(
            MinDelayObserver(
                now,
                1000L,
                this
            )
        ) ?: Status.Result.OK.getCode()
        return lastResult
    }

    fun countSelected(): Int {
        var count = 0
        for (item in items) {
            if (item.isSelected()) {
                count++
            }
        }
        return count
    }

    /**
     * Treats any non-negative code as valid, including a pending nonzero one.
     */
    fun isLastResultValid(): Boolean {
        return lastResult >= 0
    }

    // Reports the queue modification result no sooner than minDelay after the request started
    private class MinDelayObserver(
        private val startTime: Long,
        private val minDelay: Long,
        private val page: QueuePage
    ) :
        PlaylistModifierObserver {
        /**
         * Both outcomes go through runAfterMinDelay. For example, a success at 300 ms runs 700 ms
         * later on the UI thread, while one at 1500 ms runs at once.
         */
        override fun success() {
            runAfterMinDelay {
                this.onSuccessReported()
            }
        }

        override fun failure() {
            runAfterMinDelay {
                this.onFailureReported()
            }
        }

        fun elapsedSinceStart(): Long {
            return SystemClock.elapsedRealtime() - startTime
        }

        /**
         * Both outcomes set lastResult back to 0, which allows saving again; failure also shows
         * the update-failed message.
         */
        fun onSuccessReported() {
            page.setLastResult(0)
        }

        fun onFailureReported() {
            EventBus.show(ErrorMessage(StringResources.getString(R.string.queue_update_failed)))
            page.setLastResult(0)
        }

        /**
         * The delay is measured from startTime with the elapsed-realtime clock, which keeps
         * counting while the device sleeps.
         */
        fun runAfterMinDelay(action: () -> Unit) {
            val elapsed = elapsedSinceStart()
            if (elapsed < minDelay) {
                UiThread.postDelayed({ action() }, minDelay - elapsed)
            } else {
                action()
            }
        }
    }

    /**
     * The callback receives the typed name from the Save button or the keyboard action; empty
     * names are rejected later by saveAsPlaylist.
     */
    class SaveQueueDialog(private val callback: ((String) -> Unit)? = null) : DialogFragment() {
        lateinit var editText: AppCompatEditText

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A dialog restored by the system has no callback passed in, so it is closed at once.
            if (savedInstanceState != null && callback == null) dismiss()
        }

        /**
         * The layout is inflated with a null parent and set as the dialog's view; the name field
         * must exist in it or requireViewById throws.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val inflater = UiHelper.layoutInflater()
            val view = inflater.inflate(R.layout.dialog_save_queue, null)
            editText = ViewCompat.requireViewById<AppCompatEditText>(view, R.id.save_queue_name)
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true

            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.save_queue_title)
            builder.setView(view)
            builder.setPositiveButton(
                R.string.save
            ) { dialogInterface, _ ->
                UiHelper.setKeyboardVisible(false, editText)
                callback?.invoke(editText.text.toString())
                dialogInterface?.dismiss()
            }
            builder.setNegativeButton(
                R.string.cancel
            ) { dialogInterface, _ ->
                UiHelper.setKeyboardVisible(false, editText)
                dialogInterface?.dismiss()
            }
            val dialog = builder.create()
            // Any editor action submits the name and closes the dialog; returning true consumes
            // the event.
            editText.setOnEditorActionListener { _, _, _ ->
                UiHelper.setKeyboardVisible(false, editText)
                callback?.invoke(editText.text.toString())
                dialog.dismiss()
                true
            }

            editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) UiHelper.setKeyboardVisible(true, v)
            }
            // Colors the negative and positive buttons (DialogInterface values -2 and -1) once
            // they exist, which is only after the dialog is shown.
            dialog.setOnShowListener { _ ->
                dialog.getButton(-2).setTextColor(StringResources.getColor(R.color.dialog_button_text))
                dialog.getButton(-1).setTextColor(StringResources.getColor(R.color.dialog_button_text))
            }
            dialog.show()
            return dialog
        }
    }

    /**
     * Null when no player is active; callers treat that as nothing to do, or as the OK code.
     */
    fun getPlayQueue(): PlayQueue? {
        return PlayerManager.getActivePlayer()?.getPlayQueue()
    }

    /**
     * Deletes each row on the queue and in items at the same index, then steps back so the next
     * row, now at that index, is checked. For example, A, B, C with A and C selected: A goes at 0,
     * B stays at 0, C goes at 1. The loop stops at the first failure; rows already deleted stay
     * deleted and are still committed.
     */
    fun deleteTracks(deleteAll: Boolean) {
        val queue = getPlayQueue() ?: return
        var hasChanges = false
        var index = 0
        while (index < items.size) {
            val result: Int
            if (deleteAll || items[index].isSelected()) {
                result = queue.delete(index)
                if (!EventBus.isSuccess(result)) {
                    EventBus.show(EventBus.forCode(result))
                    break
                }
                items.removeAt(index)
                index--
                hasChanges = true
            }
            index++
        }
        if (hasChanges) {
            Analytics.logEventWithParams(
                AnalyticsEvent.UI_ACTION,
                EventBuilder()
                    .screen(AnalyticsScreen.screenUIQueue)
                    .category("HEOS Queue")
                    .action(if (deleteAll) "Delete all tracks" else "Delete")
            )
            notifyListener()
            executeQueueModify()
        }
    }


    /**
     * Toggles the row's selection instead of deleting it, then refreshes the header label and
     * icon.
     */
    fun removeItem(item: QueueItem) {
        item.toggleSelected()
        updateHeader()
    }

    /**
     * Acts only when the tapped row is not current or the player is not playing. The row's
     * position comes from indexOf, and a missing queue throws. On success, the row is marked
     * current at once, player updates are ignored for 2777 ms, and then the row is synced again.
     * The play action is logged whether or not setCurrentIndex succeeded.
     */
    fun onClick(item: QueueItem) {
        val player = PlayerManager.getActivePlayer()
        if (player != null && (!item.isCurrent() || player.getPlayerState() != MediaPlayer.PlayerState.PLAYING)) {
            val queue = player.getPlayQueue()
            val index = items.indexOf(item)
            val status = queue!!.setCurrentIndex(index)
            if (!EventBus.isSuccess(status)) {
                EventBus.show(EventBus.forCode(status))
            } else {
                pendingPlay = true
                // The now-playing banner shows the tapped entry at once and waits for the
                // player to switch to it.
                NowPlayingHelper.getInstance().updateBannerInfo(
                    Uri.EMPTY,
                    title = item.primaryText,
                    description = item.secondaryText,
                    startLoading = true,
                    mediaEntry = item.getCurrentMedia() as? MediaEntry,
                )
                currentIndex = index
                syncPlaybackState()
                // Ignore player updates until the switch to the new track has settled
                pageScope.launch {
                    delay(2777)
                    setPendingPlay(false)
                    syncPlaybackState()
                }
            }
            Analytics.logEventWithParams(
                AnalyticsEvent.UI_ACTION,
                EventBuilder().screen(AnalyticsScreen.screenUIQueue).category("HEOS Queue").action("Play")
            )
        }
    }

    /**
     * A nonzero lastResult means a save or queue execute has not reported back, so the call is
     * dropped. An empty name shows a message before any progress indicator is raised.
     */
    fun saveAsPlaylist(name: String) {
        if (lastResult != 0) {
            Logger4.info(logTag, "Suppress duplicate call CPlayQueue::Save()")
            return
        }
        val queue = getPlayQueue()
        if (queue != null) {
            if (name.isEmpty()) {
                SnackbarProvider.showShort(StringResources.getString(R.string.playlist_name_required))
                return
            }
            Tracker.raise(Tracker(8).setMessage(
                StringResources.getString(R.string.saving_playlist)))
            // The immediate return code is stored, which blocks further saves until one of the
            // observer callbacks, or a failure to start the save, resets it to 0.
            this.lastResult = queue.save(
                name,
                object : PlayQueueRequestObserver {
                    override fun success(playQueue: PlayQueue) {
                        Logger4.info(logTag, "CPlayQueue::Save().Success")
                        Tracker.dismiss(8)
                        PlaylistsRepository.refresh()
                        lastResult = 0
                    }

                    // The content limit error gets its own message; every other code goes through
                    // the generic lookup. Either way, lastResult is reset.
                    override fun failure(playQueue: PlayQueue, result: Int) {
                        Logger4.info(
                            logTag,
                            String.format(Locale.US, "CPlayQueue::Save().Failure=%d", result)
                        )
                        if (result == Status.Result.CONTENT_MAX_LIMIT_ERROR.getCode()) {
                            EventBus.show(
                                ErrorMessage(
                                    StringResources.getString(
                                        R.string.playlist_limit_title
                                    ), StringResources.getString(R.string.playlist_limit_message)
                                )
                            )
                        } else {
                            EventBus.show(EventBus.forCode(result))
                        }
                        lastResult = 0
                    }
                })
            Logger4.info(
                "Queue 3.0",
                String.format(Locale.US, "CPlayQueue::Save(%s)=%d", name, lastResult)
            )
            // This reports and clears only errors from starting the save. Errors during the save
            // arrive through failure().
            if (!EventBus.isSuccess(this.lastResult)) {
                EventBus.show(EventBus.forCode(this.lastResult))
                lastResult = 0
            }
            // Logged for every save that reaches the queue with a name, whether or not it started.
            Analytics.logEventWithParams(
                AnalyticsEvent.UI_ACTION,
                EventBuilder()
                    .screen(AnalyticsScreen.screenUIQueue)
                    .category("HEOS Queue")
                    .action("Save as playlist")
            )
        }
    }

    /**
     * Positions are row indexes in items, compared directly with currentIndex by
     * syncPlaybackState.
     */
    interface QueueListView {
        fun setItems(items: MutableList<QueueItem>)
        fun scrollToPosition(position: Int)
        fun firstVisiblePosition(): Int
        fun lastVisiblePosition(): Int
        fun getSize(): Int
    }

    companion object
}
