package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/** A warning shown above a page's content. */
data class WarningMessage(val text: String)

/** The warning's icon and text in a row. */
@Composable
fun WarningBanner(warning: WarningMessage, modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(R.drawable.ic_warning), contentDescription = null)
        BodyText(text = warning.text, modifier = Modifier.padding(start = 8.dp))
    }
}
