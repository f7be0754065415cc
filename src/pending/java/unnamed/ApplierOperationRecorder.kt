/*
 * Records tree-edit calls as two parallel buffers and later replays them in the same order on
 * another applier. Ints go into opcodes: each tag is followed by its inline int arguments. Nodes,
 * blocks and values go into operands. applyChanges must read exactly as many slots per tag as the
 * recording method wrote, or every later operation is misread. The buffers are cleared only after
 * a complete replay. When a replay fails, the buffers and the nodes already left through up() are
 * passed to ApplyException.
 */
package unnamed

/** Records applier operations and replays them on another applier in [applyChanges]. */
internal class ApplierOperationRecorder<N : Any>(
    override val current: N
) : Applier<N> {

    /**
     * For example, remove(2, 3) appends [2, 2, 3]: the Remove tag, then index, then count.
     */
    private val opcodes = MutableIntList()
    /**
     * Consumed in the same order as the tags that reference them. Apply uses two slots, and Down,
     * Insert and Replace use one each.
     */
    private val operands = MutableObjectList<Any?>()

    /**
     * Tag values shared by recording and replay. A new operation needs both a recorder method and
     * a matching replay branch.
     */
    companion object {
        private const val Begin = 0
        private const val Down = 1
        private const val Remove = 2
        private const val Move = 3
        private const val Clear = 4
        private const val Insert = 5
        private const val Replace = 6
        private const val Apply = 7
        private const val Up = 8
        private const val EndGroup = 9
    }

    override fun remove(index: Int, count: Int) {
        opcodes += Remove
        opcodes += index
        opcodes += count
    }

    override fun move(from: Int, to: Int, count: Int) {
        opcodes += Move
        opcodes += from
        opcodes += to
        opcodes += count
    }

    override fun clear() {
        opcodes += Clear
    }

    override fun apply(block: N.(Any?) -> Unit, value: Any?) {
        opcodes += Apply
        operands += block
        operands += value
    }

    override fun f(index: Int, node: N) {
        opcodes += Insert
        opcodes += index
        operands += node
    }

    override fun c(index: Int, node: N) {
        opcodes += Replace
        opcodes += index
        operands += node
    }

    override fun down(node: N) {
        opcodes += Down
        operands += node
    }

    override fun j() {
        opcodes += Begin
    }

    override fun up() {
        opcodes += Up
    }

    /**
     * Records an end-of-group marker; [applyChanges] skips it.
     */
    fun recordEndGroup() {
        opcodes += EndGroup
    }

    fun applyChanges(applier: Applier<N>, lifecycleCallbacks: ObserverList) {
        // Paired with onEndChanges in the outer finally, so the end call runs even when replay
        // throws.
        applier.onBeginChanges()

        try {
            val opcodes = opcodes
            val operands = operands
            val size = opcodes.size
            var opIndex = 0
            var operandIndex = 0

            // Nodes left through up(); reported together with a failure while applying the changes.
            val applierBreadcrumb = MutableObjectList<Any?>()

            try {
                while (opIndex < size) {
                    // Consumes the tag first. Each branch then reads its own arguments, advancing
                    // opIndex past them.
                    when (opcodes[opIndex++]) {
                        ApplierOperationRecorder.Begin -> {
                            applier.j()
                        }
                        ApplierOperationRecorder.Down -> {
                            @Suppress("UNCHECKED_CAST")
                            applier.down(operands[operandIndex++] as N)
                        }
                        ApplierOperationRecorder.Remove -> {
                            // Kotlin evaluates arguments left to right, so index is read before
                            // count, matching the recording order.
                            applier.remove(opcodes[opIndex++], opcodes[opIndex++])
                        }
                        ApplierOperationRecorder.Move -> {
                            applier.move(
                                opcodes[opIndex++],
                                opcodes[opIndex++],
                                opcodes[opIndex++]
                            )
                        }
                        ApplierOperationRecorder.Clear -> {
                            applier.clear()
                        }
                        ApplierOperationRecorder.Insert -> {
                            @Suppress("UNCHECKED_CAST")
                            applier.f(opcodes[opIndex++], operands[operandIndex++] as N)
                        }
                        ApplierOperationRecorder.Replace -> {
                            @Suppress("UNCHECKED_CAST")
                            applier.c(opcodes[opIndex++], operands[operandIndex++] as N)
                        }
                        ApplierOperationRecorder.Apply -> {
                            @Suppress("UNCHECKED_CAST")
                            val operandBlock = operands[operandIndex++] as N.(Any?) -> Unit
                            applier.apply(operandBlock, operands[operandIndex++])
                        }
                        ApplierOperationRecorder.Up -> {
                            // The node is read before up(), so it is the node being left. Nodes
                            // that implement LifecycleCallbacks are collected for the caller.
                            val node = applier.current
                            if (node is LifecycleCallbacks) {
                                lifecycleCallbacks.add(node)
                            }
                            applierBreadcrumb += node
                            applier.up()
                        }
                        else -> {}
                    }
                }

                // Checks that replay consumed every recorded operand.
                if (operandIndex != operands.size) {
                    pv1.b("Applier operation size mismatch")
                }
                // Reached only after a full replay. On failure the buffers stay intact for the
                // exception.
                operands.clear()
                opcodes.clear()
            } catch (e: Exception) {
                // opIndex - 1 is the last opcode slot read, which is either the failing tag or its
                // last argument.
                throw ApplyException(operands, applierBreadcrumb, opcodes, opIndex - 1, e)
            }
        } finally {
            applier.onEndChanges()
        }
    }
}
