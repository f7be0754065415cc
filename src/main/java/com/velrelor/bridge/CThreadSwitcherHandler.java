/*
 * Hands a ThreadSwitcher to the CallbackMessageService as a posted Object array, and when
 * dispatchCallbacks receives that array it calls switchThread on the switcher from slot 3.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ThreadSwitcher;

public class CThreadSwitcherHandler {
    private enum ThreadSwitchEvent {
        SWITCH,
    }

    final static private String callbackDispatcher = "dispatchCallbacks";

    static public void dispatchCallbacks(Object[] parameters) {
        int event = ((Integer)parameters[2]).intValue();
        // SWITCH is the only constant, so its ordinal 0 is the only code that reaches
        // onSwitchThread, and any other code is ignored.
        if (event == ThreadSwitchEvent.SWITCH.ordinal())
            onSwitchThread(parameters);
    }

    static public void onSwitchThread(Object[] parameters) {
       ((ThreadSwitcher) parameters[3]).switchThread();
    }

    static public void switchThread(ThreadSwitcher switcher) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CThreadSwitcherHandler.class, callbackDispatcher, ThreadSwitchEvent.SWITCH.ordinal(), switcher});
    }
}
