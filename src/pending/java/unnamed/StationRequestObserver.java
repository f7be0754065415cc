package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

/**
 * Observes a MoodMix station request (adding or removing a station) for one station: when the
 * service answers, onFinished runs (the caller dismisses its progress there); on success the
 * subclass's message is shown, on failure an error dialog in MoodMix's error domain.
 */
public abstract class StationRequestObserver implements ServiceRequestObserver {
    private final String stationTitle;
    private final boolean adding;

    public StationRequestObserver(String stationTitle, boolean adding) {
        this.stationTitle = stationTitle;
        this.adding = adding;
    }

    public String getStationTitle() {
        return stationTitle;
    }

    public boolean isAdding() {
        return adding;
    }

    @Override
    public void success(ContentService sender, Metadata data) {
        onFinished();
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                SnackbarProvider.showInfo(getMessage());
            }
        });
    }

    @Override
    public void failure(ContentService sender, final int code, Metadata data) {
        onFinished();
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                MoodMixService moodMix = ServiceProvider2.getMoodMix();
                ErrorController.showError(ErrorController.createErrorWithParam(code,
                        moodMix != null ? moodMix.getErrorParam() : 0));
            }
        });
    }

    /** Runs once the service has answered, before the message or error is shown. */
    public abstract void onFinished();

    /** The text shown when the request succeeded. */
    public abstract String getMessage();
}
