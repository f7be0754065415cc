/*
 * Holds one shared composable lambda that draws the action button icon image at a fixed 26 dp
 * size.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

object ActionButtonListSingletons {
    /**
     * The icon has a null content description, so accessibility services treat it as decorative.
     */
    val ActionButtonIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.action_button_icon),
            contentDescription = null,
            modifier = Modifier.size(26.dp)
        )
    }
}
