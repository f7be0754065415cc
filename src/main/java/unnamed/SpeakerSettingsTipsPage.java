package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsVoiceAlexaMenuView;
import com.velrofen.heos.phone.AppResources;

/**
 * The speaker tips' settings entry (shown when the Alexa built-in tips are available): the Alexa
 * built-in speaker tips web page, the same page the home speaker tips menu opens for Alexa.
 */
public class SpeakerSettingsTipsPage extends WebViewItem {

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.tipsSpeakerSettings);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                return TipsVoiceAlexaMenuView.builtInUrl;
            }
        };
    }
}
