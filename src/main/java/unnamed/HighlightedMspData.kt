/*
 * Carries the settings for one highlighted service section: optional colours and icon, names,
 * collection entries, suspend callbacks and an origin.
 */
package unnamed

import java.util.UUID

/**
 * Unless an id is passed, each instance gets a new random UUID, and copy() keeps the existing one.
 */
data class HighlightedMspData(
    val id: String = UUID.randomUUID().toString(),
    val showHighlightedMsp: Boolean = true,
    val icon: Int? = null,
    val primaryColor: Int? = null,
    val secondaryColor: Int? = null,
    val textColor: Int? = null,
    val highlightTextColor: Int? = null,
    val highlightedBackgroundColor: Int? = null,
    val serviceName: String = "",
    val serviceNameAnalytics: String? = null,
    val serviceNameDetail: String? = null,
    val list: List<CollectionData> = emptyList(),
    val seeMoreAction: suspend () -> Unit = {},
    val iconAction: suspend () -> Unit = {},
    val origin: SourceType? = null
)
