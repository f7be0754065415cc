/*
 * Backs the screen for assigning channels to the members of one in-room group. It collects the
 * repository's channel results for `groupId` and maps each reported member to a tile. It publishes
 * the tiles through `state`, along with a column count, a loading flag and an HDMI banner, and it
 * keeps a separate dialog state. `onUiAction` handles user events: it changes tiles locally with
 * compare-and-set loops or asks the repository to play an identify sound or swap channels. The
 * collector and the event coroutines all run in `pageScope` and share `mutableState`, so each tile
 * edit builds a new members list instead of changing the current one.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import unnamed.Navigation
import com.velrofen.heos.phone.R
import java.util.ArrayList
import java.util.Objects
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContext
import com.velrofen.heos.control.ui.ViewHandlerProvider
import unnamed.AssignChannelsUseCase as ChannelRepository
import unnamed.AssignChannelsUseCaseImpl as DefaultChannelRepository
import unnamed.ChannelTileState as ChannelTile
import unnamed.DialogState
import unnamed.InRoomChannels
import unnamed.Logger4 as AppLog
import unnamed.MembersListState as AssignChannelsState
import unnamed.MessageBoxContent as WarningBanner
import unnamed.ZoomState as PageArgs
import unnamed.Result as RequestResult
import unnamed.StringResources as AppStrings
import unnamed.TileBorder as ChannelMode

/**
 * Page for assigning channels to the members of an in-room group.
 *
 * Shows each member with its channel and mode; members can be highlighted,
 * have their channels swapped or have their mode changed.
 */
