/*
 * Exposes the balance slider for one group as observable page state. At construction it reads two
 * counts from the controller and derives integer slider bounds from them. It also maps the
 * controller's per-group flow into BalanceState values with left, center and right labels. The
 * init block collects that flow on scope and copies each emission into mutableState, which
 * balanceState exposes read-only. handleAction passes a requested value to findNearestIndex and
 * updates the slider value locally only when the returned code succeeds.
 */
package unnamed

import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.BalanceScreen
import com.velrofen.heos.phone.AppResources
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import common.app.core.util.ResourceStrings
import unnamed.FooterData as SliderLabels
import unnamed.Result as QueryValue
import unnamed.SliderState as BalanceSlider

class BalancePage(
    private val groupId: Int,
    private val balanceController: FlowProvider = DefaultFlowProvider(),
) : BasePage() {
    private val range: Int = balanceController.getCountOf(groupId)
    val stepSize: Int = balanceController.getIndexCount(groupId)
    /**
     * Integer division yields 0 when range is smaller than stepSize, so max keeps steps at least
     * 1.
     */
    private val steps: Int = max(range / stepSize, 1)

    // Slider bounds: center is half a step span, offset lies one span below it
    val center: Int = (range / steps) / 2
    /**
     * With range 20 and stepSize 2, steps is 10, center is 1 and offset is -1, so the slider spans
     * -1..1.
     */
    val offset: Int = center - (range / steps)
    private val mutableState = MutableStateFlow(BalanceState())
    val balanceState: StateFlow<BalanceState> = mutableState.asStateFlow()

    val mappedFlow: Flow<BalanceState> =
        balanceController.getFlowAt(groupId).map {
                result ->
            when (result) {
                is QueryValue.Success -> {
                    // Only a Success result builds a populated slider from the data value; any
                    // other result maps to a default BalanceState.
                    BalanceState(
                        slider = BalanceSlider(
                            value = result.data.toFloat(),
                            valueRange = offset.toFloat()..center.toFloat(),
                            footer = SliderLabels(
                                first = ResourceStrings.getString(AppResources.StringIds.balanceLeft),
                                middle = ResourceStrings.getString(AppResources.StringIds.balanceCenter),
                                last = ResourceStrings.getString(AppResources.StringIds.balanceRight),
                                count = stepSize,
                            ),
                        ),
                    )
                }

                else -> BalanceState()
            }
        }

    init {
        scope.launch {
            mappedFlow.collectLatest {
                // Each mapped emission replaces the whole state, so a value set by handleAction
                // lasts only until the flow emits again.
                mutableState.update { _ -> it }
            }
        }
    }

    override fun getTitle(): String = ""

    fun getTitleRes(): Int = 0

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    fun isTopLevel(): Boolean = true

    fun isFullScreen(): Boolean = true

    override fun getView(): BalanceScreen = BalanceScreen(AppContext.getContext()!!).also { it.onPostContent() }

    fun handleAction(action: BalanceAction) {
        when (action) {
            is BalanceAction.Reset -> {
                val i = balanceController.findNearestIndex(groupId, 0.0f)
                Logger.e("InRoom:BalancePage", "setBalance(0.0)=$i")
                // The slider value changes only when the returned code is at least OK's code;
                // otherwise only the log records the result.
                if (i >= Status.Result.OK.code) {
                    mutableState.update { it.copy(slider = it.slider.copy(value = 0.0f)) }
                }
            }

            is BalanceAction.Set -> {
                val i = balanceController.findNearestIndex(groupId, action.value)
                Logger.e("InRoom:BalancePage", "setBalance(${action.value})=$i")
                if (i >= Status.Result.OK.code) {
                    mutableState.update { it.copy(slider = it.slider.copy(value = action.value)) }
                }
            }
        }
    }

    companion object
}
