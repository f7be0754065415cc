package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * The music-service tiles of the home screen as a flow (HomeServiceUseCase's session): one tile per
 * registered service (ServiceProvider2), in tile order, split into the tiles shown on the home
 * screen (services usable by the current user whose section is switched on) and the extra tiles
 * that can still be added. It starts with Idle, then loads; a service login or logout, an opened
 * service, or reload() loads the tiles again.
 */
class SessionController private constructor() {

    /** The loaded tiles: shown on the home screen, and the others that can be added. */
    class Session(val tiles: List<LayoutConfig>, val extraTiles: List<LayoutConfig>)

    /** Bumped by reload(); its first value makes the first load. */
    private val reloads = MutableStateFlow(0L)

    fun reload() {
        reloads.value = reloads.value + 1
    }

    fun observeSession(): Flow<Result<Session>> = channelFlow {
        send(Result.Idle())

        val loginListener = object : ServiceProvider2.LoginListener {
            override fun isActive(): Boolean = true

            override fun onServiceLogin(service: ContentServiceWrapper, loginNotLogout: Boolean, errorCode: Int) {
                trySend(Result.Success(load()))
            }

            override fun onServiceLogout(service: ContentServiceWrapper) {
                trySend(Result.Success(load()))
            }
        }
        val observerListener = object : ServiceProvider2.ObserverListener {
            override fun isActive(): Boolean = true

            override fun onOpenService(service: ContentServiceWrapper, added: Boolean) {
                trySend(Result.Success(load()))
            }
        }
        ServiceProvider2.addLoginListener(loginListener)
        ServiceProvider2.addObserver(observerListener)

        // The listeners stay registered until the collector goes away.
        val job = launch {
            reloads.collect { send(Result.Success(load())) }
        }
        awaitClose {
            job.cancel()
            ServiceProvider2.removeLoginListener(loginListener)
            ServiceProvider2.removeObserver(observerListener)
        }
    }

    private fun load(): Session {
        val services = mutableListOf<LayoutConfig>()
        ServiceProvider2.forEachService(object : Callback3<ContentServiceWrapper>() {
            override fun onItem(item: ContentServiceWrapper?) {
                if (item != null) {
                    services.add(ServiceTile(item))
                }
            }
        }, false)
        // Ascending tile order; sortedBy is stable, so equal orders keep the registry's order.
        val ordered = services.sortedBy { it.limit }
        val (shown, extra) = ordered.partition { tile ->
            val source = tile.mode
            tile.enabled && (source == null || SectionVisibility.isSectionVisible(source))
        }
        return Session(shown, extra)
    }

    /**
     * One service's tile: its source, name and tile order; init, start and stop open the service
     * at its root, its home, or to sign out.
     */
    private class ServiceTile(private val service: ContentServiceWrapper) : LayoutConfig(
        mode = service.getSource(),
        title = service.getName(),
        limit = service.getPriority(),
        enabled = service.isEnabledForCurrentUser(),
        visible = service.loginRequired(),
        pinned = service.loginAvailable(),
        locked = service.canRefresh()
    ) {
        override fun init() {
            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.ROOT, -1).run()
        }

        override fun start() {
            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.HOME, -1).run()
        }

        override fun stop() {
            ServiceProvider2.openerWithMode(service.getId(), ServiceProvider2.OpenMode.SIGN_OUT, -1).run()
        }
    }

    companion object {
        @JvmStatic
        fun create(): SessionController = SessionController()
    }
}
