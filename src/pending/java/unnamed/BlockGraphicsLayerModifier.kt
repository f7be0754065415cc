/*
 * Layout modifier node that measures its child unchanged and places it in a graphics layer
 * configured by the stored block. When layer semantics are enabled, it takes the shape and clip
 * from the coordinator's existing layer. Without a layer, it runs the block on a shared, reset
 * GraphicsLayerRecord instead. It sets the semantics shape only when clip is true.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

internal class BlockGraphicsLayerModifier(
    private var block: (GraphicsLayerScope.() -> Unit)
) : ComposeModifier.Node(), LayoutNodeModifier, ToolbarDelegate {

    override fun shouldAutoInvalidate(): Boolean = false

    override fun shouldMergeDescendants(): Boolean = mergeDescendants

    /**
     * Never reassigned inside the class, so shouldMergeDescendants returns false.
     */
    private var mergeDescendants: Boolean = false

    override fun measure(scope: MeasureScope,
                         measurable: MeasureLayoutCoordinates,
                         constraints: Long
                         ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The layout takes the child's exact size, and the child is placed at offset zero.
        return scope.layout(placeable.width(), placeable.height()) {
            // currentBlock is read when placement runs, so a block set by updateBlock before then
            // is the one applied.
            placeable.placeWithLayer(0, 0, layerBlock = currentBlock())
        }
    }

    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        if (RuntimeFlags.isLayerSemanticsEnabled) {
            val coordinator = NodeCoordinator.requireCoordinator(this, IdentityUtils.identity(2))
            val shape: IconButtonShape
            val clip: Boolean
            if (!coordinator.hasLayer()) {
                // The record is created once and reset on later calls, so values left by an
                // earlier block do not carry over.
                if (SnapshotHolder.get() == null) {
                    SnapshotHolder.set(GraphicsLayerRecord())
                } else {
                    SnapshotHolder.get()!!.reset()
                }
                val layerScope = SnapshotHolder.get()!!
                layerScope.setDensity(coordinator.layoutNode().density())
                layerScope.setSize(Density.toSize(coordinator.size()))
                // State the block reads here is not tracked as a dependency of the semantics pass.
                Snapshot.withoutReadObservation {
                    block.invoke(layerScope)
                }
                shape = layerScope.shape()
                clip = layerScope.clip()
            } else {
                shape = coordinator.layerShape()
                clip = coordinator.layerClip()
            }
            // With clip false, no shape is added even when the block set one.
            if (clip) {
                SemanticsKt.setShape(receiver, shape)
            }
        }
    }

    internal fun currentBlock(): (GraphicsLayerScope.() -> Unit) = block

    internal fun invalidateLayerBlock() {
        invalidateDraw(this, block)
    }

    internal fun updateBlock(newBlock: (GraphicsLayerScope.() -> Unit)) {
        block = newBlock
    }

    override fun toString(): String = "BlockGraphicsLayerModifier(block=$block)"
}
