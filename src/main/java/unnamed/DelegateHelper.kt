/*
 * Installs AccessibilityDelegateCompat objects that make views read to screen readers as buttons,
 * switches, toggles, sliders or plain text, with labels built from string resources through the
 * private getString helper. Most functions accept a nullable receiver and return early on null.
 * Each call replaces the view's existing delegate, so the last call on a view wins. Values passed
 * as plain parameters are captured once and stay fixed until the function is called again, while
 * lambdas such as volume() are evaluated each time node info is built. Two top-level values are
 * shared: pendingAction debounces slider announcements through UiThread, and muteToggleJobs keeps
 * at most one flow collector per view.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.semantics.Role
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import com.google.android.material.slider.Slider
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Position and maximum of a seek bar, as its accessibility description reads them
 * (label_description_slider_progress: current, max).
 */
data class SeekProgress(val current: Int, val max: Int)

/** A string resource, formatted with args when given (StringResources). */
private fun getString(@StringRes id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

// Delayed announcement of the latest slider value; replaced on each adjustment
var pendingAction: Runnable? = null

// Mute state collector per view; replaced when the delegate is installed again
private val muteToggleJobs = java.util.WeakHashMap<View, Job>()

/**
 * Sends a TYPE_ANNOUNCEMENT event directly through AccessibilityManager, so the message is spoken
 * without being tied to a view. It does nothing when the manager is missing or accessibility is
 * disabled.
 */
fun sendAnnouncement(message: String, context: Context) {
    val am = context.getSystemService(AccessibilityManager::class.java) ?: return

    if (am.isEnabled) {
        // AccessibilityEvent.obtain() is deprecated on recent API levels, hence the suppression.
        @Suppress("DEPRECATION")
        val event = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            text.add(message)
        }

        am.sendAccessibilityEvent(event)
    }
}

/**
 * The callback runs only when the post fires, so the spoken text reflects state at that moment
 * rather than at the call.
 */
fun View.announceDelayed(delay: Long = 500L, callback: () -> String) {
    postDelayed({ announceForAccessibility(callback()) }, delay)
}

/**
 * Uses the formatted description both as the view's contentDescription and as the label of its
 * click action, and reports the image with a button role description.
 */
fun AppCompatImageView.setImageDescription(message: String) {
    val description = getString(R.string.label_image_description, message)
    contentDescription = description
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setRoleDescription(Role.Button.toString())
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        description,
                    ),
                )
            }
        },
    )
}

/**
 * Moves progress one offset step and clamps it to [0, max]. A null seek bar counts as progress 0
 * and max 0, so the result is then 0 in either direction. Example: progress 58000, max 60000,
 * offset 5000 forward gives min(63000, 60000) = 60000; progress 3000 backward gives max(-2000, 0)
 * = 0.
 */
fun SeekBar?.nextProgress(offset: Int, forward: Boolean): Int {
    val currentProgress = this?.progress ?: 0
    val maxProgress = this?.max ?: 0
    return if (forward) min(currentProgress + offset, maxProgress) else max(currentProgress - offset, 0)
}

/**
 * True only when at least one enabled service gives spoken feedback. Services with other feedback
 * types don't count, and a missing manager yields false.
 */
fun Context.isAccessibilityServiceActive(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    return am?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)?.isNotEmpty() ?: false
}

/**
 * Only the node info that accessibility services receive is changed. The view's own clickable flag
 * and click listener are left as they are.
 */
fun View.markAsStaticText() {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // Reported to accessibility services as plain, non-clickable text
                info.setClassName("TextView")
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                info.setClickable(false)
            }
        },
    )
}

/**
 * Always sets the expand description. isOpenEnabled is captured once, so a change needs a new
 * call. When it is true, the click action gets a custom label; otherwise the node is reported the
 * same way markAsStaticText reports it.
 */
fun View?.setDescriptionWithOpenAction(isOpenEnabled: Boolean, context: Context) {
    if (this == null) return
    contentDescription = context.getString(R.string.heos_checkbox_expand)

    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (isOpenEnabled) {
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            context.getString(R.string.label_click_action_description),
                        ),
                    )
                } else {
                    // Reported to accessibility services as plain, non-clickable text
                    info.setClassName("TextView")
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    info.setClickable(false)
                }
            }
        },
    )
}

/**
 * The description and click label are rebuilt on every node-info request from the section resource
 * and title. sectionId must be a valid string resource, because getString(sectionId) resolves it
 * each time.
 */
