package unnamed

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Brackets each page load with a tracker started and stopped under the same id, 16.
 */
internal class WebViewClientImpl(): WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        Tracker.stop(16)
        super.onPageFinished(view, url)
    }

    /**
     * The tracker is started before the base call, so timing begins as soon as the page starts
     * loading.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Tracker.start(Tracker(16))
        super.onPageStarted(view, url, favicon)
    }
}
