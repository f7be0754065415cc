/*
 * Runs drawBlock once, keeps its DrawOutcome in drawState, and replays that outcome's content
 * block on each draw until the cache is invalidated. These events all go through
 * invalidateDrawCache: a change to observed reads, density, layout direction or measure result, a
 * reset, and assigning a new drawBlock. invalidateDrawCache releases the holder, clears the result
 * and requests a redraw. The holder is created lazily and handed to drawState through the provider
 * set in init.
 */
package unnamed

class CanvasDrawHost(
    private val drawState: DrawState,
    drawBlock: (DrawState) -> DrawOutcome,
) : Modifier2.Node(), DrawCallback, LayoutObserver, ViewHostAware {
    private var mDrawn = false
    private var mHolder: DrawHolder? = null

    var drawBlock: (DrawState) -> DrawOutcome = drawBlock
        set(value) {
            field = value
            invalidateDrawCache()
        }

    init {
        drawState.bindParams(this)

        drawState.provideHolder {
            holder
        }
    }

    val holder: GraphicsHolder
        get() {
            val holder = mHolder ?: run {
                val holder = DrawHolder()
                mHolder = holder
                holder
            }

            // Attaches a graphics source on first use and whenever the holder has none.
            if (holder.source() == null) {
                holder.setSource(ViewUtils.graphicsOf(this))
            }

            return holder
        }

    private fun ensureDrawn(host: SettingsScreen): DrawOutcome {
        if (!mDrawn) {
            // Clearing first means that a block which sets no result is caught below, instead of
            // reusing a stale result.
            drawState.updateResult(null)

            val state = drawState
            state.bindScope(host)

            // Reads made inside the block are tracked, so later changes to them reach
            // onObservedReadsChanged.
            ReadObservation.observeReads(this) { drawBlock(state) }

            return if (state.result() == null) {
                ErrorHelper.throwIllegalState("DrawResult not defined, did you forget to call onDraw?")
                UnsupportedUtil.throwUnsupported()
            } else {
                mDrawn = true
                drawState.result()!!
            }
        }

        return drawState.result()!!
    }

    override fun onDensityChanged() {
        invalidateDrawCache()
    }

    override fun onLayoutDirectionChanged() {
        invalidateDrawCache()
    }

    override fun onMeasureResultChanged() {
        invalidateDrawCache()
    }

    override fun draw(scope: SettingsScreen) {
        ensureDrawn(scope).contentBlock().invoke(scope)
    }

    override fun onDetach() {
        super.onDetach()

        // Releases the holder but leaves mDrawn and the cached result as they are.
        mHolder?.release()
    }

    override fun onReset() {
        super.onReset()

        invalidateDrawCache()
    }

    override fun viewHost(): ViewHost = ViewUtils.hostOf(this)

    override fun cacheSize(): Long = SizeConversions.toSize(ViewUtils.coordinatorOf(this, NodeKind.of(4)).size())

    override fun getLayoutDirection(): LayoutDirectionMode = ViewUtils.layoutDirectionOf(this)

    // Drops the cached draw result so that the next draw builds it again.
    override fun invalidateDrawCache() {
        mHolder?.release()
        mDrawn = false

        drawState.updateResult(null)

        DrawInvalidation.invalidateDraw(this)
    }

    override fun onObservedReadsChanged() {
        invalidateDrawCache()
    }
}