fun ConstraintLayout?.setLayoutDescription(sectionId: Int, title: String) {
    this?.let {
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    info.setContentDescription(getString(R.string.label_description_layout, getString(sectionId), title))
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            getString(R.string.label_click_action_description_layout, getString(sectionId)),
                        ),
                    )
                }
            },
        )
    }
}

/**
 * Reports the view as a focusable Button whose description is message formatted with title, with
 * labelled click and long-click actions.
 */
fun View?.setButtonDelegate(@StringRes message: Int, @StringRes hint: Int, title: String, onClick: (() -> Unit)?) {
    if (this == null) return

    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(android.widget.Button::class.java.name)
                info.setFocusable(true)
                info.setClickable(true)
                info.setContentDescription(getString(message, title))
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, getString(hint)))
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_LONG_CLICK,
                        getString(R.string.context_menu_list_view_context),
                    ),
                )
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // An accessibility click runs onClick instead of the view's own click handling,
                // and it reports success even when onClick is null. Every other action, including
                // long click, falls through to default handling.
                return if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    onClick?.invoke()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }
        },
    )
}

/**
 * Sets the formatted description, then replaces the delegate with the static-text one, so any
 * delegate installed earlier on this view is dropped.
 */
fun View?.setDescriptionAndRole(@StringRes message: Int, other: CharSequence?) {
    if (this == null) return

    contentDescription = getString(message, other)
    markAsStaticText()
}

/**
 * Makes the view act as a seek or volume control for screen readers. The description comes from
 * volume() on each node-info request. Scroll actions go through the view model's start, change and
 * end seek calls, and then the value returned by volume() is announced.
 */
fun View?.setSeekBarDelegate(
    seekBar: SeekBar?,
    isSeekBar: Boolean,
    volume: () -> SeekProgress,
    viewModel: NowPlayingViewModel2?,
) {
    if (this == null) return

    // Sets which widget class is reported. Only when isSeekBar is true are scroll actions also
    // advertised.
    val clazz = if (isSeekBar) SeekBar::class.java.name else View::class.java.name
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            /**
             * Determines an appropriate seek step size for accessibility
             * adjustments based on the max value.
             *
             * - If the range is small (<= 60s), use a fine granularity
             *   (5 seconds).
             * - If the range is moderate (60s to 5 minutes), increase the
             *   step (10 seconds).
             * - For larger ranges, divide the max into 20 equal steps
             *   for a more uniform experience.
             *
             * The result is always rounded down to the nearest multiple of
             * 5 seconds (5,000 milliseconds), ensuring a minimum of 5 seconds.
             */
            private fun seekStepFor(max: Int): Int {
                // Worked values: max 45000 gives 5000; max 240000 gives 10000; max 600000 gives
                // 600000 / 20 = 30000; max 1010000 gives 50500, which rounds down to 50000. A max
                // of 0 or less gives 5000.
                val step = when {
                    max <= 1 * 60 * 1_000 -> 5_000
                    max <= 5 * 60 * 1_000 -> 10_000
                    else -> max / 20
                }
                // Integer division floors the step to a multiple of 5000, and maxOf keeps at least
                // one such unit.
                return (maxOf(step / 5_000, 1) * 5_000)
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // volume() is called fresh on every request, so the spoken progress follows the
                // current state.
                val state = volume()

                var title = getString(R.string.label_description_slider_progress, state.current, state.max)

                // When a view model is present and its progress is non-zero, a non-null
                // now-playing title replaces the progress description.
                viewModel?.run {
                    if (getProgress() != 0) {
                        getNowPlayingTitle()?.let { title = it }
                    }
                }

                info.setClassName(clazz)
                info.setFocusable(true)
                info.setClickable(false)
                info.setEnabled(true)
                info.setContentDescription(title)
                // Clears any hint so only the content description is read.
                info.setHintText(null)
                // The base info may already carry click or scroll actions from the host view. They
                // are removed so that only the actions added below remain, and a non-seek-bar view
                // advertises none.
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
                if (isSeekBar) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null))
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null))
                }
            }

            override fun performAccessibilityAction(
                host: View,
                action: Int,
                args: Bundle?,
            ): Boolean {
                // The step is derived from the seek bar's max at each action. A null seek bar
                // gives seekStepFor(0) = 5000, but nextProgress then returns 0.
                val offset = seekStepFor(seekBar?.max ?: 0)
                return when (action) {
                    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
                    AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
                    -> {
                        val isScrollForward = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
                        // The start, change and end calls are made around one computed value. With
                        // no view model, nothing updates the seek bar here, and only the
                        // announcement happens.
                        viewModel?.onStartSeekBarChange()
                        val nextProgress = seekBar.nextProgress(offset, isScrollForward)
                        viewModel?.onSeekBarChange(nextProgress, true)
                        viewModel?.onEndSeekBarChange()
                        // volume() is read after the view model calls, so the announcement uses
                        // whatever it reports after them. The speaker-volume string is used even
                        // when isSeekBar is true.
                        val newVolume = volume().current
                        host.announceForAccessibility(
                            getString(R.string.label_description_slider_speaker_volume, newVolume),
                        )
                        // Both scroll directions report success, even when clamping leaves the
                        // value unchanged.
                        true
                    }
                    else -> super.performAccessibilityAction(host, action, args)
                }
            }
        },
    )
}

