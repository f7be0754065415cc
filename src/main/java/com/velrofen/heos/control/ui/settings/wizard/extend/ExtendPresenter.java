/*
 * Drives the two-step extend wizard through a single presenter instance. startPlug records the
 * target device id and shows the plug step, and startJoin, triggered from the plug screen, shows
 * the join step while a detector waits for that device. When the detector sees the matching device
 * and its config reports it as wireless, it unregisters itself, pops the join step if it is on top
 * and finishes the flow. In parallel, a 120000 ms timer stops detection and tells the registered
 * JoinCallback that the join failed, if that callback is still active.
 */
package com.velrofen.heos.control.ui.settings.wizard.extend;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActiveListener;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.Logger4;
import unnamed.StepController;
import unnamed.UiThread;
import unnamed.WizardStep;

/**
 * Extend Presenter
 * Handles join & plug states
 */
public class ExtendPresenter extends StepController {
    /**
     * Plug step: when shown, it pushes the screen built by PlugViewFactory.
     */
    private final WizardStep plugState = new WizardStep() {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new PlugView.PlugViewFactory());
        }

        @Override
        public String getName() {
            return "Extend:Plug";
        }
    };

    /**
     * Join step: when shown, it pushes the screen built by JoinViewFactory; restoreState compares
     * the current step against this instance.
     */
    private final WizardStep joinState = new WizardStep() {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new JoinView.JoinViewFactory());
        }

        @Override
        public String getName() {
            return "Extend:Join";
        }
    };
    private JoinCallback callback;
    private Timer timeoutTimer;
    /**
     * Id of the awaited device, set by startPlug and compared in bind, so startPlug has to run
     * before startJoin for a match to mean anything.
     */
    private int deviceId;

    /**
     * Detector registered by startJoin; getPosition reports the awaited deviceId and bind filters
     * incoming events to it.
     */
    private DeviceDetector playerMonitor = new DeviceDetector() {
        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_IN.getValue();
        }

        @Override
        public int getPosition() {
            return deviceId;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int deviceId, ConfigEventType event) {
            // Events for other devices are ignored, and a device with no config stays
            // non-wireless, so in both cases the monitor stays registered and keeps waiting.
            if (deviceId == ExtendPresenter.this.deviceId) {
                boolean isWireless = false;
                DeviceConfigWrapper d = DeviceConfigProvider.getDevice(deviceId);
                if (d != null) {
                    isWireless = d.isWireless();
                    Logger4.log("Extend", String.format("Join: {%s} Wireless=%s", d.toString(), isWireless ? "true" : "false"));
                }

                // Make sure the player found that we are waiting for is wireless
                if (isWireless) {
                    // Device is finally found
                    Logger4.log("Extend", "Join: Device found");
                    // Unregistering before restoreState stops further detector events reaching
                    // this monitor once the flow is being closed.
                    DetectorRegistry.unregister(playerMonitor);
                    restoreState();
                }
            }
        }

        @Override
        public String getName() {
            return "Network.join player monitor";
        }
    };

    private void cancelTimeout() {
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
    }

    /**
     * Pops the join step only when it is the current step, so a different current step is left in
     * place; finish runs in either case.
     */
    private void restoreState() {
        if (getCurrentStep() == joinState) {
            popStep();
        }

        finish();
    }

    /**
     * Fixed value that JoinView formats into its count text.
     */
    public static int getRetryCount() {
        return 2;
    }

    private JoinCallback getCallback() {
        return callback;
    }

    public void cancel() {
        abort();
    }

    /**
     * Any earlier timer is cancelled first, so repeated calls keep only one pending timeout.
     */
    public void startJoin() {
        cancelTimeout();

        // Il timer fa fallire la procedura se il dispositivo non la porta a termine nel tempo previsto
        timeoutTimer = new Timer();
        // The delay is 120000 ms, two minutes. TimerTask runs on the Timer's own thread, so its
        // work is handed to UiThread.post.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stop device discovery
                        DetectorRegistry.unregister(playerMonitor);

                        // The callback is read when the timer fires, so one removed by
                        // clearCallback when the join view detaches receives nothing.
                        JoinCallback callback = getCallback();
                        if (null != callback) {
                            if (callback.isActive())
                                callback.onJoinFailed();
                        }
                    }
                });
            }
        }, 120000);

        DetectorRegistry.register(playerMonitor);

        pushStep(joinState);
    }

    /**
     * A null argument is ignored here, so clearCallback is the only way to drop the callback.
     */
    public void setCallback(JoinCallback joinCallback) {
        if (null != joinCallback) {
            callback = joinCallback;
        }
    }

    public void startPlug(int deviceId) {
        this.deviceId = deviceId;
        pushStep(plugState);
    }

    public void clearCallback() {
        callback = null;
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout so it cannot fire after the presenter is destroyed.
        cancelTimeout();
        super.onDestroy();
    }

    @Override
    public int getFlags() {
        return 64;
    }

    public interface JoinCallback extends ActiveListener {
        void onJoinFailed();
    }
}
