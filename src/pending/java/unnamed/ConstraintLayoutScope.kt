/*
 * Scope that hands out constrained-layout references and caches them in refSlots by position.
 * reset rewinds nextIndex, so a later pass calling createRef in the same order gets the same
 * reference objects back.
 */
package unnamed

class ConstraintLayoutScope : ConstraintLayoutBaseScope(null) {
    private var refHelpers: RefHelpers? = null
    private var initialIndex = 0
    private var nextIndex = initialIndex
    private var recordingEnabled = false

    /**
     * Each helper call creates a fresh reference through createRef, advancing the shared index.
     */
    inner class RefHelpers {
        fun refStart(): ConstrainedLayoutReference = createRef()
        fun refTop(): ConstrainedLayoutReference = createRef()
        fun refEnd(): ConstrainedLayoutReference = createRef()
        fun refBottom(): ConstrainedLayoutReference = createRef()
    }

    private val refSlots = mutableListOf<ConstrainedLayoutReference>()

    override fun reset() {
        super.reset()
        nextIndex = initialIndex
    }

    fun Modifier.constrainAs(
        ref: ConstrainedLayoutReference,
        constrainBlock: ConstrainScope.() -> Unit
    ): Modifier {
        if (recordingEnabled) {
            // Run the block right away against the reference's container
            val container = b(ref)
            constrainBlock(ConstrainScope(ref.id, container))
        }
        return then(ConstrainAsModifier(ref, constrainBlock))
    }

    /**
     * The index is incremented before a new reference is built, so with empty slots the first call
     * checks slot 0, stores a reference with id 1, and leaves nextIndex at 1.
     */
    fun createRef(): ConstrainedLayoutReference = refSlots.getOrNull(nextIndex++)
        ?: ConstrainedLayoutReference(nextIndex).also { refSlots.add(it) }

    /**
     * Built once on first use and then reused.
     */
    fun refHelpers(): RefHelpers =
        refHelpers ?: RefHelpers().also { this.refHelpers = it }
}
