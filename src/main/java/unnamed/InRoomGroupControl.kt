/*
 * Bundles the data for one selectable item: label, optional description and icon resource, state,
 * divider and chevron flags, a click action, and a random UUID id by default.
 */
package unnamed

import java.util.UUID

data class InRoomGroupControl(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val description: String? = null,
    val leftIcon: Int? = null,
    val highlighted: Boolean = false,
    val enabled: Boolean = true,
    val bottomDivider: Boolean = false,
    val topDivider: Boolean = false,
    val showChevron: Boolean = true,
    val removable: Boolean = false,
    val header: Boolean = false,
    val action: () -> Unit = {}
)
