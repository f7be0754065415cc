package unnamed;

import android.graphics.Typeface;

/**
 * A {@link FontRetrievalCallback} that can be cancelled to stop forwarding fonts to its
 * listener.
 */
public final class CancellableFontCallback extends FontRetrievalCallback {
    private final FontLoadListener callback;
    private final Typeface typeface;

    /**
     * Set only by cancel and never cleared, so once cancelled neither a retrieved font nor the
     * fallback reaches the listener.
     */
    private boolean cancelled;

    /**
     * Creates a callback which forwards retrieved fonts to the given listener and falls back to
     * the given {@link Typeface} when retrieval fails.
     */
    public CancellableFontCallback(FontLoadListener callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // A failure still gives the listener a typeface: the fallback passed to the constructor,
        // whatever the reason code is.
        notifyIfNotCancelled(typeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        notifyIfNotCancelled(typeface);
    }

    public void cancel() {
        cancelled = true;
    }

    private void notifyIfNotCancelled(Typeface typeface) {
        if (!cancelled) {
            callback.onFontLoaded(typeface);
        }
    }

    /** Receives the typeface to use once loading has finished. */
    public interface FontLoadListener {
        void onFontLoaded(Typeface typeface);
    }
}
