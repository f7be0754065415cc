package unnamed

import android.content.Context
import androidx.compose.ui.semantics.Role

/** What a music services row offers to accessibility: whether it has an action, and its label. */
class ServiceItemInfo(private val item: MusicServiceItem) {

    fun isActionable(): Boolean = item.isSelectable

    fun label(): String = item.title

    companion object {
        fun create(item: MusicServiceItem, context: Context): ServiceItemInfo = ServiceItemInfo(item)
    }
}

/**
 * A music services row as accessibility reads it: a button, whether it can be selected, and its
 * state (starred or not, and its place in the list).
 */
class ServiceItemArgs(
    context: Context,
    info: ServiceItemInfo,
    private val item: MusicServiceItem,
    private val index: Int,
    private val count: Int,
    onMove: (Int, Int) -> Unit,
    onDragEnd: () -> Unit,
    onSelect: (MusicServiceItem) -> Unit,
    onDeselect: (MusicServiceItem) -> Unit,
) {
    fun isSelectable(): Boolean = item.isSelectable

    fun getRole(): Role = Role.Button

    fun getStateDescription(): String {
        val starred = if (item.iconState == IconState.ENABLED) "starred" else "not starred"
        return "$starred, ${index + 1} of $count"
    }
}
