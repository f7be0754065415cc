package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.GroupFactory;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.Status;

/**
 * Java wrapper around a native group factory reached through the handle in internalObject. A
 * handle of 0 means there is no native object, and every wrapper method then skips the native call
 * and returns a default.
 */
public class CGroupFactory extends GroupFactory implements InternalObject {
    private boolean owner;
    private long internalObject;

    /**
     * Passes source 0 with dummy false, so a new native object is always initialized. Ownership
     * follows standalone.
     */
    public CGroupFactory(boolean standalone, boolean persistent) {
        this(0, standalone, false, persistent);
    }

    /**
     * Wraps an existing handle as is, with no initialization. The owner flag decides whether
     * discard deletes it.
     */
    public CGroupFactory(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CGroupFactory() {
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
        // Replaces the handle without deleting the old one and without changing the owner flag.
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
        // With dummy set, the source handle is used directly. Otherwise the native side builds a
        // new object from the source.
        return (!dummy) ? initializeObject(source, persistent) : source;
    }

    //CGroupFactory()
    public CGroupFactory(long source, boolean standalone, boolean dummy, boolean persistent) {
        internalObject = getInternalObject(source, standalone, dummy, persistent);
        // Only an owning instance deletes the native object in discard.
        owner = standalone;
    };

    //addMember
    private native int addMember(long internalObject, java.lang.String deviceID, int channelType);
    public int addMember(java.lang.String deviceID, AiosDevice.GroupChannel audioeffect) {
        // Returned unchanged when the handle is 0, so a missing native object reports the same
        // code as a null argument.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // audioeffect is dereferenced here, so it must not be null while the handle is
            // nonzero.
            ret = addMember(internalObject, deviceID, audioeffect.getCode());
        }
        return ret;
    };

    //cancel
    private native void cancel(long internalObject, int requestID);
    public void cancel(int requestID) {
        if (internalObject != 0) {
            cancel(internalObject, requestID);
        }
    };

    //create
    private native int create(long internalObject, GroupObserver arg2);
    public int create(GroupObserver audiooutputfactory) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = create(internalObject, audiooutputfactory);
        }
        return ret;
    };

    //(De)allocator
    public void discard() {
        // Non-owning instances never delete. Clearing the handle makes repeated calls and a later
        // finalize no-ops.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    /**
     * Garbage collection calls discard, so an owning instance frees its native object even if
     * discard was never called.
     */
    public void finalize() {
        discard();
    }

    //factoryCreate
    public native static long factoryCreate();

    //getSupportedDevices
    private native String[] getSupportedDevices(long internalObject);
    public String[] getSupportedDevices() {
        if (internalObject != 0) {
            return getSupportedDevices(internalObject);
        }
        // Returns null, not an empty array, when the handle is 0.
        return null;
    };

    //getSupportedFactoryGroupTypes
    private native int[] getSupportedFactoryGroupTypes(long internalObject);
    public GroupFactory.GroupType[] getSupportedFactoryGroupTypes() {
        if (internalObject != 0) {
            int ret[] = getSupportedFactoryGroupTypes(internalObject);
            // A null or empty native result is also returned as null.
            if (ret != null && ret.length > 0) {
                GroupFactory.GroupType ret2[] = new GroupFactory.GroupType[ret.length];
                for (int i = 0; i < ret.length; ++i) {
                    // Each native int is used as an ordinal. For example, [0, 2] maps to
                    // values()[0] and values()[2]. A value outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    ret2[i] = GroupFactory.GroupType.values()[ret[i]];
                }
                return ret2;
            }
        }
        return null;
    };

    //getSupportedGroupSubTypes
    private native int[] getSupportedGroupSubTypes(long internalObject);
    public GroupFactory.GroupSubType[] getSupportedGroupSubTypes() {
        if (internalObject != 0) {
            int ret[] = getSupportedGroupSubTypes(internalObject);
            if (ret != null && ret.length > 0) {
                GroupFactory.GroupSubType ret2[] = new GroupFactory.GroupSubType[ret.length];
                for (int i = 0; i < ret.length; ++i) {
                    // Same ordinal mapping as above. An out-of-range value throws.
                    ret2[i] = GroupFactory.GroupSubType.values()[ret[i]];
                }
                return ret2;
            }
        }
        return null;
    };

    //getSupportedGroupTypes
    private native int[] getSupportedGroupTypes(long internalObject);
    public AiosDevice.GroupType[] getSupportedGroupTypes() {
        if (internalObject != 0) {
            int ret[] = getSupportedGroupTypes(internalObject);
            if (ret != null && ret.length > 0) {
                AiosDevice.GroupType ret2[] = new AiosDevice.GroupType[ret.length];
                for (int i = 0; i < ret.length; ++i) {
                    // Same ordinal mapping, applied to AiosDevice.GroupType.
                    ret2[i] = AiosDevice.GroupType.values()[ret[i]];
                }
                return ret2;
            }
        }
        return null;
    };

    //removeMember
    private native int removeMember(long internalObject, java.lang.String deviceID);
    public int removeMember(java.lang.String deviceID) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = removeMember(internalObject, deviceID);
        }
        return ret;
    };

    //reset
    private native void reset(long internalObject);
    public void reset() {
        if (internalObject != 0) {
            reset(internalObject);
        }
    };

    //setChannel
    private native int setChannel(long internalObject, java.lang.String deviceName, int channel);
    public int setChannel(java.lang.String deviceName, AiosDevice.GroupChannel channel) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // channel is dereferenced here and must not be null while the handle is nonzero.
            ret = setChannel(internalObject, deviceName, channel.getCode());
        }
        return ret;
    };

    //setFactoryGroupType
    private native int setFactoryGroupType(long internalObject, int type);
    public int setFactoryGroupType(GroupFactory.GroupType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // type must not be null while the handle is nonzero, because getCode is called on it.
            ret = setFactoryGroupType(internalObject, type.getCode());
        }
        return ret;
    };

    //setGroupSubType
    private native int setGroupSubType(long internalObject, int type);
    public int setGroupSubType(GroupFactory.GroupSubType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = setGroupSubType(internalObject, type.getCode());
        }
        return ret;
    };

    //setGroupType
    private native int setGroupType(long internalObject, int type);
    public int setGroupType(AiosDevice.GroupType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = setGroupType(internalObject, type.getCode());
        }
        return ret;
    };

    //setLeader
    private native int setLeader(long internalObject, java.lang.String deviceID, int channelType);
    public int setLeader(java.lang.String deviceID, AiosDevice.GroupChannel audioeffect) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // audioeffect must not be null while the handle is nonzero.
            ret = setLeader(internalObject, deviceID, audioeffect.getCode());
        }
        return ret;
    };

    //setName
    private native int setName(long internalObject, java.lang.String deviceID);
    public int setName(java.lang.String deviceID) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = setName(internalObject, deviceID);
        }
        return ret;
    };
}
