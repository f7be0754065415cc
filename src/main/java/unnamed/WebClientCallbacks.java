package unnamed;

import android.webkit.WebView;

/**
 * What a web page's client gives the app's web view (com.velrofen.heos.control.ui.web.WebView): the
 * address to load, and the page events that WebClientAdapter hands on from the WebView.
 */
public interface WebClientCallbacks {

    String getUrl();

    boolean onUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url);

    void notifyPageFinished(WebView view, String url);

    void onLoadError(WebView view, int errorCode, String description, String failingUrl);
}
