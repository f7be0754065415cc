/*
 * Keeps the latest text layout and coordinates, and sends cursor anchor info to an input callback
 * on request. setFlags records which parts to include and can mark the info dirty. setLayout
 * stores fresh layout data and flushes when the info is dirty or forced updates are on. All three
 * public methods run under one lock. A flush sends only when all five layout values are set and
 * endBatchEdit returns true.
 */
package unnamed

import android.graphics.Matrix
import android.view.inputmethod.CursorAnchorInfo

class CursorAnchorSync(
    private val onUpdate: (TransformMatrix) -> Unit,
    private val inputMethodManager: TextInputCallback,
) {
    private val lock = Any()
    /**
     * Cleared only after a flush that sends, so a request made before layout data arrives is sent
     * on the next setLayout.
     */
    private var dirty = false
    /**
     * When true, every setLayout flushes, even if nothing was marked dirty.
     */
    private var forceUpdate = false

    private var wantCharBounds = false
    private var wantEditorBounds = false
    private var wantInsertionMarker = false
    private var wantVisibility = false

    private var layoutResult: Text? = null
    private var textFieldState: OffsetMap? = null
    private var textFieldLayout: TextLayout? = null
    private var rootCoordinates: Rect3? = null
    private var localCoordinates: Rect3? = null

    private val builder = CursorAnchorInfo.Builder()
    private val transform = TransformMatrix()
    private val matrix = Matrix()

    private fun flushCursorAnchorInfo() {
        // Runs only under the lock, from setFlags or setLayout. If a value is missing or
        // endBatchEdit is false, nothing is sent and dirty stays set.
        if (inputMethodManager.endBatchEdit() &&
            layoutResult != null &&
            textFieldState != null &&
            textFieldLayout != null &&
            rootCoordinates != null &&
            localCoordinates != null
        ) {
            // Rebuilt from identity on each flush. onUpdate supplies the base transform, then the
            // local offset is applied; for example, local bounds at left 10, top 20 add a shift of
            // -10, -20.
            transform.reset()
            onUpdate(transform)
            // Shift into the coordinate space of the local bounds.
            transform.translate(
                -localCoordinates!!.left,
                -localCoordinates!!.top,
                0.0f,
            )
            matrix.setFrom(transform)
            inputMethodManager.updateCursorAnchorInfo(
                builder.buildCursorAnchorInfo(
                    layoutResult!!,
                    textFieldState!!,
                    textFieldLayout!!,
                    matrix,
                    rootCoordinates!!,
                    localCoordinates!!,
                    wantCharBounds,
                    wantEditorBounds,
                    wantInsertionMarker,
                    wantVisibility,
                )
            )
            dirty = false
        }
    }

    /**
     * Flags and dirty survive, so a pending request is sent after the next setLayout.
     */
    fun clear() {
        synchronized(lock) {
            layoutResult = null
            textFieldState = null
            textFieldLayout = null
            rootCoordinates = null
            localCoordinates = null
        }
    }

    fun setFlags(
        markDirty: Boolean,
        forceUpdate: Boolean,
        wantCharBounds: Boolean,
        wantEditorBounds: Boolean,
        wantInsertionMarker: Boolean,
        wantVisibility: Boolean,
    ) {
        synchronized(lock) {
            this.wantCharBounds = wantCharBounds
            this.wantEditorBounds = wantEditorBounds
            this.wantInsertionMarker = wantInsertionMarker
            this.wantVisibility = wantVisibility
            if (markDirty) {
                dirty = true
                if (layoutResult != null) {
                    flushCursorAnchorInfo()
                }
            }
            // Stored after any flush above, so it only affects later setLayout calls.
            this.forceUpdate = forceUpdate
        }
    }

    fun setLayout(
        layoutResult: Text,
        textFieldState: OffsetMap,
        textFieldLayout: TextLayout,
        rootCoordinates: Rect3,
        localCoordinates: Rect3,
    ) {
        synchronized(lock) {
            this.layoutResult = layoutResult
            this.textFieldState = textFieldState
            this.textFieldLayout = textFieldLayout
            this.rootCoordinates = rootCoordinates
            this.localCoordinates = localCoordinates
            if (dirty || forceUpdate) {
                flushCursorAnchorInfo()
            }
        }
    }
}
