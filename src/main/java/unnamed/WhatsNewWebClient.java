package unnamed;

import android.webkit.WebView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SourcesPage;
import com.velrofen.heos.control.ui.settings.cobrowse.HelpView;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsAlexaFaqView;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsVoiceControlMenuView;
import com.velrofen.heos.control.ui.web.WebClientBase;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web client for the What's New and tips pages.
 */
public abstract class WhatsNewWebClient extends WebClientBase {
  /**
   * Set on every page start from the tips catalog. It is null when the page has no catalog entry,
   * and then no analytics event is sent.
   */
  private TipsCatalog.TipEntry pendingPage;

  /**
   * The title of the page this client shows; a page it opens in the app gets it.
   */
  public abstract String getTitle();

  private static final Pattern PAGE_PATTERN = Pattern.compile("(.*)/(.*?html)(.*)");

  /**
   * Returns the whole URL unchanged when it has no "/...html" part.
   */
  public static String extractPageName(String url) {
    Matcher matcher = PAGE_PATTERN.matcher(url);
    return matcher.matches() ? matcher.group(2) : url;
  }

  @Override
  public void notifyPageFinished(WebView view, String url) {
    super.notifyPageFinished(view, url);
    // Logs the entry captured by the most recent onPageStarted, so it reports the latest page that
    // began loading.
    if (pendingPage != null) {
      Analytics.logEventWithParams(pendingPage.category,
          new ScreenStateBundle(pendingPage.screen));
    }
  }

  @Override
  public boolean onUrlLoading(WebView view, String url) {
    // Check if we are trying to launch another page...
    if (StringUtils.containsText(url, "heos://")) {

      // Report Issue.
      if (StringUtils.containsText(url, "brand_selection_screen")) {
        // Returning true consumes the link, so the web view does not load it.
        HelpView.reportIssue();
        return true;
      }

      // Alexa menu screen.
      else if (StringUtils.containsText(url, "denon_home_alexa_faqs")) {
        ViewHandlerProvider.pushView(new TipsAlexaFaqView.AlexaFaqMenu());
        return true;
      }

      // Voice Control screen.
      else if (StringUtils.containsText(url, "tips_voice_control")) {
        ViewHandlerProvider.pushView(new TipsVoiceControlMenuView.VoiceControlMenu());
        return true;
      }

      // Music Sources Selection 'this phone'.
      else if (StringUtils.containsText(url, "how_to_enable_this_phone.html")) {

        // The scroll position is read before navigating home, because selectTab changes the
        // current page. With no current page it starts at position 0.
        Page currentPage = Navigation.getCurrentPage();
        final int scrollPosition = currentPage != null ? currentPage.getPosition() : 0;

        // Go to the home screen.
        ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Home);

        // This SourcesPage reports Home as its mode, so the child view is built for the Home
        // screen just navigated to.
        SourcesPage sourcesPage = new SourcesPage() {
          @Override
          public Navigation.NavigationScreen getMode() {
            return Navigation.NavigationScreen.Home;
          }
        };

        ViewHandlerProvider.pushView(sourcesPage.getChild(scrollPosition));
        return true;
      }

    }

    // MAKE SURE THERE IS A FORCED THEME.
    if (StringUtils.containsText(url, "help-pages.example/heos_app/whats_new_and_tips")) {
      boolean darkMode = DeviceUtils.isDarkMode();
      // Appends the theme chosen from the current dark-mode setting.
      url = String.format(Locale.US, "%s?theme=%s", url, darkMode ? "dark" : "light");
    }

    return super.onUrlLoading(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url) {
    Logger4.info("WhatsNewWeb", "onStarted url=" + url);
    pendingPage = TipsCatalog.getTip(extractPageName(url));
    super.onPageStarted(view, url);
  }

  @Override
  public void onInternalUrl(String url) {
    // This launches another window for a web page.
    new WebPageScreen(getTitle(), url);
  }

  @Override
  public boolean isExternalUrl(String url) {
    // Anything outside the What's New path counts as external.
    return !StringUtils.containsText(url, "help-pages.example/heos_app/whats_new_and_tips");
  }
}
