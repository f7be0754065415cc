/*
 * Stand-in for the Dolby framework class android.media.dolby.DsClient (not the real thing): no
 * registry serves it. It answers as a device without Dolby would: there is no Dolby service to bind
 * to, so binding reports false and never connects, and every other call throws
 * IllegalStateException.
 */
package android.media.dolby;

import android.content.Context;

public class DsClient {

    private static final String NO_SERVICE = "No Dolby service on this device";

    public DsClient() {
    }

    public void setEventListener(IDsClientEvents listener) {
    }

    public boolean bindToRemoteRunningService(Context context) {
        return false;
    }

    public void unBindFromRemoteRunningService(Context context) {
    }

    public boolean getDsOn() {
        throw new IllegalStateException(NO_SERVICE);
    }

    public void setDsOn(boolean on) {
        throw new IllegalStateException(NO_SERVICE);
    }

    public int getSelectedProfile() {
        throw new IllegalStateException(NO_SERVICE);
    }

    public void setSelectedProfile(int profile) {
        throw new IllegalStateException(NO_SERVICE);
    }

    public void resetProfile(int profile) {
        throw new IllegalStateException(NO_SERVICE);
    }

    public DsClientSettings getProfileSettings(int profile) {
        throw new IllegalStateException(NO_SERVICE);
    }

    public void setProfileSettings(int profile, DsClientSettings settings) {
        throw new IllegalStateException(NO_SERVICE);
    }
}
