package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The in-room group's balance page (BalanceScreen): its title and text, the balance slider (left to
 * right around the centre) and a reset button at the bottom.
 */
@Composable
fun balanceContent(
    modifier: Modifier = Modifier,
    state: BalanceState,
    onAction: (BalanceAction) -> Unit = {},
) {
    Surface(modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            TitleText(stringResource(R.string.balance_title), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            Spacer(Modifier.height(16.dp))
            BodyText(stringResource(R.string.balance_description), textAlign = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
            CenteredSlider(
                onValueChange = { onAction(BalanceAction.Set(it)) },
                modifier = modifier.fillMaxWidth(),
                sliderState = state.slider,
            )
            Spacer(Modifier.fillMaxHeight().weight(1f))
            Box(Modifier.fillMaxWidth().padding(bottom = 20.dp), contentAlignment = androidx.compose.ui.Alignment.Center) {
                ButtonTertiaryOutlined(text = stringResource(R.string.balance_reset), onClick = { onAction(BalanceAction.Reset) })
            }
        }
    }
}

/** The balance page: its slider (value, range, and the left, centre and right labels). */
data class BalanceState(val slider: SliderState = SliderState())

/** Back to the centre, or a balance set on the slider. */
sealed class BalanceAction {
    object Reset : BalanceAction()
    data class Set(val value: Float) : BalanceAction()
}
