package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.BaseWebView
import com.velrofen.heos.control.ui.settings.WebViewItem

/**
 * Opens a web page (tips, what's new, help) in the app's web view page: creating one pushes the
 * page, titled [title], loading [url]. [showsProgress] shows the loading indicator.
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
                    override fun getHomeUrl(): String = url

                    override fun showsProgress(): Boolean = showsProgress
                }
        })
    }
}
