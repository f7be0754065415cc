// Stand-in for the native speaker library (libaioscontrol): a zone, the group of rooms that play together.
package com.velrelor.testing.shadows;

import android.os.Handler;
import android.os.Looper;

import com.velrelor.aios.aci.AiosObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.ZoneObserver;
import com.velrelor.bridge.CAiosObserverHandler;
import com.velrelor.bridge.CZone;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A zone over {@link SpeakerNetwork}'s groups. A new zone (or one a device handed out) gathers
 * members with addMember/removeMember; execute makes the group (or changes it) and disband ends
 * it. As the library does, the zone observer is told how it ended and the AIOS observer is told
 * that the zone status of each room concerned changed.
 */
@Implements(value = CZone.class, isInAndroidSdk = false)
public class ShadowCZone {

    @Implementation
    protected static long initializeObject(long internalObject, boolean isStorage) {
        return SpeakerNetwork.get().createZone();
    }

    @Implementation
    protected int addMember(long internalObject, long device) {
        return stage(internalObject, device, true);
    }

    @Implementation
    protected int removeMember(long internalObject, long device) {
        return stage(internalObject, device, false);
    }

    @Implementation
    protected boolean isMember(long internalObject, long device) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByDevice(device);
        return player != null && SpeakerNetwork.get().getZoneMembers(internalObject).contains(player.id);
    }

    @Implementation
    protected int getNumMembers(long internalObject) {
        return SpeakerNetwork.get().getZoneMembers(internalObject).size();
    }

    @Implementation
    protected long getMember(long internalObject, int index) {
        List<Integer> members = SpeakerNetwork.get().getZoneMembers(internalObject);
        if (index < 0 || index >= members.size()) return 0;
        SpeakerNetwork.Player player = SpeakerNetwork.get().getAnyPlayer(members.get(index));
        return player != null ? player.deviceHandle : 0;
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        return group != null ? group.name.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected byte[] getId(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        return group != null ? String.valueOf(group.leader).getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int setName(long internalObject, String name) {
        if (!SpeakerNetwork.get().setZoneName(internalObject, name)) return Status.Result.INVALID_NULL_ARG.getCode();
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        tellDevices(group.members, true);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int execute(long internalObject, ZoneObserver observer) {
        boolean existing = SpeakerNetwork.get().getGroupByHandle(internalObject) != null;
        int before = SpeakerNetwork.get().getZoneMembers(internalObject).size();
        final List<Integer> changed = SpeakerNetwork.get().executeZone(internalObject);
        final int after = changed == null ? before : SpeakerNetwork.get().getZoneMembers(internalObject).size();
        post(() -> {
            if (changed == null) {
                if (observer != null) observer.createZoneFailed(Status.Result.INVALID_NULL_ARG.getCode());
                return;
            }
            tellDevices(changed, false);
            if (observer == null) return;
            if (!existing) observer.createZoneSucceeded();
            else if (after < before) observer.zoneUnlinkSucceeded();
            else observer.zoneLinkSucceeded();
        });
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int disband(long internalObject, ZoneObserver observer) {
        final List<Integer> members = SpeakerNetwork.get().disbandZone(internalObject);
        post(() -> {
            if (members == null) {
                if (observer != null) observer.zoneUnlinkFailed();
                return;
            }
            tellDevices(members, false);
            if (observer != null) observer.zoneUnlinkSucceeded();
        });
        return Status.Result.OK.getCode();
    }

    /** The zone's volume changes each member's by the step (at least one), as the library does. */
    @Implementation
    protected boolean startVolumeChange(long internalObject) {
        return SpeakerNetwork.get().getGroupByHandle(internalObject) != null;
    }

    @Implementation
    protected boolean volumeUp(long internalObject, long percent) {
        return changeVolume(internalObject, Math.max(1, percent));
    }

    @Implementation
    protected boolean volumeDown(long internalObject, long percent) {
        return changeVolume(internalObject, -Math.max(1, percent));
    }

    /** The zone's volume is its members' average; setting it sets each member's. */
    @Implementation
    protected long getVolume(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        if (group == null || group.members.isEmpty()) return 0;
        long sum = 0;
        for (int id : group.members) {
            SpeakerNetwork.Player player = SpeakerNetwork.get().getAnyPlayer(id);
            if (player != null) sum += player.volume;
        }
        return Math.round(sum / (double) group.members.size());
    }

    @Implementation
    protected boolean setVolume(long internalObject, long percent) {
        return changeVolume(internalObject, percent - getVolume(internalObject));
    }

    /** Muted when every member is; setting it mutes or unmutes each member. */
    @Implementation
    protected boolean isMute(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        if (group == null) return false;
        for (int id : group.members) {
            SpeakerNetwork.Player player = SpeakerNetwork.get().getAnyPlayer(id);
            if (player != null && !player.mute) return false;
        }
        return true;
    }

    @Implementation
    protected boolean setMute(long internalObject, boolean mute) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        if (group == null) return false;
        for (int id : group.members) {
            SpeakerNetwork.Player player = SpeakerNetwork.get().getAnyPlayer(id);
            if (player != null) player.mute = mute;
        }
        return changeVolume(internalObject, 0);
    }

    private static boolean changeVolume(long zone, long delta) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(zone);
        if (group == null) return false;
        for (int id : group.members) {
            SpeakerNetwork.Player player = SpeakerNetwork.get().getAnyPlayer(id);
            if (player == null || player.fixedVolume) continue;
            player.volume = (int) Math.max(0, Math.min(player.maxVolume, player.volume + delta));
            com.velrelor.aios.aci.PlaybackObserver observer = (com.velrelor.aios.aci.PlaybackObserver) player.playbackObserver;
            if (observer != null) {
                com.velrelor.bridge.CPlaybackObserverHandler.volumeChanged(observer, player.volume, player.mute, 0, false);
            }
        }
        return true;
    }

    private static int stage(long zone, long device, boolean add) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByDevice(device);
        if (player == null || !SpeakerNetwork.get().stageZoneMember(zone, player.id, add))
            return Status.Result.INVALID_NULL_ARG.getCode();
        return Status.Result.OK.getCode();
    }

    /** The AIOS observer hears that each player's zone status (or its zone's name) changed. */
    static void tellDevices(List<Integer> players, boolean name) {
        Object observer = SpeakerNetwork.get().getAiosObserver();
        if (observer == null) return;
        for (int id : players) {
            SpeakerNetwork.Player player = SpeakerNetwork.get().getAnyPlayer(id);
            if (player == null) continue;
            if (name) CAiosObserverHandler.zoneNameChanged((AiosObserver) observer, player.deviceHandle);
            else CAiosObserverHandler.zoneStatusChanged((AiosObserver) observer, player.deviceHandle);
        }
    }

    /** The library answers later, on its own thread; here on the main looper after the call returns. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
