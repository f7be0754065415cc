package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observes the removal of one media from the service's favorites. On success onComplete runs on
 * the UI thread, where subclasses update their menu; a failure is only logged.
 */
public class RemoveFavoriteObserver implements ServiceRequestObserver {
    private final Media media;

    public RemoveFavoriteObserver(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    protected void onComplete() {
    }

    @Override
    public void success(ContentService service, Metadata metadata) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                onComplete();
            }
        });
    }

    @Override
    public void failure(ContentService service, Integer resultCode, Metadata metadata) {
        Logger4.e("Content", String.format("Remove favorite failed (%d)", resultCode));
    }
}
