package unnamed

import android.util.SparseArray

/** The rows of a player's settings list (PlayerView's items, keyed by row type) in their order. */
object SettingsItemMapper {
    @JvmStatic
    fun map(items: SparseArray<BindableItem>): MutableList<BindableItem> =
        MutableList(items.size()) { items.valueAt(it) }
}
