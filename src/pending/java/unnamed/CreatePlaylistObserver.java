package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observer of the request that creates a playlist: on success onComplete runs on the UI thread; a failure
 * is shown as an error dialog when reportErrors is set.
 */
public class CreatePlaylistObserver implements ServiceRequestObserver {

    protected final String name;
    protected final boolean reportErrors;

    public CreatePlaylistObserver(String name, boolean reportErrors) {
        this.name = name;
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
                ErrorController.showError(ErrorController.createErrorWithParam(status, -120000));
            }
        });
    }

    protected void onComplete() {
    }
}
