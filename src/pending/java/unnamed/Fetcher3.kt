/*
 * Declares three composable fetches that each return a readable colour value; all take
 * forceRefresh, and fetchWithFilter and fetchAll also take addCache.
 */
package unnamed

import androidx.compose.runtime.Composable

interface Fetcher3 {
    @Composable
    fun fetchWithFilter(
        forceRefresh: Boolean,
        addCache: Boolean
    ): ReadableValue<ColorValue>

    @Composable
    fun fetchSimple(
        forceRefresh: Boolean,
    ): ReadableValue<ColorValue>

    @Composable
    fun fetchAll(
        forceRefresh: Boolean,
        addCache: Boolean
    ): ReadableValue<ColorValue>
}
