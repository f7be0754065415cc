/*
 * Holds the state of the distances settings screen in a StateFlow. On construction the page
 * collects DistancesFlow in its scope and replaces the whole state with each emission. Unit
 * changes, slider moves and resets then edit that same state, and every edit passes through
 * applyUnit so the texts follow the current unit. Slider moves and resets are saved after a 500 ms
 * pause through one shared job, so a newer request cancels one that is still pending.
 */
package unnamed

import com.velrofen.heos.control.ui.v3.settings.inroomgroups.DistancesScreen
import com.velrofen.heos.phone.AppResources
import java.util.Objects
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DistancesPage(
    val groupId: Int,
    val settingsRepo: SettingsRepo = DefaultSettingsRepo()
) : BasePage() {
    private val mutableState = MutableStateFlow(DistancesState())
    val stateFlow: StateFlow<DistancesState> = mutableState.asStateFlow()
    private var collectJob: Job? = null

    /**
     * Rebuilds every item's texts for the given unit, which defaults to the unit already in the
     * settings. A null label or value stays null.
     */
    internal fun applyUnit(state: DistancesState, unit: UnitSystem = state.settings.unit) =
        state.copy(
            settings = state.settings.withUnit(unit),
            items = state.items.map { item ->
                item.copy(
                    slider = item.slider.copy(
                        label = item.slider.label?.copy(text = formatDistance(item.slider.distance, unit)) ?: item.slider.label,
                        value = item.slider.value?.copy(text = when {
                            // The figure is truncated toward zero, so a metric value of 12.7 shows
                            // as "12".
                            unit == UnitSystem.METRIC -> item.metric.toInt().toString()
                            else -> item.imperial.toInt().toString()
                        }) ?: item.slider.value
                    )
                )
            }
        )

    private val rawDistances = settingsRepo.observeDistances(groupId)
    /**
     * Property initialisers and the init block run in declaration order, so rawDistances must stay
     * above this line and the init block must come after it. This page is handed in so the flow
     * can call applyUnit.
     */
    val distancesFlow: Flow<DistancesState> = DistancesFlow(rawDistances, page = this)

    init {
        scope.launch {
            // Each repository emission replaces the whole state, so local edits are overwritten
            // whenever the repository emits again.
            distancesFlow.collectLatest { y ->
                mutableState.update { y }
            }
        }
    }

    override fun isBackEnabled(): Boolean =
        true

    override fun getTitle(): String =
        ""

    fun isPageVisible(): Boolean =
        true

    fun getSpinnerId(): Int =
        0

    override fun getMode(): Navigation.NavigationScreen =
        Navigation.NavigationScreen.Settings

    fun isFullScreen(): Boolean =
        true

    override fun getView(): DistancesScreen =
        DistancesScreen(Objects.requireNonNull(AppContext.current())).apply {
            onPostContent()
        }

    fun onUiAction(action: DistancesAction) {
        when (action) {
            is DistancesAction.UnitChanged -> {
                val unit = action.unit
                // The state only changes when the save returns true. On false the previous unit
                // stays.
                if (settingsRepo.saveUnit(groupId, unit == UnitSystem.IMPERIAL)) {
                    mutableState.update { applyUnit(it, unit) }
                }
            }

            is DistancesAction.DistanceChanged -> {
                // The slider moves at once, before anything is saved.
                mutableState.update { state ->
                    applyUnit(state.copy(items = state.items.map { item ->
                        if (item.id == action.id) item.copy(
                            distance = action.distance,
                            slider = item.slider.copy(distance = action.distance)
                        )
                        else item
                    }))
                }
                // Slider moves and resets share this job. Cancelling it drops any save still
                // waiting in its delay, so rapid drags save only the last value.
                collectJob?.cancel()
                collectJob = scope.launch {
                    delay(500)
                    if (settingsRepo.saveDistance(groupId, action.id, action.distance)) {
                        // This runs only after a successful save. It sets the same distance again,
                        // which is harmless if the user has since moved the slider further,
                        // because a later move cancels this job first.
                        mutableState.update { state ->
                            applyUnit(state.copy(items = state.items.map { s ->
                                if (s.id == action.id)
                                    s.copy(
                                        distance = action.distance,
                                        slider = s.slider.copy(distance = action.distance)
                                    )
                                else s
                            }))
                        }
                    }
                }
            }

            is DistancesAction.Reset -> {
                collectJob?.cancel()
                collectJob = scope.launch {
                    delay(500)
                    settingsRepo.reset(groupId)
                    // Read back the stored distance of every item after the reset
                    val state = mutableState.value
                    val zoneIds = state.items.map { it.id }
                    val values = zoneIds.map { id -> id to settingsRepo.distanceOf(groupId, id) }
                    mutableState.update { s ->
                        val updated = s.items.map { item ->
                            val baseline = values.firstOrNull { it.first == item.id }?.second ?: item.distance
                            item.copy(
                                distance = baseline.toFloat(),
                                slider = item.slider.copy(distance = baseline.toFloat())
                            )
                        }
                        applyUnit(s.copy(items = updated))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Metric output is half the stored distance, so 10f gives "5.0" followed by the metric
         * unit string, while imperial 10f gives "10.0" followed by the imperial unit string.
         */
        fun formatDistance(distance: Float, unit: UnitSystem): String =
            "${when (unit) {
                UnitSystem.METRIC -> distance / 2f
                UnitSystem.IMPERIAL -> distance
            }} ${StringResources2.getString(
                when (unit) {
                    UnitSystem.METRIC -> AppResources.StringIds.metricUnit
                    UnitSystem.IMPERIAL -> AppResources.StringIds.imperialUnit
                }
            )
            }"
    }
}
