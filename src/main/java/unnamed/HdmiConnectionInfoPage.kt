package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The page of the HDMI connection information (HdmiConnectionInfoScreen): its title, with back
 * and close in its top bar and no more-options button.
 */
class HdmiConnectionInfoPage : BasePage() {
    override fun getTitle(): String = StringResources.getString(R.string.hdmi_connection_error_heading)

    fun showHomeButton(): Boolean = hasTopBarBackIcon()

    fun showMoreOptionsButton(): Boolean = false

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    override fun getView(): PageView = HdmiConnectionInfoScreen(AppContext.get()!!).apply { onPostContent() }
}

/**
 * What the HDMI connection information says: that the speaker needs the TV's HDMI ARC connection,
 * and where to find help, in the app's HDMI texts.
 */
@Composable
fun HdmiConnectionInfoContent() {
    Column(Modifier.padding(horizontal = 16.dp)) {
        BodyText(stringResource(R.string.hdmi_arc_not_available_message))
        CaptionText(stringResource(R.string.hdmi_control_help_footer), modifier = Modifier.padding(top = 16.dp))
    }
}
