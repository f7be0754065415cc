package unnamed

import android.widget.LinearLayout
import com.velrofen.heos.control.ui.settings.qobuz.WelcomeView
import com.velrofen.heos.phone.AppResources

class QobuzWelcomeScreen(enabled: Boolean) : InputErrorHandler(enabled) {
    override fun createViewModel(): QobuzService {
        // Throws if no Qobuz service exists, unlike getTitle, which tolerates its absence.
        return ServiceProvider2.getQobuzService()!!
    }

    override fun getTitle(): String {
        val service = ServiceProvider2.getQobuzService()
        val titleText = StringResources2.getString(AppResources.StringIds.welcome_title)
        // Falls back to the default name when there is no service or it has no name
        val serviceName = service?.getName() ?: StringResources2.getString(AppResources.StringIds.default_service_name)
        // titleText is a format string, and the service name fills its placeholder.
        return String.format(titleText, serviceName)
    }

    override fun getView(): WelcomeView? {
        val inflatedView = getInflater().inflate(getLayoutId(), null)
        // Returns null when the layout does not inflate to a WelcomeView. The footer is only
        // inflated in that case.
        if (inflatedView is WelcomeView) {
            val containerView = getInflater().inflate(AppResources.LayoutIds.welcome_footer, null) as LinearLayout
            inflatedView.setContentContainer(containerView)
            inflatedView.setLayoutId(getLayoutId())
            return inflatedView
        }
        return null
    }

    fun getLayoutId(): Int = AppResources.LayoutIds.welcome_view
}
