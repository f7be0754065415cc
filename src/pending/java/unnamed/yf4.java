/*
 * Reads frames from a multiplexed connection, reporting each frame read by readFrame to the
 * handler callback for its type, and close releases the source. The handler's callbacks match the
 * HTTP/2 frame types (data, headers, settings, ping, go-away and the rest), most keyed by stream
 * id.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface yf4 extends Closeable {

    boolean readFrame(FrameHandler handler) throws IOException;

    public interface FrameHandler {

        void onWindowUpdate(int streamId, long increment);

        /**
         * The ping payload arrives as two ints; ack marks a reply rather than a request.
         */
        void onPing(boolean ack, int payload1, int payload2);

        void onPushPromise(int streamId, int promisedStreamId, List<HeaderEntry> headers) throws IOException;

        void onSettingsAck();

        void onRstStream(int streamId, StreamErrorCode errorCode);

        void onPriority(int streamId, int dependency, int weight, boolean exclusive);

        void onData(boolean finished, int streamId, PayloadSource source, int length, int totalLength) throws IOException;

        void onGoAway(int lastStreamId, StreamErrorCode errorCode, ByteData debugData);

        void onHeaders(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
                List<HeaderEntry> headers, HeaderBlockMode mode);

        void onSettings(boolean clearPrevious, PeerSettings settings);
    }
}
