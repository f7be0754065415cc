/*
 * Tracks layout flags for one `LayoutHost` and collects integer values, keyed by `ValueKey`, into
 * `valueMap`. `propagateDirty` pushes the flags to the parent host and then repeats on each
 * ancestor's owner. `updateParentCache` keeps a reference to a host that still has pending
 * changes. `computeValues` rebuilds the map from child hosts and intermediate nodes, then adds the
 * view's own node values. Subclasses decide through `computeValue`, `getNodeValues` and
 * `getNodeValue` how a value changes at each node and where values come from.
 */
package unnamed

import java.util.HashMap

abstract class ViewState3 private constructor(val view: LayoutHost) {
    var measureDirty: Boolean = false
    var layoutDirty: Boolean = false
    var childMeasureDirty: Boolean = false
    var childLayoutDirty: Boolean = false
    var requestedAncestorLayout: Boolean = false
    private var cachedParentState: LayoutHost? = null
    /**
     * Starts `true` and is set `true` again by `propagateDirty` and `reset`; only `computeValues`
     * clears it.
     */
    var isDirty: Boolean = true
        private set

    private val valueMap: MutableMap<ValueKey, Int> = HashMap<ValueKey, Int>()

    /**
     * The getter returns the backing map itself, so callers see later rebuilds.
     */
    val valuesByKey: Map<ValueKey, Int>
        get() = valueMap

    val isLayoutDirty: Boolean
        get() = layoutDirty

    // Carries the value as a packed pair of floats up the node chain until the view's own node is reached.
    private fun accumulateValue(key: ValueKey, fixedValue: Int, viewNode: ViewNode) {
        val floatValue = fixedValue.toFloat()
        // The same float is packed into both 32-bit halves. The high half is read for ordinary
        // keys and the low half, masked, for `YAxisKey`; for example, `fixedValue` 5 puts 5f in
        // both halves.
        var accumulated = ColorKt2.fromBits((java.lang.Float.floatToRawIntBits(floatValue)
            .toLong() shl 32 or (java.lang.Float.floatToRawIntBits(floatValue)
            .toLong() and 4294967295L)))
        var current = viewNode
        // At each step the current node transforms the value, then the walk moves to the parent. A
        // parent holding the same key replaces the running value outright. The walk stops at this
        // view's snapshot node, and the `!!` requires `viewNode` to lie beneath it.
        do {
            accumulated = this.computeValue(current, accumulated)
            current = current.getParentNode()!!
            if (current != this.view.getSnapshotState()) {
                if (this.getNodeValues(current).containsKey(key)) {
                    val nodeValue = this.getNodeValue(current, key).toFloat()
                    accumulated = ColorKt2.fromBits((java.lang.Float.floatToRawIntBits(nodeValue)
                        .toLong() shl 32 or (java.lang.Float.floatToRawIntBits(
                        nodeValue
                    ).toLong() and 4294967295L)))
                }
            } else {
                break
            }
        } while (true)

        // For example, an accumulated 2.6f rounds to 3.
        val roundedValue =
            Math.round(if (key is YAxisKey) java.lang.Float.intBitsToFloat((accumulated and 4294967295L).toInt()) else java.lang.Float.intBitsToFloat(
                (accumulated shr 32).toInt()
            ))

        // A key already collected from another node is combined through `ValueKeys.merge` rather
        // than overwritten.
        if (this.valueMap.containsKey(key)) {
            val previousValue = this.valueMap.getValue(key)
            this.valueMap[key] = ValueKeys.merge(key, previousValue, roundedValue)
        } else {
            this.valueMap[key] = roundedValue
        }
    }

    fun hasPendingChanges(): Boolean {
        // `layoutDirty` alone does not count as pending; it is read separately through
        // `isLayoutDirty`.
        return this.measureDirty || this.childMeasureDirty || this.childLayoutDirty || this.requestedAncestorLayout
    }

    fun hasCachedParent(): Boolean {
        this.updateParentCache()
        return this.cachedParentState != null
    }

    fun propagateDirty() {
        this.isDirty = true
        val parent = this.view.getParentHost()
        if (parent != null) {
            // `measureDirty` takes priority, so the parent's cache is cleared instead of
            // requesting layout.
            if (this.measureDirty) {
                parent.clearCache()
            } else if (this.childMeasureDirty || this.layoutDirty) {
                parent.requestLayout()
            }

            if (this.childLayoutDirty) {
                this.view.clearCache()
            }

            if (this.requestedAncestorLayout) {
                this.view.requestLayout()
            }

            // The walk goes up one host per call and ends at a host with no parent.
            parent.getOwner().propagateDirty()
        }
    }

    fun computeValues() {
        this.valueMap.clear()
        this.view.postAction { viewNode: LayoutHost ->
            if (viewNode.getChildCount() != Int.MAX_VALUE) {
                // A dirty owner is invalidated before its `valueMap` is read.
                if (viewNode.getOwner().isDirty) {
                    viewNode.invalidateAll()
                }

                val values = viewNode.getOwner().valueMap

                for (entry in values.entries) {
                    accumulateValue(entry.key, entry.value, viewNode.getSnapshotState())
                }

                // This picks up values from nodes between the child host and this view's node,
                // each carried upward from where it sits.
                var currentNode = viewNode.getSnapshotState().getParentNode()!!
                while (currentNode != this.view.getSnapshotState()) {
                    val keys = this.getNodeValues(currentNode).keys

                    for (key in keys) {
                        val value = this.getNodeValue(currentNode, key)
                        accumulateValue(key, value, currentNode)
                    }

                    currentNode = currentNode.getParentNode()!!
                }
            }
        }
        // The view's own node values go in last and replace any accumulated entry under the same
        // key.
        this.valueMap.putAll(this.getNodeValues(this.view.getSnapshotState()))
        this.isDirty = false
    }

    fun updateParentCache() {
        var result: LayoutHost?
        if (this.hasPendingChanges()) {
            // With its own changes pending, this host becomes its own cached entry.
            result = this.view
        } else {
            val parent = this.view.getParentHost()
            if (parent == null) {
                // Without a parent host, the existing cache is left unchanged.
                return
            }

            val parentCache = parent.getOwner().cachedParentState
            // A parent cache that still has pending changes is adopted.
            if (parentCache != null && parentCache.getOwner().hasPendingChanges()) {
                result = parentCache
            } else if (this.cachedParentState != null && !this.cachedParentState!!.getOwner()
                    .hasPendingChanges()
            ) {
                // The cache is stale: the parent owner's cache is refreshed first, then adopted,
                // and the result may be `null`.
                val cacheParent = this.cachedParentState!!.getParentHost()
                if (cacheParent != null) {
                    cacheParent.getOwner().updateParentCache()
                }

                val newCacheParent = this.cachedParentState!!.getParentHost()
                result = if (newCacheParent != null) newCacheParent.getOwner().cachedParentState else null
            } else {
                result = this.cachedParentState
            }
        }

        this.cachedParentState = result
    }

    /**
     * Clears every flag and the cache, and marks the state dirty so the next `computeValues` call
     * rebuilds the map.
     */
    fun reset() {
        this.isDirty = true
        this.measureDirty = false
        this.childMeasureDirty = false
        this.layoutDirty = false
        this.childLayoutDirty = false
        this.requestedAncestorLayout = false
        this.cachedParentState = null
    }

    protected abstract fun computeValue(viewNode: ViewNode, entry: Long): Long

    protected abstract fun getNodeValues(viewNode: ViewNode): Map<ValueKey, Int>

    protected abstract fun getNodeValue(viewNode: ViewNode, key: ValueKey): Int
}
