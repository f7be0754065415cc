/*
 * Wraps a native content-service handle held as a long and forwards each ContentService call to a
 * private native method. It passes that handle first and converts any argument objects to their
 * own handles through InternalObject. Every public operation checks the handle before calling out,
 * and a zero handle yields a fixed default instead: -1 for request operations, 0 for logo and
 * thumbnail sizes, an empty string for text and false for flags. Constructors either adopt an
 * existing handle or obtain one from initializeObject, and discard releases it only when the
 * instance owns it, after which every call returns its default.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MetadataObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.User;

/**
 * This class is a Content Service.
 */
public class CContentService extends CService 
	implements ContentService, InternalObject
{
	/**
	 * Native handle for this service; zero means none, and every method tests it before calling
	 * native code. setInternalObject keeps it in step with the copy held by CService.
	 */
	private long internalObject;
	/**
	 * Decides whether discard may delete the native object; it is set once, in the two-argument
	 * constructor.
	 */
	private boolean owner;
	
	/**
	 * Produces the handle for the four-argument constructor. When doInit is false, the given
	 * handle is passed to initializeObject with owner as its flag and the result is used; when
	 * doInit is true, the handle is returned as given. For example, the no-argument constructor
	 * calls this with (0, false, false, true), which becomes initializeObject(0, true).
	 */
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
	public int add(MediaList list, MediaContainer container,
			ServiceRequestObserver caller) 
	{
		// With no handle the result is -1; otherwise the native result is returned as is.
		int retValue = -1;
		
		if (internalObject != 0)
		{
			// Both list and container must implement InternalObject, or the casts throw
			// ClassCastException, and a null argument throws NullPointerException. The casts run
			// only when this service has a handle.
			retValue = add(internalObject, 
							((InternalObject)list).getInternalObject(), 
							((InternalObject)container).getInternalObject(), caller);
		}
		
		return retValue;
	}

	@Override
	public void cancel(int opCode) 
	{	
		if (internalObject != 0)
		{
			// Passes opCode straight through to native code; with no handle the call does nothing
			// and reports nothing.
			cancel(internalObject, opCode);
		}
	}

	@Override
	public int createPlaylist(String name, ContentObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			// The name goes to native code as a Java String, while text coming back from native
			// code arrives as byte arrays.
			retValue = createPlaylist(internalObject, name, callback);
		}
		
		return retValue;
	}

	@Override
	public int deletePlaylist(MediaContainer playlist,
			ServiceRequestObserver caller) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = deletePlaylist(internalObject, ((InternalObject)playlist).getInternalObject(), caller);
		}
				
		return retValue;
	}

	@Override
	public void discard() 
	{
		if (internalObject != 0)
		{
			// A non-owning instance leaves the native object alone and keeps its handle, so it
			// stays usable after discard.
			if (owner == true)
			{
				deleteObject(internalObject);
				// Clears the handle here and in CService through setInternalObject, so a second
				// discard, the finalizer or any later call sees zero and returns its default
				// instead of touching a deleted object.
				setInternalObject(0);
			}
		}
	}
	
	/**
	 * Lets garbage collection release an owned native object through discard; after an explicit
	 * discard this does nothing.
	 */
	public void finalize()
	{
		discard();
	}

	@Override
	public int get(ContentRequestParams params, ContentObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = get(internalObject, ((InternalObject)params).getInternalObject(), callback);
		}
		
		return retValue;
	}

	@Override
	public int getActivationCode(MetadataObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = getActivationCode(internalObject, callback);
		}
		
		return retValue;
	}
	
	@Override
	public String getConfigSettings() 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			// Native text arrives as a byte array and is turned into a String by StringUtility;
			// with no handle the result is the empty string.
			retString = StringUtility.byteArrayToString(getConfigSettings(internalObject));
		}
		
		return retString;
	}
	
	@Override
	public String getDescription() 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getDescription(internalObject));
		}
		
		return retString;
	}

	@Override
	public String getHomeUrl() 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getHomeUrl(internalObject));
		}
		
		return retString;
	}

	@Override
	public int getLogoHeight() 
	{
		// Logo and thumbnail sizes fall back to 0, not -1, when there is no handle.
		int retValue = 0;
		
		if (internalObject != 0)
		{
			retValue = getLogoHeight(internalObject);
		}
		
		return retValue;
	}

	@Override
	public String getLogoUrl() 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getLogoUrl(internalObject));
		}
		
		return retString;
	}

	@Override
	public int getLogoWidth() 
	{
		int retValue = 0;
		
		if (internalObject != 0)
		{
			retValue = getLogoWidth(internalObject);
		}
		
		return retValue;
	}

	@Override
	public String getPromoStatus(User aciUser) 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			// The User must implement InternalObject; its handle is passed alongside this
			// service's handle.
			retString = StringUtility.byteArrayToString
									(getPromoStatus(internalObject, ((InternalObject)aciUser).getInternalObject()));
		}
		
		return retString;
	}

	@Override
	public String getPromoUrl() 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getPromoUrl(internalObject));
		}
		
		return retString;
	}

	@Override
	public String getServiceUserName(User aciUser) 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString
									(getServiceUserName(internalObject, ((InternalObject)aciUser).getInternalObject()));
		}
		
		return retString;
	}

	@Override
	public int getThumbnailHeight() 
	{
		int retValue = 0;
		
		if (internalObject != 0)
		{
			retValue = getThumbnailHeight(internalObject);
		}
		
		return retValue;
	}

	@Override
	public String getThumbnailUrl() 
	{
		String retString = "";
		
		if (internalObject != 0)
		{
			retString = StringUtility.byteArrayToString(getThumbnailUrl(internalObject));
		}
		
		return retString;
	}

	@Override
	public int getThumbnailWidth() 
	{
		int retValue = 0;
		
		if (internalObject != 0)
		{
			retValue = getThumbnailWidth(internalObject);
		}
		
		return retValue;
	}

	@Override
	public int getTrialCountdown(User user) 
	{
		// With no handle this returns -1, the same default as the request methods.
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = getTrialCountdown(internalObject, ((InternalObject)user).getInternalObject());
		}
		
		return retValue;
	}

	@Override
	public int hide(User user, ServiceRequestObserver caller) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = hide(internalObject, ((InternalObject)user).getInternalObject(), caller);
		}
		
		return retValue;
	}

	@Override
	public boolean isEnabled(User aciUser) 
	{
		// Boolean queries answer false when there is no handle, which callers cannot tell apart
		// from a false returned by native code.
		boolean retValue = false;
		
		if (internalObject != 0)
		{
			retValue = isEnabled(internalObject, ((InternalObject)aciUser).getInternalObject());
		}
		
		return retValue;
	}

	@Override
	public boolean isHidden(User user) 
	{	
		boolean retValue = false;
		
		if (internalObject != 0)
		{
			retValue = isHidden(internalObject, ((InternalObject)user).getInternalObject());
		}
		
		return retValue;
	}

	@Override
	public boolean isTrialAccount(User user) 
	{
		boolean retValue = false;
		
		if (internalObject != 0)
		{
			retValue = isTrialAccount(internalObject, ((InternalObject)user).getInternalObject());
		}
		
		return retValue;
	}

	@Override
	public boolean loginAvailable() 
	{
		boolean retValue = false;
		
		if (internalObject != 0)
		{
			retValue = loginAvailable(internalObject);
		}
		
		return retValue;
	}

	@Override
	public boolean loginRequired() 
	{
		boolean retValue = false;
		
		if (internalObject != 0)
		{
			retValue = loginRequired(internalObject);
		}
		
		return retValue;
	}

	@Override
	public int remove(MediaList list, MediaContainer container,
			ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = remove(internalObject, 
						((InternalObject)list).getInternalObject(), 
						((InternalObject)container).getInternalObject(), 
						callback);
		}
		
		return retValue;
	}

	@Override
	public int renamePlaylist(MediaContainer playlist, String newName,
			ServiceRequestObserver caller) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = renamePlaylist(internalObject, 
									  ((InternalObject)playlist).getInternalObject(), 
									  newName, 
									  caller);
		}
		
		return retValue;
	}

	@Override
	public int reorder(MediaList list, MediaContainer container,
			int position, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			// The list and container handles are passed in that order, and position is handed to
			// native code without any check here.
			retValue = reorder(internalObject, 
								((InternalObject)list).getInternalObject(), 
								((InternalObject)container).getInternalObject(), 
								position, callback);
		}
		
		return retValue;
	}

	@Override
	public int retrieveOAuthUrl(MetadataObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = retrieveOAuthUrl(internalObject, callback);
		}
		
		return retValue;
	}

	@Override
	public int search(ContentRequestParams params, ContentObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = search(internalObject, ((InternalObject)params).getInternalObject(), callback);
		}
		
		return retValue;
	}

	/**
	 * Updates this class's handle and then the superclass's copy, so both hold the same value;
	 * discard relies on this to zero both.
	 */
	public void setInternalObject(long internalObject)
	{
		this.internalObject = internalObject;
		super.setInternalObject(internalObject);
	}
	
	@Override
	public int show(User user, ServiceRequestObserver caller) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = show(internalObject, ((InternalObject)user).getInternalObject(), caller);
		}
		
		return retValue;
	}
	
	@Override
	public int update(ContentRequestParams params, ServiceRequestObserver caller) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = update(internalObject, ((InternalObject)params).getInternalObject(), caller);
		}
		
		return retValue;
	}
	
	public long getInternalObject() 
	{
		return internalObject;
	}

	/**
	 * Native factory that returns the handle used by the constructors, taking doInit as its flag.
	 */
	private native static long initializeObject(long internalObject, boolean doInit);
	private native void deleteObject(long internalObject);
	
	/**
	 * Creates a new native object through initializeObject(0, doInit) whatever doInit is; the
	 * instance owns it when owner is true.
	 */
	public CContentService(boolean owner, boolean doInit)
	{
		this(initializeObject(0, doInit), owner);
	}
	
	public CContentService(long internalObject, boolean owner)
	{
		// Gives CService the same handle with false as its second argument; deletion by this class
		// is governed by the owner field instead.
		super(internalObject, false);
		
		this.internalObject = internalObject;
		this.owner = owner;
	}
	
	public CContentService()
	{
		// Creates a fresh native object through getInternalObject(0, false, false, true), that is
		// initializeObject(0, true), and owns it.
		this(getInternalObject(0, false, false, true), true);
	}
	
	public CContentService(long internalObject, boolean shared, boolean doInit, boolean owner)
	{
		// The handle comes from getInternalObject, but the ownership flag stored is shared, not
		// owner. For example, (h, true, true, false) keeps h unchanged and makes this instance its
		// owner, while owner only reaches initializeObject when doInit is false.
		this(getInternalObject(internalObject, shared, doInit, owner), shared);
	}
	
	@Override
	public int add(MediaList list, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			// The single-list add and remove overloads use their own native entry points,
			// addMediaList and removeMediaList, rather than the list-plus-container natives.
			retValue = addMediaList(internalObject, ((InternalObject)list).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int remove(MediaList list, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = removeMediaList(internalObject, ((InternalObject)list).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int add(Media media, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = addMedia(internalObject, ((InternalObject)media).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int remove(Media media, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = removeMedia(internalObject, ((InternalObject)media).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int add(Media media, ContentObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			// Shares the native name addMedia with the ServiceRequestObserver overload; Java picks
			// the native by the callback's declared type.
			retValue = addMedia(internalObject, ((InternalObject)media).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int remove(ContentRequestParams params, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = removeContentRequestParams(internalObject, ((InternalObject)params).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int add(ContentRequestParams params, ServiceRequestObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			retValue = addContentRequestParams(internalObject, ((InternalObject)params).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	@Override
	public int add(ContentRequestParams params, ContentObserver callback) 
	{
		int retValue = -1;
		
		if (internalObject != 0)
		{
			// Resolves to the ContentObserver form of addContentRequestParams; the
			// ServiceRequestObserver overload above uses the other form.
			retValue = addContentRequestParams(internalObject, ((InternalObject)params).getInternalObject(), callback);
		}
		
		return retValue;
	}
	
	/**
	 * Each native takes this service's handle first and object arguments as handles. The public
	 * wrappers return the results unchanged, except byte arrays, which they turn into Strings.
	 */
	private native int add(long internalObject, long mediaList, long mediaContainer, ServiceRequestObserver caller);
	private native void cancel(long internalObject, int opCode);
	private native int createPlaylist(long internalObject, String name, ContentObserver callback);
	private native int deletePlaylist(long internalObject, long playlist, ServiceRequestObserver caller);
	private native int get(long internalObject, long params, ContentObserver callback);
	private native int getActivationCode(long internalObject, MetadataObserver callback);
	private native byte[] getConfigSettings(long internalObject);
	private native byte[] getDescription(long internalObject);
	private native byte[] getHomeUrl(long internalObject);
	private native int getLogoHeight(long internalObject);
	private native byte[] getLogoUrl(long internalObject);
	private native int getLogoWidth(long internalObject);
	private native byte[] getPromoStatus(long internalObject, long aciUser);
	private native byte[] getPromoUrl(long internalObject);
	private native byte[] getServiceUserName(long internalObject, long aciUser);
	private native int getThumbnailHeight(long internalObject);
	private native byte[] getThumbnailUrl(long internalObject);
	private native int getThumbnailWidth(long internalObject);
	private native int getTrialCountdown(long internalObject, long user);
	private native int hide(long internalObject, long user, ServiceRequestObserver caller);
	private native boolean isEnabled(long internalObject, long aciUser);
	private native boolean isHidden(long internalObject, long user);
	private native boolean isTrialAccount(long internalObject, long user);
	private native boolean loginAvailable(long internalObject);
	private native boolean loginRequired(long internalObject);
	private native int remove(long internalObject, long mediaList, long mediaContainer, ServiceRequestObserver callback);
	private native int renamePlaylist(long internalObject, long playlist, String newName, ServiceRequestObserver caller);
	private native int reorder(long internalObject, long mediaList, long mediaContainer, int position, ServiceRequestObserver callback);
	private native int retrieveOAuthUrl(long internalObject, MetadataObserver callback);
	private native int search(long internalObject, long params, ContentObserver callback);
	private native int show(long internalObject, long user, ServiceRequestObserver caller);
	private native int update(long internalObject, long params, ServiceRequestObserver caller);

	private native int removeMediaList(long internalObject, long mediaList, ServiceRequestObserver callback);
	private native int addMediaList(long internalObject, long mediaList, ServiceRequestObserver callback);

	private native int removeMedia(long internalObject, long media, ServiceRequestObserver callback);
	private native int addMedia(long internalObject, long media, ServiceRequestObserver callback);
	private native int addMedia(long internalObject, long media, ContentObserver callback);

	private native int removeContentRequestParams(long internalObject, long params, ServiceRequestObserver callback);
	private native int addContentRequestParams(long internalObject, long params, ServiceRequestObserver callback);
	private native int addContentRequestParams(long internalObject, long params, ContentObserver callback);
}
