/*
 * Shows the in-app problem report page: a web view whose home URL is built from a JSON
 * configuration plus locale, account, country, incident and device details, and which uploads data
 * once the hosted form is submitted. The configuration is parsed lazily into cachedConfig and read
 * by key through getConfigValue, which the web client and the upload task both use for URLs and
 * credentials. Uploads run on worker threads and report back through UiThread.post to the
 * ReportProblemListener; cancel() clears that listener, so results posted afterwards reach no one.
 * There are two uploads: UploadTask posts the model's file as a base64 JSON body, and uploadLogs2
 * asks the feedback service to upload logs for the incident id.
 */
package com.velrofen.heos.control.ui.settings.cobrowse;

import android.util.Base64;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.LogUploadObserver;
import com.velrelor.aios.aci.Service;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.AppResources;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceControl;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public class ReportProblemPage extends WebViewItem
{
    /**
     * Holds the incident id, the attached file and the raw configuration JSON; only the
     * constructor assigns it.
     */
    private ReportProblemModel model;
    /**
     * Receives upload outcomes on the UI thread; it is null until setListener runs and again after
     * cancel, and every caller checks for null.
     */
    private ReportProblemListener listener;
    /**
     * Created during field initialisation with this; the client's constructor only stores the
     * page, so nothing reads the model before the constructor body has set it.
     */
    private BaseWebView.WebViewCallback webViewCallbacks = new ReportProblemWebClient(this);
    /**
     * Parsed configuration; null means it has not been parsed yet or was dropped after a failed
     * key lookup, so the next parseConfig call reads it again.
     */
    private JSONObject cachedConfig;

    public ReportProblemPage(ReportProblemModel model)
    {
        super();
        this.model = model;
    }

    public interface ReportProblemListener
    {
        void onUploadSucceeded();

        void onUploadFailed();
    }

    /**
     * <p>
     * Build an URL with additional information like user email, country and
     * display mode.
     * </p>
     *
     * @param baseUrl
     *        of the Help-Center server.
     * @param flags
     *        bit mask selecting the parameters to append.
     * @return URL with additional information.
     */
    public String buildUrl(String baseUrl, long flags)
    {
        String url = baseUrl;
        // Tracks whether the next parameter needs '?' or '&', and each appended parameter clears
        // it. Example: flags 0x3F with locale en-US, a signed-in user, country DE, incident 7 and
        // 3 devices give base?lc=en_us&email=<encoded
        // address>&cc=DE&tcn=7&devs=3&theme=whiteTheme.
        boolean isFirstArg = true;
        // language code
        if ((flags & 1L) == 1L)
        {
            String parameterName = "lc";
            Locale locale = Locale.getDefault();
            String parameterValue = locale.toLanguageTag().toLowerCase(Locale.US).replace('-', '_');
            url = String.format(Locale.US, "%s?%s=%s", url, parameterName, parameterValue);
            isFirstArg = false;
        }
        // user email
        if ((flags & 2L) == 2L)
        {
            User user = UserSessionManager.getUser();
            // Without a signed-in user the email parameter is skipped entirely and isFirstArg
            // keeps its value.
            if (user != null)
            {
                String delimiter = isFirstArg ? "?" : "&";
                String parameterName = "email";
                String parameterValue = user.getMetadata(User.UserAttrs.USER_EMAIL);
                // The email is URL encoded; if the metadata is null an empty value is appended.
                parameterValue = parameterValue == null ? "" : encodeQueryValue(parameterValue);
                url = String.format(Locale.US, "%s%s%s=%s", url, delimiter, parameterName, parameterValue);
                isFirstArg = false;
            }
        }
        // country code
        if ((flags & 4L) == 4L)
        {
            String countryCode = UserSessionManager.getCountry();
            // The country parameter is left out whenever StringUtils.isEmpty reports the code as
            // empty.
            if (!StringUtils.isEmpty(countryCode))
            {
                String delimiter = isFirstArg ? "?" : "&";
                String parameterName = "cc";
                String parameterValue = countryCode;
                url = String.format(Locale.US, "%s%s%s=%s", url, delimiter, parameterName, parameterValue);
                isFirstArg = false;
            }
        }
        // ticket number
        if ((flags & 8L) == 8L)
        {
            String delimiter = isFirstArg ? "?" : "&";
            String parameterName = "tcn";
            // The incident id is appended as stored, with no encoding, unlike the email; the
            // model's default empty id gives tcn= with no value.
            String parameterValue = getModel().incidentId;
            url = String.format(Locale.US, "%s%s%s=%s", url, delimiter, parameterName, parameterValue);
            isFirstArg = false;
        }
        // device count
        if ((flags & 0x10L) == 16L)
        {
            String delimiter = isFirstArg ? "?" : "&";
            String parameterName = "devs";
            int parameterValue = DeviceConfigProvider.getTotalCount();
            url = String.format(Locale.US, "%s%s%s=%d", url, delimiter, parameterName, parameterValue);
            isFirstArg = false;
        }
        // The theme delimiter is chosen once, before the two branches, because at most one theme
        // is appended; 0x20 wins over 0x40 when both bits are set.
        String delimiter = isFirstArg ? "?" : "&";
        String parameterName = "theme";
        // light theme
        if ((flags & 0x20L) == 32L)
        {
            String parameterValue = "whiteTheme";
            url = String.format(Locale.US, "%s%s%s=%s", url, delimiter, parameterName, parameterValue);
            isFirstArg = false;
        }
        // dark theme
        else if ((flags & 0x40L) == 64L)
        {
            String parameterValue = "darkTheme";
            url = String.format(Locale.US, "%s%s%s=%s", url, delimiter, parameterName, parameterValue);
            isFirstArg = false;
        }
        // error origin
        if ((flags & 0x80L) == 128L)
        {
            // The delimiter is computed again because a theme parameter may have just cleared
            // isFirstArg; the web client sets bit 0x80 in support mode.
            String originDelimiter = isFirstArg ? "?" : "&";
            String originName = "origin";
            String originValue = "codd_feature_not_supported";
            url = String.format(Locale.US, "%s%s%s=%s", url, originDelimiter, originName, originValue);
        }
        return url;
    }

    /**
     * Produces form-urlencoded output, so spaces become '+'; every Java platform must support
     * UTF-8, so the fallback that returns the raw value is not expected to run.
     */
    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return value;
        }
    }

    /**
     * Read a value from the configuration file.
     *
     * @param key
     *        of the value.
     * @return Value of the given config key. An empty string will be returned,
     * if the value is not found in config.
     */
    public String getConfigValue(String key)
    {
        // Stays empty when parsing or the lookup fails, so callers must treat an empty string as a
        // missing value.
        String retVal = "";
        try
        {
            parseConfig();
            // org.json's getString throws JSONException when the key is absent, so a missing key
            // is logged and handled by the catch below.
            retVal = cachedConfig.getString(key);
        }
        catch (JSONException jsonEx)
        {
            String logMsg = String.format(Locale.US, "get config value by '%s' failed", key);
            Logger4.logException("Feedback", logMsg, jsonEx);
            // Dropping the cache makes the next lookup parse the configuration again, from the
            // model or from the bundled default.
            cachedConfig = null;
        }
        return retVal;
    }

    /**
     * Parses the configuration and caches it. Falls back to the bundled
     * default configuration if the model's configuration cannot be parsed.
     *
     * @throws JSONException
     *         if parsing goes wrong.
     */
    public void parseConfig() throws JSONException
    {
        // The configuration is parsed only when there is no cache; a non-null cachedConfig is
        // reused as it is.
        if (cachedConfig == null)
        {
            try
            {
                cachedConfig = new JSONObject(getModel().configJson);
            }
            catch (JSONException jsonEx)
            {
                Logger4.logException("Feedback", "parsing config failed", jsonEx);
                cachedConfig = null;

                // Falls back to the bundled raw default configuration; if that also fails to
                // parse, cachedConfig stays null and the JSONException propagates to the caller.
                cachedConfig = new JSONObject(StringResources.readRaw(AppResources.SetupImageIdsAlt.defaultFeedbackConfig));
            }
        }
    }

    public ReportProblemModel getModel()
    {
        return model;
    }

    @Override
    public ReportProblemWebView getView()
    {
        // Inflates a new web view on each call and attaches the shared webViewCallbacks, so every
        // view of this page reports to the same client.
        BaseWebView webView = (BaseWebView) getInflater().inflate(AppResources.LayoutIds.webView, null);
        webView.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.webViewBackground));
        webView.setCallback(getWebClient());

        ReportProblemWebView rootView = (ReportProblemWebView) getInflater()
                .inflate(getContentLayoutId(), null);
        // The inner web view is handed to the root view before initViews runs with the same
        // content layout id.
        rootView.setWebView(webView);
        rootView.initViews(getContentLayoutId());

        return rootView;
    }

    public void setListener(ReportProblemListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void cancel()
    {
        // Cleared before super.cancel so that upload callbacks already posted to the UI thread
        // find no listener and skip notification.
        listener = null;
        super.cancel();
    }

    /**
     * Creates a LogUpload thread.
     */
    private void uploadLogs2()
    {
        // Read on the calling thread and captured for the worker and its callbacks, so the log
        // lines and the request all name the same id.
        final String incidentId = getModel().incidentId;

        // The service call runs on a worker thread, and every listener notification is posted back
        // to the UI thread.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                FeedbackService feedbackService = DeviceControl.getFeedbackService();
                if (feedbackService != null)
                {
                    // uploadLogs returns an error id, which is checked below, while the observer's
                    // callbacks report the outcome later.
                    int errorID = feedbackService.uploadLogs(new LogUploadObserver()
                    {
                        @Override
                        public void success(Service service)
                        {
                        }

                        @Override
                        public void failure(Service service, final int errorCode)
                        {
                            UiThread.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Logger4.log("Feedback", String.format(Locale.US,
                                            "Error: uploadLogs(%s).failure(%d)", incidentId, errorCode));
                                    // A failure dismisses tracker code 2, while a success
                                    // dismisses code 8, the code the web client raises after a
                                    // form submission.
                                    Tracker.dismiss(2);
                                    // The listener is read when the posted task runs rather than
                                    // when the upload starts, so a cancel in between suppresses
                                    // the callback.
                                    ReportProblemListener listener = getListener(ReportProblemPage.this);
                                    if (listener != null){
                                        listener.onUploadFailed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void success(String responseString)
                        {
                            UiThread.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Logger4.log("Feedback", String.format(Locale.US,
                                            "uploadLogs(%s).success(%s)",
                                            incidentId, responseString));
                                    Tracker.dismiss(8);
                                    ReportProblemListener listener = getListener(ReportProblemPage.this);
                                    if (listener != null){
                                        listener.onUploadSucceeded();
                                    }
                                }
                            });
                        }
                    }, incidentId);
                    Logger4.log("Feedback", String.format(Locale.US, "uploadLogs(%s)=%d", incidentId,
                            errorID));

                    // A non-success id from the call itself is reported as a failure in the same
                    // way as an observer failure.
                    if (!ErrorController.isSuccess(errorID))
                    {
                        UiThread.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Tracker.dismiss(2);
                                ReportProblemListener listener = getListener(ReportProblemPage.this);
                                if (listener != null){
                                    listener.onUploadFailed();
                                }
                            }
                        });
                    }
                }
                else
                {
                    // No listener is notified in this case; only a log line is written.
                    Logger4.log("Feedback", "Error: Feedback service could not be found.");
                }
            }
        });
        thread.setName("AudioAppController:Upload-Logs-Thread");
        thread.start();
    }

    @Override
    public String getTitle()
    {
        return StringResources.getString(AppResources.StringIds.reportProblemTitle);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient()
    {
        return webViewCallbacks;
    }

    @Override
    public int getContentLayoutId()
    {
        return AppResources.LayoutIds.reportProblemView;
    }

    public boolean usesCustomView()
    {
        return true;
    }

    /**
     * These static accessors let the web client and ResultUploadTask read the private listener and
     * start the log upload.
     */
    static ReportProblemListener getListener(ReportProblemPage page)
    {
        return page.listener;
    }

    static void triggerLogUpload(ReportProblemPage page)
    {
        page.uploadLogs2();
    }

    /**
     * Fields default to empty strings and false and are package-private; supportMode makes the
     * home URL carry the origin parameter.
     */
    public static class ReportProblemModel {
        String configJson = "";
        String fileContent = "";
        String fileName = "";
        String incidentId = "";
        boolean supportMode;
    }

    /**
     * An inner (non-static) class, so each task belongs to a page and reads its credentials
     * through that page's getConfigValue; subclasses decide what follows the upload in
     * onUploadFinished, which run() posts to the UI thread.
     */
    abstract class UploadTask implements Runnable {
        private String url;
        private String fileName;
        private String content;
        /**
         * Written on the worker thread and read by the runnable posted to the UI thread at the end
         * of run.
         */
        private boolean uploadSucceeded;

        public UploadTask(String url, String fileName, String content) {
            this.url = url;
            this.fileName = fileName;
            this.content = content;
        }

        abstract public void onUploadFinished(boolean uploadSucceeded);

        @Override
        public void run() {
            HttpURLConnection uc = null;
            DataOutputStream os = null;
            try {
                // The JSON is assembled by hand: the file name is quoted and escaped, and the
                // base64 data needs no escaping.
                String atachmentData =
                        "{\r\n" +
                                String.format(Locale.US, "\"fileName\":%s," , JSONObject.quote(this.fileName)) +
                                "\r\n" +
                                String.format(Locale.US, "\"data\":\"%s\"",
                                        Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));
                // Example: the file name a.txt and the content abc give the body {,
                // "fileName":"a.txt", and "data":"YWJj" on separate CRLF lines, followed by }.
                atachmentData +=
                        "\r\n" +
                                "}";

                URL requestUrl = new URL(this.url);
                uc = (HttpURLConnection) requestUrl.openConnection();
                uc.setDoInput(true);
                uc.setDoOutput(true);
                uc.setUseCaches(false);
                uc.setRequestMethod("POST");
                uc.setRequestProperty("Connection","Keep-Alive");
                // Content-Length is the byte count of the body string and is set before the output
                // stream is opened.
                uc.setRequestProperty("Content-Length", String.format(Locale.US, "%d", atachmentData.getBytes().length));

                // Basic authentication uses the serverUsername and serverPassword config keys; a
                // missing key contributes an empty string, leaving only its side of the colon.
                String authorization = String.format(Locale.US, "%s:%s", getConfigValue("serverUsername"), getConfigValue("serverPassword"));
                uc.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));

                // Opening the output stream connects; writeBytes writes one byte for each char of
                // the body.
                os = new DataOutputStream(uc.getOutputStream());
                os.writeBytes(atachmentData);
                os.flush();

                // Reading the response code is what sends the request; only a 2xx status counts
                // as success below.
                int responseCode = uc.getResponseCode();
                Logger4.log("Feedback", String.format(Locale.US, "Upload response: %d", responseCode));
                os.close();

                // Success here means no exception was thrown and the server answered with a 2xx
                // status.
                uploadSucceeded = responseCode >= 200 && responseCode < 300;
            } catch (Exception ex) {
                Logger4.logException("Feedback", "upload error", ex);
                uploadSucceeded = false;
            } finally {
                // The stream is closed again here for paths that threw before the earlier close.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                }
                if (uc != null) {
                    uc.disconnect();
                }
            }

            // The outcome, including a failure caused by a caught exception, is delivered by
            // posting onUploadFinished to the UI thread.
            UiThread.post(new Runnable(){
                @Override
                public void run() {
                    onUploadFinished(uploadSucceeded);
                }
            });
        }
    }
}
