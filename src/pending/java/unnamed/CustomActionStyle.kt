/*
 * Builds the accessibility labels and spoken announcements for a reorderable list row, and chooses
 * which actions each kind of row offers. Each Factory method reads strings from the Context's
 * resources and fills only the fields that apply. Every other field keeps its false or empty
 * default. The move-up and move-down labels come from one shared format resource filled with a
 * direction word. The announcements pass the row's heading or name to getString as a format
 * argument.
 */
package unnamed

import android.content.Context
import com.velrofen.heos.phone.AppResources
import java.util.Locale

/**
 * Every field is a val that defaults to false or an empty string. A factory leaves a field at that
 * default when its row kind does not offer the matching action, as forSpeaker does with every
 * double-tap and icon-status field.
 */
data class CustomActionStyle (
        val hasMoveableItems: Boolean = false,
        val hasDoubleTapAction: Boolean = false,
        val doubleTapActionLabel: String = "",
        val doubleTapAnnouncement: String = "",
        val canEditService: Boolean = false,
        val editServiceActionLabel: String = "",
        val editServiceAnnouncement: String = "",
        val canEditGroupPresets: Boolean = false,
        val iconStatusVisibleString: String = "",
        val iconStatusHiddenString: String = "",
        val iconStatusLockedString: String = "",
        val moveUpActionLabel: String = "",
        val moveUpAnnouncement: String = "",
        val moveDownActionLabel: String = "",
        val moveDownAnnouncement: String = "")
{
    /**
     * Each method builds a complete style from one model object and a Context. None keeps state
     * between calls, so the calls need no particular order.
     */
    companion object Factory {
        /**
         * Collection tile rows can be moved and are flagged for a double tap, and their move
         * announcements carry tile.heading. The double-tap label and announcement are not set
         * here, so they stay empty.
         */
        fun forGroup(tile: CollectionTileState, context: Context): CustomActionStyle {
            // The move labels are formatted with Locale.US, so locale-sensitive conversions in the
            // format follow US rules rather than the device default. The format itself and the
            // direction words still come from the app's resources.
            return CustomActionStyle (
                    hasMoveableItems = true,
                    canEditGroupPresets = false,
                    hasDoubleTapAction = true,
                    moveUpActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_up)),
                    moveUpAnnouncement = context.getString(AppResources.StringIds.move_up_announcement, tile.heading),
                    moveDownActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_down)),
                    moveDownAnnouncement = context.getString(AppResources.StringIds.move_down_announcement, tile.heading)
                )
        }

        /**
         * Music service rows can be moved, offer a double tap whose label follows the service's
         * enabled state, and get all three icon-status strings. Their move announcements carry
         * service.name.
         */
        fun forService(service: MusicServiceItem, context: Context): CustomActionStyle {

            return CustomActionStyle (
                    hasMoveableItems = true,
                    hasDoubleTapAction = true,
                    doubleTapActionLabel = when (service.enabledState) {
                        // For example, a DISABLED service gets the double_tap_label_disabled
                        // string and an ENABLED one gets double_tap_label_enabled. Any other state
                        // falls to the empty label, while hasDoubleTapAction stays true.
                        EnabledState.DISABLED -> context.getString(AppResources.StringIds.double_tap_label_disabled)
                        EnabledState.ENABLED -> context.getString(AppResources.StringIds.double_tap_label_enabled)
                        else -> ""
                    },
                    doubleTapAnnouncement = context.getString(AppResources.StringIds.double_tap_announcement),
                    iconStatusVisibleString = context.getString(AppResources.StringIds.icon_status_visible),
                    iconStatusHiddenString = context.getString(AppResources.StringIds.icon_status_hidden),
                    iconStatusLockedString = context.getString(AppResources.StringIds.icon_status_locked),
                    moveUpActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_up)),
                    moveUpAnnouncement = context.getString(AppResources.StringIds.move_up_announcement, service.name),
                    moveDownActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_down)),
                    moveDownAnnouncement = context.getString(AppResources.StringIds.move_down_announcement, service.name),
            )

        }


        /**
         * Speaker rows can be moved and allow editing group presets, but they offer no double tap
         * and no icon-status strings. Their move announcements carry speaker.name.
         */
        fun forSpeaker( speaker: Speaker, context: Context): CustomActionStyle {
            return CustomActionStyle (
                    hasMoveableItems = true,
                    canEditGroupPresets = true,
                    moveUpActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_up)),
                    moveUpAnnouncement = context.getString(AppResources.StringIds.move_up_announcement, speaker.name),
                    moveDownActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_down)),
                    moveDownAnnouncement = context.getString(AppResources.StringIds.move_down_announcement, speaker.name)
            )
        }

        /**
         * The edit-mode service row adds the edit-service action and its two strings, and it
         * offers a double tap only while the service is disabled. Only the visible icon-status
         * string is set, from its own edit-mode resource, so the hidden and locked strings stay
         * empty.
         */
        fun forServiceEdit(service: MusicServiceItem, context: Context): CustomActionStyle {
            return CustomActionStyle (
                    hasMoveableItems = true,
                    hasDoubleTapAction = (service.enabledState == EnabledState.DISABLED),
                    doubleTapActionLabel = when (service.enabledState) {
                        // A DISABLED service gets hasDoubleTapAction true and the edit-mode
                        // disabled label. An ENABLED service gets false and an empty label, though
                        // the double-tap announcement is still filled.
                        EnabledState.DISABLED -> context.getString(AppResources.StringIds.double_tap_label_disabled_edit)
                        else -> ""
                    },
                    doubleTapAnnouncement = context.getString(AppResources.StringIds.double_tap_announcement),
                    canEditService = true,
                    editServiceActionLabel = context.getString(AppResources.StringIds.edit_service_action_label),
                    editServiceAnnouncement = context.getString(AppResources.StringIds.edit_service_announcement),
                    iconStatusVisibleString = context.getString(AppResources.StringIds.icon_status_visible_edit),
                    moveUpActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_up)),
                    moveUpAnnouncement = context.getString(AppResources.StringIds.move_up_announcement, service.name),
                    moveDownActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_down)),
                    moveDownAnnouncement = context.getString(AppResources.StringIds.move_down_announcement, service.name)
            )
        }

        /**
         * For the same service and Context this returns a value equal to the one from forService,
         * because canEditService = false only restates the default.
         */
        fun forPlaylist(service: MusicServiceItem, context: Context): CustomActionStyle {
            return CustomActionStyle (
                    hasMoveableItems = true,
                    hasDoubleTapAction = true,
                    doubleTapActionLabel = when (service.enabledState) {
                        EnabledState.DISABLED -> context.getString(AppResources.StringIds.double_tap_label_disabled)
                        EnabledState.ENABLED -> context.getString(AppResources.StringIds.double_tap_label_enabled)
                        else -> ""
                    },
                    doubleTapAnnouncement = context.getString(AppResources.StringIds.double_tap_announcement),
                    canEditService = false,
                    iconStatusVisibleString = context.getString(AppResources.StringIds.icon_status_visible),
                    iconStatusHiddenString = context.getString(AppResources.StringIds.icon_status_hidden),
                    iconStatusLockedString = context.getString(AppResources.StringIds.icon_status_locked),
                    moveUpActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_up)),
                    moveUpAnnouncement = context.getString(AppResources.StringIds.move_up_announcement, service.name),
                    moveDownActionLabel = String.format(Locale.US, context.getString(AppResources.StringIds.move_action_label_format), context.getString(AppResources.StringIds.move_down)),
                    moveDownAnnouncement = context.getString(AppResources.StringIds.move_down_announcement, service.name)
                )
        }
    }
}
