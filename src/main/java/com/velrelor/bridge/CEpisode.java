/*
 * Wraps a native episode handle on top of CMediaEntry and adds only the remaining-time query,
 * which returns -1 when there is no handle. The handle is kept both here and in the superclass
 * through setInternalObject. discard deletes the native object only when this instance owns it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.Episode;

/**
 * This class represents an Episode.
 *
 */
public class CEpisode extends CMediaEntry implements Episode, InternalObject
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
			if (owner == true)
			{
				deleteObject(internalObject);
				// Zeroes both copies of the handle, so getRemainingTime then returns -1 and the
				// finalizer does nothing.
				setInternalObject(0);
			}
		}
	}
	
	public void finalize()
	{
		discard();
	}

	@Override
	public int getRemainingTime() 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = getRemainingTime(internalObject);
		}
		
		return retValue;
	}

	public void setInternalObject(long internalObject)
	{
		this.internalObject = internalObject;
		super.setInternalObject(internalObject);
	}
	
	public long getInternalObject() 
	{
		return internalObject;
	}

	public CEpisode(boolean owner, boolean doInit)
	{
		this(initializeObject(0, doInit), owner);
	}

	public CEpisode(long internalObject, boolean owner)
	{
		super(internalObject, false);

		this.internalObject = internalObject;
		this.owner = owner;
	}
	
	public CEpisode()
	{
		this(getInternalObject(0, false, false, true), true);
	}
	
	public CEpisode(long internalObject, boolean shared, boolean doInit, boolean owner)
	{
		// Ownership is taken from shared, not owner; owner only reaches initializeObject when
		// doInit is false.
		this(getInternalObject(internalObject, shared, doInit, owner), shared);
	}
	
	private native static long initializeObject(long internalObject, boolean doInit);
	private native void deleteObject(long internalObject);
	private native int getRemainingTime(long internalObject);
}
