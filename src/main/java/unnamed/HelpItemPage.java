package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.R;

/**
 * The online help opened from the Help page's help entry: a web page at the help site's base URL
 * followed by the help path (both app strings).
 */
public class HelpItemPage extends WebViewItem {

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.help_item);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                return StringResources.getString(R.string.help_base_url) + StringResources.getString(R.string.help_path);
            }
        };
    }
}
