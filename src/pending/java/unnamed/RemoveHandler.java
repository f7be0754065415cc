package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

/**
 * Observes ContentRequests.removeMediaFromContext for one media, AddHandler's counterpart. The
 * callers raise progress 8 with the progress message before removing; when the service answers,
 * the handler dismisses it (if there is a progress message), shows the result message on success
 * and an error dialog on failure, then runs onSuccess or onFailure on the UI thread. A subclass
 * that returns null for both messages gives its own feedback.
 */
public class RemoveHandler implements ServiceRequestObserver {
    protected final Media media;
    private int errorCode;

    public RemoveHandler(Media media) {
        this.media = media;
    }

    protected RequestFeedback.Message getProgressMessage() {
        return new RequestFeedback.Message(ContentRequests.getMediaTypeLabel(media));
    }

    protected RequestFeedback.Message getResultMessage() {
        return new RequestFeedback.Message(String.format(Locale.US,
                StringResources.getString(AppResources.StringIds.removed_message),
                media != null ? media.getTitle() : "", ContentRequests.getServiceLabel()));
    }

    @Override
    public void success(ContentService sender, Metadata data) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (getProgressMessage() != null) {
                    Tracker.dismiss(8);
                }
                RequestFeedback.Message result = getResultMessage();
                if (result != null) {
                    SnackbarProvider.showInfo(result.getText());
                }
                onSuccess();
            }
        });
    }

    @Override
    public void failure(ContentService sender, final int code, Metadata data) {
        errorCode = code;
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (getProgressMessage() != null) {
                    Tracker.dismiss(8);
                }
                onFailure();
            }
        });
    }

    /** The status code the service failed with. */
    protected int getErrorCode() {
        return errorCode;
    }

    protected void onSuccess() {
    }

    protected void onFailure() {
        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, ContentRequests.getServiceVersion()));
    }
}
