package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.welcome.PrivacyInfoScreen
import com.velrofen.heos.phone.R

/**
 * The welcome flow's privacy notice for a user not signed in (PrivacyInfoScreen calls it
 * PrivacyInfoPresenter): back and home close it, which calls onDismiss.
 */
abstract class PrivacyInfoPage : BasePage() {

    abstract fun onDismiss()

    fun close() {
        onDismiss()
    }

    override fun getTitle(): String = StringResources.getString(R.string.privacy_policy)

    override fun getView(): PrivacyInfoScreen =
        PrivacyInfoScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}
