package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.Status;

/**
 * This class aggregates information about multiple devices.
 */
public class CDeviceList extends DeviceList implements InternalObject
{
	private long internalObject;
	private boolean owner;

	private static long getInternalObject(long internalObject, boolean shared, boolean doInit, boolean owner) 
	{
		if (!doInit)
		{
			internalObject = initializeObject(internalObject, owner);
		}
		return internalObject;
	}

	/**
	 * Appends the specified aios device to the end of this list.
	 *
	 * @param newDevice the aios device to be appended to this list.
	 * @return readable status code. Returns Status.Code.SUCCESS on success.
	 * @see Status
	 */
	public int append(AiosDevice newDevice)
	{
		// INVALID_NULL_ARG stands for a missing native list as well, not only a null device.
		int retValue = Status.Result.INVALID_NULL_ARG.getCode();

		if (internalObject != 0)
		{
			retValue = append(internalObject, ((InternalObject) newDevice).getInternalObject());
		}

		return retValue;
	}

	/**
	 * Removes all of the devices from this list.
	 */
	public void clear()
	{
		if (internalObject != 0)
		{
			clear(internalObject);
		}
	}

	/**
	 * Deletes the native list only when owned and clears the address so repeated calls do nothing;
	 * entries already returned by getDevice are separate wrappers.
	 */
	public void discard()
	{
		if (internalObject != 0)
		{
			if (owner)
			{
				deleteObject(internalObject);
				internalObject = 0;
			}
		}
	}

	public void finalize()
	{
		discard();
	}

	/**
	 * Returns the aios device at the specified position in this list.
	 *
	 * @param index the position referencing the aios device
	 * @return the aios device at the specified position in this list or null upon error.
	 * @see AiosDevice
	 */
	public AiosDevice getDevice(int index)
	{
		long deviceObj = 0;
		AiosDevice retObject = null;

		if (internalObject != 0)
		{
			// The index is not checked here; an out of range index gives 0 from native code, which
			// becomes null.
			deviceObj = getDevice(internalObject, index);
			if (deviceObj != 0)
			{
				// The returned wrapper owns its native device, so discarding or collecting it
				// deletes that device.
				retObject = new CAiosDevice(deviceObj, true);
			}
		}

		return retObject;
	}

	/**
	 * Returns the number of devices in this list.
	 *
	 * @return the number of devices in this list.
	 */
	public int getNumEntries()
	{
		int retValue = 0;

		if (internalObject != 0)
		{
			retValue = getNumEntries(internalObject);
		}

		return retValue;
	}

	/**
	 * Removes the first occurrence of the specified aios device from this list.
	 *
	 * @param device AiosDevice object to be removed from this list, if present
	 * @return readable status code. Returns Status.Code.SUCCESS on success.
	 * @see Status
	 */
	public int remove(AiosDevice device)
	{
		int retValue = Status.Result.INVALID_NULL_ARG.getCode();

		if (internalObject != 0)
		{
			retValue = remove(internalObject, ((InternalObject) device).getInternalObject());
		}

		return retValue;
	}

	public void setInternalObject(long internalObject)
	{
		this.internalObject = internalObject;
	}

	public long getInternalObject()
	{
		return internalObject;
	}

	public CDeviceList(boolean owner, boolean doInit)
	{
		this(initializeObject(0, doInit), owner);
	}

	public CDeviceList(long internalObject, boolean owner)
	{
		this.internalObject = internalObject;
		this.owner = owner;
	}

	public CDeviceList()
	{
		this(getInternalObject(0, false, false, true), true);
	}

	/**
	 * shared becomes the ownership flag; owner only reaches the native initializer.
	 */
	public CDeviceList(long internalObject, boolean shared, boolean doInit, boolean owner)
	{
		this(getInternalObject(internalObject, shared, doInit, owner), shared);
	}

	@Override
	public int remove(int index)
	{
		// Returns INVALID_NULL_ARG when no native list is held; the index range is checked only on
		// the native side.
		int retValue = Status.Result.INVALID_NULL_ARG.getCode();

		if (internalObject != 0)
		{
			retValue = removeByIndex(internalObject, index);
		}

		return retValue;
	}

	private static native long initializeObject(long internalObject, boolean doInit);

	private native void deleteObject(long internalObject);

	private native int append(long internalObject, long deviceObject);

	private native void clear(long internalObject);

	private native long getDevice(long internalObject, int index);

	private native int getNumEntries(long internalObject);

	private native int remove(long internalObject, long deviceObject);

	private native int removeByIndex(long internalObject, int index);

	public static native long createInt();
}
