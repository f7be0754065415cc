package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class HomeServiceUseCase : BaseViewModel(), MspResourceSource {
    override fun isMspEnabled() = true

    private val sessionController = SessionController.create()
    private val mspSource = UserUseCase
    private val serviceStore = SectionSettings
    private var currentState: HomeState = HomeState(emptyList(), emptyList())
    private var tiles: List<LayoutConfig> = emptyList()

    /**
     * Shared eagerly with a replay of one, so a late collector gets the latest result at once and
     * the upstream runs even with no collector.
     */
    private val stateFlow: SharedFlow<Result<HomeState>> =
        switchMap(mspSource.userFlow) { createMspDataFlow() }
            .flowOn(Dispatchers.IO)
            .shareIn(scope(), SharingStarted.Eagerly, 1)

    /**
     * Anything other than a success, such as loading, stale or failure, maps to an empty state, so
     * the UI never sees a partial value.
     */
    private val uiStateFlow: Flow<HomeState> = stateFlow.map {
        (it as? Result.Success)?.value ?: HomeState(emptyList(), emptyList())
    }

    private fun createMspDataFlow(): Flow<Result<HomeState>> {
        // transformLatest cancels the session collection and starts a new one each time the
        // service list emits, so only the newest service configuration feeds the state.
        return serviceStore.observeServices().transformLatest {
            emitAll(
                sessionController.observeSession().map { snapshot ->
                    when (snapshot) {
                        is Result.Idle -> Result.Idle()
                        is Result.Failure -> Result.Failure(snapshot.value)
                        is Result.Stale -> Result.Stale(snapshot.value)
                        is Result.Loading -> Result.Loading()
                        is Result.Success -> {
                            val incomingTiles = snapshot.value
                            // Lookups by service source search this combined list, so a tile found
                            // only among the extra tiles can still be opened, added or stopped.
                            tiles = incomingTiles.tiles + incomingTiles.extraTiles
                            val visibleTiles = incomingTiles.tiles.filter {
                                it.mode != ContentServiceWrapper.ServiceSource.MORE_MUSIC
                            }
                            // Placeholder when nothing but "more music" is left, or a single pinned tile that is not enabled
                            val isPlaceholder = when {
                                visibleTiles.isEmpty() -> true
                                visibleTiles.size == 1 -> visibleTiles[0].pinned && !visibleTiles[0].enabled
                                else -> visibleTiles.size == 0
                            }

                            // When the view is a placeholder the "more music" tiles are dropped
                            // from the shown list; otherwise every incoming tile is kept, "more
                            // music" included.
                            val finalTiles = if (isPlaceholder) visibleTiles else incomingTiles.tiles

                            val newState = HomeState(
                                tiles = finalTiles,
                                extraTiles = incomingTiles.extraTiles,
                                isPlaceholder = isPlaceholder
                            )
                            // Kept so that getCurrentResource and promoteTile read the last
                            // successful state without collecting the flow; before the first
                            // success it holds two empty lists.
                            currentState = newState

                            Result.Success(newState)
                        }
                    }
                }
            )
        }
    }

    override fun onOpenService(service: ContentServiceWrapper, fromNewIntent: Boolean) {}

    override fun openSignInPage(serviceSource: ContentServiceWrapper.ServiceSource) {
        scope().launch {
            val matchingTile = tiles.firstOrNull { it.mode == serviceSource }
            if (matchingTile != null) {
                when (serviceSource) {
                    ContentServiceWrapper.ServiceSource.QQMUSIC,
                    ContentServiceWrapper.ServiceSource.SPOTIFY,
                    ContentServiceWrapper.ServiceSource.TUNEIN_PREMIUM -> {
                        // For these three sources a sign-in goes to the default page and reselects
                        // the tab instead of starting the tile, and the service is marked enabled.
                        Navigation.open(Navigation.defaultPage())
                        ViewHandlerProvider.reselectCurrentTab()
                        SectionSettings.setServiceEnabled(serviceSource, true)
                    }
                    else -> matchingTile.start()
                }
                // Promotion happens for every matched source, after the source-specific step.
                promoteTile(matchingTile)
            }
        }
    }

    override fun addTileToHome(serviceSource: ContentServiceWrapper.ServiceSource) {
        scope().launch {
            val matchingTile = tiles.firstOrNull { it.mode == serviceSource }
            if (matchingTile != null) {
                SectionSettings.setServiceEnabled(serviceSource, true)
                promoteTile(matchingTile)
            }
        }
    }

    override fun getMspResourceFlow(isExplicit: Boolean): Flow<Result<HomeState>> = stateFlow

    override fun getCurrentResource(): HomeState = currentState

    override fun getResourceFlow(): Flow<HomeState> = uiStateFlow

    override suspend fun updateResource(resource: HomeState) {
        serviceStore.saveTiles(resource.tiles)
    }

    override fun openSignOutPage(source: ContentServiceWrapper.ServiceSource) {
        scope().launch {
            val matchingTile = tiles.firstOrNull { it.mode == source }
            if (matchingTile != null) {
                when (source) {
                    ContentServiceWrapper.ServiceSource.QQMUSIC,
                    ContentServiceWrapper.ServiceSource.SPOTIFY -> {
                        SectionSettings.setServiceEnabled(source, false)
                    }
                    ContentServiceWrapper.ServiceSource.TUNEIN_PREMIUM -> {
                        // If no provider object exists, the coroutine returns without stopping the
                        // tile or changing the setting.
                        val premium = ServiceProvider2.tuneInPremium ?: return@launch
                        if (premium.hasServiceUserName) {
                            matchingTile.stop()
                        } else {
                            SectionSettings.setServiceEnabled(source, false)
                        }
                    }
                    ContentServiceWrapper.ServiceSource.XIMALAYA -> {
                        val ximalaya = ServiceProvider2.ximalaya ?: return@launch
                        if (ximalaya.hasServiceUserName) {
                            matchingTile.stop()
                        } else {
                            SectionSettings.setServiceEnabled(source, false)
                        }
                    }
                    else -> matchingTile.stop()
                }
            }
        }
    }

    override fun addObserver(source: ContentServiceWrapper.ServiceSource) {
        // This runs on the caller's thread, not in a coroutine, and it does nothing if no tile
        // matches the source.
        val matchingTile = tiles.firstOrNull { it.mode == source }
        if (matchingTile != null) {
            matchingTile.init()
        }
    }

    override fun refresh() {
        sessionController.reload()
    }

    private suspend fun promoteTile(tileToPromote: LayoutConfig) {
        // This builds on the cached state, so a promotion made before any success starts from
        // empty lists.
        val activeTiles = currentState.tiles.toMutableList()
        val draftTiles = currentState.extraTiles.toMutableList()

        // The tile is removed from both lists before it is put back at the front, so it never
        // appears twice. The removal uses equality, so a tile that has since changed is not
        // removed.
        activeTiles.remove(tileToPromote)
        draftTiles.remove(tileToPromote)

        // The promoted tile always goes to index zero with its hidden flag set.
        activeTiles.add(0, tileToPromote.copy(hidden = true))

        // With more than four flagged tiles, the last flagged one gets its flag cleared
        val hiddenCount = activeTiles.count { it.hidden }
        // Only one flag is cleared per promotion. For example, five flagged tiles at indices 0 to
        // 4 become four, with index 4 cleared.
        if (hiddenCount > 4) {
            val indexToRestore = activeTiles.indexOfLast { it.hidden }
            if (indexToRestore != -1) {
                val tileToRestore = activeTiles[indexToRestore]
                activeTiles[indexToRestore] = tileToRestore.copy(hidden = false)
            }
        }

        updateResource(HomeState(activeTiles, draftTiles))
    }

    companion object
}
