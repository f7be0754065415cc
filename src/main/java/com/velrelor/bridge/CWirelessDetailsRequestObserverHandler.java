/*
 * Carries the result of a wireless-details request: success or failure posts a message array to
 * CallbackMessageService, and dispatchCallbacks then picks onSuccess or onFailure by the outcome
 * ordinal in slot 2 (SUCCESS is 0, FAILURE is 1). Slot 3 holds the observer and slot 4 the profile
 * handle as a boxed Long. Failure messages add the reason as an Integer in slot 5.
 */
package com.velrelor.bridge;

public class CWirelessDetailsRequestObserverHandler {

  private static final String callbackDispatcher = "dispatchCallbacks";

  private enum WirelessDetailsOutcome {
      SUCCESS,
      FAILURE
  }

  public static void dispatchCallbacks(Object[] messages) {
    int result = (Integer) messages[2];
    if (result == WirelessDetailsOutcome.SUCCESS.ordinal()) {
      onSuccess(messages);
    } else if (result == WirelessDetailsOutcome.FAILURE.ordinal()) {
      onFailure(messages);
    }
  }

  public static void onSuccess(Object[] messages) {
    com.velrelor.aios.aci.WirelessDetailsRequestObserver observer = (com.velrelor.aios.aci.WirelessDetailsRequestObserver) messages[3];
    long profile = (Long) messages[4];
    // A non-zero handle goes through the four-argument CWirelessProfile constructor with
    // initialized false, so it passes through initializeObject and the new wrapper owns the
    // result; a zero handle gives the observer null.
    com.velrelor.aios.aci.WirelessProfile wirelessProfile = (profile != 0) ? new com.velrelor.bridge.CWirelessProfile(profile, true, false, false) : null;
    observer.success(wirelessProfile);
  }

  public static void onFailure(Object[] messages) {
    com.velrelor.aios.aci.WirelessDetailsRequestObserver observer = (com.velrelor.aios.aci.WirelessDetailsRequestObserver) messages[3];
    long profile = (Long) messages[4];
    com.velrelor.aios.aci.WirelessProfile wirelessProfile = (profile != 0) ? new com.velrelor.bridge.CWirelessProfile(profile, true, false, false) : null;
    int reason = (Integer) messages[5];
    observer.failure(wirelessProfile, reason);
  }

  public static void success(com.velrelor.aios.aci.WirelessDetailsRequestObserver observer, long wirelessProfile) {
    com.velrelor.aci.services.CallbackMessageService service = com.velrelor.aci.services.CallbackMessageService.getInstance();
    // If no service instance exists, the result is dropped.
    if (service != null) {
      service.postMessage(new Object[]{com.velrelor.bridge.CWirelessDetailsRequestObserverHandler.class, callbackDispatcher, WirelessDetailsOutcome.SUCCESS.ordinal(), observer, wirelessProfile});
    }
  }

  public static void failure(com.velrelor.aios.aci.WirelessDetailsRequestObserver observer, long wirelessProfile, int reason) {
    com.velrelor.aci.services.CallbackMessageService service = com.velrelor.aci.services.CallbackMessageService.getInstance();
    if (service != null) {
      service.postMessage(new Object[]{com.velrelor.bridge.CWirelessDetailsRequestObserverHandler.class, callbackDispatcher, WirelessDetailsOutcome.FAILURE.ordinal(), observer, wirelessProfile, reason});
    }
  }

}
