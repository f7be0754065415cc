/*
 * Backs the screen where a user picks and orders which music services of one source are enabled.
 * Construction loads the source's items, puts the saved order first (or the pager's tags when none
 * is saved), and marks those entries enabled while the rest follow disabled. onAction is the one
 * entry point for UI events. Move reorders the in-memory list and remembers where a drag began,
 * and DragComplete stores the enabled ids and logs the drag. Toggle enables or disables one
 * service within a one-to-five limit, and Dismiss clears the limit message. Every change replaces
 * the value held in a Compose mutable state.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.subview.CustomizeMusicServiceScreen
import com.velrofen.heos.phone.AppResources
import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.runtime.mutableStateOf as mutableValueOf
import unnamed.IconState as ItemState

class CustomizeMusicServicePage(sourceType: SourceType)
    : BasePage() {
    private val source: ContentServiceWrapper = SourceType.getServiceInfo(sourceType)
    private val serviceStore = HomeSectionUseCase

    private val state: MutableValue<CustomizeMusicServiceState> =
        mutableValueOf(CustomizeMusicServiceState(isLoading = true))

    /**
     * Set by the first Move of a drag and cleared on DragComplete, so it marks the item that the
     * current drag started from; dragFromIndex holds that item's start index, and -1 means no drag
     * is tracked.
     */
    private var draggedItem: MusicServiceItem? = null
    private var dragFromIndex: Int = -1

    init {
        setState(getState().copy(isLoading = true))

        val itemList = source.createPager()?.items.orEmpty()
        val serviceSource = source.getSource()
        // A saved order from the store wins. With none saved, the pager's tags serve as the order,
        // and with neither, order is null and every item starts disabled.
        val order = serviceStore.getSectionState(serviceSource).order ?: source.createPager()?.tags

        // saved order first, then the remaining services
        val savedItems = order?.mapNotNull { x -> itemList.find { it.id == x } }.orEmpty()
        // With items [A, B, C] and order [C, X, A], X has no item and is dropped, so savedItems is
        // [C, A] and the list becomes [C, A, B].
        val orderedItems = savedItems + (itemList - savedItems)

        setState(
            getState().copy(
                isLoading = false,
                items =
                    orderedItems.map { x ->
                        val y = x.toItem()
                        // Only ids named in the order start enabled and visible; toItem leaves the
                        // rest disabled and gone.
                        if (order != null && order.contains(x.id)) {
                            y.copy(
                                iconState = ItemState.ENABLED,
                                visibility = ItemState.ENABLED,
                            )
                        } else y
                    },
            ),
        )
    }

    private fun setState(newState: CustomizeMusicServiceState) {
        this.state.value = newState
    }

    fun getState(): CustomizeMusicServiceState {
        return this.state.value
    }

    /**
     * Only enabled ids are stored, in their list order, so on the next load exactly those services
     * come first and start enabled.
     */
    private fun saveEnabledOrder(list: List<MusicServiceItem>) {
        val enabled = list.filter { it.iconState == ItemState.ENABLED }
        serviceStore.updateOrder(source.getSource(), enabled.map { it.id })
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.customizeMusicServicesTitle, source.name)
    }

    fun isEditablePage(): Boolean {
        return true
    }

    fun isRefreshable(): Boolean {
        return false
    }

    fun getMenuId(): Int {
        return 0
    }

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Home
    }

    override fun getView(): CustomizeMusicServiceScreen {
        val screen = CustomizeMusicServiceScreen(ViewHandlerProvider.getInflater().context!!)
        screen.onPostContent()
        return screen
    }

    fun onAction(action: MusicServiceAction) {
        when (action) {
            MusicServiceAction.DragComplete -> {
                // Each Move has already reordered the list, so the final order is stored once when
                // the drag ends.
                saveEnabledOrder(getState().items)

                val draggedItem = draggedItem
                if (draggedItem != null) {
                    // Finds by id where the dragged item ended; the result is -1 if it is no
                    // longer in the list.
                    val dropIndex = getState().items.indexOfFirst { it.id == draggedItem.id }
                    val title = draggedItem.title
                    Logger4.debug(
                        "CustomizeMusicServicePage",
                        "Drag complete for '$title' from $dragFromIndex to $dropIndex",
                    )

                    val name = source.name
                    Analytics
                        .logEditContent(
                            name ?: "",
                            title,
                            ContentCategory.HC_ACTION_ITEM_REORDERED.eventName,
                            ContentCategory.HC_ACTION_ITEM_DRAGGED,
                        )
                }

                // Clearing the tracking lets the next Move record a new drag.
                this.draggedItem = null
                this.dragFromIndex = -1
            }

            MusicServiceAction.Dismiss -> {
                // Clearing both resource ids removes the limit message that Toggle set.
                setState(
                    getState().copy(
                        titleResId = null,
                        messageResId = null,
                    ),
                )
            }

            is MusicServiceAction.Move -> {
                val mutableList = getState().items.toMutableList()
                // Moving from 0 to 2 in [A, B, C] removes A to give [B, C], then inserts it at 2
                // to give [B, C, A]; an index outside the list throws IndexOutOfBoundsException.
                val move = mutableList.removeAt(action.from)
                mutableList.add(action.to, move)

                // Only the first Move after a DragComplete records the item, read from the list
                // before this move, so later moves in the same drag keep the original start index.
                if (draggedItem == null) {
                    draggedItem = getState().items.getOrNull(action.from)
                    dragFromIndex = action.from
                    Logger4.debug(
                        "CustomizeMusicServicePage",
                        "Drag START: '${draggedItem?.title}' from=$dragFromIndex",
                    )
                }

                setState(getState().copy(items = mutableList))
            }

            is MusicServiceAction.Toggle -> {
                val mutableList = getState().items.toMutableList()
                // Looks up by id, so the current position is found even when the passed item is an
                // older copy; an unknown id leaves the state unchanged.
                val index = mutableList.indexOfFirst { it.id == action.item.id }
                var isValid = true

                if (index != -1) {
                    // starred means the request enables the item, judged from the passed item's
                    // icon state rather than from the list entry.
                    val starred = action.item.iconState != ItemState.ENABLED
                    val enabledCount = mutableList.count { it.iconState == ItemState.ENABLED }

                    // at least one and at most five services stay enabled
                    if (enabledCount == 1 && !starred) {
                        setState(
                            getState().copy(
                                titleResId = AppResources.StringIds.minEnabledServicesTitle,
                                messageResId = AppResources.StringIds.minEnabledServicesMessage,
                            ),
                        )
                        // A rejected toggle only sets the dialog title and message and skips the
                        // list change, the store update and the analytics below.
                        isValid = false
                    } else if (enabledCount == 5 && starred) {
                        setState(
                            getState().copy(
                                titleResId = AppResources.StringIds.maxEnabledServicesTitle,
                                messageResId = AppResources.StringIds.maxEnabledServicesMessage,
                            ),
                        )
                        isValid = false
                    }

                    if (isValid) {
                        val title = mutableList[index].title
                        if (!starred) {
                            // Taken before the item changes, so it can point at the item itself.
                            // Disabling A in [A, B, C, D], with A to C enabled, gives index 2;
                            // removing A leaves [B, C, D], and inserting at 2 gives [B, C, A, D],
                            // right after the remaining enabled items.
                            val lastEnabledIndex =
                                mutableList.indexOfLast { it.iconState == ItemState.ENABLED }

                            mutableList[index] =
                                mutableList[index].copy(
                                    iconState = ItemState.DISABLED,
                                    visibility = ItemState.GONE,
                                )
                            // With nothing enabled, -1 leaves the item where it is.
                            val insertPosition = if (lastEnabledIndex == -1) index else lastEnabledIndex
                            if (insertPosition != index) {
                                mutableList.add(insertPosition, mutableList.removeAt(index))
                            }
                        } else {
                            mutableList[index] =
                                action.item.copy(
                                    iconState = ItemState.ENABLED,
                                    visibility = ItemState.ENABLED,
                                )
                            // An enabled item jumps to the front, so enabling D in [B, C, A, D]
                            // gives [D, B, C, A].
                            mutableList.add(0, mutableList.removeAt(index))
                        }

                        val name = source.name ?: ""
                        Analytics
                            .logEditContent(
                                name,
                                title,
                                if (starred) {
                                    ContentCategory.HC_ACTION_ITEM_STARRED.eventName
                                } else {
                                    ContentCategory.HC_ACTION_ITEM_UNSTARRED.eventName
                                },
                                ContentCategory.HC_ACTION_ITEM_TOGGLED,
                            )

                        // The edited list is stored before it becomes the new state.
                        saveEnabledOrder(mutableList)
                        setState(getState().copy(items = mutableList))
                    }
                }
            }
        }
    }

    /**
     * Every pager item starts unselected, disabled and gone; init then enables those named in the
     * order.
     */
    fun Pager.Item.toItem(): MusicServiceItem =
        MusicServiceItem(
            id = this.id,
            title = this.title,
            isSelected = false,
            iconState = ItemState.DISABLED,
            visibility = ItemState.GONE,
        )

    companion object
}
