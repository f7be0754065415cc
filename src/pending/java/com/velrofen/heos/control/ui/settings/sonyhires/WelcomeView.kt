package com.velrofen.heos.control.ui.settings.sonyhires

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
 * Welcome page for the Sony Hi-Res service, with the same layout as the Qobuz one but using Sony
 * Hi-Res resources and ServiceProvider2.serviceSonyHiRes.
 */
class WelcomeView(context: Context?, attrs: AttributeSet? = null) : BaseWelcomeServiceView(context, attrs) {
    override fun getTitleResId(): Int {
        return StringIds.sonyHiResTitle
    }

    override fun getIconResId(): Int {
        return ColorIds2.sonyHiResIcon
    }

    override fun getSubtitleResId(): Int {
        return StringIds.sonyHiResSubtitle
    }

    override fun logOAuthUrl(md: Metadata) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The URL stored under MD_URL in the metadata is handed to whichever app handles
        // ACTION_VIEW.
        intent.data = Uri.parse(md.getMetadata(Metadata.MetadataKey.MD_URL))
        ViewHandlerProvider.dispatchIntent(intent)
    }

    override fun onSignInRequested() {
        // The !! throws if serviceSonyHiRes is null, so this dialog assumes the service is present
        // when sign-in is requested.
        ErrorController.showError(
            ErrorMessage(
                StringResources.getFormattedString(StringIds.signInDialogTitle, ServiceProvider2.serviceSonyHiRes!!.name),
                StringResources.getString(StringIds.signInDialogMessage)
            )
                .addButton(
                    ActionButton(
                        StringResources.getString(StringIds.signInDialogPositive),
                        object : ActionButton.ButtonAction {
                            override fun onClick() {
                                // The service is read again when the button is tapped, since it
                                // may have gone away while the dialog was showing.
                                openHomePage()
                            }
                        },
                        ActionButton.ButtonType.POSITIVE
                    )
                )
                .addButton(
                    ActionButton(
                        StringResources.getString(StringIds.cancel),
                        null,
                        ActionButton.ButtonType.NEGATIVE
                    )
                )
        )
    }

    // Falls back to the default home page when the service reports none.
    private fun openHomePage() {
        val sp = ServiceProvider2.serviceSonyHiRes
        if (sp != null) {
            var homeUrl: String
            // An empty home URL falls back to the Sony Hi-Res default URL string resource.
            if (StringUtils.isEmpty(sp.homeUrl)) {
                homeUrl = StringResources.getString(StringIds.sonyHiResDefaultHomeUrl)
            } else {
                homeUrl = sp.homeUrl
            }
            Logger4.e("Sony Hi-Res", "Home URL:$homeUrl")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(homeUrl)
            ViewHandlerProvider.dispatchIntent(intent)
        } else {
            // When the service is absent the tap is only logged and nothing is opened.
            Logger4.e("Sony Hi-Res", "Sony Hi-Res Service not Available")
        }
    }

    override fun onHelpRequested() {
        // Help starts the OAuth URL request, and the result arrives in logOAuthUrl.
        requestOAuthUrl()
    }
}
