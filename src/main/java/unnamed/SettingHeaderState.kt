/*
 * Header entry for a settings list, with a random UUID id by default.
 */
package unnamed

import java.util.UUID

data class SettingHeaderState(
    override val id: String = UUID.randomUUID().toString(),
    override val title: String,
) : SettingListItem(id = id, title = title, isHeader = true)
