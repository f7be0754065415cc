package unnamed

/**
 * Edit state of a surround group screen, as computeState gives it.
 *
 * @property isLocked the group is configured and no send is waiting
 * @property showEditButton the edit button is shown
 * @property hasEdits there are edits to send
 * @property hasMirrorEdits the mirrored (dirty) settings have edits
 */
data class SurroundGroupState(
    val isLocked: Boolean,
    val showEditButton: Boolean,
    val hasEdits: Boolean,
    val hasMirrorEdits: Boolean,
)
