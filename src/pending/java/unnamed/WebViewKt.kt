package unnamed

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.velrofen.heos.phone.AppResources.ColorIds

/**
 * Shows an optional top bar above a web view that loads url. Passing null for topBarState hides
 * the bar.
 */
@Composable
internal fun WebView(
    modifier: Modifier = Modifier.fillMaxSize(),
    url: String,
    backgroundColor: Color = MaterialTheme.colors.e(),
    topBarState: TopBarState? = TopBarState(
        showBackButton = false,
        showCloseButton = true,
        centerTitle = true,
        title = ""
    ),
    onRetry: () -> Unit = ::onDefaultRetry,
    onDismiss: () -> Unit = ::onDefaultDismiss
) {
    Column(
        modifier = modifier
    ) {
        // The nav icon calls onRetry and the action icon calls onDismiss; both default to doing
        // nothing.
        topBarState?.let { state ->
            TopBar(
                modifier = Modifier
                    .background(backgroundColor),
                state = state,
                navIconRes = ColorIds.n5,
                actionIconRes = ColorIds.v5,
                onNavClick = onRetry,
                onActionClick = onDismiss
            )
        }
        // factory runs once per composition of this view; update runs on each recomposition, so
        // url is loaded again whenever it changes.
        AndroidView(
            factory = { context -> createWebView(context) },
            modifier = Modifier,
            update = { view -> loadUrlInto(url, view) }
        )
    }
}

private fun onDefaultRetry() {}
private fun onDefaultDismiss() {}

/**
 * The view fills its parent, uses the tracking client and has JavaScript turned on, which the
 * loaded tip pages may need.
 */
private fun createWebView(context: Context): WebView = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    webViewClient = WebViewClientImpl()

    settings.javaScriptEnabled = true
}

private fun loadUrlInto(url: String, mWebView: WebView) {
    mWebView.loadUrl(url)
}
