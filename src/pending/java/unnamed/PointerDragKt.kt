/*
 * Builds a pointer-input modifier for one item from two callback objects that share the target,
 * the id and the layout supplier. Callbacks that need the layout read it again on every call and
 * skip the target calls when it is null or its c() is false. Most of their steps are also gated on
 * pla.c(target, id). The first object adds up drag deltas. The second passes absolute positions to
 * target.i. Each object keeps its own lastPosition.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Builds the modifier that forwards drag and mouse gestures on the item [id] to [target].
 *
 * @param target Receives the gesture updates.
 * @param id The item the gestures belong to.
 * @param layout Supplies the item's current layout, if any.
 * @return The modifier.
 */
fun dragGesture(
    target: nla,
    id: Long,
    layout: () -> q36?
): p77 {
    val listener = object : m5c() {
        private var lastPosition = Offset.Zero
        private var dragTotalDistance = Offset.Zero
        // Replaced on every call to c, so later e calls reuse the value given at start.
        private var adjustment = ika.a_4.g()

        override fun c(startPoint: Offset, adjustment: ika) {
            this.adjustment = adjustment
            val q = layout()
            // Only start when the layout is available
            if (q != null) {
                if (!q.c()) {
                    return
                }
                target.g(
                    q,
                    startPoint,
                    this.adjustment,
                    true,
                )
                this.lastPosition = startPoint
            }
            // This reset runs even when the layout was null and no start position was recorded.
            if (pla.c(target, id)) {
                this.dragTotalDistance = Offset.Zero
            }
        }

        // Both the end path and the cancel path call target.h only while pla.c(target, id) holds.
        override fun a() {
            if (pla.c(target, id)) {
                target.h()
            }
        }

        override fun onCancel() {
            if (pla.c(target, id)) {
                target.h()
            }
        }

        override fun b(point: Offset) {

        }

        override fun e(delta: Offset) {
            val q = layout()
            if (q != null) {
                if (q.c() && pla.c(target, id)) {
                    // Deltas add up against a fixed lastPosition until target.i accepts one.
                    // Starting at (10,10), deltas of (3,0) and then (2,0) try (13,10) and then
                    // (15,10). If the first try is rejected, the second is still measured from
                    // (10,10). An accepted try moves lastPosition and clears the total.
                    dragTotalDistance += delta
                    val newPosition = lastPosition + dragTotalDistance
                    val updated = target.i(
                        q,
                        newPosition,
                        lastPosition,
                        false,
                        adjustment,
                        true,
                    )
                    if (updated) {
                        lastPosition = newPosition
                        dragTotalDistance = Offset.Zero
                    }
                }
            }
        }

        override fun d() {

        }
    }
    val hook = object : pb7() {
        private var lastPosition = Offset.Zero

        // Returns pla.c only after target.i has run, whereas c and b check pla.c first and skip
        // target.i when it fails.
        override fun d(downPosition: Offset): Boolean {
            val q = layout()
            // Only handle the gesture when the layout is available
            if (q != null) {
                if (!q.c()) {
                    return false
                }
                val updated = target.i(
                    q,
                    downPosition,
                    this.lastPosition,
                    false,
                    ika.a_4.g(),
                    false,
                )
                if (updated) {
                    this.lastPosition = downPosition
                }
                return pla.c(target, id)
            }
            return false
        }

        override fun c(dragPosition: Offset): Boolean {
            val q = layout()
            // Only handle the gesture when the layout is available
            if (q != null) {
                if (!q.c()) {
                    return false
                }
                if (!pla.c(target, id)) {
                    return false
                }
                val updated = target.i(
                    q,
                    dragPosition,
                    this.lastPosition,
                    false,
                    ika.a_4.g(),
                    false,
                )
                if (updated) {
                    this.lastPosition = dragPosition
                }
            }
            return true
        }

        // Same steps as c, except that the caller's adjustment goes to target.i instead of
        // ika.a_4.g().
        override fun b(
            dragPosition: Offset,
            adjustment: ika,
        ): Boolean {
            val q = layout()
            // Only handle the gesture when the layout is available
            if (q != null) {
                if (!q.c()) {
                    return false
                }
                if (!pla.c(target, id)) {
                    return false
                }
                val updated = target.i(
                    q,
                    dragPosition,
                    this.lastPosition,
                    false,
                    adjustment,
                    false,
                )
                if (updated) {
                    this.lastPosition = dragPosition
                }
            }
            return true
        }

        // Calls target.h without the pla.c check that the first object applies.
        override fun a() {
            target.h()
        }

        override fun e(
            downPosition: Offset,
            adjustment: ika,
            clickCount: Int,
        ): Boolean {
            val q = layout()
            // Only handle the gesture when the layout is available
            if (q != null) {
                if (!q.c()) {
                    return false
                }
                // Mirrors the first object's start, but target.g gets false as its last argument
                // here and true there, and the position is always recorded afterwards.
                target.g(
                    q,
                    downPosition,
                    adjustment,
                    false,
                )
                this.lastPosition = downPosition
                return pla.c(target, id)
            }
            return false
        }
    }
    // Both objects go to vvb.d and are captured by the handler, so wka.i works on the same
    // instances and their stored positions.
    return vvb.d(
        p77.a_4,
        hook,
        listener,
        PointerInputEventHandler {
            wka.i(this, hook, listener)
        },
    )
}
