package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.ui.LearnMorePlacementScreen

/**
 * The page the Home placement page pushes for "learn more": the placement guide
 * (LearnMorePlacementScreen), with a title and the top bar's back and close buttons as the
 * subclass gives them; close runs onClose.
 */
abstract class SubPage : BasePage() {
    open fun hasBackButton(): Boolean = true

    open fun hasCloseButton(): Boolean = false

    open fun onClose() {}

    fun close() = onClose()

    override fun hasTopBarBackIcon(): Boolean = hasBackButton()

    override fun hasTopBarCloseIcon(): Boolean = hasCloseButton()

    override fun getView(): PageView = LearnMorePlacementScreen(ViewHandlerProvider.getInflater().context)
}
