/*
 * Draws a card with a resource image above a paragraph of resource text. The card is a full-width
 * column inside a Box, with 16dp outer padding and a theme background colour in a 16dp rounded
 * shape.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources.ColorIds
import com.velrofen.heos.phone.AppResources.StringIds

@Composable
internal fun EmptyInRoomGroups(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .background(MaterialTheme.colors.f(), RoundedCornerShape(16.dp))
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = ColorIds.bi),
                contentDescription = stringResource(id = StringIds.M0),
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth()
            )
            paragraphM(
                text = stringResource(id = StringIds.iq),
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth()
            )
        }
    }
}
