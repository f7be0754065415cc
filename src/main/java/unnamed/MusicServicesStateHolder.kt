/*
 * Keeps the editable list of music services shown by a Compose screen. A collector started in
 * onAttach, and a direct read in onResume, copy the resource from MspResourceSource into state.
 * rebuildState then turns that resource into UI items: unlocked tiles show as DISABLED and
 * MORE_MUSIC entries are dropped. User edits through toggleStarred and moveItem change only
 * uiState.activeMsps. updateMspOrder writes each item's position and starred flag back into the
 * tiles as limit and locked, sorts them and sends the result to the resource. A drag is a run of
 * moveItem calls, where the first call records the item and start index, followed by one endDrag
 * that saves the order, logs the drop and clears that record.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ContentServiceWrapper.ServiceSource as ServiceType
import unnamed.HomeServiceUseCase.HomeState as MusicServicesState
import unnamed.LayoutConfig as MusicServiceEntry
import unnamed.MoreMusicPage as AddMoreView
import unnamed.MusicServicesState as UiState
import unnamed.Tile as ServiceItem

class MusicServicesStateHolder(private val editable: Boolean) : BaseStateHolder() {

    /**
     * Collector of the resource flow; a non-null value means onAttach already started one, so a
     * repeated attach does not start a second.
     */
    private var attachJob: Job? = null

    /**
     * Compose state behind uiState; each setUiState replaces the whole value, so readers in
     * composition see every change.
     */
    private val mutableUiState = mutableStateOf(UiState())
    /**
     * Last resource copy; updateMspOrder matches UI items to these tiles by id when it saves the
     * order.
     */
    private var state: MusicServicesState = MusicServicesState(emptyList(), emptyList())

    /**
     * Set by the first moveItem of a drag and cleared by endDrag, with -1 meaning no drag is in
     * progress.
     */
    private var draggedItem: MusicServiceItem? = null
    private var dragFromIndex: Int = -1

    companion object {
        /**
         * Used to keep MORE_MUSIC entries out of the inactive list.
         */
        private fun isMoreMusicItem(item: ServiceItem) = item.serviceType == ServiceType.MORE_MUSIC
    }

    val uiState: UiState
        get() = mutableUiState.value

    private fun setUiState(value: UiState) {
        mutableUiState.value = value
    }

    /**
     * Tiles not found in activeMsps keep their old limit and locked values; e.g. with activeMsps
     * [B, A] and only A enabled, B gets limit 0 and A gets limit 1 with locked true.
     */
    private fun updateMspOrder(): Job = scope().launch {
        val buffer = state.tiles.toMutableList()
        for ((index, uiItem) in uiState.activeMsps.withIndex()) {
            // The index found in state.tiles is also valid in buffer, because buffer is a
            // same-order copy taken before any change.
            val backIndex = state.tiles.indexOfFirst { it.id == uiItem.id }
            if (backIndex != -1) {
                val entry = buffer[backIndex]
                // limit stores the list position and locked stores the starred flag, the reverse
                // of the mapping in rebuildState.
                buffer[backIndex] = entry.copy(limit = index, locked = uiItem.iconState == IconState.ENABLED)
            }
        }
        // sortedWith is stable, so tiles with equal limit keep their relative order.
        val afterSort = buffer.sortedWith(MspOrderComparator())
        val updated = state.copy(tiles = afterSort)
        MspResourceSource.instance().updateResource(updated)
    }

    private fun rebuildState() {
        // extraTiles become the inactive list through LayoutMapper; the MORE_MUSIC check runs on
        // the mapped items, while tiles are filtered by mode before mapping.
        val options = state.extraTiles.map { entry ->
            LayoutMapper.map(entry)
        }.toMutableList()
        options.removeAll { isMoreMusicItem(it) }

        // Active items keep the order of state.tiles, which updateMspOrder saves sorted by limit;
        // a null title becomes an empty string.
        val mapped = state.tiles
            .filter { entry -> entry.mode != ServiceType.MORE_MUSIC }
            .map { entry ->
                MusicServiceItem(
                    title = entry.title ?: "",
                    id = entry.id,
                    iconState = if (entry.locked) IconState.ENABLED else IconState.DISABLED,
                    serviceType = entry.mode
                )
            }

        // Replaces both lists together, so any unsaved ordering in activeMsps is overwritten by
        // the resource.
        setUiState(uiState.copy(inactiveMsps = options, activeMsps = mapped))
    }

    override fun onAttach() {
        super.onAttach()
        // onDetach clears this reference, so the next onAttach starts a new collector.
        if (attachJob == null) {
            attachJob = scope().launch {
                MspResourceSource.instance().getResourceFlow().collect { resource ->
                    state = resource
                    rebuildState()
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        attachJob = null
    }

    override fun onResume() {
        super.onResume()
        // Reads the current resource directly instead of waiting for the collector.
        state = MspResourceSource.instance().getCurrentResource()
        rebuildState()
    }

    fun onAddMoreClick() {
        ViewHandlerProvider.pushView(AddMoreView())
        Analytics.logEditMusicServices(
            itemName = EventKey.HC_EDIT_MUSIC_ADD_MORE.key,
            action = ContentCategory.HC_ACTION_ITEM_CLICK
        )
    }

    /**
     * Only items with a serviceType do anything; in demo mode an error dialog with string resource
     * A3 is shown instead of the sign-in page.
     */
    fun onButtonClick(item: ServiceItem): Job = scope().launch {
        val svcType = item.serviceType
        if (svcType != null) {
            if (!DeviceControl.isDemoMode()) {
                MspResourceSource.instance().openSignInPage(svcType)
            } else {
                EventBus.showError(DialogModel(StringResources.getString(AppResources.Strings.A3)))
            }
        }
    }

    /**
     * Orders entries by ascending limit only.
     */
    private class MspOrderComparator : Comparator<MusicServiceEntry> {
        override fun compare(a: MusicServiceEntry, b: MusicServiceEntry): Int {
            return compareValues(a.limit, b.limit)
        }
    }

    // --- Drag handling ---

    fun endDrag() {
        // Saves the order first; toIndex is then looked up by id, because the item's position
        // changed across the moveItem calls.
        updateMspOrder()
        val item = draggedItem
        if (item != null) {
            val toIndex = uiState.activeMsps.indexOfFirst { it.id == item.id }
            Logger4.debug(
                "MusicServicesVM",
                "Drag complete for '${item.title}' from $dragFromIndex to $toIndex"
            )
            Analytics.logEditMusicServices(
                item.title,
                ContentCategory.HC_ACTION_ITEM_REORDERED.eventName,
                ContentCategory.HC_ACTION_ITEM_DRAGGED
            )
        }
        // Reset even when no drag was recorded, so the next moveItem begins a new drag.
        draggedItem = null
        dragFromIndex = -1
    }

    // --- Pin/unpin logic ---

    fun toggleStarred(item: MusicServiceItem) {
        // indexOf matches by equality, so if the passed item no longer equals the listed one, the
        // call does nothing.
        val newItems = uiState.activeMsps.toMutableList()
        newItems.indexOf(item).takeIf { it != -1 }?.let { idx ->
            Analytics.logEditMusicServices(
                item.title,
                if (newItems[idx].iconState == IconState.DISABLED)
                    ContentCategory.HC_ACTION_ITEM_STARRED.eventName
                else
                    ContentCategory.HC_ACTION_ITEM_UNSTARRED.eventName,
                ContentCategory.HC_ACTION_ITEM_TOGGLED
            )

            when {
                // Starring moves the item to the top. For example, starring E in [A*, B*, C*, D*,
                // E] gives [E*, A*, B*, C*, D*]. The fifth starred item, D, is then unstarred and
                // stays just after the starred block.
                newItems[idx].iconState == IconState.DISABLED -> {
                    newItems[idx] = newItems[idx].copy(iconState = IconState.ENABLED)
                    val moved = newItems.removeAt(idx)
                    newItems.add(0, moved)

                    // At most four items stay starred; the last starred one drops out
                    val enabledCount = newItems.count { it.iconState == IconState.ENABLED }
                    if (enabledCount > 4) {
                        val lastEnableIdx = newItems.indexOfLast { it.iconState == IconState.ENABLED }
                        newItems[lastEnableIdx] = newItems[lastEnableIdx].copy(iconState = IconState.DISABLED)
                    }
                }

                // Unstarring moves the item to the old end of the starred block; e.g. unstarring A
                // in [A*, B*, C, D] finds lastEnabled 1, and removing A and inserting it at 1
                // gives [B*, A, C, D].
                newItems[idx].iconState == IconState.ENABLED -> {
                    val lastEnabled = newItems.indexOfLast { it.iconState == IconState.ENABLED }
                    newItems[idx] = newItems[idx].copy(iconState = IconState.DISABLED)

                    // lastEnabled is at least idx here, because the item itself was still enabled
                    // when lastEnabled was computed.
                    var targetIdx = if (lastEnabled == -1) idx else lastEnabled
                    if (targetIdx != idx) {
                        val moved = newItems.removeAt(idx)
                        newItems.add(targetIdx, moved)
                    }
                }
            }

            // Published before updateMspOrder, which reads positions and starred flags from
            // uiState.
            setUiState(uiState.copy(activeMsps = newItems))
            updateMspOrder()
        }
    }

    /**
     * Both indices must be valid for activeMsps, because the reads before the move index the list
     * directly.
     */
    fun moveItem(toIndex: Int, fromIndex: Int) {
        val currentList = uiState.activeMsps.toMutableList()
        var lastStarred = currentList.indexOfLast { it.iconState == IconState.ENABLED }

        Logger4.debug("MSPEdit", "To: $toIndex - icon state ${currentList[toIndex].iconState}")
        Logger4.debug("MSPEdit", "From: $fromIndex - icon state ${currentList[fromIndex].iconState}")
        Logger4.debug("MSPEdit", "Current last highlighted: $lastStarred")

        // The starred boundary shifts by one when the moved item and the target differ in state.
        // E.g. moving C from 2 to 1 in [A*, B*, C, D] lowers lastStarred to 0 and gives [A*, C, B,
        // D].
        if (currentList[toIndex].iconState == IconState.ENABLED &&
            currentList[fromIndex].iconState == IconState.DISABLED) {
            lastStarred -= 1
        }
        if (currentList[fromIndex].iconState == IconState.ENABLED &&
            currentList[toIndex].iconState == IconState.DISABLED) {
            lastStarred += 1
        }

        val moved = currentList.removeAt(fromIndex)
        currentList.add(toIndex, moved)

        // Items up to the last starred position, and among the first four, are starred
        currentList.forEachIndexed { index, item ->
            currentList[index] = item.copy(
                iconState = if (index <= lastStarred && index < 4)
                    IconState.ENABLED else IconState.DISABLED
            )
        }

        // Only the first call of a drag records the item and start index, so endDrag logs the
        // whole move rather than the last step.
        if (draggedItem == null) {
            draggedItem = currentList[toIndex]
            dragFromIndex = fromIndex
            Logger4.debug("MusicServicesVM", "Drag START: '${draggedItem?.title}' from=$dragFromIndex")
        }

        // Does not save; the order is written back only by endDrag or toggleStarred.
        setUiState(uiState.copy(activeMsps = currentList))
    }

    /**
     * Uses the same demo-mode check as onButtonClick but opens the sign-out page, and logs the
     * click in both modes.
     */
    fun onTitleClick(item: MusicServiceItem): Job = scope().launch {
        val svcType = item.serviceType
        if (svcType != null) {
            if (!DeviceControl.isDemoMode()) {
                MspResourceSource.instance().openSignOutPage(svcType)
            } else {
                EventBus.showError(DialogModel(StringResources.getString(AppResources.Strings.A3)))
            }
            Analytics.logEditMusicServices(
                item.title,
                EventKey.HC_EDIT_MUSIC_SERVICE_LOGIN.key,
                ContentCategory.HC_ACTION_ITEM_CLICK
            )
        }
    }
}
