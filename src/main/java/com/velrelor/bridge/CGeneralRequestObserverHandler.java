/*
 * Carries the outcome of a general request through the running CallbackMessageService. success and
 * failure each post a message holding this class, the dispatcher name, a ResultType ordinal and
 * the observer, and failure adds the reason code. dispatchCallbacks later calls the observer's
 * matching method. With no running service, the outcome is dropped.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.GeneralRequestObserver;

public class CGeneralRequestObserverHandler
{
  private static final String callbackDispatcher = "dispatchCallbacks";
  
  private enum ResultType {SUCCESS,FAILURE};
  
  public static void dispatchCallbacks(Object[] params)
  {
    // An ordinal other than the two ResultType values matches neither branch, and the message is
    // ignored.
    int resultType = (Integer)params[2];
    
    if(resultType == ResultType.SUCCESS.ordinal())
    {
      onSuccess(params);
    }
    else if(resultType == ResultType.FAILURE.ordinal())
    {
      onFailure(params);
    }

  
  }
  
  public static void failure(GeneralRequestObserver observer, int reason)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null)
    {
      service.postCallback(new Object[]{CGeneralRequestObserverHandler.class, callbackDispatcher, ResultType.FAILURE.ordinal(), observer, reason});
    }
  }
  
  public static void onFailure(Object[] params){
    
    GeneralRequestObserver observer = (GeneralRequestObserver)params[3];
    
    int reason = (Integer)params[4];
    
    observer.failure(reason);
    
  }
  
  public static void onSuccess(Object[] params)
  {
    GeneralRequestObserver observer = (GeneralRequestObserver)params[3];
    observer.success();
  }
  
  public static void success(GeneralRequestObserver observer)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null){
      service.postCallback(new Object[]{CGeneralRequestObserverHandler.class, callbackDispatcher, ResultType.SUCCESS.ordinal(), observer});
    }
  }
  
}
