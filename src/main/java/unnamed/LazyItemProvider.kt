/*
 * Supplies lazy-layout items by index. By default keys are positional, key lookup returns -1 and
 * content type is null.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.runtime.Composable

interface LazyItemProvider {
    val itemCount: Int

    fun getIndex(key: Any?): Int = -1

    fun getKey(index: Int): Any = getDefaultLazyLayoutKey(index)

    fun getContentType(index: Int): Any? = null

    @Composable
    fun renderItem(index: Int, key: Any?)
}
