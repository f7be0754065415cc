/*
 * Runs as a no-argument callback that applies one animation step from an AnimatedValueHolder to a
 * TreeAnimator. It compares each range's current value with the value the holder last stored. Only
 * when one of them has moved does it reapply the left and right snapshots, redraw the view and
 * animate the record's node. Afterwards it writes the current values back, so the next call
 * measures only the change since this one.
 */
package unnamed

class AnimatedValueUpdater(
        private val holder: AnimatedValueHolder,
        private val animator: TreeAnimator
    ) : LambdaBase<Unit>(0), Callback<Unit> {

        override fun invoke(): Unit {
            applyAnimationValues()
        }
        
        fun applyAnimationValues() {
            val widthValue = holder.getStartRange()
            val heightValue = holder.getEndRange()
            
            val startWidth = holder.getStartValue()
            val endWidth = holder.getEndValue()
            
            // A missing range or stored value counts as no movement; stored 10 with the range now
            // at 12.5 gives 2.5. The range value must be a Float, or the cast throws.
            val deltaX = if (widthValue != null && startWidth != null) {
                widthValue.getValue().invoke() as Float - startWidth.toFloat()
            } else {
                0f
            }
            
            val deltaY = if (heightValue != null && endWidth != null) {
                heightValue.getValue().invoke() as Float - endWidth.toFloat()
            } else {
                0f
            }
            
            // Only process if there's actual movement
            if (deltaX != 0f || deltaY != 0f) {
                val index = TreeAnimator.indexFor(animator, holder.getId())
                
                // Process left destination if it exists
                val leftKey = TreeAnimator.cacheOf(animator)[TreeAnimator.leftKey(animator)]
                if (leftKey != null) {
                    // An IllegalStateException here is swallowed, so a failure on the left side
                    // still lets the right side, the redraw and the node update run.
                    try {
                        TreeAnimator.leftNode(animator)?.applyValue(TreeAnimator.snapshotOf(animator, leftKey))
                    } catch (e: IllegalStateException) {
                    }
                }
                
                // Process right destination if it exists
                val rightKey = TreeAnimator.cacheOf(animator)[TreeAnimator.rightKey(animator)]
                if (rightKey != null) {
                    try {
                        TreeAnimator.rightNode(animator)?.applyValue(TreeAnimator.snapshotOf(animator, rightKey))
                    } catch (e: IllegalStateException) {
                    }
                }
                
                animator.getView().invalidate()
                
                // Get and process the animated record
                val record = TreeAnimator.cacheOf(animator)[index]
                if (record != null) {
                    val row = record.getModel()
                    if (row != null) {
                        val node = row.getNode()
                        if (node != null) {
                            // The ranges are saved under this holder's index only when the record,
                            // its model and its node all exist.
                            if (widthValue != null) {
                                TreeAnimator.widthStore(animator)[index] = widthValue
                            }
                            
                            if (heightValue != null) {
                                TreeAnimator.heightStore(animator)[index] = heightValue
                            }
                            
                            TreeAnimator.animateNode(animator, node)
                        }
                    }
                }
            }
            
            // Update the animated value objects with final values
            widthValue?.let { holder.setStartValue(it.getValue().invoke() as Float) }
            heightValue?.let { holder.setEndValue(it.getValue().invoke() as Float) }
        }
    }
