/*
 * Wraps a native group preset manager behind a long handle and implements GroupPresetManager by
 * forwarding each call, with the handle prepended, to a native overload. Every wrapper checks for
 * a zero handle and returns a fixed fallback instead of calling native code: -1 for result codes,
 * an empty string or empty array for lookups, and false, 0 or S_UNKNOWN for flags, counts and
 * state. Preset creation returns a GroupPresetResult built from the native code and an ID that
 * native code writes into a StringBuilder. Ownership of the handle decides whether discard, which
 * finalize also runs, deletes it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.GroupPresetManager;
import com.velrelor.aios.aci.GroupPresetObserver;
import com.velrelor.aios.aci.GroupPresetResult;
import com.velrelor.aios.aci.GroupPresetState;
import com.velrelor.aios.aci.Zone;
import com.velrelor.aios.aci.ZoneObserver;

public class CGroupPresetManager implements GroupPresetManager, InternalObject {
    /**
     * True when discard must delete the native object. It comes from standalone or from the owner
     * argument.
     */
    private boolean owner;
    /**
     * Native handle. Zero makes every wrapper skip its native call and return its fallback.
     */
    private long internalObject;

    /**
     * Chains with source 0 and dummy false, so the handle always comes from initializeObject(0,
     * persistent).
     */
    public CGroupPresetManager(boolean standalone, boolean persistent) {
        this(0, standalone, false, persistent);
    }

    /**
     * Adopts the given handle without initializing it. Pass owner true only if this instance
     * should delete it.
     */
    public CGroupPresetManager(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CGroupPresetManager() {
        this(true, true);
    }

    /** Initialize the internal swig object
     */
    private native static long initializeObject (long source, boolean persistent);

    /** Destruct the swig object
     */
    private native void deleteObject (long internalObject);

    /** Set the internal object without deleting, this will cause memory leak if you won't delete it later
     */
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    /** Get the internal swig object
     * @return internal swig object
     */
    public long getInternalObject() {
        return internalObject;
    }

    // Unless dummy is set, the native object is initialized from the source
    private static long getInternalObject (long source, boolean standalone, boolean dummy, boolean persistent) {
        // Example: with dummy true, source 7 is returned unchanged. With dummy false, it is passed
        // to initializeObject together with persistent. standalone is ignored here.
        return (!dummy) ? initializeObject(source, persistent) : source;
    }

    //CGroupPresetManager()
    public CGroupPresetManager(long source, boolean standalone, boolean dummy, boolean persistent) {
        internalObject = getInternalObject(source, standalone, dummy, persistent);
        // Ownership follows standalone regardless of dummy.
        owner = standalone;
    };

    //applyGroupPreset
    public native int applyGroupPreset(long internalObject, java.lang.String groupPresetName, ZoneObserver zoneObserver, java.lang.String targetZoneName);
    public int applyGroupPreset(java.lang.String groupPresetName, ZoneObserver zoneObserver, java.lang.String targetZoneName) {
        // -1 is the fallback result when there is no handle. Unlike CGroupFactory, no Status code
        // is used.
        int ret = -1;
        if (internalObject != 0) {
            ret = applyGroupPreset(internalObject, groupPresetName, zoneObserver, targetZoneName);
        }
        return ret;
    };

    //createGroupPresetFromList
    private native int createGroupPresetFromList(long internalObject, java.lang.String[] deviceIDsList, java.lang.String groupPresetName, StringBuilder groupPresetID);
    public GroupPresetResult createGroupPresetFromList(java.lang.String[] controllableDeviceIDs, java.lang.String name) {
        // Out-parameter that the native call fills with the new preset ID. It stays empty when the
        // call is skipped, so the result is then (-1, "").
        StringBuilder groupPresetID = new StringBuilder();
        int ret = -1;
        if (internalObject != 0) {
            ret = createGroupPresetFromList(internalObject, controllableDeviceIDs, name, groupPresetID);
        }
        return new GroupPresetResult(ret, groupPresetID.toString());
    };

    //createGroupPresetFromZone
    private native int createGroupPresetFromZone(long internalObject, long zoneRef, java.lang.String name, StringBuilder groupPresetID);
    public GroupPresetResult createGroupPresetFromZone(Zone zone, java.lang.String name) {
        StringBuilder groupPresetID = new StringBuilder();
        int ret = -1;
        // The zone must expose its native handle through InternalObject. Any other Zone
        // implementation, or null, skips the native call and yields (-1, "").
        if (internalObject != 0 && InternalObject.class.isInstance(zone)) {
            // Only the zone's handle crosses to native code, so a zone whose handle was cleared to
            // zero passes 0 here.
            ret = createGroupPresetFromZone(internalObject, ((InternalObject)zone).getInternalObject(), name, groupPresetID);
        }
        return new GroupPresetResult(ret, groupPresetID.toString());
    };

    //deleteGroupPreset
    public native int deleteGroupPreset(long internalObject, java.lang.String groupPresetname);
    public int deleteGroupPreset(java.lang.String groupPresetname) {
        int ret = -1;
        if (internalObject != 0) {
            // Returns the native result code, or -1 when there is no handle.
            ret = deleteGroupPreset(internalObject, groupPresetname);
        }
        return ret;
    };

    //disbandGroupPreset
    public native int disbandGroupPreset(long internalObject, java.lang.String groupPresetID, ZoneObserver zoneObserver);
    public int disbandGroupPreset(java.lang.String groupPresetID, ZoneObserver zoneObserver) {
        int ret = -1;
        if (internalObject != 0) {
            // The observer goes to native code with the preset ID. The call returns -1 without a
            // handle.
            ret = disbandGroupPreset(internalObject, groupPresetID, zoneObserver);
        }
        return ret;
    };

    //(De)allocator
    public void discard() {
        // Deletes only an owned, nonzero handle, then zeroes it so that later calls, including
        // finalize, do nothing.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    public void finalize() {
        // Releases an owned handle at finalization if discard was not called earlier.
        discard();
    }

    //getAllRoomsName
    private native String getAllRoomsName(long internalObject);
    public String getAllRoomsName() {
        // The empty string is the fallback; otherwise the native value is returned as is.
        String allRoomsName = "";
        if (internalObject != 0) {
            allRoomsName = getAllRoomsName(internalObject);
        }
        return allRoomsName;
    }

    //getGroupPresetFeatureEnabled
    private native boolean getGroupPresetFeatureEnabled(long internalObject);
    public boolean getGroupPresetFeatureEnabled() {
        boolean groupPresetFetureEnabled = false;
        if (internalObject !=0) {
            // Stays false when there is no handle.
            groupPresetFetureEnabled = getGroupPresetFeatureEnabled(internalObject);
        }
        return groupPresetFetureEnabled;
    }

    //getGroupPresetMembers
    public native String[] getGroupPresetMembers(long internalObject, java.lang.String groupPresetID);
    public String[] getGroupPresetMembers(java.lang.String groupPresetID) {
        // Returns an empty array, not null, when there is no handle, so callers can iterate the
        // result directly.
        String[] ret = new String[0];
        if (internalObject != 0) {
            ret = getGroupPresetMembers(internalObject, groupPresetID);
        }
        return ret;
    };

    //getGroupPresetName
    private native java.lang.String getGroupPresetName(long internalObject, java.lang.String groupPresetName);
    public String getGroupPresetName(java.lang.String groupPresetID) {
        String groupPresetName = "";
        if (internalObject != 0) {
            // Falls back to an empty string when the handle is zero.
            groupPresetName = getGroupPresetName(internalObject, groupPresetID);
        }
        return groupPresetName;
    }

    //getGroupPresetState
    public native int getGroupPresetState(long internalObject, java.lang.String groupPresetID);
    public GroupPresetState getGroupPresetState(java.lang.String groupPresetID) {
        GroupPresetState groupPresetState = GroupPresetState.S_UNKNOWN;
        if (internalObject != 0) {
            // S_UNKNOWN is returned only for a zero handle. Otherwise the native int is used as an
            // ordinal, so 0 selects the first declared GroupPresetState and an out-of-range value
            // throws ArrayIndexOutOfBoundsException.
            groupPresetState = GroupPresetState.values()[getGroupPresetState(internalObject, groupPresetID)];
        }
        return groupPresetState;
    }

    //getGroupPresets
    private native String[] getGroupPresets(long internalObject, boolean onlyGroupPresetsCreatedWithAirPlayRemote);
    public String[] getGroupPresets(boolean onlyGroupPresetsCreatedWithAirPlayRemote) {
        String[] groupPresets = new String[0];
        if (internalObject != 0) {
            // The flag is passed through unchanged. Without a handle the result is an empty array.
            groupPresets = getGroupPresets(internalObject, onlyGroupPresetsCreatedWithAirPlayRemote);
        }
        return groupPresets;
    }

    //getMaxGroupPresets
    private native int getMaxGroupPresets(long internalObject);
    public int getMaxGroupPresets() {
        int kMaxGroupPresets = 0;
        if (internalObject != 0) {
            // Falls back to 0, so a caller comparing a count against this limit sees no room when
            // there is no handle.
            kMaxGroupPresets = getMaxGroupPresets(internalObject);
        }
        return kMaxGroupPresets;
    }

    //getNameForDeviceID
    private native java.lang.String getNameForDeviceID(long internalObject, java.lang.String deviceID);
    public String getNameForDeviceID(java.lang.String deviceID) {
        String groupPresetName = "";
        if (internalObject != 0) {
            // The empty string serves both as the no-handle result and as a possible native
            // answer.
            groupPresetName = getNameForDeviceID(internalObject, deviceID);
        }
        return groupPresetName;
    }

    //isGroupPresetFeatureAvailable
    private native boolean isGroupPresetFeatureAvailable(long internalObject);
    public boolean isGroupPresetFeatureAvailable() {
        boolean groupPresetFetureAvailable = false;
        if (internalObject !=0) {
            // Stays false when there is no handle.
            groupPresetFetureAvailable = isGroupPresetFeatureAvailable(internalObject);
        }
        return groupPresetFetureAvailable;
    }

    //modifyGroupPresetMembers
    public native int modifyGroupPresetMembers(long internalObject, java.lang.String groupPresetID, java.lang.String[] deviceIDsList);
    public int modifyGroupPresetMembers(java.lang.String groupPresetID, java.lang.String[] deviceIDList) {
        int ret = -1;
        if (internalObject != 0) {
            // The full replacement ID list is passed through. The call returns -1 without a
            // handle.
            ret = modifyGroupPresetMembers(internalObject, groupPresetID, deviceIDList);
        }
        return ret;
    };

    //renameGroupPreset
    public native int renameGroupPreset(long internalObject, java.lang.String groupPresetID, java.lang.String newGroupPresetName);
    public int renameGroupPreset(java.lang.String groupPresetID, java.lang.String newGroupPresetName) {
        int ret = -1;
        if (internalObject != 0) {
            ret = renameGroupPreset(internalObject, groupPresetID, newGroupPresetName);
        }
        return ret;
    };

    //reorderGroupPresets
    public native int reorderGroupPresets(long internalObject, java.lang.String[] groupPresetIDList);
    public int reorderGroupPresets(java.lang.String[] groupPresetIDList) {
        int ret = -1;
        if (internalObject != 0) {
            // The ID array order is passed to native code as given.
            ret = reorderGroupPresets(internalObject, groupPresetIDList);
        }
        return ret;
    };

    //setGroupPresetFeatureEnabled
    private native void setGroupPresetFeatureEnabled(long internalObject, boolean enabled);
    public void setGroupPresetFeatureEnabled(boolean enabled) {
        if (internalObject != 0) {
            // Nothing happens, and nothing is reported, when the handle is zero.
            setGroupPresetFeatureEnabled(internalObject, enabled);
        }
    }

    //setGroupPresetObserver
    public native int setGroupPresetObserver(long internalObject, GroupPresetObserver groupPresetObserver);
    public int setGroupPresetObserver(GroupPresetObserver groupPresetObserver) {
        int ret = -1;
        if (internalObject != 0) {
            // The observer is registered natively. The call returns -1 without a handle.
            ret = setGroupPresetObserver(internalObject, groupPresetObserver);
        }
        return ret;
    };

}
