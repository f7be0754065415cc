package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observes ContentRequests.addToLibrary for one media: on success onComplete runs on the UI
 * thread, where subclasses update their menu; a failure is shown as an error dialog with the same
 * parameter addToLibrary uses for a request that could not be sent.
 */
public class AddHandler implements ServiceRequestObserver {
    protected final Media media;

    public AddHandler(Media media) {
        this.media = media;
    }

    @Override
    public void success(ContentService sender, Metadata data) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                onComplete();
            }
        });
    }

    @Override
    public void failure(ContentService sender, final Integer status, Metadata data) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                ErrorController.showError(ErrorController.createErrorWithParam(status, ContentRequests.getServiceVersion()));
            }
        });
    }

    protected void onComplete() {
    }
}
