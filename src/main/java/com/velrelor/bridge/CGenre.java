/*
 * Wraps a native genre handle on top of CMediaContainer and forwards album, artist and track
 * retrieval, each with an observer, start index and count, to native methods. These calls return
 * -1 when there is no handle. The handle is kept both here and in the base class, and
 * setInternalObject writes both. discard, which finalize also runs, deletes the native object only
 * when this wrapper owns it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Genre;

public class CGenre extends CMediaContainer implements Genre, InternalObject
{
    public CGenre(long aInternalObject, boolean aOwner)
    {
        // The base class is always told it is not the owner, so only discard in this class deletes
        // the native object.
        super(aInternalObject, false);
        
        mInternalObject = aInternalObject;
        mOwner = aOwner;
    }
    
    public CGenre(boolean aOwner, boolean aAlloc)
    {
        // The native initializer starts from handle 0, with aAlloc passed as its owned-init flag.
        this(initializeObject(0, aAlloc), aOwner);
    }
    
    public CGenre(long aInternalObject, boolean aOwner, boolean aAlloc, 
        boolean aOwnedInit)
    {
        this(getInternalObject(aInternalObject, aOwner, aAlloc, aOwnedInit), 
            aOwner);
    }
  public void discard()
  {
    if(mInternalObject != 0)
    {
      if(mOwner == true)
      {
        deleteObject(mInternalObject);  
        // Going through setInternalObject clears the base-class handle too. The zero handle then
        // makes any later discard, including the one from finalize, do nothing.
        setInternalObject(0);
      }
    }
  }

  public void finalize()
  {
    discard();
  }

  public int retrieveAlbums(ContentObserver observer, long aStartIndex, long aCount)
  {
    // -1 means there was no handle; any other value comes from the native call.
    int result = -1;
    if(mInternalObject != 0)
    {
      result = retrieveAlbums(mInternalObject, observer, aStartIndex, aCount);
    }
    return result;
  }

  public int retrieveArtists(ContentObserver observer, long aStartIndex, long aCount)
  {
    int result = -1;
    if(mInternalObject != 0)
    {
      result = retrieveArtists(mInternalObject, observer, aStartIndex, aCount);
    }
    return result;
  }

  public int retrieveTracks(ContentObserver observer, long aStartIndex, long aCount)
  {
    int result = -1;
    if(mInternalObject != 0)
    {
      result = retrieveTracks(mInternalObject, observer, aStartIndex, aCount);
    }
    return result;
  }

    public void setInternalObject(long pInternalObject)
    {
        mInternalObject = pInternalObject;
        super.setInternalObject(pInternalObject);
    }
    
    public long getInternalObject()
    {
        return mInternalObject;
    }
    
    public CGenre()
    {
        this(true, true);
    }
    
    // Creates a new native object unless aAlloc says the given one is to be used
    private static long getInternalObject(long aInternalObject, boolean aOwner, 
        boolean aAlloc, boolean aOwnedInit)
    {
        if (!aAlloc)
        {
            aInternalObject = 
                initializeObject(aInternalObject, aOwnedInit); 
        }
        
        return aInternalObject;
    }
    

    private native void deleteObject(long aInternalObject);
    private native int retrieveAlbums(long aInternalObject, ContentObserver observer, long aStartIndex, long aCount);
    private native int retrieveArtists(long aInternalObject, ContentObserver observer, long aStartIndex, long aCount);
    private native int retrieveTracks(long aInternalObject, ContentObserver observer, long aStartIndex, long aCount); 
    
    private static native long initializeObject(long aInternalObject, boolean atwOwnedInit);

    private long mInternalObject = 0;
    private boolean mOwner = false;
}
