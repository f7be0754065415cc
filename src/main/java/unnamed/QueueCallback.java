package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * Observer of a queue or library request. Keeps the id of the running request so that it can be
 * cancelled; completion and errors are passed to onLoaded and onError on the UI thread.
 */
public class QueueCallback extends ContentCallbackAdapter {
    private int requestId;
    private Media media;

    public QueueCallback() {
    }

    public QueueCallback(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void clear() {
        requestId = 0;
    }

    public void onLoaded() {
    }

    @Override
    public void complete() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                onLoaded();
            }
        });
    }

    @Override
    public void error(final int code, com.velrelor.aios.aci.Metadata metadata) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                onError(code);
            }
        });
    }
}
