package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.R;

/**
 * The Legal list's third entry, "legal info" (LegalView), and PrivacyAndLegalView's Patents row: the patents notice,
 * a
 * legal document like the privacy policy and user agreement, but one that needs no signed-in
 * user and no country. The tree holds neither PatentsPage nor its text, so it is a web page at the
 * app string legal_info_url (added); links may leave the embedded view, as on the other legal
 * pages.
 */
public class LegalInfoPage extends WebViewItem {

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.legalInfo);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                return StringResources.getString(R.string.legal_info_url);
            }

            @Override
            public boolean isExternalLinkAllowed() {
                return true;
            }
        };
    }
}
