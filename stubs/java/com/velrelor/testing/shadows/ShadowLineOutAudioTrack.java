// Stand-in for the phone's headphone output (Android's AudioTrack, as Robolectric plays it): what the app plays in
// 16-bit samples reaches the speaker on the headphone cable (SpeakerCable), and the playback head reaches its marker.
package com.velrelor.testing.shadows;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack takes bytes only (short writes return 0, "nothing played"). This one takes 16-bit
 * writes too, gives them to the cable, and, as a phone's audio stack does, tells the track's position listener
 * when the frames written reach the marker set, once they have had the time to play (44.1 kHz mono).
 * A test that plugs a speaker in uses it: {@code @Config(shadows = [ShadowLineOutAudioTrack::class])}.
 */
@Implements(value = AudioTrack.class)
public class ShadowLineOutAudioTrack extends ShadowAudioTrack {
    private static final int NATIVE_EVENT_MARKER = 3;
    @RealObject private AudioTrack track;
    private int marker;
    private int written;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        SpeakerCable.played(data, offset, size);
        int before = written;
        written += size;
        if (marker > 0 && before < marker && written >= marker) {
            final WeakReference<AudioTrack> ref = new WeakReference<>(track);
            long millis = marker * 1000L / 44100;
            new Handler(Looper.getMainLooper()).postDelayed(() -> markerReached(ref), millis);
        }
        return size;
    }

    @Implementation
    protected int native_set_marker_pos(int frames) {
        marker = frames;
        written = 0;
        return 0;
    }

    @Implementation
    protected int native_get_marker_pos() {
        return marker;
    }

    /** What the native side does when the head passes the marker: AudioTrack.postEventFromNative. */
    private static void markerReached(WeakReference<AudioTrack> ref) {
        try {
            Method post = AudioTrack.class.getDeclaredMethod("postEventFromNative",
                    Object.class, int.class, int.class, int.class, Object.class);
            post.setAccessible(true);
            post.invoke(null, ref, NATIVE_EVENT_MARKER, 0, 0, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
