package unnamed

import com.velrofen.heos.control.ui.v3.settings.device.ui.DeviceSettingsScreen
import java.util.Objects
import unnamed.DeviceSettingsRow as RowItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Settings page for one device. Its state starts as loading and is replaced each time the device
 * query and the battery query produce a combined result.
 */
class DeviceSettingsPage(
    private val pageIndex: Int,
    useCase: DeviceSettingsUseCase,
    batteryUseCase: BatteryInfoUseCase
) : BasePage() {
    constructor(pageIndex: Int) : this(
        pageIndex = pageIndex,
        useCase = DeviceSettingsUseCaseImpl(),
        batteryUseCase = BatteryInfoUseCaseImpl()
    )

    private val _uiState =
        MutableStateFlow(DeviceSettingsUiState(loading = true))
    val uiState: StateFlow<DeviceSettingsUiState> = _uiState.asStateFlow()

    val pageIndexValue: Int
        get() = pageIndex

    /**
     * Bumping this value re-runs the device query. A StateFlow drops values equal to the current
     * one, so callers must change it rather than reassign it.
     */
    private val refreshTick = MutableStateFlow(0)

    // Queries the device settings again whenever refreshTick changes
    private val deviceStateFlow =
        refreshTick.flatMapLatest { _ ->
            useCase(pageIndex)
        }.shareIn(
            pageScope(),
            SharingStarted.Eagerly,
            1
        )

    /**
     * Emits only after both sources have produced a value. Any device result other than Success
     * yields a bare loading state. A failed battery result only leaves out the battery row.
     */
    val uiFlow: Flow<DeviceSettingsUiState> =
        combine(
            deviceStateFlow,
            batteryUseCase(pageIndex, ScreenMode.DEFAULT)
        ) { deviceResult, batteryResult ->
            when (deviceResult) {
                is Result.Success -> {
                    // Only SubtitledItem and SwitchItem survive this mapping. Any other item type
                    // is dropped.
                    val baseItems = toUiItems(deviceResult.data.settings).toMutableList()
                    val batteryItem = when (batteryResult) {
                        is Result.Success -> batteryResult.data ?: null
                        else -> null
                    }
                    // The battery row goes first when its values are known
                    if (batteryItem != null && batteryItem.level != null && batteryItem.chargingIconRes != null) {
                        // Index 0 puts the battery row above the sorted device rows.
                        baseItems.add(0, SummaryMapper.toSummary(batteryItem, "battery_level"))
                    }
                    DeviceSettingsUiState(
                        header = DeviceHeader(
                            title = deviceResult.data.name,
                            model = deviceResult.data.model,
                            ipAddress = deviceResult.data.ipAddress
                        ),
                        items = baseItems,
                        loading = false
                    )
                }
                else -> DeviceSettingsUiState(loading = true)
            }
        }.flowOn(Dispatchers.Default)

    fun isCollapsible(): Boolean = false

    fun isSwipeEnabled(): Boolean = true

    /**
     * Reads the latest collected state, so until the first success this is the loading state's
     * header title.
     */
    override fun getTitle(): String = _uiState.value.header.title

    fun isDismissible(): Boolean = true

    override fun getIndex(): Int = super.getIndex() + 1

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Settings
    }

    fun isSingleInstance(): Boolean = true

    override fun getView(): DeviceSettingsScreen {
        return DeviceSettingsScreen(
            AppContext.current()!!
        ).apply { onPostContent() }
    }

    init {
        // Init blocks run in declaration order with the property initializers. This must stay
        // below uiFlow, or it would collect before uiFlow is assigned.
        pageScope().launch { uiFlow.collect(SettingsCollector(_uiState)) }
    }

    fun handleAction(action: DeviceSettingsAction) {
        when (action) {
            is DeviceSettingsAction.Primary -> runPrimaryAction(action.id)
            is DeviceSettingsAction.Secondary -> runSecondaryAction(action.id)
        }
    }

    private fun runPrimaryAction(id: String) {
        // The shared flow replays one value, so this is the latest device result. Before the first
        // emission, or when that result is not a Success, the action is ignored.
        val success = deviceStateFlow.replayCache.firstOrNull() as? Result.Success ?: return
        val item = success.data.settings.firstOrNull { row -> row.stableId == id } ?: return
        item.itemAction?.run()
    }

    private fun runSecondaryAction(id: String) {
        val success = deviceStateFlow.replayCache.firstOrNull() as? Result.Success ?: return
        // Secondary actions only apply to switch rows. An unknown id or any other row type is
        // ignored.
        val item = success.data.settings.firstOrNull { row -> row.stableId == id } as? SwitchItem ?: return
        item.toggleAction?.run()
    }

    private fun toUiItems(items: List<BindableItem>): List<RowItem> {
        // Sorted by status kind ordinal, then by status ordinal. A missing status sorts as 0. The
        // sort is stable, so ties keep their input order.
        val secondaryItems: List<BindableItem> = items.mapNotNull { item ->
            when (item) {
                is SubtitledItem -> item
                is SwitchItem -> item
                else -> null
            }
        }.sortedWith(
            compareBy(::sortKeyByGroup, ::sortKeyByStatus)
        )
        // A divider is shown where the status kind changes from the previous row
        var lastKind: StatusKind? = null
        return secondaryItems.mapNotNull { item ->
            when (item) {
                is SubtitledItem -> {
                    val label = item.title ?: ""
                    item.subtitle.let { sub ->
                        val kind = item.status?.kind
                        // The first row never gets a divider. With kinds A, A, B the dividers are
                        // false, false, true.
                        val showDivider = lastKind != kind && lastKind != null
                        val badge = item.badge
                        TextRowItem(
                            id = item.stableId,
                            title = label,
                            subtitle = sub,
                            dividerTop = showDivider,
                            badgeText = badge,
                        )
                    }.also {
                        // Updated only after the row is built, so the comparison above sees the
                        // previous row.
                        lastKind = item.status?.kind
                    }
                }

                is SwitchItem -> item.let { sw ->
                    val label = sw.title ?: ""
                    val kind = sw.status?.kind
                    val showDivider = lastKind != kind && lastKind != null
                    SwitchRowItem(
                        id = Objects.requireNonNull(sw.stableId),
                        title = label,
                        enabled = sw.enabled,
                        dividerTop = showDivider
                    )
                }.also {
                    lastKind = item.status?.kind
                }

                else -> null
            }
        }
    }

    fun incrementRefresh() {
        // Each call produces a new value, even after overflow wraps it to negative.
        refreshTick.update { it + 1 }
    }

    private companion object {
        @JvmStatic
        fun sortKeyByGroup(item: BindableItem): Comparable<*> {
            return when (item) {
                is SubtitledItem -> item.status?.kind?.ordinal ?: 0
                is SwitchItem -> item.status?.kind?.ordinal ?: 0
                else -> 0
            }
        }

        @JvmStatic
        fun sortKeyByStatus(item: BindableItem): Comparable<*> {
            return when (item) {
                is SubtitledItem -> item.status?.ordinal ?: 0
                is SwitchItem -> item.status?.ordinal ?: 0
                else -> 0
            }
        }
    }
}
