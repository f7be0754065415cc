/*
 * Turns each space selection, update and reset callback into a matching event, wraps it in a
 * ValueProvider and passes it to the abstract emit.
 */
package unnamed

internal interface EventSink3 : SpaceEvents.Listener {
    override fun onSpaceSelected(spaceType: SpaceType) {
        this.emit(ValueProvider(SelectedSpace(spaceType)))
    }

    override fun onSpaceUpdated(update: SpaceUpdate) {
        this.emit(ValueProvider(UpdatedSpace(update)))
    }

    override fun onSpaceReset(spaceType: SpaceType) {
        this.emit(ValueProvider(ResetSpace(spaceType)))
    }

    fun emit(pagingSourceProvider: PagingSourceProvider<in YearProvider>)
}
