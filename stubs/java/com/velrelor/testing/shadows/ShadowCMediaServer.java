// Stand-in for the native speaker library (libaioscontrol): a media server it found (a speaker's inputs, a USB stick ...).
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.InputModifyObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CContentObserverHandler;
import com.velrelor.bridge.CInputModifyObserverHandler;
import com.velrelor.bridge.CMediaServer;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A media server handle is a {@link SpeakerNetwork.MediaServer} of the run's data file (server.N.*): its id, name
 * and type, the speaker it is directly attached to, and its entries, which browse lists through the observer as the
 * library does (a speaker's inputs are streams).
 */
@Implements(value = CMediaServer.class, isInAndroidSdk = false)
public class ShadowCMediaServer {

    private static SpeakerNetwork.MediaServer server(long handle) {
        return SpeakerNetwork.get().getMediaServer(handle);
    }

    private static byte[] bytes(String text) {
        return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getId(long internalObject) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        return server != null ? server.id : 0;
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        return server != null ? bytes(server.name) : null;
    }

    @Implementation
    protected byte[] getType(long internalObject) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        return server != null ? bytes(server.type) : null;
    }

    @Implementation
    protected boolean isConnected(long internalObject) {
        return server(internalObject) != null;
    }

    /** Attached directly to the speaker it sits in (server.N.player). */
    @Implementation
    protected boolean isDirectlyAttached(long internalObject, long player) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        SpeakerNetwork.Player attached = SpeakerNetwork.get().getPlayerByHandle(player);
        return server != null && attached != null && attached.id == server.playerId;
    }

    /** A page of the server's entries through the observer: how many, each stream or track, then complete. */
    @Implementation
    protected int browse(long internalObject, long startIndex, long requestCount, ContentObserver observer) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        List<Long> entries;
        synchronized (SpeakerNetwork.get()) {
            entries = new java.util.ArrayList<>(server.entries);
        }
        int from = (int) Math.max(0, startIndex);
        int to = requestCount > 0 ? (int) Math.min(entries.size(), from + requestCount) : entries.size();
        CContentObserverHandler.numResults(observer, Math.max(0, to - from), entries.size());
        for (int i = from; i < to; i++) {
            long entry = entries.get(i);
            if ("track".equals(SpeakerNetwork.get().getMediaField(entry, "kind"))) {
                CContentObserverHandler.addTrack(observer, entry);
            } else {
                CContentObserverHandler.addStream(observer, entry);
            }
        }
        CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getMaxInputNameLength(long internalObject) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        return server != null ? server.inputNameMax : 0;
    }

    /** Renames one of the server's inputs (the stream the app got from browse) and tells the observer. */
    @Implementation
    protected int renameInput(long internalObject, long input, String name, InputModifyObserver observer) {
        SpeakerNetwork.MediaServer server = server(internalObject);
        SpeakerNetwork network = SpeakerNetwork.get();
        if (server == null || name == null || network.getMediaField(input, "title") == null)
            return Status.Result.INVALID_NULL_ARG.getCode();
        network.setMediaField(input, "title", name);
        if (observer != null) CInputModifyObserverHandler.success(observer, 0);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
