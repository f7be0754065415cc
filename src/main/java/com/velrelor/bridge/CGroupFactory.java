/*
 * Wraps a native group factory behind a long handle, forwarding each Java call to a private native
 * overload that takes the handle as its first argument. Every wrapper checks the handle first.
 * When it is zero, setters and actions return the code of INVALID_NULL_ARG, queries return null
 * and void calls do nothing. Enum arguments are sent down as getCode() values, while arrays of
 * codes coming back are turned into enum constants by ordinal index. discard deletes the handle
 * natively, either when called directly or from finalize, and only when this instance owns it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.GroupFactory;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.Status;

public class CGroupFactory extends GroupFactory implements InternalObject {
    /**
     * True when this instance must delete the native object. It is set from standalone or from the
     * owner argument, and discard checks it.
     */
    private boolean owner;
    /**
     * Native handle. Zero means there is no native object, and every wrapper treats that as the
     * no-op case.
     */
    private long internalObject;

    /**
     * Chains to the four-argument constructor with source 0 and dummy false, so
     * initializeObject(0, persistent) always runs and its result becomes the handle.
     */
    public CGroupFactory(boolean standalone, boolean persistent) {
        this(0, standalone, false, persistent);
    }

    /**
     * Adopts an existing handle as is, without calling initializeObject. Pass owner true only if
     * this instance should delete the handle in discard.
     */
    public CGroupFactory(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /**
     * Default: an owned, persistent object created natively from source 0.
     */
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
        // Example: (5, true, true, x) returns 5 unchanged, while (5, true, false, true) returns
        // whatever initializeObject(5, true) yields. standalone is not used here; it only decides
        // ownership in the constructor.
        return (!dummy) ? initializeObject(source, persistent) : source;
    }

    //CGroupFactory()
    public CGroupFactory(long source, boolean standalone, boolean dummy, boolean persistent) {
        internalObject = getInternalObject(source, standalone, dummy, persistent);
        // Ownership follows standalone, not dummy, so a dummy wrapper built with standalone true
        // will still delete the source handle in discard.
        owner = standalone;
    };

    //addMember
    private native int addMember(long internalObject, java.lang.String deviceID, int channelType);
    public int addMember(java.lang.String deviceID, AiosDevice.GroupChannel channel) {
        // Preset to the error code so that a zero handle falls straight through to the return
        // without touching the native side.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // channel is dereferenced here, so it must not be null while the handle is
            // nonzero.
            ret = addMember(internalObject, deviceID, channel.getCode());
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
    private native int create(long internalObject, GroupObserver groupObserver);
    public int create(GroupObserver groupObserver) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // The observer is handed to native code, and the result code comes from the native
            // create call.
            ret = create(internalObject, groupObserver);
        }
        return ret;
    };

    //(De)allocator
    public void discard() {
        // Both conditions are needed. A borrowed handle is never deleted, and zeroing the handle
        // after deletion turns a second discard into a no-op, for example when finalize runs after
        // an explicit call.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    public void finalize() {
        // Runs discard when the collector finalizes the object, so an owned handle that was never
        // discarded explicitly is still released then.
        discard();
    }

    //factoryCreate
    public native static long factoryCreate();

    //getSupportedDevices
    private native String[] getSupportedDevices(long internalObject);
    public String[] getSupportedDevices() {
        if (internalObject != 0) {
            // Returns the native array as given, so a null result may come from either a zero
            // handle or the native call.
            return getSupportedDevices(internalObject);
        }
        return null;
    };

    //getSupportedFactoryGroupTypes
    private native int[] getSupportedFactoryGroupTypes(long internalObject);
    public GroupFactory.GroupType[] getSupportedFactoryGroupTypes() {
        if (internalObject != 0) {
            int codes[] = getSupportedFactoryGroupTypes(internalObject);
            // A null code array and an empty one both yield null rather than an empty array.
            if (codes != null && codes.length > 0) {
                GroupFactory.GroupType types[] = new GroupFactory.GroupType[codes.length];
                for (int i = 0; i < codes.length; ++i) {
                    // Each code is used as an ordinal index: code 2 maps to the third declared
                    // GroupType constant, and a code outside 0 to values().length-1 throws
                    // ArrayIndexOutOfBoundsException. values() builds a fresh array on every
                    // iteration.
                    types[i] = GroupFactory.GroupType.values()[codes[i]];
                }
                return types;
            }
        }
        return null;
    };

    //getSupportedGroupSubTypes
    private native int[] getSupportedGroupSubTypes(long internalObject);
    public GroupFactory.GroupSubType[] getSupportedGroupSubTypes() {
        if (internalObject != 0) {
            int codes[] = getSupportedGroupSubTypes(internalObject);
            if (codes != null && codes.length > 0) {
                GroupFactory.GroupSubType subTypes[] = new GroupFactory.GroupSubType[codes.length];
                for (int i = 0; i < codes.length; ++i) {
                    // Uses the same ordinal mapping as above, against the declaration order of
                    // GroupSubType.
                    subTypes[i] = GroupFactory.GroupSubType.values()[codes[i]];
                }
                return subTypes;
            }
        }
        return null;
    };

    //getSupportedGroupTypes
    private native int[] getSupportedGroupTypes(long internalObject);
    public AiosDevice.GroupType[] getSupportedGroupTypes() {
        if (internalObject != 0) {
            int codes[] = getSupportedGroupTypes(internalObject);
            if (codes != null && codes.length > 0) {
                AiosDevice.GroupType types[] = new AiosDevice.GroupType[codes.length];
                for (int i = 0; i < codes.length; ++i) {
                    // Uses the ordinal mapping against AiosDevice.GroupType, which is a different
                    // enum from the factory's own GroupType.
                    types[i] = AiosDevice.GroupType.values()[codes[i]];
                }
                return types;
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
            // channel is dereferenced for its code, so a null channel throws NullPointerException
            // when the handle is nonzero.
            ret = setChannel(internalObject, deviceName, channel.getCode());
        }
        return ret;
    };

    //setFactoryGroupType
    private native int setFactoryGroupType(long internalObject, int type);
    public int setFactoryGroupType(GroupFactory.GroupType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // Sends getCode(), not the ordinal. type must not be null once the handle is nonzero.
            ret = setFactoryGroupType(internalObject, type.getCode());
        }
        return ret;
    };

    //setGroupSubType
    private native int setGroupSubType(long internalObject, int type);
    public int setGroupSubType(GroupFactory.GroupSubType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // Sends getCode() of the subtype. A null type throws NullPointerException when the
            // handle is nonzero.
            ret = setGroupSubType(internalObject, type.getCode());
        }
        return ret;
    };

    //setGroupType
    private native int setGroupType(long internalObject, int type);
    public int setGroupType(AiosDevice.GroupType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // Takes AiosDevice.GroupType, the device-side enum, unlike setFactoryGroupType.
            ret = setGroupType(internalObject, type.getCode());
        }
        return ret;
    };

    //setLeader
    private native int setLeader(long internalObject, java.lang.String deviceID, int channelType);
    public int setLeader(java.lang.String deviceID, AiosDevice.GroupChannel channel) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // channel must not be null while the handle is nonzero.
            ret = setLeader(internalObject, deviceID, channel.getCode());
        }
        return ret;
    };

    //setName
    private native int setName(long internalObject, java.lang.String deviceID);
    public int setName(java.lang.String deviceID) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // The string is passed through unchanged, with no null check on the Java side.
            ret = setName(internalObject, deviceID);
        }
        return ret;
    };
}
