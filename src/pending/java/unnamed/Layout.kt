/*
 * Emits Compose layout nodes by hand. MultiMeasureLayout creates a LayoutNode whose measure
 * policy, composition locals, modifier and key hash are set through the node's setters, and it
 * lets the parent measure the node more than once per pass. combineAsVirtualLayouts turns a list
 * of content lambdas into one composable, and each lambda's output is grouped under its own
 * virtual node.
 */
package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.util.fastForEach

@Composable
fun MultiMeasureLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    measurePolicy: MeasurePolicy
) {
    // The key hash is written to the node so that state tied to this position in composition can
    // be found again.
    val compositeKeyHash = currentCompositeKeyHash.hashCode()
    // Materializing resolves composed modifiers against the current composer before they are set
    // on the node.
    val materialized = currentComposer.materialize(modifier)
    // The local map is captured here so that modifier nodes on the LayoutNode can read the
    // composition locals.
    val localMap = currentComposer.currentCompositionLocalMap
    ReusableComposeNode<LayoutNode, Applier<Any>>(
        factory = LayoutNode.Constructor,
        update = {
            set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // the node may be measured more than once per layout pass
            init { this.canMultiMeasure = true }
            reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            set(materialized, ComposeUiNode.SetModifier)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        },
        content = content
    )
}

/**
 * The returned lambda emits one virtual node per entry, in list order, and an empty list emits
 * nothing.
 */
fun combineAsVirtualLayouts(
    layouts: List<@Composable () -> Unit>
): @Composable () -> Unit = {
    layouts.fastForEach { content ->
        val compositeKeyHash = currentCompositeKeyHashCode.hashCode()
        ReusableComposeNode<ComposeUiNode, Applier<Any>>(
            factory = ComposeUiNode.VirtualConstructor,
            update = {
                set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            },
            content = content
        )
    }
}
