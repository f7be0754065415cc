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
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R

/**
 * The exit flow's Dirac step for a device just set up that has Dirac room correction: tells the
 * user about Dirac for that device; Next marks the finish page to mention Dirac
 * (ExitWizard.showDiracInfo) and goes on to the exit flow's start step.
 */
class DiracInfoPresenter(val deviceName: String?) : BasePage() {

    override fun getTitle(): String = StringResources.getString(R.string.dirac)

    fun onNext() {
        ExitWizard.showDiracInfo = true
        ServiceLocator.get(ExitWizard::class.java).showStart()
    }

    override fun getView(): DiracInfoScreen =
        DiracInfoScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** View of DiracInfoPresenter: the device name, the Dirac introduction and Next. */
class DiracInfoScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    private val page: DiracInfoPresenter?
        get() = screenState as? DiracInfoPresenter

    @Composable
    override fun ScreenContent() {
        val page = page ?: return
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(page.deviceName ?: "")
            Text(stringResource(R.string.diracQuickGuideIntro), modifier = Modifier.padding(top = 8.dp))
            TextButton(onClick = { page.onNext() }, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.next))
            }
        }
    }
}
