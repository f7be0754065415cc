/*
 * Answers word and line boundary queries by handing the owner's scope, its word or line segments
 * and an offset to the current OffsetPolicy. The policy lives in Compose state, so updateState
 * reaches readers that observe it.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class TextOffsetMapper(
    private val owner: TreeNode,
    measurePolicy: OffsetPolicy
) {

    /**
     * Every query reads the policy through this holder, so each call is tracked as a snapshot
     * state read.
     */
    private val stateHolder = mutableStateOf(measurePolicy)
    private var state: OffsetPolicy
        get() = stateHolder.value
        set(value) { stateHolder.value = value }

    fun forwardWordOffset(offset: Int) =
        state.forwardOffset(owner.scope(), owner.wordSegments(), offset)

    fun backwardWordOffset(offset: Int) =
        state.backwardOffset(owner.scope(), owner.wordSegments(), offset)

    fun forwardLineOffset(offset: Int) =
        state.forwardOffset(owner.scope(), owner.lineSegments(), offset)

    fun backwardLineOffset(offset: Int) =
        state.backwardOffset(owner.scope(), owner.lineSegments(), offset)

    fun forwardWordEnd(offset: Int) =
        state.forwardEnd(owner.scope(), owner.wordSegments(), offset)

    fun backwardWordEnd(offset: Int) =
        state.backwardEnd(owner.scope(), owner.wordSegments(), offset)

    fun forwardLineEnd(offset: Int) =
        state.forwardEnd(owner.scope(), owner.lineSegments(), offset)

    fun backwardLineEnd(offset: Int) =
        state.backwardEnd(owner.scope(), owner.lineSegments(), offset)

    /**
     * Takes effect on the next query, and segments are fetched from the owner anew on each call.
     */
    fun updateState(newPolicy: OffsetPolicy) {
        state = newPolicy
    }
}
