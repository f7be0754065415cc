package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observes one MoodMix request (a change to a mix). The answer is handled on the UI thread:
 * onSuccess on success; onError on failure, which by default shows getErrorText() through
 * showMessage, or the service's error dialog for the status code when there is no text.
 * When tracked, the progress the caller raised (Tracker 8) is dismissed on either answer.
 */
public abstract class MixRequestObserver implements ServiceRequestObserver {
    private final String title;
    private final boolean tracked;
    private int errorCode;

    public MixRequestObserver(String title, boolean tracked) {
        this.title = title;
        this.tracked = tracked;
    }

    @Override
    public void success(ContentService sender, Metadata data) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (tracked) {
                    Tracker.dismiss(8);
                }
                onSuccess();
            }
        });
    }

    @Override
    public void failure(ContentService sender, int code, Metadata data) {
        errorCode = code;
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (tracked) {
                    Tracker.dismiss(8);
                }
                onError();
            }
        });
    }

    /** The status code of the failed request. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getTitle() {
        return title;
    }

    public void onSuccess() {
    }

    public void onError() {
        String text = getErrorText();
        if (text != null) {
            showMessage(title, text);
        } else {
            ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -150000));
        }
    }

    /** The text shown when the request failed; null shows the service's error for the code. */
    public String getErrorText() {
        return null;
    }

    public void showMessage(String title, String message) {
        ErrorController.showError(title != null ? new ErrorMessage(title, message) : new ErrorMessage(message));
    }
}
