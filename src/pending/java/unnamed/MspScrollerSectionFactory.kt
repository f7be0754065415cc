/*
 * Creates scroller sections that observe one repository and map each request result to a content
 * state on the IO dispatcher. Section state is then built from lists. A Success result updates the
 * lists before Idle is emitted, so a later buildState reads the new lists.
 */
package unnamed

import com.velrofen.heos.phone.AppResources.StringIds
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class MspScrollerSectionFactory :
    SectionFactory {
    /**
     * Created once per factory, so every section from this factory observes the same source.
     */
    private val repository = MspResourceSource.create()

    override fun createSection(position: Double, isEditMode: Boolean): ScrollerSection =
        MspScrollerSection(position, isEditMode)

    private inner class MspScrollerSection(
        position: Double,
        isEditMode: Boolean,
    ) : ScrollerSection(
        position = position,
        isEditMode = isEditMode
    ) {
        // Both parameters are unused; flowOn moves repository collection and the mapping onto
        // Dispatchers.IO, while the downstream collector stays in its own context.
        override fun observe(hasFocus: Boolean, isEditMode: Boolean): Flow<ContentState> {
            val flow = repository.observeItems()
            return MappedFlow(flow).flowOn(Dispatchers.IO)
        }

        // Title, mode and position are read twice, once for the section and once for the scroller
        // state, and a new LazyListState is created on every call.
        override suspend fun buildState(
            isRefresh: Boolean,
            contentState: ContentState,
            hasFocus: Boolean
        ) = SectionState(
            title = getTitle(),
            isEditMode = isEditMode(),
            position = getPosition(),
            contentState = contentState,
            scrollerState = ButtonScrollerState(
                title = getTitle(),
                isEditMode = isEditMode(),
                position = getPosition(),
                contentState = contentState,
                null,
                items = lists.getHiddenActive().map { MediaItemMapper.toMediaItem(it) },
                LazyListState(),
                false,
            ),
            showAddMusicHint = lists.getShowAddMoreMusicHint()
        )

        override suspend fun onItemChanged(itemChange: ItemChange) {
        }

        override suspend fun onDispose() {
        }

        override suspend fun onRefresh(hasItems: Boolean) {
        }

        private inner class MappedFlow(private val flow: Flow<RequestResult<MspLists>>) :
            Flow<ContentState> {
            /**
             * Wraps the downstream collector, so each upstream item is mapped and forwarded one
             * for one in the collecting coroutine.
             */
            override suspend fun collect(collector: FlowCollector<ContentState>) {
                flow.collect(MappedCollector(collector))
            }

            private inner class MappedCollector(
                private val collector: FlowCollector<ContentState>
            ) : FlowCollector<RequestResult<MspLists>> {
                override suspend fun emit(requestItem: RequestResult<MspLists>) {
                    // The when is an expression with no else, so the compiler requires every
                    // RequestResult case to be covered, and adding a new case breaks the build
                    // here.
                    val contentState = when (requestItem) {
                        is RequestResult.Idle -> ContentState.Failure()
                        is RequestResult.Loading -> ContentState.Failure(
                            TextResources.of(StringIds.loadingTitle),
                            TextResources.of(StringIds.loadingMessage)
                        )
                        is RequestResult.Success -> {
                            // Must run before the emit below, so state built after the Idle
                            // emission sees the new lists.
                            updateLists(requestItem.response)
                            ContentState.Idle
                        }
                        is RequestResult.Failure -> ContentState.Error(Exception(requestItem.throwable.message))
                        is RequestResult.Progress -> ContentState.Error(Exception(requestItem.percent.toString()))
                    }

                    collector.emit(contentState)
                }
            }
        }
    }
}
