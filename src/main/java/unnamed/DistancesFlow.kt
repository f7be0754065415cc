/*
 * Turns each repository result into a screen state. A success becomes one slider item per
 * distance, with the unit taken from the response's imperial flag and the texts then formatted by
 * the page. Any other result becomes an empty default state. The flow is cold: each collector
 * collects the raw flow again and gets one state per upstream result, in the same order.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DistanceSlider as SliderState
import unnamed.DistanceSliderItem as DistanceItem
import unnamed.Result as RequestResult

class DistancesFlow(
    private val raw: Flow<RequestResult<DistancesResponse>>,
    private val page: DistancesPage
) : Flow<DistancesState> {
    override suspend fun collect(collector: FlowCollector<DistancesState>) {
        raw.collect { result ->
            val state = if (result is RequestResult.Success) {
                val data = result.data
                val unit = if (data.imperial) UnitSystem.IMPERIAL else UnitSystem.METRIC
                val items = data.distances.map { distance ->
                    // The slider range ends at the maximum rounded down to an even value
                    val half = distance.maxValue / 2
                    val range = 0f..half * 2f
                    DistanceItem(
                        distance.id,
                        distance.name,
                        distance.distance,
                        distance.imperial,
                        distance.metric,
                        SliderState(
                            distance.distance,
                            range,
                            label = LabelState(distance.name, distance.distance.toString()),
                            value = ValueState(distance.maxValue, 1, half, rangeLabelFormat = "0")
                        )
                    )
                }
                // The label and value texts built above are only starting values, because
                // applyUnit replaces the label with the unit-formatted slider distance and the
                // value text with the item's metric or imperial figure.
                page.applyUnit(DistancesState(items), unit)
            } else
                DistancesState()
            collector.emit(state)
        }
    }
}
