package unnamed

/**
 * A holder whose value can also be exposed as a snapshot.
 */
interface SnapshotSource<T : Any> : ValueHolder<T> {

    /**
     * Returns the [SourceSnapshot] belonging to this source.
     */
    fun createSource(): SourceSnapshot<T>
}
