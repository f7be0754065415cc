package unnamed

import java.util.UUID

/**
 * 分页器
 *
 * @property limit 分页大小
 * @constructor
 * 创建[分页器]的新实例
 */
open class Pager(
    val limit: Int? = null,
    val items: List<Item> = emptyList(),
    val tags: List<String>? = null
) {
    companion object

    open class Item(
        val id: String = UUID.randomUUID().toString(),
        var title: String = "",
        var subtitle: String? = null,
        val actions: List<String> = emptyList(),
        val enabled: Boolean = true,
        val visible: Boolean = true,
    ) {
        open val icon: ContentRequestSpec?
            get() = null

        open val badge: BrowseRequest?
            get() = null

        /**
         * Returns null by default; subclasses override to build a page for the given request and
         * value.
         */
        open fun buildAction(
            request: BrowseRequest?,
            value: String,
        ): Page? {
            return null
        }
    }
}
