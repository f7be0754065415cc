/*
 * Wraps a native quick-select object, whose numbered slots can be saved, recalled, named and
 * counted, behind the QuickSelectCapability interface. Each public method checks that the stored
 * handle is non-zero before calling its native counterpart; without a handle, actions return the
 * INVALID_NULL_ARG status code, the count is 0 and a name is the empty string. Names come back
 * from native code as bytes and are turned into a String by StringUtility. The owner flag decides
 * whether discard deletes the native object.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.QuickSelectCapability;
import com.velrelor.aios.aci.QuickSelectObserver;
import com.velrelor.aios.aci.Status;

public class CQuickSelectCapability extends CConfigCapability
		implements QuickSelectCapability, InternalObject {

	/**
	 * Zero means no native object, either never created or released by discard.
	 */
	private long internalObject;
	private boolean owner;

	/**
	 * An internal handle is used as given; otherwise initializeObject makes one from intObject
	 * with the copy flag.
	 */
	private static long getInternalObject(long intObject, boolean owner, boolean isInternal,
			boolean copy) {
		return isInternal ? intObject : initializeObject(intObject, copy);
	}

	/**
	 * the native methods come below.
	 */
	private native void deleteObject(long internalObject);

	private native int getCapabilityType(long internalObject);

	private native int getNumOfQuickSelects(long internalObject);

	private native byte[] getQuickSelectName(long internalObject, int quickSelectNum);

	private static native long initializeObject(long internalObject, boolean copy);

	private native int recallQuickSelect(long internalObject, int quickSelectNum);

	private native int saveQuickSelect(long internalObject, int quickSelectNum);

	private native int setQuickSelectName(long internalObject, int quickSelectNum,
			String quickSelectName);

	private native int setQuickSelectObserver(long internalObject,
			QuickSelectObserver quickSelectObserver);

	/**
	 * Java wrappers come below.
	 */
	@Override
	public void discard() {
		if ((internalObject != 0) && owner) {
			deleteObject(internalObject);
			internalObject = 0;
		}
	}

	@Override
	public ConfigDevice.Capabilities getCapabilityType() {
		if (internalObject != 0) {
			int type = getCapabilityType(internalObject);
			// A native type of zero or below yields null; a positive value indexes
			// Capabilities.values() by position.
			if (type > 0) {
				return ConfigDevice.Capabilities.values()[type];
			}
		}
		return null;
	}

	@Override
	public int getNumOfQuickSelects() {
		if (internalObject != 0) {
			return getNumOfQuickSelects(internalObject);
		}
		return 0;
	}

	@Override
	public String getQuickSelectName(int quickSelectNum) {
		// Starts from the empty string so a wrapper without a handle returns a name without
		// calling native code.
		String name = "";
		if (internalObject != 0) {
			name = StringUtility.byteArrayToString(getQuickSelectName(internalObject, quickSelectNum));
		}
		return name;
	}

	@Override
	public int recallQuickSelect(int quickSelectNum) {
		// The INVALID_NULL_ARG code is the answer whenever there is no handle to pass to native
		// code.
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = recallQuickSelect(internalObject, quickSelectNum);
		}
		return ret;
	}

	@Override
	public int saveQuickSelect(int quickSelectNum) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = saveQuickSelect(internalObject, quickSelectNum);
		}
		return ret;
	}

	@Override
	public void setInternalObject(long intObject) {
		internalObject = intObject;
	}

	@Override
	public int setQuickSelectName(int quickSelectNum, String quickSelectName) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setQuickSelectName(internalObject, quickSelectNum, quickSelectName);
		}
		return ret;
	}

	@Override
	public int setQuickSelectObserver(QuickSelectObserver quickSelectObserver) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setQuickSelectObserver(internalObject, quickSelectObserver);
		}
		return ret;
	}

	/**
	 * All other constructors reach this one, which takes the handle and owner flag as given.
	 */
	public CQuickSelectCapability(long intObject, boolean owner) {
		super(intObject, false);
		this.internalObject = intObject;
		this.owner = owner;
	}

	public CQuickSelectCapability() {
		this(true, true);
	}

	public CQuickSelectCapability(boolean owner, boolean copy) {
		this(initializeObject(0, copy), owner);
	}

	public CQuickSelectCapability(long intObject, boolean owner, boolean isInternal,
			boolean copy) {
		this(getInternalObject(intObject, owner, isInternal, copy), owner);
	}

	@Override
	public long getInternalObject() {
		return this.internalObject;
	}

}
