package unnamed

import android.content.Context
import androidx.compose.ui.semantics.CustomAccessibilityAction
import com.velrofen.heos.phone.R
import java.util.Locale

/**
 * What a screen reader says of a favourite station's row: its name and the line under it, and
 * the labels of the row's move actions (built as CustomActionStyle builds them for other
 * reorderable rows).
 */
class StationDescriptor(
    val name: String,
    val detail: String,
    val moveUpLabel: String,
    val moveDownLabel: String,
) {
    companion object {
        fun from(station: CollectionTileState, context: Context): StationDescriptor {
            val format = context.getString(R.string.move_action_label_format)
            return StationDescriptor(
                station.heading,
                station.subHeading,
                String.format(Locale.US, format, context.getString(R.string.move_up)),
                String.format(Locale.US, format, context.getString(R.string.move_down)),
            )
        }
    }
}

/**
 * A favourite station row's accessibility: its description, and in edit mode the actions a screen
 * reader offers instead of dragging and the row's buttons (the caller offers them in edit mode): move up and down (onMove gets the
 * target position, then the row's own), edit (onClick: a tap in edit mode opens the station's
 * editor), remove (onSelect) and done (onDismiss: leave edit mode). The callers only pass the
 * callbacks.
 */
class StationAccessibility(
    context: Context,
    descriptor: StationDescriptor,
    station: CollectionTileState,
    inEditMode: Boolean,
    index: Int,
    count: Int,
    onMove: (to: Int, from: Int) -> Unit,
    onDismiss: () -> Unit,
    onSelect: () -> Unit,
    onClick: () -> Unit,
) {
    val description: String =
        listOf(descriptor.name, descriptor.detail).filter { it.isNotBlank() }.joinToString(", ")

    val customActions: List<CustomAccessibilityAction> = buildList {
        if (index > 0) add(CustomAccessibilityAction(descriptor.moveUpLabel) { onMove(index - 1, index); true })
        if (index < count - 1) add(CustomAccessibilityAction(descriptor.moveDownLabel) { onMove(index + 1, index); true })
        add(CustomAccessibilityAction(context.getString(R.string.edit_station)) { onClick(); true })
        add(CustomAccessibilityAction(context.getString(R.string.remove)) { onSelect(); true })
        add(CustomAccessibilityAction(context.getString(R.string.done)) { onDismiss(); true })
    }
}
