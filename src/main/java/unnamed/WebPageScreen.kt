package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.BaseWebView
import com.velrofen.heos.control.ui.settings.WebViewItem
import java.util.Locale

/**
 * Opens a web page (tips, what's new, help) in the app's web view page: creating one pushes the
 * page, titled [title], loading [url]. [showsProgress] shows the loading indicator. A "%s" left in
 * [url] takes the app's language, a second one the theme (light or dark).
 */
class WebPageScreen @JvmOverloads constructor(
    private val title: String,
    private val url: String,
    private val showsProgress: Boolean = true,
) {
    init {
        ViewHandlerProvider.pushView(object : WebViewItem() {
            override fun getTitle(): String = this@WebPageScreen.title

            override fun getWebClient(): BaseWebView.WebViewCallback =
                object : BaseWebView.DefaultWebViewCallback() {
                    override fun getHomeUrl(): String = url.replaceFirst("%s", Locale.getDefault().language)
                        .replaceFirst("%s", if (DeviceUtils.isDarkMode) "dark" else "light")

                    override fun showsProgress(): Boolean = showsProgress
                }
        })
    }
}
