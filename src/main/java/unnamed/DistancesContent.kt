package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The in-room group's distances page (DistancesScreen): the unit choice, one slider a speaker with
 * its name and distance, and a reset button, over DistancesPage's state and actions.
 */
@Composable
fun distancesContent(
    modifier: Modifier = Modifier,
    state: DistancesState,
    onAction: (DistancesAction) -> Unit = {},
) {
    Surface(modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(Modifier.padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(16.dp))
            TitleText(stringResource(R.string.distances), textAlign = TextAlign.Center)
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                UnitSystem.entries.forEach { unit ->
                    buttonRadio(
                        state = ButtonRadioState(
                            labelString = stringResource(unit.labelRes),
                            buttonId = unit.ordinal,
                            selected = state.settings.unit == unit,
                        ),
                        onClick = { onAction(DistancesAction.UnitChanged(unit)) },
                    )
                }
            }
            LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                items(state.items, key = { it.id }) { item ->
                    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            LabelText(item.name)
                            LabelText(item.slider.label?.text ?: "")
                        }
                        Slider(
                            value = item.slider.distance,
                            onValueChange = { onAction(DistancesAction.DistanceChanged(item.id, it)) },
                            valueRange = item.slider.range,
                        )
                    }
                }
            }
            ButtonTertiaryOutlined(
                modifier = Modifier.padding(bottom = 20.dp),
                text = stringResource(R.string.reset),
                onClick = { onAction(DistancesAction.Reset) },
            )
        }
    }
}
