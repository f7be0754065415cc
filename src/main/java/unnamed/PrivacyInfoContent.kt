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

/** The privacy notice for a user not signed in, and OK, which calls onOk. */
@Composable
fun PrivacyInfoContent(onOk: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.privacyPolicyNoUser))
        TextButton(onClick = onOk, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(R.string.ok))
        }
    }
}
