/*
 * Wraps a native search filter by its long handle. Callers can add options, field filters with a
 * comparison operator, nested filters and a conjunction flag, then reset or free the filter. Enum
 * arguments cross into native code as their ordinals, so the native side must number them in
 * declaration order. Each call is skipped when the handle is zero. An owned native object is
 * deleted by discard, or failing that by finalize.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.SearchFilter;

public class CSearchFilter implements SearchFilter, InternalObject  {


	private long internalObject;
	private boolean _weOwnObject;

	public CSearchFilter(boolean weOwnObject,
             boolean createObjectIfItDoesntExist  ) {
        this(initializeObject(0, createObjectIfItDoesntExist),
		weOwnObject);
	}


	public long getInternalObject() {
		return internalObject;
	}

    /**
     * Frees an owned native object when the garbage collector finalizes this wrapper. Because
     * discard zeroes the handle, an earlier explicit discard makes this a no-op.
     */
    public void finalize() {
    	discard();
    }

    //
    // Implementation
    //
    public void addOption( Option option) {
        if (internalObject != 0) {
            addOption( internalObject, option.ordinal());
        }
    }
    
    public void addFilter( SearchFilter.Filter filter, String value, SearchFilter.CompareOp op) {
        if (internalObject != 0) {
            addFilter( internalObject, filter.ordinal(), value, op.ordinal());
        }
    }
    
    public void addFilter( SearchFilter filter) {
        if (internalObject != 0) {
            // The nested filter must implement InternalObject, as another CSearchFilter does, or
            // the cast throws ClassCastException. Only its handle is passed, and its wrapper keeps
            // its own handle and owner flag.
            addFilter( internalObject, ((InternalObject) filter).getInternalObject());
        }
        
    }
    
    public void setConjunction( boolean conjunction) {
        if (internalObject != 0) {
            setConjunction( internalObject, conjunction);
        }
    }
    
    public void reset() {
        if (internalObject != 0) {
            reset( internalObject);
        }
    }
    
    public void discard() {
        if ((internalObject != 0) && _weOwnObject) {
            deleteObject( internalObject);
            internalObject = 0;
        }
    }
    

    private native void addFilter(long internalObject, int filter, String value, int op);
    private native void addFilter(long internalObject, long filter);
    private native void addOption(long internalObject, int option);
    private native void deleteObject(long internalObject);
    private native static long initializeObject(long internalObject, boolean weOwnObject );
    private native void reset(long internalObject);
    private native void setConjunction(long internalObject, boolean conjunction);

	public void setInternalObject(long internalObject) {
		this.internalObject = internalObject;

	}




    
    public CSearchFilter(long internalObject,
                         boolean weOwnObject ) {
        this.internalObject = internalObject;
        this._weOwnObject = weOwnObject;
    }

    /**
     * Delegates to (true, true): initializeObject(0, true) supplies a fresh handle, which this
     * wrapper owns.
     */
    public CSearchFilter() {
        this(true, true);
    }
    
    public CSearchFilter(long internalObject, boolean weOwnObject, boolean createObjectIfItDoesntExist, boolean dummy) {
    	this( getInternalObject(internalObject, weOwnObject, createObjectIfItDoesntExist, dummy), weOwnObject);   
    }

	/**
	 * When createObjectIfItDoesntExist is false, the handle goes through initializeObject with
	 * weOwnObject; otherwise it is kept as given.
	 */
	private static long getInternalObject(long internalObject, boolean weOwnObject, boolean createObjectIfItDoesntExist, boolean dummy) {
		long testVal = internalObject;
		if(!createObjectIfItDoesntExist)
			testVal = initializeObject(internalObject, weOwnObject);
		
		return testVal;
	}

	
////////////////////////////////////////////////////////////////////////////////
// static methods
////////////////////////////////////////////////////////////////////////////////
	
	public static native long factory(boolean owner);
}
