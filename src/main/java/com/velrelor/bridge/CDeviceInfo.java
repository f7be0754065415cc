/*
 * Wraps a native device-information handle and reports the physical device's name and discovery
 * code, plus the name, ID and discovery code of a logical device chosen by LogicDeviceType. Each
 * getter calls native code only when the handle is nonzero and otherwise returns 0 or an empty
 * string. discard deletes the native object only when this instance owns it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.DeviceInfo;

public class CDeviceInfo implements DeviceInfo, InternalObject
{
	private long internalObject;
	private boolean owner;

	private static long getInternalObject(long internalObject,
											boolean shared,
											boolean doInit,
											boolean owner)
	{
		if (!doInit)
		{
			internalObject = initializeObject(internalObject, owner);
		}
		return internalObject;
	}

	@Override
	public void discard()
	{
		if (internalObject != 0)
		{
			if (owner)
			{
				deleteObject(internalObject);
				// Zeroing the handle makes a repeat discard and the finalizer do nothing and sends
				// later getters to their defaults.
				internalObject = 0;
			}
		}
	}

	public void finalize()
	{
		discard();
	}

	public int getLogicDeviceDiscoveryCode(com.velrelor.aios.aci.DeviceInfo.LogicDeviceType aType)
	{
		int retValue = 0;

		if (internalObject != 0)
		{
			// The enum's code field selects the logical device; a null aType throws
			// NullPointerException, but only when a handle exists.
			retValue = getLogicDeviceDiscoveryCode(internalObject, aType.code);
		}

		return retValue;
	}

	public int getLogicDeviceID(LogicDeviceType aType)
	{
		int retValue = 0;

		if (internalObject != 0)
		{
			retValue = getLogicDeviceID(internalObject, aType.code);
		}

		return retValue;
	}

	public String getLogicDeviceName(LogicDeviceType aType)
	{
		String retString = "";

		if (internalObject != 0)
		{
			byte[] nameArray = getLogicDeviceName(internalObject, aType.code);
			retString = StringUtility.byteArrayToString(nameArray);
		}

		return retString;
	}

	public int getPhysicDeviceDiscoveryCode()
	{
		int retValue = 0;

		if (internalObject != 0)
		{
			retValue = getPhysicDeviceDiscoveryCode(internalObject);
		}

		return retValue;
	}

	public String getPhysicDeviceName()
	{
		String retString = "";

		if (internalObject != 0)
		{
			byte[] nameArray = getPhysicDeviceName(internalObject);
			retString = StringUtility.byteArrayToString(nameArray);
		}

		return retString;
	}

	public void setInternalObject(long anObject)
	{
		internalObject = anObject;
	}

	public long getInternalObject()
	{
		return  internalObject;
	}

	public CDeviceInfo(boolean aFlag, boolean bFlag)
	{
		this(initializeObject(0, bFlag), aFlag);
	}

	public CDeviceInfo(long anObject, boolean aFlag)
	{
		internalObject = anObject;
		owner = aFlag;
	}


	public CDeviceInfo()
	{
		this(getInternalObject(0, false, false, true), true);
	}

	public CDeviceInfo(long anObject, boolean aFlag, boolean bFlag, boolean cFlag)
	{
		// Stores aFlag, not cFlag, as the owner; cFlag reaches initializeObject only when bFlag is
		// false.
		this(getInternalObject(anObject, aFlag, bFlag, cFlag), aFlag);
	}

	private static native long initializeObject(long anObject, boolean aFlag);
	private native void deleteObject(long anObject);
	private native int getPhysicDeviceDiscoveryCode(long anObject);
	private native byte[] getPhysicDeviceName(long anObject);

	/**
	 * These three natives are public, unlike the others, and take the handle and a logical-device
	 * code directly.
	 */
	public native int getLogicDeviceDiscoveryCode(long internalObject, int resource);
	public native int getLogicDeviceID(long internalObject, int resource);
	public native byte[] getLogicDeviceName(long internalObject, int resource);
}
