/*
 * Keeps a Compose state of music service items built from the source list, and keeps that item
 * list and the private source list in the same order. onStart launches a refresh that reloads the
 * sources and then registers this holder with the user session manager, the service observer and
 * the detector registry. cancelScope removes those registrations. Every detector event, opened
 * service or user change reloads the list. Drag moves and visibility toggles edit both lists in
 * place, and SectionSettings persists the changes.
 */
package unnamed

import com.velrelor.aios.aci.User
import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.runtime.mutableStateOf as mutableValueOf
import kotlinx.coroutines.launch
import unnamed.AppPreferences as PlayerPreferences
import unnamed.ConfigEventType as PlayerEvent
import unnamed.IconState as ItemVisibility
import unnamed.Source as SourceInfo

class SourcesStateHolder : ScopedController(), UserSessionManager.UserChangeListener,
        ServiceProvider2.ObserverListener {

    companion object

    /**
     * Index-aligned with the state items, so the same moveItem indices apply to both lists;
     * onCompleteDrag saves it in its current order.
     */
    private var sources = listOf<SourceInfo>()

    private val deviceHost = object : DeviceDetector() {
        // Reports active only while its own base check passes and the holder is active, which the
        // override below always answers true.
        override fun isActive() = super.isActive() && this@SourcesStateHolder.isActive()

        override fun getName() = "Home.DeviceHost"
        override fun getCount() = PlayerEvent
            .ZONE_STATUS
            .mask or PlayerEvent.PLAYER_REMOVE.mask or PlayerEvent.NEW_CURRENT.mask

        override fun isExpandable(): Boolean = false
        override fun getPosition() = PlayerPreferences.getCurrentPlayerId()

        // The event code and data are ignored; any delivered event triggers a full reload on the
        // holder's scope.
        override fun bind(event: Int, data: PlayerEvent?) {
            this@SourcesStateHolder.scope.launch {
                updateSourcesList()
            }
        }
    }

    private val state: MutableValue<SourcesState> = mutableValueOf(SourcesState(emptyList()))

    private fun setStateValue(value: SourcesState) {
        state.value = value
    }

    fun getState(): SourcesState {
        return state.value
    }

    private fun refreshScreen() =
        scope.launch {
            updateSourcesList()

            UserSessionManager.addListener(this@SourcesStateHolder)
            ServiceProvider2.addObserver(this@SourcesStateHolder)

            DetectorRegistry.register(deviceHost)
        }

    private suspend fun updateSourcesList() {
        SourcesUseCase.updateSourceList()
        sources = SourcesUseCase.getSourcesList()

        // A locked source gets GONE whatever its visible flag; an unlocked visible source gets
        // ENABLED and an unlocked hidden one DISABLED; selection always starts false.
        val items = sources.map { source ->
            MusicServiceItem(
                title = source.title ?: "",
                iconState = if (source.locked) {
                    ItemVisibility.GONE
                } else if (source.visible) {
                    ItemVisibility.ENABLED
                } else {
                    ItemVisibility.DISABLED
                },
                isVisible = source.visible,
                serviceType = source.tile,
                iconRes = source.icon,
                isSelected = false,
            )
        }

        // copy keeps every other field of the current SourcesState and replaces only the items.
        setStateValue(getState().copy(items = items))
    }

    override fun isActive() = true

    /**
     * After the base cancels the scope, registrations are removed in the reverse order of
     * refreshScreen.
     */
    override fun cancelScope() {
        super.cancelScope()

        DetectorRegistry.unregister(deviceHost)
        ServiceProvider2.removeObserver(this)
        UserSessionManager.removeListener(this)
    }

    override fun onStart() {
        super.onStart()

        refreshScreen()
    }

    fun onCompleteDrag() = scope.launch {
        SectionSettings.saveSources(sources)
    }

    /**
     * Example: items [A,B,C], moveItem(to = 0, from = 2) removes C and inserts it at 0, giving
     * [C,A,B], and does the same to sources; both indices must be valid in both lists or
     * removeAt/add throws. Nothing is persisted until onCompleteDrag.
     */
    fun moveItem(to: Int, from: Int) {
        getState().items.toMutableList().apply {
            add(to, removeAt(from))
        }.also {
            sources = sources.toMutableList().apply {
                add(to, removeAt(from))
            }

            setStateValue(
                getState().copy(items = it)
            )
        }
    }

    fun onVisibilityClick(item: MusicServiceItem) = scope.launch {
        val items = getState().items.toMutableList()

        val id = item.serviceType ?: return@launch
        // Returns silently when the item has no service type or no current item has that type.
        val index = items.indexOfFirst { it.serviceType == id }.takeUnless { it == -1 } ?: return@launch

        // Toggles: an ENABLED item becomes hidden, while a DISABLED or GONE item becomes visible
        // and ENABLED.
        val visible = item.iconState != ItemVisibility.ENABLED

        items[index] = item.copy(
            iconState = if (!visible) ItemVisibility.DISABLED else ItemVisibility.ENABLED,
            isVisible = visible
        )

        // Update the visibility of the item.
        sources = sources.toMutableList().apply {
            val sourceIndex = indexOfFirst { it.tile == id }
            if (sourceIndex != -1) {
                this[sourceIndex] = this[sourceIndex].copy(
                    visible = visible,
                )
            }
        }

        // The state is set before the settings call, so the screen shows the toggle before it is
        // saved.
        setStateValue(getState().copy(items = items))

        SectionSettings.setServiceEnabled(id, visible)
    }

    override fun onOpenService(
        service: ContentServiceWrapper?,
        aReinitialize: Boolean
    ) {
        scope.launch {
            updateSourcesList()
        }
    }

    override fun onUserChanged(user: User?) {
        refreshScreen()
    }
}
