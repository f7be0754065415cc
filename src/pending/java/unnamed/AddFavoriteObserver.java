package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observer of the request that adds a media item to the service's favorites: on success onComplete runs on the UI thread; a failure
 * is shown as an error dialog.
 */
public class AddFavoriteObserver implements ServiceRequestObserver {

    protected final Media media;

    public AddFavoriteObserver(Media media) {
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
                ErrorController.showError(ErrorController.createErrorWithParam(status, -120000));
            }
        });
    }

    protected void onComplete() {
    }
}
