package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R

/**
 * The welcome flow's privacy notice for a user not signed in (the pending PrivacyInfoScreen.kt
 * calls it PrivacyInfoPresenter): OK, back and home all close it, which calls onDismiss.
 */
abstract class PrivacyInfoPage : BasePage() {

    abstract fun onDismiss()

    fun close() {
        onDismiss()
    }

    override fun getTitle(): String = StringResources.getString(R.string.privacy_policy)

    override fun getView(): PrivacyInfoPageScreen =
        PrivacyInfoPageScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** View of PrivacyInfoPage: the notice and OK. */
class PrivacyInfoPageScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    private val page: PrivacyInfoPage?
        get() = screenState as? PrivacyInfoPage

    override fun goBack() {
        val page = page
        if (page != null) page.close() else super.goBack()
    }

    override fun goHome() {
        page?.close()
        super.goHome()
    }

    @Composable
    override fun ScreenContent() {
        val page = page ?: return
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.privacyPolicyNoUser))
            TextButton(onClick = { page.close() }, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.ok))
            }
        }
    }
}
