package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * The body of an on/off setting page (OnOffScreen): two options, On (position 0) and Off
 * (position 1), the current one checked; a tap reports the option's position.
 */
@Composable
fun OnOffContent(enabled: Boolean, onSelected: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        listOf(AppResources.StringIds.on, AppResources.StringIds.off).forEachIndexed { position, text ->
            val checked = if (position == 0) enabled else !enabled
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.itemBackground)
                    .clickable { onSelected(position) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(
                        if (checked) AppResources.ColorIds2.optionSelected else AppResources.ColorIds2.optionUnselected
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp).size(24.dp)
                )
                TitleText(stringResource(text), Modifier.weight(1f))
            }
        }
    }
}
