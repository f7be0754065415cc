/*
 * Binds render items by index and draws backgrounds and fraction-based frames onto targets.
 */
package unnamed

interface Renderer {
    fun getOverlay(): RenderOverlay? {
        return null
    }

    fun bindItem(item: RenderItem, index: Int)

    fun drawFrame(target: RenderTarget, fraction: Float, state: RenderState)

    fun drawBackground(target: RenderTarget, state: RenderState)
}
