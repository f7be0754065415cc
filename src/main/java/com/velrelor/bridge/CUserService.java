/*
 * Wraps a native user-account object, held as a long handle, and passes each account request to a
 * private native method of the same name that takes the handle first. The requests are email
 * verification and confirmation, registration, login, password reset, location lookup and auth
 * token. Each request wrapper checks the handle against zero and, when it is zero, returns the
 * INVALID_NULL_ARG status code, an empty string or nothing without calling native code.
 * setInternalObject keeps the handle in step with the CService base class, and discard (also run
 * from finalize) frees the native object only when this instance owns it.
 */
package com.velrelor.bridge;

/**
  * @class
  *   Bridge to the native user account service.
  */
public class CUserService extends com.velrelor.bridge.CService implements com.velrelor.aios.aci.UserService, com.velrelor.bridge.InternalObject {

  /**
   * True when discard and finalize may delete the native object; it is set from the second
   * argument of the (long, boolean) constructor.
   */
  private boolean owner;
  /**
   * Native handle; zero means there is no object, and every wrapper then skips native code.
   */
  private long internalObject;

  private static native long initializeObject(long internalObject, boolean isStorage);

  /**
   * Keeps the given handle as is and makes this instance its owner when isStorage is true; the
   * base class gets the same handle with false as its second argument.
   */
  public CUserService(long internalObject, boolean isStorage) {
    super(internalObject, false);
    this.internalObject = internalObject;
    this.owner = isStorage;
  }

  /**
   * Builds a fresh native object from a zero handle; isStorage only goes to initializeObject,
   * while hasObject is what becomes owner.
   */
  public CUserService(boolean hasObject, boolean isStorage) {
    this(initializeObject(0L, isStorage), hasObject);
  }

  /**
   * Same as (true, false): a new native object made with isStorage false and owned by this
   * instance.
   */
  public CUserService() {
    this(true, false);
  }

  /**
   * When initialized is false, initializedObject first goes through initializeObject and the
   * returned handle is kept; ownership again comes from hasObject.
   */
  public CUserService(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
    this(getInternalObject(initializedObject, hasObject, isStorage, initialized), hasObject);
  }

  private static long getInternalObject(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
    if(!initialized) {
      return initializeObject(initializedObject, isStorage);
    }
    return initializedObject;
  }

  public long getInternalObject() {
    return internalObject;
  }

  /**
   * Also updates the base class, so discard's reset to zero reaches both copies of the handle.
   */
  public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
    super.setInternalObject(internalObject);
  }

  public int verifyEmail(java.lang.String userId, java.lang.String email, java.lang.String code, com.velrelor.aios.aci.SimpleRequestObserver observer) {
    if(internalObject != 0)
    {
      return this.verifyEmail(internalObject, userId, email, code, observer);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int verifyEmail(long internalObject, java.lang.String userId, java.lang.String email, java.lang.String code, com.velrelor.aios.aci.SimpleRequestObserver observer);

  public int retrieveLocation(com.velrelor.aios.aci.ContentObserver observer) {
    if(internalObject != 0)
    {
      return this.retrieveLocation(internalObject, observer);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int retrieveLocation(long internalObject, com.velrelor.aios.aci.ContentObserver observer);

  public int resetPassword(java.lang.String email, com.velrelor.aios.aci.UserRequestObserver observer) {
    if(internalObject != 0)
    {
      return this.resetPassword(internalObject, email, observer);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int resetPassword(long internalObject, java.lang.String email, com.velrelor.aios.aci.UserRequestObserver observer);

  /**
   * With a non-zero handle, userData is cast to InternalObject and its own handle is passed down,
   * so another UserData type throws ClassCastException and null throws NullPointerException.
   */
  public int register(java.lang.String userId, java.lang.String email, com.velrelor.aios.aci.UserData userData, com.velrelor.aios.aci.UserRetrieveObserver observer) {
    if(internalObject != 0)
    {
      return this.register(internalObject, userId, email, ((com.velrelor.bridge.InternalObject)userData).getInternalObject(), observer);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int register(long internalObject, java.lang.String userId, java.lang.String email, long userData, com.velrelor.aios.aci.UserRetrieveObserver observer);

  public int registerEmail(java.lang.String username, java.lang.String password, java.lang.String email, com.velrelor.aios.aci.SimpleRequestObserver observer) {
    if(internalObject != 0)
    {
      return this.registerEmail(internalObject, username, password, email, observer);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int registerEmail(long internalObject, java.lang.String username, java.lang.String password, java.lang.String email, com.velrelor.aios.aci.SimpleRequestObserver observer);

  public int confirmEmail(java.lang.String userId, com.velrelor.aios.aci.SimpleRequestObserver observer) {
    if(internalObject != 0)
    {
      return this.confirmEmail(internalObject, userId, observer);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int confirmEmail(long internalObject, java.lang.String userId, com.velrelor.aios.aci.SimpleRequestObserver observer);

  public int login(java.lang.String userName, java.lang.String userId, com.velrelor.aios.aci.UserRetrieveObserver observer, boolean autoLogin) {
    if(internalObject != 0)
    {
      return this.login(internalObject, userName, userId, observer, autoLogin);
    }
    return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
  }

  private native int login(long internalObject, java.lang.String userName, java.lang.String userId, com.velrelor.aios.aci.UserRetrieveObserver observer, boolean autoLogin);

  /**
   * With no handle the request id is ignored and nothing happens.
   */
  public void cancel(int requestID) {
    if(internalObject != 0)
    {
      this.cancel(internalObject, requestID);
      return;
    }
    return;
  }

  private native void cancel(long internalObject, int requestID);

  /**
   * Native code returns the token as bytes, which StringUtility turns into a String; an empty
   * string means there was no handle.
   */
  public java.lang.String getAuthToken(java.lang.String username, java.lang.String password) {
    if(internalObject != 0) {
      return com.velrelor.bridge.StringUtility.byteArrayToString(this.getAuthToken(internalObject, username, password));
    }
    else {
      return "";
    }
  }

  private native byte[] getAuthToken(long internalObject, java.lang.String username, java.lang.String password);

  /**
   * Lets garbage collection free an owned native object for which discard was never called.
   */
  public void finalize() {
    discard();
  }

  /**
   * Setting the handle to zero after deleting makes repeat calls, such as finalize after an
   * explicit discard, do nothing.
   */
  public void discard() {
    if((internalObject != 0) && owner) {
      deleteObject(internalObject);
      setInternalObject(0);
    }
  }

  private native void deleteObject(long internalObject);
}
