/*
 * Binds one track entry into a RecyclerView row: title, artist, duration, artwork and a playing
 * animation or static icon. Each bind either wires touch listeners or, when an accessibility
 * service is active, sets a spoken description and custom accessibility actions for click, toggle
 * and moving up or down. The accessibility path derives neighbouring positions from the adapter
 * position and item count. setHighlighted only swaps the row background. bind resets that
 * background, so a highlight has to be applied again after each bind.
 */
package unnamed

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.velrofen.heos.phone.AppResources
import androidx.core.math.MathUtils
import androidx.core.view.AccessibilityDelegateCompat as ViewAccessibilityDelegate
import androidx.core.view.ViewCompat as ViewCompatHelper
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as AccessibilityNodeInfoWrapper
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat as AccessibilityActionWrapper
import java.util.Locale

class TrackViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    /**
     * findViewById returns null when the layout lacks an id, so these views are nullable and every
     * access goes through ?., which silently skips a missing view.
     */
    private val titleView: TextView? = rootView.findViewById(AppResources.ViewIds.track_title)
    private val durationView: TextView? = rootView.findViewById(AppResources.ViewIds.track_duration)
    private val artistView: TextView? = rootView.findViewById(AppResources.ViewIds.track_artist)
    private val artImage: AppCompatImageView? = rootView.findViewById(AppResources.ViewIds.track_icon)
    private val actionView: View? = rootView.findViewById(AppResources.ViewIds.track_action)
    private val touchView: View? = rootView.findViewById(AppResources.ViewIds.track_drag_handle)
    private val animationView: LottieAnimationView? = rootView.findViewById(AppResources.ViewIds.track_playing_animation)
    private val playingIndicator: View? = rootView.findViewById(AppResources.ViewIds.track_playing_indicator)

    fun bind(
        item: MediaEntryItem,
        onClick: (MediaEntryItem) -> Unit,
        onActionClick: (MediaEntryItem) -> Unit,
        onDrag: (RecyclerView.ViewHolder) -> Unit,
        absoluteAdapterPosition: Int,
        onMove: (Int, Int) -> Unit
    ) {
        // The current media may be null; the artist then falls back to an empty string and the
        // duration to null.
        val representedMediaEntry = item.getCurrentMedia()
        val isPlaying = item.isPlaying

        // Setting the normal background on every bind clears a highlight that setHighlighted left
        // on a recycled holder.
        rootView.setBackgroundResource(AppResources.ColorIds2.track_background)
        titleView?.text = item.getPrimaryText()
        val artistName = representedMediaEntry?.artistName.orEmpty()
        val duration = representedMediaEntry?.duration
        // An empty artist hides the view rather than leaving a blank line in the row.
        artistView?.visibility = if (artistName.isEmpty()) View.GONE else View.VISIBLE
        artistView?.text = artistName
        // The duration is truncated to whole seconds. A null duration sets the text to null, and
        // zero or a negative value gives an empty string, e.g. 3725.9 becomes 3725, which shows as
        // "1:02:05".
        durationView?.text = duration?.toInt()?.formatTime()
        artImage?.visibility = View.VISIBLE
        artImage?.setImageResource(
            if (item.isSelected) {
                AppResources.ColorIds2.track_icon_selection
            } else {
                AppResources.ColorIds2.track_icon_default
            }
        )

        // The two branches are exclusive: the click listener is set on the row in both, but the
        // action-view and drag-handle listeners are set only when no accessibility service is
        // active.
        if (AppContext.get().isAccessibilityServiceActive()) {
            // When the item is not playing, "." takes the now-playing slot in the description
            // format.
            val nowPlaying = if (isPlaying) StringResources2.getString(AppResources.StringIds.now_playing) else "."
            val selectionAction = if (item.isSelected) {
                StringResources2.getString(AppResources.StringIds.selection_mode_on)
            } else {
                StringResources2.getString(AppResources.StringIds.selection_mode_off)
            }
            // bindingAdapter is null when the holder is not attached to an adapter, and the size
            // then counts as 0.
            val adapterSize = bindingAdapter?.itemCount ?: 0
            // lastIndex is floored at 0 so the clamp bounds stay valid for an empty adapter. With
            // 5 items and position 4, currentIndex is 4, previousIndex 3 and nextIndex stays 4, so
            // only moving up is offered.
            val lastIndex = maxOf(adapterSize - 1, 0)
            val currentIndex = MathUtils.clamp(absoluteAdapterPosition, 0, lastIndex)
            val previousIndex = maxOf(currentIndex - 1, 0)
            val nextIndex = minOf(currentIndex + 1, lastIndex)
            // The label uses the raw position plus one, not the clamped index, e.g. position 2 of
            // 5 is formatted with 3 and 5. Locale.US fixes how the digits are written.
            val positionLabel = String.format(
                Locale.US,
                StringResources2.getString(AppResources.StringIds.track_position_format),
                absoluteAdapterPosition + 1,
                adapterSize
            )
            // The description format receives four arguments in this order: title, position label,
            // now-playing text and selection state.
            itemView.contentDescription = String.format(
                Locale.US,
                StringResources2.getString(AppResources.StringIds.track_description_format),
                item.getPrimaryText(),
                positionLabel,
                nowPlaying,
                selectionAction
            )
            itemView.setOnClickListener { onClick(item) }
            // Relabels the standard click action with the track click label; the delegate set
            // below adds the custom actions.
            ViewCompatHelper.replaceAccessibilityAction(
                itemView,
                AccessibilityActionWrapper.ACTION_CLICK,
                StringResources2.getString(AppResources.StringIds.track_click_label),
                null
            )
            // The toggle label is chosen once, at bind time, so the node info offers this label
            // until the row is bound again.
            val endSelectLabel = if (item.isSelected) {
                StringResources2.getString(AppResources.StringIds.toggle_label_on)
            } else {
                StringResources2.getString(AppResources.StringIds.toggle_label_off)
            }
            // The delegate captures item, the indices and the callbacks from this bind. After a
            // move, the actions keep using these values until the adapter binds the row again.
            ViewCompatHelper.setAccessibilityDelegate(
                itemView,
                object : ViewAccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoWrapper
                    ) {
                        // The super call fills in the default node info before the custom actions
                        // are added.
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.addAction(
                            AccessibilityActionWrapper(
                                AppResources.ViewIds.action_track_click,
                                StringResources2.getString(AppResources.StringIds.track_click_label)
                            )
                        )
                        info.addAction(
                            AccessibilityActionWrapper(
                                AppResources.ViewIds.action_track_toggle,
                                endSelectLabel
                            )
                        )
                        // maxOf keeps previousIndex at 0 or above, so only the inequality matters:
                        // moving up is left out only when currentIndex is 0.
                        if (previousIndex >= 0 && currentIndex != previousIndex) {
                            info.addAction(
                                AccessibilityActionWrapper(
                                    AppResources.ViewIds.action_track_move_up,
                                    StringResources2.getString(AppResources.StringIds.move_up_label)
                                )
                            )
                        }
                        // nextIndex never exceeds lastIndex, so moving down is left out only when
                        // currentIndex equals lastIndex.
                        if (nextIndex <= lastIndex && currentIndex != nextIndex) {
                            info.addAction(
                                AccessibilityActionWrapper(
                                    AppResources.ViewIds.action_track_move_down,
                                    StringResources2.getString(AppResources.StringIds.move_down_label)
                                )
                            )
                        }
                    }

                    override fun performAccessibilityAction(
                        host: View,
                        action: Int,
                        args: Bundle?
                    ): Boolean {
                        // Each custom id returns true as handled; any other action, including the
                        // standard ones, goes to the default delegate.
                        return when (action) {
                            AppResources.ViewIds.action_track_click -> {
                                onClick(item)
                                true
                            }

                            // Toggling calls the same onActionClick callback that the action view
                            // uses when no accessibility service is active.
                            AppResources.ViewIds.action_track_toggle -> {
                                onActionClick(item)
                                // The announcement reads item.isSelected after
                                // onActionClick has run.
                                itemView.announceForAccessibility(
                                    if (item.isSelected) {
                                        StringResources2.getString(AppResources.StringIds.toggled_on_announcement)
                                    } else {
                                        StringResources2.getString(AppResources.StringIds.toggled_off_announcement)
                                    }
                                )
                                true
                            }

                            AppResources.ViewIds.action_track_move_up -> {
                                // onMove receives (from, to), and the announcement gives the
                                // 1-based target, e.g. index 3 moves to 2 and "3" is announced.
                                onMove(currentIndex, previousIndex)
                                itemView.announceForAccessibility(
                                    String.format(
                                        Locale.US,
                                        StringResources2.getString(AppResources.StringIds.moved_to_position_format),
                                        previousIndex + 1
                                    )
                                )
                                true
                            }

                            AppResources.ViewIds.action_track_move_down -> {
                                // Moving down mirrors moving up. At the last index this action is
                                // not offered, because nextIndex would equal currentIndex.
                                onMove(currentIndex, nextIndex)
                                itemView.announceForAccessibility(
                                    String.format(
                                        Locale.US,
                                        StringResources2.getString(AppResources.StringIds.moved_to_position_format),
                                        nextIndex + 1
                                    )
                                )
                                true
                            }

                            else -> super.performAccessibilityAction(host, action, args)
                        }
                    }
                }
            )
        } else {
            actionView?.setOnClickListener { onActionClick(item) }
            rootView.setOnClickListener { onClick(item) }
            // The listener returns false so the touch event is not consumed. Only ACTION_DOWN on
            // the handle hands this holder to onDrag.
            touchView?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    onDrag(this)
                }
                false
            }
        }

        if (isPlaying) {
            animationView?.visibility = View.VISIBLE
            // A pinned item shows a static image instead of the looping animation.
            if (item.pinned) {
                animationView?.setImageResource(AppResources.ColorIds2.track_playing_static)
            } else {
                // The animation is loaded and started again on every bind of a playing row.
                animationView?.setAnimation(AppResources.RawIds.playing_animation)
                animationView?.playAnimation()
            }
            playingIndicator?.visibility = View.VISIBLE
            // The left padding makes room for the playing indicator. The else branch resets it to
            // 0 so a recycled row does not keep the offset.
            titleView?.setPadding(
                StringResources2.getResources().getDimensionPixelSize(AppResources.DimenIds.playing_title_padding),
                0,
                0,
                0
            )
        } else {
            animationView?.visibility = View.GONE
            playingIndicator?.visibility = View.GONE
            titleView?.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Only the background changes; the next bind resets it to the normal one.
     */
    fun setHighlighted(isHighlighted: Boolean) {
        rootView.setBackgroundResource(
            if (isHighlighted) {
                AppResources.ColorIds2.track_background_highlighted
            } else {
                AppResources.ColorIds2.track_background
            }
        )
    }

    /**
     * Treats the receiver as seconds: 125 gives "2:05" and 3725 gives "1:02:05". Unlike the
     * Locale.US calls above, String.format here uses the default locale.
     */
    private fun Int.formatTime(): String =
        if (this > 0) {
            val hours = this / 3600
            val minutes = this % 3600 / 60
            val seconds = this % 60
            if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%d:%02d", minutes, seconds)
            }
        } else {
            ""
        }
}
