package unnamed

/**
 * ModifierChainUtils
 *
 * Helpers to flatten modifier chains, apply elements to nodes and compare elements.
 */
internal object ModifierChainUtils {
    @JvmStatic
    fun flattenModifierChain(
        start: ComposeModifier,
        result: GrowableVector<ComposeModifier.Element>,
        stackScratch: GrowableVector<ComposeModifier>
    ): GrowableVector<ComposeModifier.Element> = flattenInto(start, result, stackScratch)

    @JvmStatic
    fun <T : ComposeModifier.Node> applyModifierElement(
        element: Saver<T>,
        node: ComposeModifier.Node
    ) {
        applyElement(element, node)
    }

    /**
     * Returns 2 for equal elements, 1 for elements of the same type and 0 otherwise.
     */
    @JvmStatic
    fun compareModifierNodes(left: ComposeModifier.Element, right: ComposeModifier.Element): Int {
        // Equality is checked first, so equal elements give 2 even though they also share a type.
        return if (left == right) {
            2
        } else if (areObjectsOfSameType(left, right)) {
            1
        } else {
            0
        }
    }

    private fun flattenInto(
        start: ComposeModifier,
        result: GrowableVector<ComposeModifier.Element>,
        stackScratch: GrowableVector<ComposeModifier>
    ): GrowableVector<ComposeModifier.Element> {
        // The loop runs until the stack is empty, so stackScratch is empty on return; anything
        // left in it on entry is flattened as well.
        stackScratch.add(start)
        var callback: ((ComposeModifier.Element) -> Boolean)? = null
        // Explicit stack instead of recursion, so chain depth does not grow the call stack.
        while (stackScratch.size() != 0) {
            val next = stackScratch.removeAt(stackScratch.size() - 1)
            when {
                next is ChainedModifier -> {
                    // Outer is pushed last and popped first, so for A.then(B) the elements of A
                    // are added before those of B.
                    stackScratch.add(next.inner())
                    stackScratch.add(next.outer())
                }
                next is ComposeModifier.Element -> {
                    result.add(next)
                }
                else -> {
                    // Created lazily and only once, then reused for every modifier that is neither
                    // a chain nor an element.
                    if (callback == null) {
                        callback = { element ->
                            result.add(element)
                            true
                        }
                    }
                    // The callback always returns true, so every element visited by all() is
                    // appended.
                    next.all(callback!!)
                }
            }
        }
        return result
    }

    /**
     * Precondition: node must be a T created by this element; the cast itself is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : ComposeModifier.Node> applyElement(element: Saver<T>, node: ComposeModifier.Node) {
        (element as Saver<ComposeModifier.Node>).update(node)
    }
}
