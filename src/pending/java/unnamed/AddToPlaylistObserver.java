package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.phone.AppResources;

/**
 * Observer of the request that adds a track to a playlist: the progress shown while adding (tracker
 * 8) is closed either way; on success the "added to playlist" message shows and onComplete runs on
 * the UI thread; a failure is shown as an error dialog when reportErrors is set.
 */
public class AddToPlaylistObserver implements ServiceRequestObserver {

    protected final String playlistName;
    protected final boolean reportErrors;

    public AddToPlaylistObserver(String playlistName, boolean reportErrors) {
        this.playlistName = playlistName;
        this.reportErrors = reportErrors;
    }

    @Override
    public void success(ContentService sender, Metadata data) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(8);
                SnackbarProvider.showMessage(StringResources.getString(AppResources.StringIds.added_to_playlist));
                onComplete();
            }
        });
    }

    @Override
    public void failure(ContentService sender, final Integer status, Metadata data) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(8);
                if (reportErrors) {
                    ErrorController.showError(ErrorController.createErrorWithParam(status, -50000));
                }
            }
        });
    }

    protected void onComplete() {
    }
}
