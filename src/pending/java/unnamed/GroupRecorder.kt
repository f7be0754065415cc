package unnamed

/**
 * Queues skips, remembered objects, removals and moves, and emits them to writer lazily. Every
 * emit must first advance the writer to the reader's position. currentPosition tracks how far the
 * writer has been advanced.
 */
class GroupRecorder(
    applier: NodeApplier,
    writer: ChangeWriter
) {
    private val applier: NodeApplier

    private val groupStack: GroupStack

    private var isDirty = false

    private var writer: ChangeWriter

    private var currentPosition = 0

    private var pendingSkips = 0

    private var recording = true

    private val pendingObjects: ArrayList<Any?> = ArrayListUtils.orEmpty()

    private var pendingRemoveIndex = -1
    private var pendingRemoveCount = 0
    private var pendingMoveFrom = -1
    private var pendingMoveTo = -1

    private val currentReader: SlotReader
        get() = this.applier.openReader()

    /**
     * Whether the reader's current group lies before the recorded position.
     */
    val hasMoreGroups: Boolean
        get() = this.currentReader.currentGroup() - this.currentPosition < 0

    /**
     * Whether the root group may be started on demand.
     */
    val isRecording: Boolean
        get() = this.recording

    /**
     * The [ChangeWriter] that the changes are being written to.
     */
    val currentWriter: ChangeWriter
        get() = this.writer

    /**
     * Sets the recorded position in the reader.
     */
    fun setCurrentPosition(position: Int) {
        this.currentPosition = position
    }

    /**
     * Drops the last pending object, or counts a skipped node when there is none.
     */
    fun skipNode() {
        // A queued removal is flushed first so that it is emitted ahead of anything this skip
        // affects.
        flushRemovals()
        if (ArrayListUtils.isNotEmptyList(this.pendingObjects)) {
            ArrayListUtils.removeLast(this.pendingObjects)
        } else {
            this.pendingSkips++
        }
    }

    /**
     * Ensures the group at the current location is started. This has no effect if the group is
     * already started.
     */
    fun ensureGroupAnchored() {
        val reader = this.currentReader
        // Nothing happens when the reader has no groups.
        if (reader.groupCount() > 0) {
            val group = reader.currentGroup()
            // peekAt(-2) is compared so that a group already on the stack is not anchored twice.
            if (this.groupStack.peekAt(-2) != group) {
                // The root is started lazily here, at most once per dirty cycle.
                this.ensureStarted()
                // Group 0 is never pushed or inserted.
                if (group > 0) {
                    val location = reader.nodeAt(group)
                    this.groupStack.push(group)
                    this.emitNodeInsert(location)
                }
            }
        }
    }

    /**
     * Confirm that all the groups were ended as expected.
     */
    fun verifyGroupsClosed() {
        // Queued skips and objects are flushed before the stack check, so they are emitted even
        // when the error is reported.
        this.flushPendingOperations()
        if (this.groupStack.size == 0) return
        reportError("Missed recording an endGroup()")
    }

    /**
     * Set the current writer the changes are being written to.
     */
    fun setWriter(writer: ChangeWriter) {
        this.writer = writer
    }

    /**
     * Flushes pending operations and ends the root group if one was started.
     */
    fun finishRecording() {
        flushPendingOperations()
        // Only a started root is ended. endGroupIfDirty then clears isDirty.
        if (this.isDirty) {
            this.endRoot()
            this.endGroupIfDirty()
        }
    }

    /**
     * Sets whether the root group may be started on demand.
     */
    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    /**
     * Records a side effect [effect] that will be executed when changes are
     * applied.
     */
    fun recordSideEffect(effect: Callback<Unit>) {
        this.writer.sideEffect(effect)
    }

    /**
     * Record [ChangeWriter.endRoot].
     */
    fun endRoot() {
        this.writer.endRoot()
    }

    fun recordSlotEdit(op: SlotOp) {
        this.writer.slotEdit(op)
    }

    fun recordInsertNode(location: LocationHolder, value: Any?) {
        this.writer.insertNode(location, value)
    }

    /**
     * Moves to the current group and skips [count] nodes.
     */
    fun skipNodes(count: Int) {
        // A zero or negative count emits nothing and does not seek.
        if (count > 0) {
            this.seekToCurrent()
            this.writer.skipNodes(count)
        }
    }

    fun recordProvidedValues(values: List<Any?>, ref: IntRef) {
        this.writer.providedValues(values, ref)
    }

    fun recordInsertAt(value: Any?, location: LocationHolder, index: Int) {
        this.writer.insertAt(value, location, index)
    }

    fun recordResolveChange(
        config: ConfigHolder,
        context: ChangeContext,
        previous: ChangeScope?,
        current: ChangeScope
    ) {
        this.writer.resolveChange(config, context, previous, current)
    }

    fun recordReleaseContent(content: ContentReference, context: ChangeContext, scope: ChangeScope) {
        this.writer.releaseContent(content, context, scope)
    }

    fun recordObserver(observer: ObserverHandle) {
        this.writer.observe(observer)
    }

    fun recordSlotUpdate(op: SlotOp) {
        this.writer.updateSlots(op)
    }

    /**
     * Skips to the end of the current group and advances the recorded position by its size.
     */
    fun skipCurrentGroup() {
        this.seekToCurrent()
        this.writer.skipToGroupEnd()
        // Example: position 10 with a group size of 4 gives 14.
        this.currentPosition += this.currentReader.groupSize()
    }

    fun recordMarker() {
        this.writer.mark()
    }

    fun recordNodeUpdate(value: Any?) {
        this.advanceReaderTo(false)
        this.writer.updateNode(value)
    }

    fun recordStartGroup() {
        this.advanceReaderTo(false)
        this.writer.startGroup()
    }

    fun <T, V> recordSideEffectWith(value: V, block: BiCallback<in T, in V, Unit>) {
        // Queued skips and objects must reach the writer before the side effect does.
        this.ensureFlushed()
        this.writer.sideEffectWith(value, block)
    }

    fun recordReplaceNodes(ref: IntRef, location: LocationHolder) {
        this.flushPendingOperations()
        this.writer.replaceNodes(ref, location)
    }

    fun recordUpdateNodeAt(value: Any?, index: Int) {
        this.advanceReaderTo(true)
        this.writer.updateNodeAt(value, index)
    }

    fun recordRecomposeScope(
        block: CancelFunction<RecomposeScope?, Unit>,
        scope: RecomposeScope
    ) {
        this.writer.recomposeScope(block, scope)
    }

    fun recordDeleteNode(value: Any?) {
        this.ensureFlushed()
        this.writer.deleteNode(value)
    }

    /**
     * Ends the current group when it is the one on top of the group stack.
     */
    fun endGroup2() {
        val group = this.currentReader.currentGroup()
        // A stack top beyond the current group means an endGroup was skipped.
        if (this.groupStack.peekAt(-1) > group) {
            reportError("Missed recording an endGroup")
        }
        // The group is popped and ended only when it is exactly the top of the stack.
        if (this.groupStack.peekAt(-1) == group) {
            this.advanceReaderTo(false)
            this.groupStack.pop()
            this.writer.endGroup()
        }
    }

    fun resetRootGroup() {
        this.flushPendingOperations()
        this.writer.resetRoot()
        // After a root reset, positions count from 0 again.
        this.currentPosition = 0
    }

    fun flushPendingRemovals() {
        this.flushRemovals()
    }

    /**
     * Queues removal of the nodes of [group] at [index].
     */
    fun removeGroupsAt(index: Int, group: Int) {
        this.flushRemovals()
        this.flushPendingOperations()
        // A group with its own node counts as 1; otherwise its node count is used.
        val count = if (this.currentReader.hasNodeAt(group)) 1 else this.currentReader.nodeCountAt(
            group
        )
        if (count > 0) {
            this.removeNodes(index, count)
        }
    }

    /**
     * Queues removal of [count] nodes at [index], merging with a pending removal at the same index.
     */
    fun removeNodes(index: Int, count: Int) {
        if (count <= 0) return
        if (index < 0) reportError("Invalid remove index $index")
        // Consecutive removals at the same index merge. Example: remove(3, 2) then remove(3, 1)
        // queue a single remove(3, 3).
        if (this.pendingRemoveIndex == index) {
            this.pendingRemoveCount += count
        } else {
            this.flushRemovals()
            this.pendingRemoveIndex = index
            this.pendingRemoveCount = count
        }
    }

    fun recordMoveNodes(op: SlotOp) {
        this.writer.moveNodes(op)
    }

    /**
     * Queues a move of [count] nodes from [from] to [to], merging with a contiguous pending move.
     */
    fun recordMoveRange(from: Int, to: Int, count: Int) {
        if (count <= 0) return
        // Moves reuse pendingRemoveCount as their count. A move flushes only when
        // pendingRemoveIndex is negative.
        val pending = this.pendingRemoveCount
        // A move extends the pending one when both ends continue it. Example: move(5, 10, 2) then
        // move(7, 12, 1) queue copy(10, 5, 3).
        if (pending > 0 && this.pendingMoveFrom == from - pending && this.pendingMoveTo == to - pending) {
            this.pendingRemoveCount = pending + count
        } else {
            this.flushRemovals()
            this.pendingMoveFrom = from
            this.pendingMoveTo = to
            this.pendingRemoveCount = count
        }
    }

    /**
     * Resets all recording state.
     */
    fun resetState() {
        // Restores the same state as a freshly constructed recorder, with recording back on.
        this.isDirty = false
        this.groupStack.clear()
        this.currentPosition = 0
        this.pendingSkips = 0
        this.recording = true
        ArrayListUtils.clearList(this.pendingObjects)
        this.pendingRemoveIndex = -1
        this.pendingMoveFrom = -1
        this.pendingMoveTo = -1
        this.pendingRemoveCount = 0
    }

    fun recordReplacement(replacement: ChangeWriter, ref: IntRef?) {
        this.writer.replacement(replacement, ref)
    }

    fun recordNodeReplacement(location: LocationHolder, replacement: NodeReplacement) {
        // The order is flush queued skips and objects, seek, then flush removals, so the
        // replacement lands after all of them.
        this.flushPendingOperations()
        this.seekToCurrent()
        this.flushRemovals()
        this.writer.replaceNode(location, replacement)
    }

    fun recordNodeSubcompose(location: LocationHolder, replacement: NodeReplacement, slot: SubcomposeSlot?) {
        this.flushPendingOperations()
        this.seekToCurrent()
        this.flushRemovals()
        this.writer.subcompose(location, replacement, slot)
    }

    fun advanceBy(count: Int) {
        this.seekToCurrent()
        this.writer.seekForward(count)
    }

    /**
     * Associate the object to the group that has not yet started.
     */
    fun addPendingObject(value: Any?) {
        // A queued removal is emitted before the object joins the pending list.
        this.flushRemovals()
        ArrayListUtils.addItem(this.pendingObjects, value)
    }

    /**
     * Moves the recorded position by the distance from the reader's current end to [location].
     */
    fun adjustPosition(location: Int) {
        // Example: position 5, reader end 8 and location 12 give position 9.
        this.currentPosition += location - this.currentReader.currentEnd()
    }

    /**
     * Ends the root group if one was started.
     */
    fun endGroupIfDirty() {
        if (!this.isDirty) return
        this.advanceReaderTo(false)
        this.advanceReaderTo(false)
        this.writer.endGroup()
        this.isDirty = false
    }

    private fun flushPendingOperations() {
        // Skips are emitted before the remembered objects. Both queues are emptied.
        val n = this.pendingSkips
        if (n > 0) {
            this.pendingSkips = 0
            this.writer.skipGroups(n)
        }
        if (ArrayListUtils.isNotEmptyList(this.pendingObjects)) {
            this.writer.rememberAll(ArrayListUtils.toArray(this.pendingObjects))
            ArrayListUtils.clearList(this.pendingObjects)
        }
    }

    private fun ensureFlushed() {
        this.flushPendingOperations()
    }

    private fun seekToCurrent() {
        this.advanceReaderTo(false)
        this.ensureGroupAnchored()
    }

    private fun advanceReaderTo(useCurrentGroup: Boolean) {
        // The target is the current group when useCurrentGroup is true, otherwise the reader's
        // current end.
        val target = if (useCurrentGroup) this.currentReader.currentGroup() else this.currentReader.currentEnd()
        val delta = target - this.currentPosition
        // currentPosition may only move forward.
        if (delta < 0) reportError("Tried to seek backward")
        // Example: position 4 and target 9 emit advanceBy(5). A zero delta emits nothing.
        if (delta > 0) {
            this.writer.advanceBy(delta)
            this.currentPosition = target
        }
    }

    private fun emitCopy(to: Int, from: Int, count: Int) {
        this.ensureFlushed()
        this.writer.copy(to, from, count)
    }

    private fun flushRemovals() {
        val count = this.pendingRemoveCount
        if (count <= 0) return
        val index = this.pendingRemoveIndex
        // A non-negative index marks a queued removal; otherwise the queue holds a move.
        if (index >= 0) {
            this.pendingRemoveIndex = -1
            this.emitRemove(index, count)
        } else {
            this.emitCopy(this.pendingMoveTo, this.pendingMoveFrom, count)
            this.pendingMoveFrom = -1
            this.pendingMoveTo = -1
        }
        this.pendingRemoveCount = 0
    }

    private fun emitRemove(index: Int, count: Int) {
        this.ensureFlushed()
        this.writer.remove(index, count)
    }

    private fun emitNodeInsert(location: LocationHolder) {
        this.advanceReaderTo(false)
        this.writer.insert(location)
        // A node insert also counts as starting the root, so it will be ended later.
        this.isDirty = true
    }

    private fun ensureStarted() {
        // While recording is false, the root is never started here.
        if (!this.isDirty && this.recording) {
            this.advanceReaderTo(false)
            this.writer.startRoot()
            this.isDirty = true
        }
    }

    companion object {}

    init {
        this.applier = applier
        this.writer = writer
        this.groupStack = GroupStack()
    }
}
