/*
 * Wraps a native external network device handle and reads its ID, IP and name as Strings converted
 * from native byte arrays, each empty when there is no handle. The static factory builds a device
 * from an IP string and returns an owning wrapper. discard deletes the native object only for
 * owning instances.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ExtNetworkDevice;

public class CExtNetworkDevice extends ExtNetworkDevice implements InternalObject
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

	/**
	 * Returns null when the native factory yields a zero handle; otherwise the wrapper owns the
	 * handle and frees it on discard or finalization.
	 */
	public static ExtNetworkDevice createExtNetworkDevice(String ip)
	{
		ExtNetworkDevice rc = null;

		long deviceHandle = createExtNetworkDeviceNative(ip);
		if (deviceHandle != 0)
		{
			rc = new CExtNetworkDevice(deviceHandle, true);
		}

		return rc;
	}

	private static native long createExtNetworkDeviceNative(String ip);

	@Override
	public void discard()
	{
		if (internalObject != 0)
		{
			if (owner == true)
			{
				deleteObject(internalObject);
				// setInternalObject here sets only this class's field, so later getters return
				// empty strings and the finalizer does nothing.
				setInternalObject(0);
			}
		}
	}

	public void finalize()
	{
		discard();
	}

	@Override
	public String getID()
	{
		String retString = "";
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getID(internalObject));
		}
		return retString;
	}

	@Override
	public String getIP()
	{
		String retString = "";
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getIP(internalObject));
		}
		return retString;
	}

	@Override
	public String getName()
	{
		String retString = "";
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getName(internalObject));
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

	public CExtNetworkDevice(boolean aFlag, boolean bFlag)
	{
		this(initializeObject(0, bFlag), aFlag);
	}

	public CExtNetworkDevice(long anObject, boolean aFlag)
	{
		this.internalObject = anObject;
		this.owner = aFlag;
	}


	public CExtNetworkDevice()
	{
		this(getInternalObject(0, false, false, true), true);
	}

	public CExtNetworkDevice(long anObject, boolean aFlag, boolean bFlag, boolean cFlag)
	{
		// aFlag is stored as the owner flag; cFlag is used only when bFlag is false and
		// initializeObject runs.
		this(getInternalObject(anObject, aFlag, bFlag, cFlag), aFlag);
	}

	private static native long initializeObject(long anObject, boolean aFlag);
	private native void deleteObject(long anObject);
	private native byte[] getID(long anObject);
	private native byte[] getIP(long anObject);
	private native byte[] getName(long anObject);


}
