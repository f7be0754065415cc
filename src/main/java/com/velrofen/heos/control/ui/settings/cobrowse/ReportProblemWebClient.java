/*
 * Drives the report page's web view: it builds the home URL, tracks loading of the configured
 * submit page, and intercepts navigation to the submit and support URLs. A submit URL carries an
 * incident value after its last '='. An empty value or "email" starts the log upload directly,
 * while any other value first posts the page's attachment through ResultUploadTask.
 */
package com.velrofen.heos.control.ui.settings.cobrowse;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.Logger4;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;

class ReportProblemWebClient extends BaseWebView.DefaultWebViewCallback {
    final ReportProblemPage page;

    ReportProblemWebClient(ReportProblemPage page) {
        this.page = page;
    }
    @Override
    public void notifyPageLoaded(String url) {
        Logger4.log("Feedback", String.format(Locale.US, "handleUrlOnPageFinished: %s", url));
        // Tracker 16 is raised while the submit page loads and dismissed when a different URL
        // finishes; these comparisons are exact, unlike the prefix match in shouldOverrideUrl.
        if (!StringUtils.equalsExact(url, this.page.getConfigValue("submitURL"))) {
            Tracker.dismiss(16);
        }
    }

    @Override
    public void notifyPageStarted(String url) {
        Logger4.log("Feedback", String.format(Locale.US, "handleUrlOnPageStarted: %s", new Object[]{url}));
        if (StringUtils.equalsExact(url, this.page.getConfigValue("submitURL"))) {
            Tracker.raise(new Tracker(16));
        }
    }

    @Override
    public String getHomeUrl() {
        // dark or light theme flag
        long buildFlags = DeviceUtils.isDarkMode() ? 64L : 32L;
        if (this.page.getModel().supportMode) {
            ReportProblemPage currentPage = this.page;
            return currentPage.buildUrl(currentPage.getConfigValue("mainURL"), buildFlags | 0x9fL);
        }
        ReportProblemPage currentPage = this.page;
        return currentPage.buildUrl(currentPage.getConfigValue("mainURL"), buildFlags | 0x1fL);
    }

    @Override
    public boolean showsProgress() {
        return false;
    }

    @Override
    public boolean tracksLoading() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        Locale locale = Locale.US;
        Logger4.log("Feedback", String.format(locale, "OverrideUrlLoading: '%s'", new Object[]{url}));
        String submitUrl = this.page.getConfigValue("submitURL");
        // The emptiness check is needed because every URL starts with an empty string.
        if (!StringUtils.isEmpty(submitUrl) && url.startsWith(submitUrl)) {
            // Example: for submit URL S, S?t=42 gives 42, and the attachment is posted to
            // aboutPostURLPrefix + 42 + aboutPostURLPostfix; S?t= gives an empty value and goes
            // straight to the log upload.
            int indexOf = url.lastIndexOf('=');
            // A URL with no '=' after the first character counts as a parse failure and is
            // reported to the listener, but it is still consumed.
            if (indexOf > 0) {
                String ticket = url.substring(indexOf + 1);
                String format = String.format(locale, "oracleTicket=%s", new Object[]{ticket});
                Logger4.log("Feedback", format);
                Tracker.dismiss(16);
                Tracker.raise(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.ID_MORE_HELP_ABOUT_SUCCESS)));
                if (StringUtils.isEmpty(ticket) || StringUtils.equalsExact(ticket, "email")) {
                    ReportProblemPage.triggerLogUpload(page);
                } else {
                    String replacedUrl = String.format(locale, "%s%s%s", this.page.getConfigValue("aboutPostURLPrefix"), ticket, this.page.getConfigValue("aboutPostURLPostfix"));
                    Logger4.log("Feedback", String.format(locale, "URL Upload:%s", new Object[]{replacedUrl}));
                    ReportProblemPage.ReportProblemModel m = page.getModel();
                    ReportProblemWebClient webClient = this;
                    new Thread(new ResultUploadTask(webClient, replacedUrl, m.fileName, m.fileContent)).start();

                }
            } else {
                Logger4.log("Feedback", "Error parsing incident ticket");
                ReportProblemPage.ReportProblemListener listener = ReportProblemPage.getListener(this.page);
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }
            return true;
        } else if (StringUtils.equalsExact(url, this.page.getConfigValue("supportURL"))) {
            String supportUrl = this.page.getConfigValue("heosSupportURL");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(supportUrl));

            // Opens the configured support page outside the web view through a VIEW intent, then
            // returns to the default view.
            ViewHandlerProvider.dispatchIntent(intent);
            ViewHandlerProvider.showDefaultView();
            return true;
        } else {
            // Any other URL is left to the caller's default handling.
            return false;
        }
    }
}
