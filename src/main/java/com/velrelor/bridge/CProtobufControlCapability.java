/*
 * Wraps a native control object that invokes named actions with byte-array payloads, subscribes to
 * and unsubscribes from named events, and takes one observer, each through a private native method
 * given the stored handle. Every public method except discard checks for a non-zero handle first
 * and otherwise returns the INVALID_NULL_ARG status code without calling native code. The owner
 * flag decides whether discard deletes the native object.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ProtobufControlCapability;
import com.velrelor.aios.aci.ProtobufControlObserver;
import com.velrelor.aios.aci.Status;

public class CProtobufControlCapability
		extends CConfigCapability
		implements ProtobufControlCapability, InternalObject {

	/**
	 * Zero marks no native object; discard sets it to zero after deleting an owned object.
	 */
	private long internalObject;
	private boolean owner;

	/**
	 * Used only by the four-argument constructor: an internal handle is kept as given, otherwise
	 * initializeObject creates one from it with the copy flag.
	 */
	private static long getInternalObject(long intObject, boolean owner, boolean isInternal,
			boolean copy) {
		return isInternal ? intObject : initializeObject(intObject, copy);
	}

	/**
	 * the native methods come below.
	 */
	private native void deleteObject(long internalObject);

	private static native long initializeObject(long internalObject, boolean copy);

	private native int invokeAction(long internalObject, String actionName,
			byte[] actionPayload);

	private native int setObserver(long internalObject, ProtobufControlObserver observer);

	private native int subscribeEvent(long internalObject, String eventName);

	private native int unsubscribeEvent(long internalObject, String eventName);

	/**
	 * Java wrappers come below.
	 */
	@Override
	public void discard() {
		// A non-owning wrapper leaves the handle untouched, so it still reaches native code after
		// discard.
		if ((internalObject != 0) && owner) {
			deleteObject(internalObject);
			internalObject = 0;
		}
	}

	@Override
	public int invokeAction(String actionName, byte[] actionPayload) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = invokeAction(internalObject, actionName, actionPayload);
		}
		return ret;
	}

	@Override
	public void setInternalObject(long intObject) {
		internalObject = intObject;
	}

	@Override
	public int setObserver(ProtobufControlObserver observer) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setObserver(internalObject, observer);
		}
		return ret;
	}

	@Override
	public int subscribeEvent(String eventName) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = subscribeEvent(internalObject, eventName);
		}
		return ret;
	}

	@Override
	public int unsubscribeEvent(String eventName) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = unsubscribeEvent(internalObject, eventName);
		}
		return ret;
	}

	public CProtobufControlCapability(long intObject, boolean owner) {
		super(intObject, false);
		this.internalObject = intObject;
		this.owner = owner;
	}

	/**
	 * Default construction creates a new native object through initializeObject(0, true) and owns
	 * it.
	 */
	public CProtobufControlCapability() {
		this(true, true);
	}

	public CProtobufControlCapability(boolean owner, boolean copy) {
		this(initializeObject(0, copy), owner);
	}

	public CProtobufControlCapability(long intObject, boolean owner, boolean isInternal,
			boolean copy) {
		this(getInternalObject(intObject, owner, isInternal, copy), owner);
	}

	@Override
	public long getInternalObject() {
		return this.internalObject;
	}

}