class AssignChannelsPage(
    pageArgs: PageArgs? = null,
    private val groupId: Int,
    val memberRepository: ChannelRepository = DefaultChannelRepository(),
    private val onDismiss: (() -> Unit)? = null,
    private val onBack: (() -> Unit)? = null,
    private val onExit: (() -> Unit)? = null,
) : InRoomGroupsPage(pageArgs) {

    override val isDismissible: Boolean get() = true
    override val isFullWidth: Boolean get() = true
    override fun getTitle(): String = ""
    override val isSubPage: Boolean get() = true
    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings
    override val navLevel: Int get() = 0

    fun goBack() {
        // `onBack?.invoke()` yields Unit, which is never null, so the default view is shown only
        // when no `onBack` callback was given.
        onBack?.invoke() ?: ViewHandlerProvider.showDefaultView()
    }

    fun exitToSettings() {
        // With no `onExit` callback, the tab for the current screen is selected again, and then
        // the view handler reselects that tab.
        onExit?.invoke() ?: run {
            Navigation.selectTab(Navigation.getCurrentScreen())
            ViewHandlerProvider.reselectCurrentTab()
        }
    }

    /**
     * The repository is invoked with `groupId` and shared eagerly with a replay of 1, so loading
     * starts when the page is built and later collectors get the latest result at once. This
     * property and `mutableState` must stay declared above the `init` block, which reads both of
     * them.
     */
    val channelsFlow: SharedFlow<RequestResult<InRoomChannels>> =
        this.memberRepository(this.groupId).shareIn(this.pageScope(), SharingStarted.Eagerly, 1)
    /**
     * Next is shown only when `onDismiss` exists, because the `Back` event does nothing without
     * it.
     */
    private val mutableState: MutableStateFlow<AssignChannelsState> = MutableStateFlow(
        AssignChannelsState(showNext = (this.onDismiss != null))
    )
    val state: StateFlow<AssignChannelsState> = mutableState.asStateFlow()

    /**
     * This dialog state lives outside `state`, so the UI reads it through `getDialogState()`.
     */
    private val dialogState: MutableState<DialogState> = mutableStateOf(DialogState())

    private fun setDialogState(state: DialogState) {
        dialogState.value = state
    }

    /**
     * Copies the members and sets `border` on every tile whose id matches `target.id`. If another
     * writer changed the state in the meantime, the loop starts again from the newer value.
     */
    private fun replaceMemberMode(target: ChannelTile, mode: ChannelMode) {
        var old: AssignChannelsState
        var list: MutableList<ChannelTile>
        do {
            old = mutableState.value
            list = ArrayList(old.members.size)
            for (member in old.members) {
                var updated = member
                if (updated.id == target.id) {
                    updated = updated.copy(border = mode)
                }
                list.add(updated)
            }
        } while (!mutableState.compareAndSet(old, old.copy(members = list)))
    }

    init {
        this.pageScope().launch {
            // `collectLatest` drops the handling of an older result when a newer one arrives. Only
            // a `Success` fills tiles; any other result shows loading with no members.
            channelsFlow.collectLatest { value ->
                if (value is RequestResult.Success) {
                    val channels = value.data
                    // Map the reported members to tiles
                    val unset = channels.members.map { member ->
                        ChannelTile(
                            channelLabel = member.channelName,
                            id = member.deviceId,
                            image = member.imageResId,
                            label = member.deviceName,
                            empty = member.isEmpty,
                            badge = if (member.hasArcConnected && channels.isHdmiEnabled) R.drawable.ic_hdmi else null
                        )
                    }

                    mutableState.update { state ->
                        // Determine if we should show the warning card
                        var warning: WarningBanner? = null
                        var enabled = true
                        var showDialog = false
                        // The HDMI check runs only when HDMI is enabled and at least one member
                        // reports an ARC connection.
                        if (channels.isHdmiEnabled && channels.members.any { device -> device.hasArcConnected }) {
                            AppLog.info("InRoom:AssignChannelsPage", "HDMI connected member found, checking if warning needs to be shown.")
                            // An HDMI-capable member that is not connected over HDMI needs a warning
                            val unconnectedDeviceFound = channels.members.any { device ->
                                HDMI_INPUT_NAMES.contains(device.deviceName) && !device.hasArcConnected
                            }
                            if (unconnectedDeviceFound) {
                                warning = WarningBanner(
                                    icon = R.drawable.ic_warning,
                                    title = R.string.in_room_hdmi_warning_title,
                                    message = R.string.in_room_hdmi_not_connected
                                )
                                enabled = false
                                showDialog = true
                            } else {
                                warning = WarningBanner(
                                    icon = R.drawable.ic_info,
                                    message = R.string.in_room_hdmi_info
                                )
                            }
                        }

                        val okState = AppStrings.getString(R.string.ok)
                        // The dialog is rebuilt from its current value on every result. It becomes
                        // visible only in the warning case, and both of its buttons hide it.
                        val dialogWithWarning = getDialogState().copy(
                            title = AppStrings.getString(R.string.in_room_hdmi_dialog_title),
                            message = AppStrings.getString(R.string.in_room_hdmi_not_connected),
                            confirmText = okState,
                            onConfirm = { setDialogState(DialogState(isVisible = false)) },
                            onDismiss = { setDialogState(DialogState(isVisible = false)) },
                            isVisible = showDialog
                        )
                        setDialogState(dialogWithWarning)

                        // Update state with mapped members
                        val columnIndex = unset.size % 3
                        // Picks columns from the member count modulo 3. For example, 3 or 6
                        // members give index 0 and 3 columns, 4 members give index 1 and 2
                        // columns, and 5 members give index 2 and 2 columns.
                        val columnCounts = listOf(3, 2, 2)
                        state.copy(
                            members = unset,
                            columns = columnCounts[columnIndex],
                            loading = false,
                            enableNext = enabled,
                            messageBoxState = warning
                        )
                    }
                } else {
                    // Clearing the members here means any index held by a pending event may no
                    // longer point into the list.
                    mutableState.update {
                        it.copy(
                            members = emptyList(),
                            loading = true
                        )
                    }
                }
            }
        }
    }

    fun getDialogState(): DialogState = dialogState.value

    override fun getView(): AssignChannelsScreen {
        // `requireNonNull` throws if there is no app context. `onPostContent()` runs before the
        // screen is returned.
        var screen = AssignChannelsScreen(
            Objects.requireNonNull(AppContext.get())
        )
        screen.onPostContent()
        return screen
    }

    fun onUiAction(event: AssignChannelsEvent) {
        AppLog.info("InRoom:AssignChannelsPage", "onUiAction($event)")
        // Each event is logged, and then its index is resolved against the members that are
        // current at that moment.
        when (event) {
            is AssignChannelsEvent.Back -> onDismiss?.invoke()
            is AssignChannelsEvent.Select -> {
                // The highlight coroutine and the identify-sound coroutine are launched separately
                // and run independently.
                pageScope().launch {
                    // Highlight the selected tile
                    var old: AssignChannelsState
                    var list: MutableList<ChannelTile>
                    do {
                        old = mutableState.value
                        list = ArrayList(old.members)
                        // `set` throws if `event.index` is outside the current members list.
                        list.set(
                            event.index,
                            list.get(event.index).copy(toggledState = true)
                        )
                    } while (!mutableState.compareAndSet(old, old.copy(members = list)))

                    // Keep the highlight for twice the tile's highlight period
                    val member = mutableState.value.members.get(event.index)
                    // For example, a `fadingDuration` of 500 and a `fadingIteration` of 3 give a
                    // hold of 1500 ms and a total delay of 3000 ms.
                    var time = member.fadingDuration.toDuration(DurationUnit.MILLISECONDS)
                    var holdTime = time * member.fadingIteration
                    var duration = holdTime * 2
                    delay(duration)

                    // Clear the highlight
                    do {
                        old = mutableState.value
                        // During the delay the collector may have replaced the list with a shorter
                        // one. This check stops the loop before it indexes past the end of that
                        // list.
                        if (event.index !in old.members.indices) break
                        list = ArrayList(old.members)
                        list.set(
                            event.index,
                            list.get(event.index).copy(toggledState = false)
                        )
                    } while (!mutableState.compareAndSet(old, old.copy(members = list)))
                }
                pageScope().launch {
                    // The member is read when this coroutine runs, so it reflects the list at that
                    // time.
                    val member = mutableState.value.members.get(event.index)
                    memberRepository.toggleIdentifySound(member.id)
                }
            }
            is AssignChannelsEvent.Swap -> {
                // Loading is set before the request is made. It is cleared only when the collector
                // receives the next `Success` result.
                mutableState.update { it.copy(loading = true) }
                pageScope().launch {
                    val members = mutableState.value.members
                    var result = memberRepository.swapMembersChannels(
                        members.get(event.from).id,
                        members.get(event.to).id
                    )
                    // The swap result is only logged; the tiles change when the repository emits
                    // updated channels.
                    AppLog.debug("AssignChannelsPage", "SwapMemberChannels()=$result")
                }
            }
            is AssignChannelsEvent.Normal -> {
                replaceMemberMode(
                    mutableState.value.members.get(event.index),
                    ChannelMode.NORMAL
                )
            }
            is AssignChannelsEvent.Float -> {
                replaceMemberMode(
                    mutableState.value.members.get(event.index),
                    ChannelMode.FLOAT
                )
            }
            is AssignChannelsEvent.Target -> {
                replaceMemberMode(
                    mutableState.value.members.get(event.index),
                    ChannelMode.TARGET
                )
            }
            is AssignChannelsEvent.Unset -> {
                // `Unset` sets the same `NORMAL` border as the `Normal` event.
                replaceMemberMode(
                    mutableState.value.members.get(event.index),
                    ChannelMode.NORMAL
                )
            }
        }
    }

    companion object {
        /**
         * These are the display names of two device types. A member whose `deviceName` matches one
         * of them counts as an HDMI input in the warning check.
         */
        private val HDMI_INPUT_NAMES: Set<String>

        init {
            HDMI_INPUT_NAMES = setOf(
                DeviceType.HDMI_SOUNDBAR.displayName,
                DeviceType.HDMI_RECEIVER.displayName
            )
        }
    }
}
