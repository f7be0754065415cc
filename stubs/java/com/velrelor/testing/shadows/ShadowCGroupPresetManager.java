// Stand-in for the native speaker library (libaioscontrol): the group presets (saved groupings of rooms).
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.GroupPresetObserver;
import com.velrelor.aios.aci.GroupPresetState;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.ZoneObserver;
import com.velrelor.bridge.CGroupPresetManager;
import com.velrelor.bridge.CGroupPresetObserverHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The speakers' group presets over {@link SpeakerNetwork}. The data file gives them:
 * {@code presets.available} (false when not given), {@code presets.enabled} (true), {@code presets.max} (10), and
 * {@code preset.N.name} / {@code preset.N.members} (player ids, the leader first). A preset's id is {@code UUID(0, N)};
 * its members are the players' machine ids ({@code player.N.machineId}). A preset is active while the network has a
 * group of exactly its rooms. Create, rename and modify refuse an empty name, no members, an unknown machine id or more
 * rooms than a group may hold; apply makes the rooms one group through the zones of {@link SpeakerNetwork} and tells
 * the zone observer and the preset observer, as the library does.
 */
@Implements(value = CGroupPresetManager.class, isInAndroidSdk = false)
public class ShadowCGroupPresetManager {

    /** One preset: id, name and member player ids (leader first). */
    static final class Preset {
        final String id;
        String name;
        List<Integer> members;

        Preset(String id, String name, List<Integer> members) {
            this.id = id;
            this.name = name;
            this.members = members;
        }
    }

    /** The presets of one SpeakerNetwork (a new network, as AppHost.useData makes, reads the data again). */
    private static SpeakerNetwork owner;
    private static List<Preset> presets;
    private static boolean enabled;
    private static int nextId;
    private static GroupPresetObserver observer;

    private static synchronized List<Preset> presets() {
        SpeakerNetwork network = SpeakerNetwork.get();
        if (owner != network) {
            owner = network;
            presets = new ArrayList<>();
            observer = null;
            enabled = Boolean.parseBoolean(network.property("presets.enabled", "true"));
            nextId = 1;
            for (int n = 1; n < 100; n++) {
                String name = network.property("preset." + n + ".name", null);
                if (name == null) continue;
                List<Integer> members = new ArrayList<>();
                for (String id : network.property("preset." + n + ".members", "").split(",")) {
                    if (!id.trim().isEmpty()) members.add(Integer.parseInt(id.trim()));
                }
                presets.add(new Preset(new UUID(0, n).toString(), name, members));
                nextId = n + 1;
            }
        }
        return presets;
    }

    private static Preset find(String id) {
        for (Preset preset : presets()) {
            if (preset.id.equals(id)) return preset;
        }
        return null;
    }

    /** The player with this machine id, or 0. */
    private static int playerOf(String machineId) {
        if (machineId == null || machineId.isEmpty()) return 0;
        for (SpeakerNetwork.Player player : SpeakerNetwork.get().getPlayers()) {
            if (machineId.equals(ShadowCGroup.machineId(player.id))) return player.id;
        }
        return 0;
    }

    /** The members' player ids, or an error code (no members, unknown, more than a group holds). */
    private static Object members(String[] machineIds) {
        if (machineIds == null || machineIds.length == 0) return Status.Result.INVALID_NULL_ARG.getCode();
        if (machineIds.length > SpeakerNetwork.get().getMaxZoneMembers()) return Status.Result.INVALID_NULL_ARG.getCode();
        List<Integer> ids = new ArrayList<>();
        for (String machineId : machineIds) {
            int id = playerOf(machineId);
            if (id == 0) return Status.Result.INVALID_NULL_ARG.getCode();
            ids.add(id);
        }
        return ids;
    }

    /** 0 when the name may be used (by the preset except), else the error code. */
    private static int checkName(String name, Preset except) {
        if (name == null || name.trim().isEmpty()) return Status.Result.INVALID_NULL_ARG.getCode();
        for (Preset preset : presets()) {
            if (preset != except && preset.name.equals(name)) return Status.Result.RES_GP_DUPLICATE_NAME_ERROR.getCode();
        }
        return 0;
    }

