/*
 * Builds a MediaItem from a LayoutConfig, always setting fromLayout to true.
 */
package unnamed

import com.velrofen.heos.phone.R

/**
 * Maps a [LayoutConfig] to a [MediaItem]; zero and default values become null.
 */
object MediaItemMapper {
    /**
     * The title is kept only in MORE_MUSIC mode, and columns also becomes null when it equals
     * R.integer.default_columns; subtitle and mode pass through unchanged.
     */
    fun toMediaItem(config: LayoutConfig): MediaItem =
        MediaItem(
            title = if (config.mode == ServiceCatalog.ServiceSource.MORE_MUSIC) config.title else null,
            subtitle = config.subtitle,
            columns = if (config.columns == R.integer.default_columns || config.columns == 0) null else config.columns,
            rows = if (config.rows == 0) null else config.rows,
            spacing = if (config.spacing == 0) null else config.spacing,
            mode = config.mode,
            priority = if (config.priority == 0) null else config.priority,
            fromLayout = true,
        )
}
