package unnamed

import com.velrofen.heos.control.ui.v3.settings.cwssub.phase.ui.PhaseLearnMoreScreen
import com.velrofen.heos.phone.AppResources

/**
 * The "learn more" page the sub phase page opens (SubPhasePage's LearnMoreClick); it shows
 * PhaseLearnMoreScreen.
 */
class PhaseLearnMorePage : BasePage() {
    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.learnMoreTitle)

    override fun getView(): PageView = PhaseLearnMoreScreen(AppContext.current()!!)
}
