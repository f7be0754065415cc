package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The streaming-quality choice QualityScreen draws for its page: a heading, a row for Normal and one
 * for High (a radio mark, the name and what it means), the selected one marked, and the notice under
 * them. A tap on a row passes its quality on.
 */
@Composable
fun QualityPage(quality: TranscodeQuality, onQualitySelected: (TranscodeQuality) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HeaderText(
            stringResource(R.string.quality_title),
            Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.item_margin)),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.item_spacing)))
        QualityRow(R.string.quality_normal, R.string.quality_normal_summary, quality == TranscodeQuality.NORMAL) {
            onQualitySelected(TranscodeQuality.NORMAL)
        }
        QualityRow(R.string.quality_high, R.string.quality_high_summary, quality == TranscodeQuality.HIGH) {
            onQualitySelected(TranscodeQuality.HIGH)
        }
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_notice), null, Modifier.size(dimensionResource(R.dimen.check_icon_size)))
            Spacer(Modifier.width(dimensionResource(R.dimen.item_spacing)))
            SecondaryText(stringResource(R.string.quality_notice))
        }
    }
}

@Composable
private fun QualityRow(title: Int, summary: Int, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.item_spacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(if (selected) R.drawable.ic_radio_on else R.drawable.ic_radio_off), null,
            Modifier.padding(end = dimensionResource(R.dimen.item_margin)).size(dimensionResource(R.dimen.check_icon_size)),
        )
        Column(modifier = Modifier.weight(1f)) {
            TitleText(stringResource(title), Modifier.fillMaxWidth())
            SecondaryText(stringResource(summary), Modifier.fillMaxWidth())
        }
    }
}
