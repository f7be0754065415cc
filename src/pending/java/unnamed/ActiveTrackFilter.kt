package unnamed

/**
 * Singleton predicate that reports whether a tree source is active.
 */

object ActiveTrackFilter : LambdaBase<Boolean>(1), CancelFunction<TreeSource, Boolean> {
    /**
     * Answers purely from TreeSourceUtils.isActive; the object holds no state.
     */
    override fun invoke(node: TreeSource): Boolean = TreeSourceUtils.isActive(node)
}
