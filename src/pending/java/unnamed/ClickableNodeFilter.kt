/*
 * Accepts a tree node whose modifier set contains IdentityUtils.identity(8).
 */
package unnamed

object ClickableNodeFilter : LambdaBase<Boolean>(1), CancelFunction<TreeNode, Boolean> {
    override fun invoke(p: TreeNode): Boolean {
        return p.modifierSet.contains(IdentityUtils.identity(8))
    }
}
