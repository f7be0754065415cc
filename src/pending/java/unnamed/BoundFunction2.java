/*
 * Captures twenty-two values at construction and replays them in a single call to TextKt2.render
 * each time this two-argument function is invoked. Because the fields are final, every invocation
 * passes the same captured values. Only the two invoke arguments vary; they are cast to Composer
 * and Integer and appended after the captured values.
 */
package unnamed;

import java.util.Map;

public final class BoundFunction2 implements Function2 {
    public final ActionLink         config;
    public final Modifier2          source;
    public final TextAttribute      listener;
    public final ActionListener2    renderer;
    public final FontStyle          loadControl;
    public final TextParameter      extraLoadControl;
    public final long               startOffset;
    public final long               endOffset;
    public final long               duration;
    public final long               bufferDuration;
    public final TextStyle2         timeline;
    public final FontFamily         trackGroups;
    public final int                playbackState;
    public final int                pendingState;
    public final int                repeatMode;
    public final boolean            playWhenReady;
    public final Map                extras;
    public final CancelFunction     cancelFunction;
    public final TextConfig         metadata;
    public final int                windowIndex;
    public final int                periodIndex;
    public final int                flags;

    /**
     * The parameter order differs from the field declaration order but matches the argument order
     * that invoke passes to render, so a new value has to go in the same position in both places.
     */
    public BoundFunction2(ActionLink config, Modifier2 source, long startOffset,
            TextParameter extraLoadControl, long endOffset, FontStyle loadControl, ActionListener2 renderer, TextAttribute listener, long duration,
            TextStyle2 timeline, FontFamily trackGroups, long bufferDuration, int repeatMode,
            boolean playWhenReady, int playbackState, int pendingState, Map extras,
            CancelFunction cancelFunction, TextConfig metadata, int windowIndex, int periodIndex, int flags) {
        this.config = config;
        this.source = source;
        this.startOffset = startOffset;
        this.extraLoadControl = extraLoadControl;
        this.endOffset = endOffset;
        this.loadControl = loadControl;
        this.renderer = renderer;
        this.listener = listener;
        this.duration = duration;
        this.timeline = timeline;
        this.trackGroups = trackGroups;
        this.bufferDuration = bufferDuration;
        this.repeatMode = repeatMode;
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        this.pendingState = pendingState;
        this.extras = extras;
        this.cancelFunction = cancelFunction;
        this.metadata = metadata;
        this.windowIndex = windowIndex;
        this.periodIndex = periodIndex;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object other, Object other2) {
        // A first argument that is not a Composer, or a second that is not an Integer, throws
        // ClassCastException before render runs; a null passes both casts unchanged.
        return TextKt2.render(config, source, startOffset, extraLoadControl, endOffset, loadControl, renderer, listener,
                duration, timeline, trackGroups, bufferDuration, repeatMode, playWhenReady, playbackState,
                pendingState, extras, cancelFunction, metadata, windowIndex, periodIndex, flags,
                (Composer)other, (Integer)other2);
    }

}
