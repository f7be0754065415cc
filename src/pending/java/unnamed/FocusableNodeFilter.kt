/*
 * Accepts a node only if its root exists and is focusable.
 */
package unnamed

object FocusableNodeFilter : LambdaBase<Boolean>(1), CancelFunction<TreeNode, Boolean> {
    override fun invoke(p: TreeNode): Boolean {
        return p.rootNode?.isFocusable == true
    }
}
