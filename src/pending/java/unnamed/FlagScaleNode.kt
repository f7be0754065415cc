/*
 * Writes scale and enabled into the child's ScaleData parent data, reusing an object that an
 * earlier modifier supplied, or creating one when there is none.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

internal class FlagScaleNode(var scale: Float, var enabled: Boolean) : Modifier.Node(), ParentDataModifierNode {

    override fun Density.modifyParentData(parentData: Any?): ScaleData {
        val obj = (parentData as? ScaleData) ?: ScaleData()
        obj.scale = scale
        obj.enabled = enabled
        return obj
    }
}