/**
 * Reports the view as a checkable toggle whose checked state is predicate applied to the flow's
 * values. A collector updates the captured isMuted and the state description while the owner's
 * lifecycle is at least STARTED. The delegate reads isMuted each time it builds node info.
 */
fun <T> View?.setMuteToggleDelegate(flow: StateFlow<T>, predicate: (T) -> Boolean) {
    if (this == null) return

    // isMuted is shared by the collector and the delegate below. Its first value comes from the
    // flow's current value, so node info is correct before any emission.
    var lastValue = flow.value
    var isMuted = predicate(lastValue)

    // The lifecycle owner comes from the host menu state when one is available, otherwise from the
    // view's context when that is a LifecycleOwner. With neither, no collector runs and the
    // checked state keeps its initial value.
    val handler = ViewHandlerProvider.getHost()?.hostMenuState ?: context as? LifecycleOwner

    // Turns off live-region announcements for this view, so its changes are not spoken
    // automatically as live-region updates.
    accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE

    // Cancels and drops any collector from an earlier call on the same view, so only one runs per
    // view. The WeakHashMap does not keep the view reachable by itself.
    muteToggleJobs.remove(this)?.cancel()
    if (handler != null) {
        muteToggleJobs[this] = handler.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting below STARTED and restarts on return. The
            // StateFlow then re-emits its current value, and the comparison with isMuted keeps
            // that from triggering a repeat update.
            handler.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    val newMuted = predicate(it)
                    // Update the state description only when the muted state changes
                    if (newMuted != isMuted) {
                        lastValue = it
                        isMuted = newMuted
                        ViewCompat.setStateDescription(
                            this@setMuteToggleDelegate,
                            getString(if (newMuted) R.string.state_muted else R.string.state_unmuted),
                        )
                        // Only a view that holds accessibility focus sends the content-changed
                        // event, which asks the screen reader to refresh the node it is reading.
                        if (this@setMuteToggleDelegate.isAccessibilityFocused) {
                            this@setMuteToggleDelegate.sendAccessibilityEvent(
                                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            )
                        }
                    }
                }
            }
        }
    }

    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setClassName(ToggleButton::class.java.name)
                info.setCheckable(true)
                // Read at build time, so node info rebuilt after a flow change shows the new
                // checked state and the matching hint.
                info.setChecked(isMuted)
                info.setContentDescription(getString(R.string.label_mute))
                info.setFocusable(true)
                info.setClickable(true)
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        getString(if (isMuted) R.string.hint_unmute else R.string.hint_mute),
                    ),
                )
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // Forwards to performClick, so the view's own click listener handles the
                    // toggle.
                    this@setMuteToggleDelegate.performClick()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        },
    )
}

/**
 * Exposes a Material Slider to screen readers as a SeekBar on this host view. It does nothing if
 * either is null, and scroll actions step by the slider's step size.
 */
