/*
 * Wraps one protobuf control capability. The constructor registers an inner observer with the
 * capability, and each callback that observer gets is re-posted to the UI thread, logged and
 * passed on to the registered ProtobufListeners. invokeAction sends named actions with byte
 * payloads to the capability, and their answers come back through that observer. The listener list
 * is the only shared state; it is guarded by its own monitor and copied before each dispatch.
 * release detaches the observer and drops the capability and the listeners, after which
 * invokeAction only returns an error code.
 */
package unnamed;

import com.velrelor.aios.aci.ProtobufControlCapability;
import com.velrelor.aios.aci.ProtobufControlObserver;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProtobufControl {

    /**
     * Guarded by synchronizing on the list itself; the callbacks read it only through
     * copyObservers.
     */
    private final List<ProtobufListener> observers = new ArrayList<>();
    /**
     * Null when none was supplied or after release; invokeAction checks it before each call.
     */
    private ProtobufControlCapability capability;
    private ProtobufControlObserver observer;
    private int instanceId;
    private String name;

    public ProtobufControl(ProtobufControlCapability capability, int instanceId, String name) {
        // Each callback moves to the UI thread before it touches listeners, so listeners run on
        // that thread whichever thread the capability calls from.
        observer = new ProtobufControlObserver() {
            @Override
            public void capabilityDisabled() {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger4.info("ProtobufControl", String.format(Locale.US, "Wrapper:%s.capabilityDisabled()", ProtobufControl.this.toString()));
                        // The copy lets a listener add or remove listeners during dispatch without
                        // a ConcurrentModificationException, and the lock is not held while
                        // listeners run. The list is read when the runnable runs, so a callback
                        // posted before release reaches no listener once release has cleared the
                        // list.
                        List<ProtobufListener> obs = copyObservers();
                        for (ProtobufListener l : obs) {
                            l.capabilityDisabled();
                        }
                    }
                });
            }

            @Override
            public void actionError(String actionName, int gatewayError, byte[] bytes) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger4.info("ProtobufControl", String.format(Locale.US, "Wrapper:%s.actionError(%s, %d)",
                                ProtobufControl.this.toString(), actionName, gatewayError));
                        List<ProtobufListener> obs = copyObservers();
                        for (ProtobufListener listener : obs) {
                            listener.actionError(actionName, gatewayError, bytes);
                        }
                    }
                });
            }

            @Override
            public void eventReceived(String eventName, byte[] bytes) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger4.info("ProtobufControl", String.format(Locale.US, "Wrapper:%s.eventReceived(%s)", ProtobufControl.this.toString(), eventName));
                        List<ProtobufListener> obs = copyObservers();
                        for (ProtobufListener listener : obs) {
                            listener.eventReceived(eventName, bytes);
                        }
                    }
                });
            }

            @Override
            public void actionResponse(String actionName, int gatewayError, byte[] bytes) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger4.info("ProtobufControl", String.format(Locale.US, "Wrapper:%s.actionResponse(%s, %d)",
                                ProtobufControl.this.toString(), actionName, gatewayError));
                        List<ProtobufListener> obs = copyObservers();
                        for (ProtobufListener listener : obs) {
                            listener.actionResponse(actionName, gatewayError, bytes);
                        }
                    }
                });
            }
        };
        this.capability = capability;
        if (this.capability != null) {
            // A failed registration is only logged; the wrapper is still built and invokeAction
            // still goes to the capability.
            int result = this.capability.setObserver(observer);
            if (!ErrorController.isSuccessCode(result)) {
                Logger4.info("ProtobufControl", String.format(Locale.US, "Error setting ProtobufControlObserver: %d", result));
            }
        } else {
            Logger4.info("Cinema", "Error setting ProtobufControlObserver: no capability found");
        }
        this.instanceId = instanceId;
        this.name = name;
    }

    public int invokeAction(String actionName, byte[] bytes) {
        // This default covers a null capability, for example after release: the call returns the
        // INVALID_NULL_ARG code instead of throwing.
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (capability != null)
            result = capability.invokeAction(actionName, bytes);
        Logger4.info("ProtobufControl", String.format(Locale.US, "%s.invokeAction(%s)=%d", this.toString(), actionName, result));
        return result;
    }

    public void addObserver(ProtobufListener observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            // Duplicates are skipped, so a listener added twice is notified once per event and one
            // removeObserver call detaches it.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    private List<ProtobufListener> copyObservers() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }

    public void removeObserver(ProtobufListener observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void clearObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    public void release() {
        // Calling release twice does no harm: setObserver is called only on a non-null capability,
        // and clearing an empty list changes nothing.
        observer = null;
        if (capability != null) {
            capability.setObserver(null);
        }
        capability = null;
        clearObservers();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "ProtobufControl[%s:%d]", name, instanceId);
    }

    /**
     * Callbacks arrive on the UI thread. In actionResponse the second argument carries the
     * gatewayError value that the capability reported.
     */
    public interface ProtobufListener {
        /**
         * Called when an invoked action has failed.
         */
        void actionError(String nameOfAction, int errorCode, byte[] data);

        /**
         * Called when an invoked action has been answered.
         */
        void actionResponse(String nameOfAction, int cookie, byte[] data);

        /**
         * Called when the capability has been disabled.
         */
        void capabilityDisabled();

        /**
         * Called when the device has sent an event.
         */
        void eventReceived(String nameOfNotification, byte[] data);
    }
}
