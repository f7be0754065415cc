package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observer of the request that removes a track from a playlist: on success onComplete runs on the UI thread; a failure
 * is shown as an error dialog when reportErrors is set.
 */
public class RemoveFromPlaylistObserver implements ServiceRequestObserver {

    protected final Media media;
    protected final boolean reportErrors;

    public RemoveFromPlaylistObserver(Media media, boolean reportErrors) {
        this.media = media;
        this.reportErrors = reportErrors;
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
        if (!reportErrors) {
            return;
        }
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                ErrorController.showError(ErrorController.createErrorWithParam(status, -50000));
            }
        });
    }

    protected void onComplete() {
    }
}
