package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.R

/**
 * Composable content used by the in-room group control screen.
 */
object InRoomGroupComposables {

    /**
     * Held as fields so callers always get the same lambda instances.
     */
    val iconLambda: @Composable () -> Unit = { iconContent() }
    val controlsLambda: @Composable () -> Unit = { controlsContent() }
    val dialogLambda: @Composable () -> Unit = { dialogContent() }

    /**
     * Shows fixed sample data: one group with five enabled items.
     */
    @Composable
    private fun controlsContent() {
        // Sample group with five control items
        val demoControlItems = List(5) { index ->
            ControlItem(
                id = "control_$index",
                title = "Control Item ${index + 1}",
                subtitle = "Subtitle for control item ${index + 1}",
                isEnabled = true
            )
        }

        InRoomGroupControlScreenContent(group = InRoomGroup(
            name = "Living Room Group",
            controlItems = demoControlItems
        ))
    }

    @Composable
    private fun dialogContent() {
        // The two strings fill the placeholders of the dialog message in order.
        val screenData = ErrorScreenData(
            titleRes = R.string.in_room_group_dialog_title,
            subtitle = stringResource(R.string.in_room_group_dialog_message, "Living Room 2", "Living Room AVR"),
            viewRes = R.drawable.in_room_group_dialog_image,
            buttonTextRes = R.string.in_room_group_dialog_button,
        )
        ErrorScreenContent(data = screenData)
    }

    @Composable
    private fun iconContent() {
        // A null description marks the icon as decorative for accessibility.
        Icon(
            painterResource(R.drawable.in_room_group_icon),
            modifier = ComposeModifier.size(26.dp),
            tint = MaterialTheme.palette.iconColor,
            contentDescription = null,
        )
    }
}