    private static boolean isActive(Preset preset) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupOf(preset.members.get(0));
        return group != null && group.members.size() == preset.members.size()
                && group.members.containsAll(preset.members);
    }

    @Implementation
    protected static long initializeObject(long source, boolean persistent) {
        return SpeakerNetwork.get().newHandle();
    }

    @Implementation
    protected boolean isGroupPresetFeatureAvailable(long internalObject) {
        return Boolean.parseBoolean(SpeakerNetwork.get().property("presets.available", "false"));
    }

    @Implementation
    protected boolean getGroupPresetFeatureEnabled(long internalObject) {
        presets();
        return enabled;
    }

    @Implementation
    protected void setGroupPresetFeatureEnabled(long internalObject, boolean value) {
        presets();
        enabled = value;
    }

    @Implementation
    protected int getMaxGroupPresets(long internalObject) {
        return Integer.parseInt(SpeakerNetwork.get().property("presets.max", "10"));
    }

    @Implementation
    protected int setGroupPresetObserver(long internalObject, GroupPresetObserver value) {
        presets();
        observer = value;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected String[] getGroupPresets(long internalObject, boolean all) {
        List<String> ids = new ArrayList<>();
        for (Preset preset : presets()) ids.add(preset.id);
        return ids.toArray(new String[0]);
    }

    @Implementation
    protected String getGroupPresetName(long internalObject, String id) {
        Preset preset = find(id);
        return preset != null ? preset.name : "";
    }

    @Implementation
    protected String[] getGroupPresetMembers(long internalObject, String id) {
        Preset preset = find(id);
        if (preset == null) return new String[0];
        String[] ids = new String[preset.members.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = ShadowCGroup.machineId(preset.members.get(i));
        return ids;
    }

    @Implementation
    protected int getGroupPresetState(long internalObject, String id) {
        Preset preset = find(id);
        if (preset == null) return GroupPresetState.S_UNKNOWN.ordinal();
        return (isActive(preset) ? GroupPresetState.S_ACTIVE : GroupPresetState.S_INACTIVE).ordinal();
    }

    @Implementation
    protected int createGroupPresetFromList(long internalObject, String[] machineIds, String name, StringBuilder id) {
        int error = checkName(name, null);
        if (error != 0) return error;
        if (presets().size() >= getMaxGroupPresets(internalObject)) return Status.Result.FULL.getCode();
        Object members = members(machineIds);
        if (members instanceof Integer) return (Integer) members;
        @SuppressWarnings("unchecked") Preset preset = new Preset(new UUID(0, nextId++).toString(), name, (List<Integer>) members);
        presets().add(preset);
        id.append(preset.id);
        final GroupPresetObserver told = observer;
        if (told != null) ShadowCZone.post(() -> CGroupPresetObserverHandler.groupPresetAvailable(told, preset.id));
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int renameGroupPreset(long internalObject, String id, String name) {
        Preset preset = find(id);
        if (preset == null) return Status.Result.INVALID_NULL_ARG.getCode();
        int error = checkName(name, preset);
        if (error != 0) return error;
        preset.name = name;
        return Status.Result.OK.getCode();
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected int modifyGroupPresetMembers(long internalObject, String id, String[] machineIds) {
        Preset preset = find(id);
        if (preset == null) return Status.Result.INVALID_NULL_ARG.getCode();
        Object members = members(machineIds);
        if (members instanceof Integer) return (Integer) members;
        preset.members = (List<Integer>) members;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int deleteGroupPreset(long internalObject, String id) {
        Preset preset = find(id);
        if (preset == null) return Status.Result.INVALID_NULL_ARG.getCode();
        presets().remove(preset);
        final GroupPresetObserver told = observer;
        if (told != null) ShadowCZone.post(() -> CGroupPresetObserverHandler.groupPresetUnavailable(told, id));
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int reorderGroupPresets(long internalObject, String[] ids) {
        List<Preset> ordered = new ArrayList<>();
        for (String id : ids) {
            Preset preset = find(id);
            if (preset == null) return Status.Result.INVALID_NULL_ARG.getCode();
            ordered.add(preset);
        }
        if (ordered.size() != presets().size()) return Status.Result.INVALID_NULL_ARG.getCode();
        presets().clear();
        presets().addAll(ordered);
        return Status.Result.OK.getCode();
    }

    /**
     * Makes the preset's rooms one group, led by the target (a machine id) or else its first member: other groups
     * lose those rooms, as a zone's execute does. Already active: RES_GP_NO_OPERATION.
     */
    @Implementation
    protected int applyGroupPreset(long internalObject, String id, ZoneObserver zoneObserver, String target) {
        Preset preset = find(id);
        if (preset == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (isActive(preset)) return Status.Result.RES_GP_NO_OPERATION.getCode();
        List<Integer> wasActive = new ArrayList<>();
        for (Preset other : presets()) if (isActive(other)) wasActive.add(presets().indexOf(other));
        List<Integer> members = new ArrayList<>(preset.members);
        int leader = playerOf(target);
        if (leader != 0 && members.remove(Integer.valueOf(leader))) members.add(0, leader);
        SpeakerNetwork network = SpeakerNetwork.get();
        long zone = network.createZone();
        for (int member : members) network.stageZoneMember(zone, member, true);
        final List<Integer> changed = network.executeZone(zone);
        if (changed == null) return Status.Result.INVALID_NULL_ARG.getCode();
        List<Preset> deactivated = new ArrayList<>();
        for (int index : wasActive) if (!isActive(presets().get(index))) deactivated.add(presets().get(index));
        final GroupPresetObserver told = observer;
        ShadowCZone.post(() -> {
            ShadowCZone.tellDevices(changed, false);
            if (zoneObserver != null) zoneObserver.createZoneSucceeded();
            if (told == null) return;
            for (Preset other : deactivated) CGroupPresetObserverHandler.groupPresetDeactivated(told, other.id);
            CGroupPresetObserverHandler.groupPresetActivated(told, preset.id);
        });
        return Status.Result.OK.getCode();
    }

    /** Ends the preset's group (when it is active). */
    @Implementation
    protected int disbandGroupPreset(long internalObject, String id, ZoneObserver zoneObserver) {
        Preset preset = find(id);
        if (preset == null || !isActive(preset)) return Status.Result.INVALID_NULL_ARG.getCode();
        final List<Integer> members = SpeakerNetwork.get().disbandZone(SpeakerNetwork.get().getGroupOf(preset.members.get(0)).handle);
        final GroupPresetObserver told = observer;
        ShadowCZone.post(() -> {
            ShadowCZone.tellDevices(members, false);
            if (zoneObserver != null) zoneObserver.zoneUnlinkSucceeded();
            if (told != null) CGroupPresetObserverHandler.groupPresetDeactivated(told, preset.id);
        });
        return Status.Result.OK.getCode();
    }

    /** A preset's member player ids, leader first (for tests). */
    public static List<Integer> members(String name) {
        for (Preset preset : presets()) {
            if (preset.name.equals(name)) return new ArrayList<>(preset.members);
        }
        return Arrays.asList();
    }

    /** The presets' names in the speakers' order (for tests). */
    public static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Preset preset : presets()) names.add(preset.name);
        return names;
    }
}
