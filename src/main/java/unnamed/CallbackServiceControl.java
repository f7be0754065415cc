/*
 * Static helpers that start and stop the shared CallbackMessageService. destroyService destroys
 * whatever instance getInstance returns, if any. createService constructs a new one only when
 * getInstance returns null, so repeated calls while an instance is reported do nothing.
 */
package unnamed;

import com.velrelor.aci.services.CallbackMessageService;

public class CallbackServiceControl {

    public static void destroyService() {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null) {
            Logger4.error("CallbackMessageService", ".destroy()");
            callbackMessageService.destroy();
        }
    }

    public static void createService () {
        if (CallbackMessageService.getInstance() == null) {
            Logger4.error("CallbackMessageService", ".create()");
            new CallbackMessageService();
        }
    }
}
