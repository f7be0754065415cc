/*
 * Wraps a native group handle and exposes membership, channel and naming operations by converting
 * Java values to and from what the native methods take. Outgoing members are flattened into
 * parallel id and channel-code arrays by getMembersResult. Incoming member lists arrive as an
 * Object array holding a String array and an int array, which are checked and rebuilt into
 * Group.Member values. Each public method checks for a non-zero handle and otherwise returns a
 * fixed default: INVALID_NULL_ARG, false, 0, null, or an empty string, array or fallback enum
 * value. discard, which finalize also calls, deletes the native object only when this wrapper owns
 * it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Group;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.Status;

public class CGroup implements Group, InternalObject
{
    public CGroup(long aInternalObject, boolean aOwner)
    {
        mInternalObject = aInternalObject;
        mOwner = aOwner;
    }
    
    public CGroup(boolean aOwner, boolean aAlloc)
    {
        this(initializeObject(0, aAlloc), aOwner);
    }
    
    public CGroup(long aInternalObject, boolean aOwner, boolean aAlloc, 
        boolean aOwnedInit)
    {
        this(getInternalObject(aInternalObject, aOwner, aAlloc, aOwnedInit), 
            aOwner);
    }
  
  public int addMembers(Group.Member [] members, GroupObserver observer)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    // A null or empty member array is rejected before the native call, unlike in
    // getSupportedDevices. The observer is passed on unchecked.
    if((mInternalObject != 0) && (members != null) && (members.length > 0))
    {
      MemberArrays memberArrays = getMembersResult(members);
      result = addMembers(mInternalObject, observer, memberArrays.ids, memberArrays.channels);
    }
    
    return result;
  }

  public void cancel(int aRequestId)
  {
    // With no handle, the cancel request is ignored.
    if(mInternalObject != 0)
    {
      cancel(mInternalObject, aRequestId);  
    }
  }

  public int disband(GroupObserver observer, boolean forceDisband)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    if(mInternalObject != 0)
    {
      result = disband(mInternalObject, observer, forceDisband);
    }
    
    return result;
  }
  
    public void discard()
    {
        // Deleting and then zeroing the handle means a later discard, including the one finalize
        // runs, does nothing.
        if (mInternalObject != 0 && mOwner == true)
        {
            deleteObject(mInternalObject);  
            mInternalObject = 0;
        }
    }
    
    
    public void finalize()
    {
      discard();
    }
    public AiosDevice.GroupChannel getChannel(String id)
    {
        AiosDevice.GroupChannel type = AiosDevice.GroupChannel.GC_UNKNOWN;
        if (mInternalObject != 0)
        {
            // The native int is used as an index into GroupChannel.values(), so it must be that
            // enum's ordinal. A value outside the constant range throws
            // ArrayIndexOutOfBoundsException.
            type = AiosDevice.GroupChannel.values()[getChannel(mInternalObject, id)];
        }
        
        return type;
    }    
    
    public AiosDevice.GroupType getGroupType()
    {
        // GT_OTHER is returned when there is no handle. Otherwise the native int is likewise taken
        // as an ordinal index into GroupType.values().
        AiosDevice.GroupType type = AiosDevice.GroupType.GT_OTHER;
        if (mInternalObject != 0)
        {
            type = AiosDevice.GroupType.values()[getGroupType(mInternalObject)];
        }
        
        return type;
    }    
    
  public Group.Member [] getListOfMembers()
  {
    Group.Member [] members = null;
    if (mInternalObject != 0)
    {
      Object [] arr = getListOfMembers(mInternalObject);
      
      // The native result must hold a String array of ids in slot 0 and an int array of channel
      // indexes in slot 1. Any other shape leaves the result null.
      if ((arr != null) && (1 < arr.length) && (arr[0] != null) && (arr[1] != null) &&
         (arr[0] instanceof String[]) && (arr[1] instanceof int[]))
      {
        String [] ids = (String[])arr[0];
        int [] channels = (int[])arr[1];
        
        // Empty lists and mismatched lengths also give null rather than an empty array. For
        // example, 3 ids with 2 channels returns null.
        if ((ids.length > 0) && (ids.length == channels.length))
        {
          members = new Group.Member[ids.length];
          for (int i = 0; i < ids.length; ++i)
          {
            // Each channel int is taken as a GroupChannel ordinal, the same way getChannel does.
            members[i] = new Group.Member(ids[i], AiosDevice.GroupChannel.values()[channels[i]]);
          }
        }
      }
    }
    
    return members;
  }
  
  public Group.Member [] getListOfMembersOffline()
  {
    Group.Member [] members = null;
    if (mInternalObject != 0)
    {
      Object [] arr = getListOfMembersOffline(mInternalObject);
      // Applies the same shape checks and conversion as getListOfMembers, to the offline member
      // list.
      if ((arr != null) && (1 < arr.length) && (arr[0] != null) && (arr[1] != null) &&
          (arr[0] instanceof String[]) && (arr[1] instanceof int[]))
      {
        String [] ids = (String[])arr[0];
        int [] channels = (int[])arr[1];
        
        if ((ids.length > 0) && (ids.length == channels.length))
        {
          members = new Group.Member[ids.length];
          for (int i = 0; i < ids.length; ++i)
          {
            members[i] = new Group.Member(ids[i], AiosDevice.GroupChannel.values()[channels[i]]);
          }
        }
      }
    }
    
    return members;
  }
  
  public Group.Member getMember(long aIndex)
  {
    Group.Member member = null;
    if (mInternalObject != 0)
    {
      Object [] arr =  getMember(mInternalObject, aIndex);
      // Here slot 0 holds a single id String, and slot 1 an int array whose first entry is the
      // channel. An empty channel array leaves the result null.
      if ((arr != null) && (1 < arr.length) && (arr[0] != null) && (arr[1] != null)  &&
          (arr[0] instanceof String) && (arr[1] instanceof int[]))
      {
        String id = (String)arr[0];
        int [] channel = (int[])arr[1];
        if (channel.length > 0)
        {
          member = new Group.Member(id, AiosDevice.GroupChannel.values()[channel[0]]);
        }
      }
    }
    
    return member;
  }
  
  public String getName()
  {
    String result = "";
    
    if(mInternalObject != 0)
    {
      // The name arrives as raw bytes and is converted to a String by
      // StringUtility.byteArrayToString.
      byte [] guidBytes = getName(mInternalObject);
      
      result = StringUtility.byteArrayToString(guidBytes);
    }
    
    return result;
  }
  
  public long getNumMembers()
  {
    long count = 0;
    if(mInternalObject != 0)
    {
      count = getNumMembers(mInternalObject);
    }
    
    return count;
  }
  
  public String [] getSupportedDevices(AiosDevice.GroupChannel channel, Group.Member [] members)
  {
    String [] result = {};
    if(mInternalObject != 0)
    {
      // Null or empty members are allowed here and reach the native call as two null arrays. A
      // null channel throws NullPointerException, but only when a handle exists.
      MemberArrays memberArrays = getMembersResult(members);
      result = getSupportedDevices(mInternalObject, channel.getCode(), memberArrays.ids, memberArrays.channels);
    }
    
    return result;
  }
  
  public boolean isChannelRemovable(AiosDevice.GroupChannel channel)
  {
    boolean result = false;
    if(mInternalObject != 0)
    {
      result = isChannelRemovable(mInternalObject, channel.getCode());
    }
    
    return result;
  }
  
  public boolean isChannelSupported(AiosDevice.GroupChannel channel)
  {
    boolean result = false;
    if(mInternalObject != 0)
    {
      result = isChannelSupported(mInternalObject, channel.getCode());
    }
    
    return result;
  }
  
  public boolean isSettingSurroundMemberChannelsSupported()
  {
    boolean result = false;
    if(mInternalObject != 0)
    {
      result = isSettingSurroundMemberChannelsSupported(mInternalObject);
    }
    
    return result;
  }
  
  public boolean isTemporaryRemovalSupported()
  {
    boolean result = false;
    if(mInternalObject != 0)
    {
      result = isTemporaryRemovalSupported(mInternalObject);
    }
    
    return result;
  }

  public int removeMembers(Group.MemberToRemove [] members, GroupObserver pObserver)
  {
    // A missing handle and an empty or null member array both return the same INVALID_NULL_ARG
    // code.
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    if(mInternalObject != 0)
    {
      if ((members != null) && (members.length > 0))
      {
        // Members to remove are split into parallel id and temporary-flag arrays that line up by
        // index.
        String ids[] = new String[members.length];
        boolean temporary[] = new boolean[members.length];
        
        for (int i = 0; i < members.length; ++i)
        {
          ids[i] = members[i].id;
          temporary[i] = members[i].temp;
        }
        
        result = removeMembers(mInternalObject, pObserver, ids, temporary);
      }
    }
    
    return result;
  }
  
  public int setChannels(Group.Member [] members)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    
    if((mInternalObject != 0) && (members != null) && (members.length > 0))
    {
      MemberArrays memberArrays = getMembersResult(members);
      result = setChannels(mInternalObject, memberArrays.ids, memberArrays.channels);
    }
    
    return result;
  }

  public void setInternalObject(long pInternalObject)
  {
    // Replaces the handle without changing mOwner, so discard deletes the new handle if this
    // wrapper is marked as owner.
    mInternalObject = pInternalObject;
  }
  
  public int setName(String name)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    
    if(mInternalObject != 0)
    {
      result = setName(mInternalObject, name);
    }
    
    return result;
  }
  

    public long getInternalObject()
    {
        return mInternalObject;
    }
    
    public CGroup()
    {
        this(true, true);
    }
    

    // Creates a new native object unless aAlloc says the given one is to be used
    private static long getInternalObject(long aInternalObject, boolean aOwner, boolean aAlloc, boolean aOwnedInit)
    {
        if (!aAlloc)
        {
            aInternalObject = initializeObject(aInternalObject, aOwnedInit); 
        }
        
        return aInternalObject;
    }
    
    /**
     * Builds parallel arrays in which index i holds member i's id and channel code. For members
     * ("a", X) and ("b", Y) it gives ids {"a","b"} and channels {X.getCode(), Y.getCode()}. Null
     * or empty input gives a holder with both arrays null.
     */
    private static MemberArrays getMembersResult(Group.Member [] members)
    {
      MemberArrays memberArrays = null;
      
      if((members == null) || (members.length == 0))
      {
        memberArrays = new MemberArrays(null, null);
      }
      else
      {
        String [] ids = new String[members.length];
        int [] channels = new int[members.length];
        
        for (int i = 0; i < members.length; ++i)
        {
          ids[i] = members[i].id;
          channels[i] = members[i].channel.getCode();
        }
        
        memberArrays =  new MemberArrays(ids, channels);
      }
      
      return memberArrays;
    }

    private native int addMembers(long aInternalObject, GroupObserver pObserver, String [] members, int [] channels);
    private native void cancel(long aInternalObject, int aRequestId);
    private native void deleteObject(long aInternalObject);
    private native int disband(long aInternalObject, GroupObserver pObserver, boolean forceDisband);
    private native int getChannel(long aInternalObject, String id);
    private native int getGroupType(long aInternalObject);
    // Returns the name as bytes; converted by the caller
    private native byte [] getName(long aInternalObject);
    private native Object [] getMember(long aInternalObject, long aIndex);
    private native Object [] getListOfMembers(long aInternalObject);
    private native Object [] getListOfMembersOffline(long aInternalObject);
    private native long getNumMembers(long aInternalObject);
    private native String [] getSupportedDevices(long aInternalObject, int channel, String [] members, int [] channels);
    
    private static native long initializeObject(long aInternalObject, 
        boolean aOwnedInit);
    private native boolean isChannelRemovable(long aInternalObject, int channel);
    private native boolean isChannelSupported(long aInternalObject, int channel);
    private native boolean isSettingSurroundMemberChannelsSupported(long aInternalObject);
    private native boolean isTemporaryRemovalSupported(long aInternalObject);
    private native int removeMembers(long aInternalObject, GroupObserver pObserver, String [] members, boolean [] temps);
    private native int setChannels(long aInternalObject, String [] members, int [] channels);
    private native int setName(long aInternalObject, String name);
    
    private long mInternalObject = 0;
    private boolean mOwner = false;
    
    /**
     * Holds the two parallel arrays made by getMembersResult. The fields are either both null or
     * the same length.
     */
    private static class MemberArrays
    {
      public MemberArrays(String [] pIds, int [] pChannels)
      {
        ids = pIds;
        channels = pChannels;
      }
      
      public String[] ids;
      public int [] channels;
    }
}
