/*
 * Compose calls assign and create to copy record data between snapshots; this record copies its
 * state reference and both counters together.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateRecord

/**
 * Запись снимка, хранящая коллекцию и два счётчика.
 */
class SnapshotStateRecord<T>(
    snapshotId: Long,
    state: ItemList<T>
) : StateRecord(snapshotId) {
    var state: ItemList<T> = state

    var validCount = 0
    var pendingCount = 0

    override fun assign(value: StateRecord) {
        synchronized(lock()) {
            // The cast fails for any other record class; T itself is unchecked.
            value as SnapshotStateRecord<T>
            this.state = value.state
            this.pendingCount = value.pendingCount
            this.validCount = value.validCount
        }
    }

    override fun create(): StateRecord = create(Snapshot.current.snapshotId)

    /**
     * The new record shares the state reference but starts both counters at zero.
     */
    override fun create(snapshotId: Long): StateRecord {
        return SnapshotStateRecord(
            snapshotId,
            state
        )
    }
}