fun View?.setSliderDelegate(slider: Slider?, seekLabel: TextView?, callback: ((Int) -> Unit)?) {
    if (this == null || slider == null) return

    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(SeekBar::class.java.name)
                info.setFocusable(true)
                info.setClickable(true)
                // The description combines the label text, empty when missing, with the slider
                // value truncated to Int.
                info.setContentDescription(
                    getString(
                        R.string.label_description_slider_progress2,
                        seekLabel?.text?.toString() ?: "",
                        slider.value.toInt(),
                    ),
                )
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null))
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null))
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // stepSize is a float. Values below 1, including 0 for a continuous slider, fall
                // back to 1. Example: range 0 to 60, step 5, value 30 forward gives 35; value 58
                // forward gives min(63, 60) = 60.
                val offset = kotlin.math.max(slider.stepSize.toInt(), 1)
                val value = slider.value.toInt()
                val min = slider.valueFrom.toInt()
                val max = slider.valueTo.toInt()
                // Any other action returns from the else branch before the callback, slider update
                // or announcement runs.
                val newValue = when (action) {
                    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> kotlin.math.min(value + offset, max)
                    AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> kotlin.math.max(value - offset, min)
                    else -> return super.performAccessibilityAction(host, action, args)
                }

                // The callback receives the new value before the slider itself is updated.
                callback?.invoke(newValue)

                slider.value = newValue.toFloat()

                // Cancels the previous pending announcement, so rapid steps speak only the last
                // value. pendingAction is shared at top level, so adjusting any slider cancels
                // another slider's pending announcement too.
                UiThread.cancel(pendingAction)

                // announceDelayed adds its own default 500 ms on top of the 500 ms passed to
                // UiThread.postDelayed.
                pendingAction = Runnable {
                    host.announceDelayed {
                        getString(
                            R.string.label_seek_seconds,
                            newValue,
                        )
                    }
                }

                UiThread.postDelayed(pendingAction!!, 500L)

                // Success is reported even when the value was already at a bound.
                return true
            }
        },
    )
}

/**
 * Makes the view a focusable, clickable control, reported as a Button or, when isTextView is true,
 * a TextView. Its click runs callback only when enabled. All arguments are captured once, and the
 * view's enabled flag is set to match.
 */
fun View.setActionDelegate(label: String, extra: String? = null, enabled: Boolean, callback: () -> Unit, description: String? = null, isTextView: Boolean = false) {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    isFocusable = true
    isClickable = true
    isEnabled = enabled
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(if (isTextView) TextView::class.java.name else Button::class.java.name)
                info.setEnabled(enabled)
                info.setContentDescription(
                    when {
                        // The expanded form is used only when extra is non-null and the control is
                        // enabled; every other case uses the collapsed form with the label alone.
                        extra != null && enabled -> getString(R.string.label_selected_item_expanded_2, label, extra)
                        else -> getString(R.string.label_selected_item_collapsed, label)
                    },
                )

                // A given description replaces the default click-action label.
                val action = description ?: getString(R.string.label_seek_back, label)

                // When the control is disabled, no labelled click action is added, and any base
                // actions stay as they are.
                if (enabled) {
                    // Removes the base click action first, so the node carries a single labelled
                    // click action.
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, action))
                }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // When disabled, a click falls through to default handling instead of running
                // callback.
                if (action == AccessibilityNodeInfo.ACTION_CLICK && enabled) {
                    callback()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        },
    )
}

/**
 * Same pattern as setActionDelegate, but reported as a Switch. checked and enabled are fixed at
 * install time, so the reported state and action label change only when this function is called
 * again.
 */
fun ViewGroup.setSwitchDelegate(label: String, enabled: Boolean, checked: Boolean, callback: () -> Unit) {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    isFocusable = true
    isClickable = true
    isEnabled = enabled
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(Switch::class.java.name)
                info.setEnabled(enabled)
                info.setChecked(checked)
                info.setFocusable(true)
                info.setContentDescription(
                    when {
                        // Disabled takes precedence over checked in the description.
                        !enabled -> getString(R.string.switch_is_disabled, label)
                        checked -> getString(R.string.switch_is_on, label)
                        else -> getString(R.string.switch_is_off, label)
                    },
                )

                // The action label names the opposite of the current state, for example "turn off"
                // when checked.
                val action = getString(if (checked) R.string.switch_turn_off else R.string.switch_turn_on, label)

                // Added even when disabled, but performAccessibilityAction then ignores the click.
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, action))
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK && enabled) {
                    callback()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        },
    )
}

/**
 * The label is also used as the click-action label, because no hint is passed.
 */
fun View.setLabelResource(@StringRes resid: Int) {
    setLabelDelegate(resid, null)
}

/**
 * Both strings are resolved once, at install time. A null hint makes the click-action label equal
 * to the label.
 */
fun View.setLabelDelegate(@StringRes resid: Int, @StringRes hint: Int?) {
    val label = getString(resid)
    contentDescription = label

    val action = getString(hint ?: resid)

    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setRoleDescription(Role.Button.toString())
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, action))
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK, action))

                // The node reports that it is not long-clickable, whatever the view's own flag
                // says.
                info.setLongClickable(false)
            }
        },
    )
}

/**
 * Gives the view a button role description while removing its click action and clickable flag from
 * the node info.
 */
fun View.setHeadingDelegate() {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setRoleDescription(Role.Button.toString())
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                info.setClickable(false)
            }
        },
    )
}
