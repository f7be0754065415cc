/*
 * Holds shared bias alignments, where -1 means start or top, 0 means center and 1 means end or
 * bottom; the public getters return the same private instances on every call.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment

object AlignmentConstants {
    private val TOP_START: Alignment = BiasAlignment(-1f, -1f)
    val topStart: Alignment get() = TOP_START

    private val TOP_END: Alignment = BiasAlignment(1f, -1f)
    val topEnd: Alignment get() = TOP_END

    private val CENTER_START: Alignment = BiasAlignment(-1f, 0f)
    /**
     * The getter reads HORIZONTAL_START at call time, so it can be declared further down; it is
     * horizontal-only with bias -1.
     */
    val startBias: Alignment.Horizontal get() = HORIZONTAL_START

    private val CENTER_END: Alignment = BiasAlignment(1f, 0f)
    val endBias: Alignment.Horizontal get() = HORIZONTAL_END

    private val BOTTOM_START: Alignment = BiasAlignment(-1f, 1f)

    private val BOTTOM_END: Alignment = BiasAlignment(1f, 1f)

    private val HORIZONTAL_START: Alignment.Horizontal = BiasAlignment.Horizontal(-1f)

    private val HORIZONTAL_END: Alignment.Horizontal = BiasAlignment.Horizontal(1f)
}
