/*
 * Immutable preset that holds member items, an optional source item, a size kind and display
 * flags, with lookups that scan the members list in order.
 */
package unnamed

import com.velrofen.heos.phone.AppResources
import java.util.UUID

/**
 * A preset with its members and display settings.
 */
data class PresetSource(
    val presetId: String = UUID.randomUUID().toString(),
    val members: List<PresetDraftItem> = emptyList(),
    val source: PresetDraftItem? = null,
    val kind: PresetSize = PresetSize.ALL,
    val displayName: String = StringResources.getString(AppResources.StringIds.presetDefaultName),
    val active: Boolean = false,
    val enabled: Boolean = true
) {
    override fun toString(): String {
        return "Preset(${displayName}, active=${active}, kind=${kind}, members=${members.size})"
    }

    /**
     * True when any member's id() equals id. The search stops at the first match, so duplicate ids
     * still give true, and an empty member list gives false.
     */
    fun hasMemberWithId(id: Int): Boolean {
        return members.find { it.id() == id } != null
    }

    /**
     * Compares names with ==, so the match is exact and case-sensitive.
     */
    fun hasMemberWithName(name: String): Boolean {
        return members.find { it.name() == name } != null
    }
}
