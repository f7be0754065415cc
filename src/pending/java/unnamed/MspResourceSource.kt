package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The music-service tiles of the home screen: their state as a flow, and the actions that open,
 * add, sign out or start a service's tile. HomeServiceUseCase is the one source; instance() gives
 * it to the screens (Java callers use getInstance()).
 */
interface MspResourceSource {
    fun isMspEnabled(): Boolean

    fun onOpenService(service: ContentServiceWrapper, fromNewIntent: Boolean)

    fun openSignInPage(serviceSource: ContentServiceWrapper.ServiceSource)

    fun addTileToHome(serviceSource: ContentServiceWrapper.ServiceSource)

    fun getMspResourceFlow(isExplicit: Boolean): Flow<Result<HomeState>>

    fun getCurrentResource(): HomeState

    fun getResourceFlow(): Flow<HomeState>

    suspend fun updateResource(resource: HomeState)

    fun openSignOutPage(source: ContentServiceWrapper.ServiceSource)

    fun addObserver(source: ContentServiceWrapper.ServiceSource)

    fun refresh()

    companion object {
        private val source: MspResourceSource by lazy { HomeServiceUseCase() }

        @JvmStatic
        fun instance(): MspResourceSource = source

        @JvmStatic
        fun getInstance(): MspResourceSource = source
    }
}
