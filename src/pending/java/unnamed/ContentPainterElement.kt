/*
 * Holds the parameters of one image-content node and either creates a ContentPainterNode or pushes
 * new parameters into an existing one. Both paths build a fresh delegate from the loader, request
 * and equality delegate. They pass it, with the transform, state callback, content scale, filter
 * quality and preview handler, to a k30 request state. As a data class, its equals compares every
 * parameter, lambda fields included.
 */
package unnamed

internal data class ContentPainterElement(
    private val request: ImageRequest,
    private val imageLoader: AppGraph,
    private val modelEqualityDelegate: ModelEqualityDelegate,
    private val transform: (k30.c?) -> k30.c?,
    private val onState: ((k30.c?) -> Unit)?,
    private val filterQuality: z14,
    private val alignment: MediaConstants,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val clipToBounds: Boolean,
    private val previewHandler: PreviewHandler?,
    private val contentDescription: String?
) : Saver<ContentPainterNode>() {
    /** Create a new `ContentPainterNode` instance.  */
    override fun create(): ContentPainterNode {
        val requestDelegate = k30.b(this.imageLoader, this.request, this.modelEqualityDelegate)
        val requestState = k30(requestDelegate)
        requestState.I(this.transform)
        requestState.D(this.onState)
        requestState.A(this.contentScale)
        requestState.C(this.filterQuality)
        requestState.F(this.previewHandler)
        requestState.J(requestDelegate)

        // The safe cast gives a null sizeDeterminer when request.x() is not an x02.
        return ContentPainterNode(
            requestState = requestState,
            alignment = this.alignment,
            contentScale = this.contentScale,
            alpha = this.alpha,
            colorFilter = this.colorFilter,
            clipToBounds = this.clipToBounds,
            contentDescription = this.contentDescription,
            sizeDeterminer = request.x() as? x02
        )
    }

    /** Update the given `ContentPainterNode` instance.  */
    override fun update(node: ContentPainterNode) {
        // Both values are read before the state and node get the new parameters, so they can be
        // compared with values read afterwards.
        val oldRequest = node.h3().k()
        val oldLayoutSize = node.f3()

        val requestDelegate = k30.b(this.imageLoader, this.request, this.modelEqualityDelegate)
        val state = node.h3()
        state.I(this.transform)
        state.D(this.onState)
        state.A(this.contentScale)
        state.C(this.filterQuality)
        state.F(this.previewHandler)
        state.J(requestDelegate)

        val isSameRequestType = h3b.f(oldRequest, state.k())
        node.j3(this.alignment)
        node.l3(this.request.x() as? x02)
        node.n3(this.contentScale)
        node.i(this.alpha)
        node.j(this.colorFilter)
        node.k3(this.clipToBounds)

        // The description is stored and ama.d called only when it differs from the node's current
        // one.
        if (node.g3() != this.contentDescription) {
            node.m3(this.contentDescription)
            ama.d(node)
        }

        // Only remeasure if the request type or the layout size changed.
        val isSameLayoutSize = oldLayoutSize == node.f3()
        // Either difference alone is enough for m46.b; oc3.a below runs in every case.
        if (!isSameRequestType || !isSameLayoutSize) {
            // Update and invalidate this node to recompute its layout dimensions.
            m46.b(node)
        }

        // Invalidate the content (without affecting layout).
        oc3.a(node)
    }
}
