/*
 * Wraps a native power-configuration object behind the PowerConfigCapability interface, holding
 * its handle as a long and passing it to a private native method for each query or setting. Each
 * public wrapper first checks that the handle is non-zero and otherwise returns a fixed fallback
 * (0, false, null, the first enum constant, or the INVALID_NULL_ARG code) without calling native
 * code. Enum results are read by using the native int as an index into the enum's values(), while
 * enum arguments are sent through getValue(). discard frees the native object only when this
 * wrapper owns it and then zeroes the handle, so later calls take the fallback path.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.PowerConfigCapability;
import com.velrelor.aios.aci.PowerConfigObserver;
import com.velrelor.aios.aci.Status;

public class CPowerConfigCapability extends CConfigCapability
		implements PowerConfigCapability, InternalObject {

	/**
	 * Native handle used by every wrapper; zero means there is no native object, either never
	 * created or already released by discard.
	 */
	private long internalObject;
	/**
	 * Whether discard may delete the native object; a wrapper built around a borrowed handle with
	 * owner false leaves that object alive.
	 */
	private boolean owner;

	/**
	 * Chooses the handle for the four-argument constructor: an internal handle is used as given,
	 * otherwise initializeObject builds one from intObject, with copy passed through.
	 */
	private static long getInternalObject(long intObject, boolean owner, boolean isInternal,
			boolean copy) {
		return isInternal ? intObject : initializeObject(intObject, copy);
	}

	/**
	 * the native methods come below.
	 */
	private native int cancelSleepTimer(long internalObject, int zoneId);

	private native void deleteObject(long internalObject);

	private native int getBatteryLevel(long internalObject);

	private native int getCapabilityType(long internalObject);

	private native int getEcoMode(long internalObject);

	private native int getEcoModeOnScreenDisplay(long internalObject);

	private native int getEcoModePowerOnDefault(long internalObject);

	private native int getSleepTimerMode(long internalObject, int zoneId);

	private native int getSleepTimerRemaining(long internalObject, int zoneId);

	private native long getSubCapabilities(long internalObject);

	private native long getSubCapabilityZones(long internalObject, int capabilities);

	private static native long initializeObject(long internalObject, boolean copy);

	private native boolean isBatteryCharging(long internalObject);

	private native int isEcoModeControlEnabled(long internalObject);

	private native int setEcoMode(long internalObject, int mode);

	private native int setEcoModeOnScreenDisplay(long internalObject, int display);

	private native int setEcoModePowerOnDefault(long internalObject, int empod);

	private native int setPowerConfigObserver(long internalObject, PowerConfigObserver observer);

	private native int setSleepTimer(long internalObject, int zoneId, int duration);

	/**
	 * Java wrappers come below.
	 */
	@Override
	public int cancelSleepTimer(PowerConfigCapability.PowerZoneId zoneId) {
		if (internalObject != 0) {
			return cancelSleepTimer(internalObject, zoneId.getValue());
		}
		return 0;
	}

	@Override
	public void discard() {
		// Zeroing after deleteObject makes a second discard a no-op and keeps the other wrappers
		// from handing the freed handle to native code.
		if ((internalObject != 0) && owner) {
			deleteObject(internalObject);
			internalObject = 0;
		}
	}

	@Override
	public int getBatteryLevel() {
		if (internalObject != 0) {
			return getBatteryLevel(internalObject);
		}
		return 0;
	}

	@Override
	public ConfigDevice.Capabilities getCapabilityType() {
		if (internalObject != 0) {
			int type = getCapabilityType(internalObject);
			// Values of zero or below map to null rather than to a constant; for example a native
			// result of 2 returns Capabilities.values()[2].
			if (type > 0) {
				return ConfigDevice.Capabilities.values()[type];
			}
		}
		return null;
	}

	@Override
	public EcoMode getEcoMode() {
		// The first constant is the answer when there is no handle; otherwise the native int picks
		// the constant by position, so a result outside values() throws
		// ArrayIndexOutOfBoundsException.
		EcoMode ret = EcoMode.values()[0];
		if (internalObject != 0) {
			ret = EcoMode.values()[getEcoMode(internalObject)];
		}
		return ret;
	}

	@Override
	public EcoModeOnScreenDisplay getEcoModeOnScreenDisplay() {
		EcoModeOnScreenDisplay ret = EcoModeOnScreenDisplay.values()[0];
		if (internalObject != 0) {
			ret = EcoModeOnScreenDisplay.values()[getEcoModeOnScreenDisplay(internalObject)];
		}
		return ret;
	}

	@Override
	public EcoModePowerOnDefault getEcoModePowerOnDefault() {
		EcoModePowerOnDefault ret = EcoModePowerOnDefault.values()[0];
		if (internalObject != 0) {
			ret = EcoModePowerOnDefault.values()[getEcoModePowerOnDefault(internalObject)];
		}
		return ret;
	}

	@Override
	public PowerConfigCapability.ZoneSleepTimerMode getSleepTimerMode(
			PowerConfigCapability.PowerZoneId zoneId) {
		PowerConfigCapability.ZoneSleepTimerMode ret = PowerConfigCapability.ZoneSleepTimerMode
				.values()[0];
		if (internalObject != 0) {
			ret = PowerConfigCapability.ZoneSleepTimerMode
					.values()[getSleepTimerMode(internalObject, zoneId.getValue())];
		}
		return ret;
	}

	@Override
	public int getSleepTimerRemaining(PowerConfigCapability.PowerZoneId zoneId) {
		if (internalObject != 0) {
			return getSleepTimerRemaining(internalObject, zoneId.getValue());
		}
		return 0;
	}

	@Override
	public long getSubCapabilities() {
		long ret = 0;
		if (internalObject != 0) {
			ret = getSubCapabilities(internalObject);
		}
		return ret;
	}

	@Override
	public long getSubCapabilityZones(PowerConfigCapability.PowerCapabilities powerCapability) {
		long ret = 0;
		if (internalObject != 0) {
			ret = getSubCapabilityZones(internalObject, powerCapability.getValue());
		}
		return ret;
	}

	@Override
	public boolean isBatteryCharging() {
		if (internalObject != 0) {
			return isBatteryCharging(internalObject);
		}
		return false;
	}

	@Override
	public int isEcoModeControlEnabled() {
		int ret = 0;
		if (internalObject != 0) {
			ret = isEcoModeControlEnabled(internalObject);
		}
		return ret;
	}

	@Override
	public int setEcoMode(PowerConfigCapability.EcoMode mode) {
		if (internalObject != 0) {
			return setEcoMode(internalObject, mode.getValue());
		}
		return 0;
	}

	@Override
	public int setEcoModeOnScreenDisplay(PowerConfigCapability.EcoModeOnScreenDisplay display) {
		if (internalObject != 0) {
			return setEcoModeOnScreenDisplay(internalObject, display.getValue());
		}
		return 0;
	}

	@Override
	public int setEcoModePowerOnDefault(PowerConfigCapability.EcoModePowerOnDefault empod) {
		if (internalObject != 0) {
			return setEcoModePowerOnDefault(internalObject, empod.getValue());
		}
		return 0;
	}

	@Override
	public void setInternalObject(long intObject) {
		internalObject = intObject;
	}

	@Override
	public int setPowerConfigObserver(PowerConfigObserver observer) {
		// Unlike the other setters, which return 0 without a handle, this one reports the
		// INVALID_NULL_ARG status code.
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setPowerConfigObserver(internalObject, observer);
		}
		return ret;
	}

	@Override
	public int setSleepTimer(PowerConfigCapability.PowerZoneId zoneId, int duration) {
		if (internalObject != 0) {
			return setSleepTimer(internalObject, zoneId.getValue(), duration);
		}
		return 0;
	}

	/**
	 * Adopts intObject as is; the other constructors all reach this one, so the handle and owner
	 * flag are set in one place.
	 */
	public CPowerConfigCapability(long intObject, boolean owner) {
		super(intObject, false);
		this.internalObject = intObject;
		this.owner = owner;
	}

	/**
	 * Creates a fresh native object via initializeObject(0, true) and owns it, so discard will
	 * delete it.
	 */
	public CPowerConfigCapability() {
		this(true, true);
	}

	public CPowerConfigCapability(boolean owner, boolean copy) {
		this(initializeObject(0, copy), owner);
	}

	/**
	 * With isInternal true the handle is wrapped directly; with it false a new native object is
	 * initialized from intObject.
	 */
	public CPowerConfigCapability(long intObject, boolean owner, boolean isInternal, boolean copy) {
		this(getInternalObject(intObject, owner, isInternal, copy), owner);
	}

	@Override
	public long getInternalObject() {
		return this.internalObject;
	}

}
