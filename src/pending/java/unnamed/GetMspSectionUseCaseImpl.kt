/*
 * Builds the music-services section and streams its loading state to the UI. createState makes an
 * MspStateFlow whose first model comes from the shared loader. loadDataFlow then runs the load on
 * the IO dispatcher while two lazy timers race it: a delayed-loading notice and a timeout error.
 * The load, the timers and the collector share one state variable behind a mutex. mapToState turns
 * the current model and per-collection states into a recoloured MspSectionState.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GetMspSectionUseCaseImpl : GetMspSectionUseCase {
    /**
     * Shared by createState and by every flow, which reach it through owner.loader.
     */
    private val loader = HighlightedMspUseCase()

    override fun createState(
        source: SourceType,
        weight: Double,
        isExpanded: Boolean,
        filter: ItemFilter
    ): AbstractMediaItem {
        // The model is built before any flow is collected, so mapToState has data even if
        // loadDataFlow never runs.
        return MspStateFlow(
            filter = filter,
            weight = weight,
            isExpanded = isExpanded,
            owner = this@GetMspSectionUseCaseImpl,
            source = source,
            sectionType = SectionType.MUSIC_SERVICES,
            sectionKey = StringResources.getString(AppResources.StringIds.musicServicesTitle),
            initialModel = loader.buildHighlightedState(source, filter)
        )
    }

    private inner class MspStateFlow(
        private val filter: ItemFilter,
        weight: Double,
        isExpanded: Boolean,
        private val owner: GetMspSectionUseCaseImpl,
        private val source: SourceType,
        sectionType: SectionType,
        sectionKey: String,
        initialModel: HighlightedMspData
    ) : AbstractMediaItem(
        initialModel,
        filter,
        sectionType,
        weight,
        sectionKey,
        isExpanded
    ) {
        override suspend fun sync() {
            // Syncing this section only opens the music services view; no data is reloaded here.
            ViewHandlerProvider.pushView(MusicServicesView())
        }

        override fun loadDataFlow(
            ignoreError: Boolean,
            shouldLoadAllData: Boolean
        ): Flow<ContentState> {
            // channelFlow lets the two timers and the load job send from separate coroutines into
            // one stream.
            return channelFlow {
                // Holds the last message sent under stateLock, so the collector below can compare
                // against what is on screen.
                var state: ContentState = ContentState.Loading()
                val stateLock = Mutex()

                // Lazy, so the 2000 ms count starts only when loadJob starts it. If nothing
                // cancels it first, it replaces the plain Loading with one that carries the
                // delayed title and subtitle.
                val hasShownLoadingSpinner = launch(start = CoroutineStart.LAZY) {
                    delay(2000L)
                    Logger4.log("MspFlow", "DELAYED")
                    val msg = ContentState.Loading(
                        ResourceText.of(AppResources.StringIds.delayedLoadingTitle),
                        ResourceText.of(AppResources.StringIds.delayedLoadingSubtitle)
                    )
                    stateLock.withLock {
                        state = msg
                        send(msg)
                    }
                }

                // Also lazy. After 10000 ms it reports an Error whether or not the load is still
                // running. Both timers are cancelled once loading ends in Idle or Error.
                val hitError = launch(start = CoroutineStart.LAZY) {
                    delay(10000L)
                    Logger4.log("MspFlow", "ERROR SOMETHING WENT WRONG")
                    val msg = ContentState.Error(Exception("Something went wrong"))
                    stateLock.withLock {
                        state = msg
                        send(msg)
                    }
                }

                val loadJob = launch {
                    hasShownLoadingSpinner.start()
                    hitError.start()

                    val m = owner.loader.buildHighlightedState(source, filter)
                    setModel(m)

                    // With the highlight off, the section settles on Idle with only the metadata
                    // model, and both timers stop.
                    if (!m.showHighlightedMsp) {
                        send(ContentState.Idle)
                        hasShownLoadingSpinner.cancel()
                        hitError.cancel()
                        return@launch
                    } else {
                        send(ContentState.Loading())
                    }
                    // -- end of metadata loading

                    Logger4.log("MspFlow", "Loaded Metadata")
                    val msp = owner.loader.getMspData(source, filter)

                    Logger4.log("MspFlow", "Loading Collections")
                    // One content flow per collection, each honouring shouldLoadAllData.
                    val collectionContentFlows = msp.list
                        .map { collectionInfo -> collectionInfo.toFlow(shouldLoadAllData = shouldLoadAllData) }

                    // combine the states of all collections into one section state
                    combine(collectionContentFlows) { results ->
                        when {
                            // Order matters: Loading wins over Error. So [Loading, Error] stays
                            // Loading, [Idle, Error] gives Error, and only a set with neither
                            // yields Idle and swaps the model to msp.
                            results.any { it is ContentState.Loading } -> ContentState.Loading()
                            results.any { it is ContentState.Error } -> {
                                hasShownLoadingSpinner.cancel()
                                hitError.cancel()
                                ContentState.Error(Exception("Error loading collection"))
                            }
                            else -> {
                                hasShownLoadingSpinner.cancel()
                                hitError.cancel()
                                setModel(msp)
                                ContentState.Idle
                            }
                        }
                    }.collect {
                        stateLock.withLock {
                        // keep the delayed loading message once it has been shown
                        val s = state
                        // Drops a plain Loading while the delayed one (title and subtitle set) is
                        // current. So after 2 s the spinner text is not reset by a later
                        // Loading(); Error and Idle still pass.
                        if (!(it is ContentState.Loading && s is ContentState.Loading && s.title != null && s.subtitle != null)) {
                            state = it
                            send(it)
                        }
                        }
                    }
                }
                // Runs when the collector stops, so the timers and the load job do not outlive the
                // flow.
                awaitClose {
                    Logger4.log("MspFlow", "CLOSED")
                    hasShownLoadingSpinner.cancel()
                    hitError.cancel()
                    loadJob.cancel()
                }
            }.flowOn(Dispatchers.IO)
        }

        /**
         * Does nothing; loading happens through loadDataFlow.
         */
        override suspend fun load(ignoreError: Boolean) {}

        /**
         * Section updates are ignored for this section type.
         */
        override suspend fun updateFrom(t: SectionUpdate) {}

        override suspend fun mapToState(
            updateAnyways: Boolean,
            cState: ContentState,
            includeExpandableItems: Boolean
        ): BannerState {
            val model = this.model

            // Each collection is reloaded through loadState, then its title takes the highlight
            // colour and its items take the text colour.
            val sections = model.list.map { key ->
                val collection = key.loadState(updateAnyways)
                collection.copy(
                    sectionTitle = collection.sectionTitle?.copy(
                        titleColor = model.highlightTextColor,
                        fontColor = model.highlightTextColor
                    ),
                    items = collection.items.map {
                        it.copy(
                            titleColor = model.textColor,
                            fontColor = model.textColor
                        )
                    }
                )
            }

            // A null icon is passed as 0.
            val newContent = MspSectionContent(
                model.id,
                model.showHighlightedMsp,
                cState,
                model.icon ?: 0,
                model.primaryColor,
                model.secondaryColor,
                model.textColor,
                model.serviceName,
                sections = sections,
                updateAnyways = updateAnyways
            )

            // Wraps the content with this item's key, expansion flag and weight.
            return MspSectionState(
                sectionKey,
                isExpanded,
                weight,
                content = newContent
            )
        }
    }


}
