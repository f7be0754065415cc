package unnamed

import java.util.UUID

/**
 * Plain class, not a data class, so copy, equals and hashCode are written out by hand; a new
 * property must be added to all three.
 */
open class LayoutConfig(
    val id: String = UUID.randomUUID().toString(),
    val startIndex: Int = 0,
    val columns: Int = 0,
    val rows: Int = 0,
    val spacing: Int = 0,
    val title: String? = null,
    val subtitle: String? = null,
    val priority: Int = 0,
    val mode: Services.ServiceSource? = null,
    val extra: SourceType? = null,
    val limit: Int = 0,
    val enabled: Boolean = false,
    val visible: Boolean = true,
    val pinned: Boolean = true,
    val selected: Boolean = false,
    val expanded: Boolean = false,
    val hidden: Boolean = false,
    val locked: Boolean = false
) {
    /**
     * Passes every property positionally, so the argument order must match the constructor's
     * parameter order exactly.
     */
    fun copy(
        id: String = this.id,
        startIndex: Int = this.startIndex,
        columns: Int = this.columns,
        rows: Int = this.rows,
        spacing: Int = this.spacing,
        title: String? = this.title,
        subtitle: String? = this.subtitle,
        priority: Int = this.priority,
        mode: Services.ServiceSource? = this.mode,
        extra: SourceType? = this.extra,
        limit: Int = this.limit,
        enabled: Boolean = this.enabled,
        visible: Boolean = this.visible,
        pinned: Boolean = this.pinned,
        selected: Boolean = this.selected,
        expanded: Boolean = this.expanded,
        hidden: Boolean = this.hidden,
        locked: Boolean = this.locked
    ): LayoutConfig = LayoutConfig(
        id, startIndex, columns, rows, spacing, title, subtitle, priority, mode, extra, limit,
        enabled, visible, pinned, selected, expanded, hidden, locked
    )

    // id and startIndex are left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        // Two configs that differ only in id or startIndex compare equal, so a fresh random id
        // never makes them distinct.
        if (this === other) return true
        if (other !is LayoutConfig) return false
        if (columns != other.columns) return false
        if (rows != other.rows) return false
        if (spacing != other.spacing) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (priority != other.priority) return false
        if (mode != other.mode) return false
        if (extra != other.extra) return false
        if (limit != other.limit) return false
        if (enabled != other.enabled) return false
        if (visible != other.visible) return false
        if (pinned != other.pinned) return false
        if (selected != other.selected) return false
        if (expanded != other.expanded) return false
        if (hidden != other.hidden) return false
        return locked == other.locked
    }

    /**
     * Hashes exactly the fields compared in equals, keeping equal configs at equal hashes;
     * nullable fields count as 0 when null.
     */
    override fun hashCode(): Int {
        var result = columns
        result = 31 * result + rows
        result = 31 * result + spacing
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + limit
        result = 31 * result + enabled.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + pinned.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + locked.hashCode()
        return result
    }

    /**
     * Empty hooks, so subclasses override only the lifecycle steps they need.
     */
    open fun init(){
    }

    open fun start(){
    }

    open fun stop(){
    }

}
