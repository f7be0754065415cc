/*
 * Supplies three composable lambdas for the in-room group control screen: an icon, a list of
 * controls and an explanatory dialog. Each lambda only calls a private composable. That composable
 * builds fixed sample data or resource-backed state and hands it to a screen composable defined
 * elsewhere. Because the lambdas are vals on an object, callers get the same lambda instances each
 * time they read them.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier as ComposeModifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * Composable content used by the in-room group control screen.
 */
object InRoomGroupComposables {

    /**
     * Each property is created once, when the object is initialized; the body inside runs only
     * when the lambda is invoked during composition.
     */
    val iconLambda: @Composable () -> Unit = { iconContent() }
    val controlsLambda: @Composable () -> Unit = { controlsContent() }
    val dialogLambda: @Composable () -> Unit = { dialogContent() }

    /**
     * Builds five rows with ids control_0 to control_4 and titles numbered from 1 (index 0 gives
     * "Control Item 1"). All rows are enabled with the other flags off, and they are shown under a
     * single group title.
     */
    @Composable
    private fun controlsContent() {
        // Sample group with five control items
        val demoControlItems = List(5) { index ->
            GroupDeviceItem(
                actionId = "control_$index",
                title = "Control Item ${index + 1}",
                logoUrl = "Subtitle for control item ${index + 1}",
                enabled = true,
                icon = null, accessibilityTitle = false, trailing = false, actionType = false, showBolt = false, actionEnabled = false
            )
        }

        InRoomGroupControlScreenContent(state = InRoomGroupControlState(
            title = "Living Room Group",
            rows = demoControlItems
        ))
    }

    @Composable
    private fun dialogContent() {
        // The message is formatted at composition time, with two room names filling the string
        // resource's placeholders; the title and the image are passed on as resource ids.
        val screenData = ErrorScreenState(
            titleRes = R.string.in_room_group_dialog_title,
            message = stringResource(R.string.in_room_group_dialog_message, "Living Room 2", "Living Room AVR"),
            icon = R.drawable.in_room_group_dialog_image,
        )
        ErrorScreenContent(state = screenData)
    }

    @Composable
    private fun iconContent() {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it; the tint follows the theme's icon color.
        Icon(
            painterResource(R.drawable.in_room_group_icon),
            modifier = ComposeModifier.size(26.dp),
            tint = AppTheme.colors.iconColor,
            contentDescription = null,
        )
    }
}
