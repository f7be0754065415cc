package com.velrofen.heos.control.ui.settings.qobuz

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.ActionButton
import unnamed.ErrorController
import unnamed.ErrorMessage
import unnamed.Logger4
import unnamed.ServiceProvider2
import unnamed.StringResources
import unnamed.StringUtils

/**
 * Welcome page for the Qobuz service; the title, icon and subtitle come from Qobuz resource ids
 * and the dialogs act on ServiceProvider2.serviceQobuz.
 */
class WelcomeView(context: Context?, attrs: AttributeSet? = null) : BaseWelcomeServiceView(context, attrs) {
    override fun getTitleResId(): Int {
        return StringIds.qobuzTitle
    }

    override fun getIconResId(): Int {
        return ColorIds2.qobuzIcon
    }

    override fun getSubtitleResId(): Int {
        return StringIds.qobuzSubtitle
    }

    override fun logOAuthUrl(md: Metadata) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The URL carried in the metadata's MD_URL entry is opened in whatever app handles
        // ACTION_VIEW for it.
        intent.data = Uri.parse(md.getMetadata(Metadata.MetadataKey.MD_URL))
        ViewHandlerProvider.dispatchIntent(intent)
    }

    override fun onSignInRequested() {
        // The !! throws when serviceQobuz is null, so this dialog can only be built while that
        // service is present.
        ErrorController.showError(ErrorMessage(
            StringResources.getFormattedString(StringIds.signInDialogTitle, ServiceProvider2.serviceQobuz!!.name),
            StringResources.getString(StringIds.signInDialogMessage))
            .addButton(ActionButton(
                StringResources.getString(StringIds.signInDialogPositive),
                object : ActionButton.ButtonAction {
                    override fun onClick() {
                        openHomePage()
                    }
                },
                ActionButton.ButtonType.POSITIVE
            ))
            .addButton(ActionButton(
                StringResources.getString(StringIds.cancel),
                null,
                ActionButton.ButtonType.NEGATIVE
            ))
        )
    }

    // Falls back to the default home page when the service reports none.
    private fun openHomePage() {
        val sp = ServiceProvider2.serviceQobuz
        if (sp != null) {
            var homeUrl: String
            // An empty home URL from the service falls back to the Qobuz default URL string
            // resource.
            if (StringUtils.isEmpty(sp.homeUrl)) homeUrl = StringResources.getString(StringIds.qobuzDefaultHomeUrl)
            else homeUrl = sp.homeUrl
            Logger4.e("Qobuz", "Home URL:$homeUrl")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(homeUrl)
            ViewHandlerProvider.dispatchIntent(intent)
        } else {
            // A missing service is only logged; the tap on the positive button then does nothing
            // visible.
            Logger4.e("Qobuz", "Qobuz Service not Available")
        }
    }

    override fun onHelpRequested() {
        // Help goes through the OAuth URL request, and the answer is opened by logOAuthUrl.
        requestOAuthUrl()
    }
}
