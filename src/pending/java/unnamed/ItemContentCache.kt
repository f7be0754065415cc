/*
 * Caches one composable content lambda per item key so a lazy list can reuse it across
 * recompositions. getContent reuses a cached entry only while its index and content type still
 * match; otherwise it replaces the entry. When composed, each lambda resolves its item's current
 * index from the provider and renders it through ItemRenderer. It then hands
 * Effects.disposableEffect, keyed on the item key, a factory for a Disposable that clears the
 * entry's stored lambda.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ItemContentCache(
    private val saveableStateHolder: SaveableStateHolder,
    itemProvider: () -> LazyItemProvider
) {
    private val cache: KeyedMap<Any?, CachedItemContent>
    private val itemProvider: () -> LazyItemProvider

    init {
        this.itemProvider = itemProvider;
        this.cache = EmptyControlBytes.create()
    }

    fun getContent(index: Int, key: Any?, contentType: Any?): @Composable () -> Unit {
        val cachedItemContent: CachedItemContent? = this.cache.get(key)
        // A hit needs the same key, index and content type. For example, an entry cached at index
        // 3 but requested at index 4 is replaced by a fresh entry rather than moved.
        if (cachedItemContent != null && cachedItemContent.getIndex() == index && cachedItemContent.getContentType()
                .equals(contentType)
        ) {
            return cachedItemContent.getContent()
        }
        val newEntry = CachedItemContent(index, key, contentType)
        this.cache.set(key, newEntry)
        return newEntry.getContent()
    }

    fun getContentType(key: Any?): Any? {
        if (key == null) return null

        val entry = this.cache.get(key)
        if (entry != null) return entry.getContentType()

        // With no cached entry it asks the provider directly; -1 from getIndex means the key is
        // unknown, which yields null.
        val lazyItemProvider = this.itemProvider.invoke()
        val index = lazyItemProvider.getIndex(key)
        return if (index != -1) lazyItemProvider.getContentType(index) else null
    }

    fun getItemProvider(): () -> LazyItemProvider = this.itemProvider;

    inner class CachedItemContent(
        private var index: Int,
        private val key: Any?,
        private val contentType: Any?
    ) {
        private var content: (@Composable () -> Unit)? = null

        private fun createContentLambda(): @Composable () -> Unit {
            return { composeContent() }
        }

        // Clears the cached content lambda once the item leaves the composition.
        private fun createDisposableEffect(scope: DisposableScope): Disposable =
            object : Disposable {
                override fun dispose() {
                    content = null
                }
            }

        fun getContent(): @Composable () -> Unit {
            var capturedContent = this.content
            // The lambda is created lazily and kept, so repeated calls return the same instance
            // until dispose resets it to null.
            if (capturedContent == null) {
                capturedContent = createContentLambda()
                this.content = capturedContent
            }
            return capturedContent
        }

        fun getContentType(): Any? = this.contentType
        fun getIndex(): Int = this.index

        @Composable
        private fun composeContent() {
            val itemProvider = this@ItemContentCache.itemProvider.invoke()
            var currentIndex: Int = this.index
            // The stored index may be stale after the list changes. If it is out of range or now
            // holds another key, the key is looked up again.
            if (currentIndex >= itemProvider.getItemCount() || itemProvider.getKey(currentIndex) != this.key) {
                val index2 = itemProvider.getIndex(this.key)
                // A -1 lookup leaves the stored index unchanged, but rendering below is still
                // skipped.
                if (index2 != -1) {
                    this.index = index2
                }
                currentIndex = index2
            }

            if (currentIndex != -1) {
                val keyDoNotUse: LazyItemProvider = itemProvider
                val keyDoNotUse2 = ValueWrapper.wrap(saveableStateHolder)
                val i: Int = currentIndex
                val keyDoNotUse3 = ValueWrapper.wrap(this.key)
                ItemRenderer.renderItem(keyDoNotUse, keyDoNotUse2, i, keyDoNotUse3);
            }

            val keyDoNotUse4 = this.key
            // Remembered per entry so the effect factory is not recreated on every recomposition.
            val keyDoNotUse5 = remember(this) {
                { scope: DisposableScope -> createDisposableEffect(scope) }
            }

            Effects.disposableEffect(keyDoNotUse4, keyDoNotUse5);
        }
    }
}
