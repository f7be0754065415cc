package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The user's answer on a wizard info page (WizardInfoScreen hands it to its page's updateInfo).
 * The one answer the page has is that the info was read (Next).
 */
data class BasicInfo(val read: Boolean)

/** What a wizard info page shows (WizardInfoScreen: empty while no page is attached). */
data class BasicInfoState(val name: String = "", val text: String = "")

/** Body of the wizards' info page (WizardInfoScreen): the name, the text and Next. */
object BasicInfoContent {
    @Composable
    fun render(state: BasicInfoState, onInfoChanged: (BasicInfo) -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(state.name)
            Text(state.text, modifier = Modifier.padding(top = 8.dp))
            TextButton(onClick = { onInfoChanged(BasicInfo(read = true)) }, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.next))
            }
        }
    }
}
