package unnamed

import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.common.basicinifo.WizardInfoScreen
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard
import com.velrofen.heos.phone.R

/**
 * The exit flow's Dirac step ("Exit:nextDiracWizardInfo") for a device just set up that has Dirac room
 * correction: the wizards' shared info page (WizardInfoScreen, which names its page BasicInfoPresenter) tells
 * the user about Dirac for that device; Next marks the finish page to mention Dirac (ExitWizard.showDiracInfo)
 * and goes on to the exit flow's start step.
 */
class DiracInfoPresenter(val deviceName: String?) : BasePage() {

    /** What the info page shows: the device and the Dirac introduction. */
    val state = mutableStateOf(
        BasicInfoState(deviceName ?: "", StringResources.getString(R.string.diracQuickGuideIntro))
    )

    override fun getTitle(): String = StringResources.getString(R.string.dirac)

    /** The info page's answer: read (Next) goes on. */
    fun updateInfo(info: BasicInfo) {
        if (info.read) onNext()
    }

    fun onNext() {
        ExitWizard.showDiracInfo = true
        ServiceLocator.get(ExitWizard::class.java).showStart()
    }

    override fun getView(): WizardInfoScreen =
        WizardInfoScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}
