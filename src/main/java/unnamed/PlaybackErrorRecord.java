package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a {@link ContentCategory#RENDERER_PLAYBACK_ERROR} event for a streaming
 * service: the error and the stream that failed (origin, title, album, url).
 */
public class PlaybackErrorRecord extends EventBase.Payload {

    private final String error;
    private final String origin;
    private final String title;
    private final String album;
    private final String url;

    public PlaybackErrorRecord(String error, String origin, String title, String album, String url) {
        this.error = error;
        this.origin = origin;
        this.title = title;
        this.album = album;
        this.url = url;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.ERROR.getKey(), error);
        bundle.putString(EventKey.ORIGIN.getKey(), origin);
        bundle.putString(EventKey.TITLE.getKey(), title);
        bundle.putString(EventKey.ALBUM.getKey(), album);
        bundle.putString(EventKey.URL.getKey(), url);
        return bundle;
    }
}
