/*
 * Drives a setup wizard that links a player device to a TV: choosing an input, checking the link,
 * running HDMI or IR control tests and marking setup done. show* methods push WizardStep objects
 * whose show() pushes a view, and pop* methods walk back through the stack. For the chosen input,
 * verifyInput routes at once, waits briefly for a fresh ARC link, or pushes VerifyInputStep, which
 * starts a 60-second timeout timer and a polling thread. Polling, TV events and delayed runnables
 * lead to routeAfterVerify, which picks the next step; the timer task shows an error page instead.
 * startCinemaSetup must run first, since it sets the player id for lookups.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.os.SystemClock;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.complete.CompleteStep;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;
import java.util.Timer;

import unnamed.ActionButton;
import unnamed.AppPreferences;
import unnamed.BaseFragmentPage;
import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WizardStep;

public class CinemaController extends StepController {
    /**
     * Player whose device config, TV config and player object every lookup uses; set by
     * startCinemaSetup and compared by TvEventListener.matchesInstance against the player id of
     * incoming events.
     */
    private int playerId;
    /**
     * The running connection-poll thread, or null; read and written under the controller's lock in
     * startConnectionPoll and finishConnectionPoll, so a second poll is not started while one is
     * running.
     */
    private Thread pollThread;
    /**
     * Non-null while a 60-second connection wait is pending. It is volatile because the poll
     * thread reads it through getPollTimer to decide whether to keep polling; setting it to null
     * is what ends that loop.
     */
    private volatile Timer timeoutTimer;
    /**
     * Set in onDestroy so that a verifyInputRunnable still queued on the UI thread only dismisses
     * its tracker instead of routing a wizard that is gone.
     */
    private boolean destroyed;
    /**
     * The input the user picked; TV_UNKNOWN until setInput succeeds and again after
     * clearInputSelection. While it is unknown, routeAfterVerify pushes nothing and
     * VerifyInputStep has no view to show.
     */
    private TVConfigCapability.TVInput tvInput = TVConfigCapability.TVInput.TV_UNKNOWN;
    /**
     * Created on the first verifyInput call and reused after that; registered with TvConfigWrapper
     * there and removed in onDestroy.
     */
    private TvConfigWrapper.TvConfigListener tvListener;
    /**
     * Posted with a delay by verifyInput and by TvEventListener.tvConnected once a fresh ARC link
     * is seen, and run on the UI thread; both callers raise a Tracker before posting, and this
     * runnable dismisses it.
     */
    private Runnable verifyInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                Tracker.dismiss(16);
                return;
            }
            // Acts only while a verify or error step is on top. An error page is popped first so
            // the routed step is pushed where the error page was, not above it.
            if (isWaitingForInput(CinemaController.this)) {
                if (isErrorStep())
                    goBack();

                routeAfterVerify();
                Tracker.dismiss(16);
            }
        }
    };
    /**
     * Used in messages and passed to the completion step; it starts as the default-name string and
     * is replaced by the device's own name when the device is found at start.
     */
    private String deviceName;
    /**
     * These step objects are created once per controller and pushed again each time they are
     * needed; each show() pushes a fresh view factory titled with the cinema setup title, and
     * getName returns a fixed label for the step.
     */
    private WizardStep firstConfigureStep = new WizardStep() {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new FirstConfigureView.FirstConfigureFactory() {
                @Override
                public String getTitle() {
                    return StringResources.get(AppResources.StringIds.first_configure_title);
                }

                @Override
                public Navigation.NavigationScreen getMode() {
                    return Navigation.NavigationScreen.Settings;
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepFirstConfigure";
        }
    };
    private final WizardStep powerOffTvStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new PowerOffTvView.PowerOffViewFactory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepPowerOffTV";
        }
    };
    /**
     * Model read from the device in startCinemaSetup; it stays DEVICE_UNKNOWN if the device was
     * missing then, and in that case the image pickers fall back to their *_default ids and
     * routeAfterVerify never takes the direct-complete branch.
     */
    private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
    private final WizardStep irControlTestStep = new WizardStep() {

        @Override
        public void show() {
            // The IR test view is the only step view here that is given the player id.
            ViewHandlerProvider.pushView(new StartIRControlTestView.Factory(getPlayerId()) {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepStartIRControlTest";
        }
    };
    private final WizardStep hdmiControlTestStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new StartHDMIControlTestView.Factory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepStartHDMIControlTest";
        }
    };
    /**
     * Compared by identity in TvEventListener's two volume handlers: a volume event completes
     * setup only while this exact object is the current step, so it must stay a single shared
     * instance.
     */
    private final WizardStep remoteVolumeTestStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new RemoteVolumeTestHDMIView.Factory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepControlTestHDMI";
        }
    };
    private final WizardStep learnIrStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new StartLearnIrRemoteView.Factory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepStartLearnIR";
        }
    };
    private final WizardStep learnIrVolumeStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new LearnIrVolumeView.IrVolumeViewFactory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepLearnIR";
        }
    };
    private final WizardStep testIrStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new TestRemoteView.TestRemoteViewFactory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepTestIR";
        }
    };
    private final WizardStep turnOffSpeakersStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new TurnOffTvSpeakersView.TurnOffTvSpeakersViewFactory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepTurnOffTVSpeakers";
        }
    };
    private final WizardStep hdmiControlHelpStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new HDMIControlHelpView.HelpViewFactory() {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepHDMIControlHelp";
        }
    };
    private final WizardStep anyRemoteSetupStep = new WizardStep() {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new AnyRemoteVolumeTest.VolumeTestFactory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepAnyRemoteSetup";
        }
    };
    /**
     * Receives IR-key recordings forwarded by TvEventListener.irKeyRecorded; while it is null
     * those events are dropped.
     */
    private IrKeyListener irKeyListener;
    /**
     * NORMAL unless raised to REPLACE by popToSelectInput or set through setInputMode; see
     * InputMode for what REPLACE changes.
     */
    private InputMode inputMode = InputMode.NORMAL;

    public void abort() {
        finish();
    }

    /**
     * A null key is ignored. A missing device shows the error dialog whose button ends the wizard,
     * a missing TV config does nothing, and a failed cancel is only logged, never shown to the
     * user.
     */
    public void cancelExpectedIrKey(TVConfigCapability.IRKey key) {
        if (key != null) {
            DeviceConfigWrapper device = getDevice();
            if (device == null) {
                showErrorDialog(String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
                return;
            }
            TvConfigWrapper tvControl = device.getTvConfig();
            if (tvControl != null) {
                int result = tvControl.cancelExpectedIrKey(key);
                if (!ErrorController.isSuccess(result))
                    Logger4.log("Cinema", String.format(Locale.US, "Error cancelling expected IR key: %d", result));
            }
        }
    }

    /**
     * Cancels and drops the timer. The null also makes the poll thread leave its loop at its next
     * check, which can come after a sleep of up to 2 seconds.
     */
    public void cancelTimeoutTimer() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        timeoutTimer = null;
    }

    /**
     * Called by showHdmiError for every error except HDMI_NOT_CONNECTED.
     */
    public void clearInputSelection() {
        tvInput = TVConfigCapability.TVInput.TV_UNKNOWN;
    }

    /**
     * The completion action is built first and captures the first-configure flag and the player id
     * at this moment; the device name is read later, when the action runs. A failed status write
     * is only logged, and a missing device skips the write, but setup still finishes either way.
     */
    public void completeSetup() {
        CompletionAction completionAction = createCompletionAction();

        DeviceConfigWrapper device = getDevice();
        if (device != null) {
            if (!device.setConfigurationStatusFlag(ConfigDevice.ConfigurationStatus.CS_SETUP_DONE, true))
                Logger4.log("Cinema", String.format(Locale.US, "%s.setConfigStatus(CS_SETUP_TV)=FALSE", device.toString()));
        }

        setCompletion(completionAction);
        finish();
    }

    /**
     * Clears the device's recorded status for key through clearIrKeyRecordedStatus and returns
     * true only on success. Failure codes are shown through ErrorController, a missing device
     * shows the wizard-ending dialog, and a missing TV config just returns false.
     */
    public boolean expectIrKey(TVConfigCapability.IRKey key) {
        DeviceConfigWrapper device = getDevice();
        if (device == null) {
            showErrorDialog(String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
        } else {
            TvConfigWrapper tv = device.getTvConfig();
            if (tv != null) {
                int result = tv.clearIrKeyRecordedStatus(key);
                if (ErrorController.isSuccess(result))
                    return true;

                ErrorController.show(ErrorController.createError(result));
            }
        }

        return false;
    }

    /**
     * Looked up on each call rather than cached, so every caller has to handle a null result.
     */
    public DeviceConfigWrapper getDevice() {
        return DeviceConfigProvider.getDevice(getPlayerId());
    }

    public String getDeviceNameText() {
        return deviceName;
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public int getPlayerId() {
        return playerId;
    }

    public TVConfigCapability.TVInput getTvInput() {
        return tvInput;
    }

    public void popStep() {
        goBack();
    }

    /**
     * Pops steps until a SelectInputStep is on top or goBack returns false. Modes compare by
     * ordinal, NORMAL 0 and REPLACE 1, so a NORMAL request made while in REPLACE leaves REPLACE in
     * place.
     */
    public void popToSelectInput(InputMode mode) {
        if (mode.ordinal() > this.inputMode.ordinal())
            this.inputMode = mode;

        while ((goBack()) && !(getCurrentStep() instanceof SelectInputStep)) {
        }

        // SelectInputStep.show does the same when it is shown anew; here the call is made on the
        // model that step already holds.
        if (mode == InputMode.REPLACE)
            ((SelectInputStep) getCurrentStep()).getSelectInputModel().showHdmiArcError();
    }

    /**
     * Pops until a PowerOnTvStep is on top, stopping early if goBack returns false.
     */
    public void popUntilPowerOn() {
        while (goBack() && (!(getCurrentStep() instanceof PowerOnTvStep))) {
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds as the home-cinema-config-proposed
     * preference, run through runForPlayer for this wizard's player.
     */
    public void recordSetupTime() {
        runForPlayer(getPlayerId(), new Runnable() {
            @Override
            public void run() {
                AppPreferences.setHomeCinemaConfigProposed(System.currentTimeMillis());
            }
        });
    }

    @Override
    public int getFlags() {
        return 128;
    }

    /**
     * Cancelling the timer first stops the poll loop; setting destroyed turns any queued
     * verifyInputRunnable into a tracker dismissal only; removing the observer stops TV events
     * from reaching this controller.
     */
    @Override
    public void onDestroy() {
        cancelTimeoutTimer();
        destroyed = true;

        TvConfigWrapper.removeObserver(this.tvListener);
        super.onDestroy();
    }

    public void setIrKeyListener(IrKeyListener irKeyListener) { this.irKeyListener = irKeyListener; }

    /**
     * Returns true only when the device accepts the input. Failure codes are shown through
     * ErrorController, a missing device shows the wizard-ending dialog, and a missing TV config
     * returns false with no message.
     */
    public boolean setInput(TVConfigCapability.TVInput sel) {
        Logger4.log("Cinema", String.format(Locale.US, "setInput(%s)", sel.name()));

        DeviceConfigWrapper device = getDevice();
        if (device == null) {
            showErrorDialog(String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
        } else {
            TvConfigWrapper tv = device.getTvConfig();
            if (tv != null) {
                // Outside normal mode the device is told "no input" instead of HDMI ARC; the selection is still remembered.
                int result = tv.setTvInput((sel == TVConfigCapability.TVInput.TV_HDMI_ARC) && getInputMode() != InputMode.NORMAL
                        ? TVConfigCapability.TVInput.TV_NONE : sel);
                if (ErrorController.isSuccess(result)) {
                    tvInput = sel;
                    return true;
                }

                ErrorController.show(ErrorController.createError(result));
            }
        }

        return false;
    }

    /**
     * Registers key as the expected IR key through setExpectedIrKey and returns true on success,
     * with the same error handling as setInput.
     */
    public boolean pressIrKey(TVConfigCapability.IRKey key) {
        DeviceConfigWrapper device = getDevice();
        if (device == null) {
            showErrorDialog(String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));

            return false;
        }

        TvConfigWrapper tv = device.getTvConfig();
        if (tv != null) {
            int result = tv.setExpectedIrKey(key);
            if (ErrorController.isSuccess(result))
                return true;

            ErrorController.show(ErrorController.createError(result));
        }

        return false;
    }

    public void showAnyRemoteSetup() {
        Logger4.log("Cinema", "-> anyRemoteSetup");
        pushStep(anyRemoteSetupStep);
    }

    public void showControlTestHdmi() {
        Logger4.log("Cinema", "-> controlTestHDMI");
        pushStep(remoteVolumeTestStep);
    }

    public void showFirstConfigure() {
        Logger4.log("Cinema", "-> firstConfigure");
        pushStep(firstConfigureStep);
    }

    public void showHdmiControlHelp() {
        Logger4.log("Cinema", "-> hdmiControlHelp");
        pushStep(hdmiControlHelpStep);
    }

    /**
     * Starts playback from the TV input only for HDMI ARC in NORMAL mode; any other input, or
     * REPLACE mode, goes straight to the test view.
     */
    public void showHdmiControlTest() {
        Logger4.log("Cinema", "-> startHDMIControlTest");

        if ((getTvInput() == TVConfigCapability.TVInput.TV_HDMI_ARC) && getInputMode() == InputMode.NORMAL) {
            playNow();
        }

        pushStep(hdmiControlTestStep);
    }

    /**
     * Always starts playback from the chosen input before the IR test, whatever the input or mode.
     */
    public void showIrControlTest() {
        Logger4.log("Cinema", "-> startIRControlTest");
        playNow();
        pushStep(irControlTestStep);
    }

    public void showLearnIr() {
        Logger4.log("Cinema", "-> learnIR");
        pushStep(learnIrVolumeStep);
    }

    public void showPowerOffTv() {
        Logger4.log("Cinema", "-> powerOffTV");
        pushStep(powerOffTvStep);
    }

    public void showPowerOnTv() {
        Logger4.log("Cinema", "-> powerOnTV");
        pushStep(new PowerOnTvStep());
    }

    public void showSelectInput() {
        Logger4.log("Cinema", "-> selectInput");
        // A new SelectInputStep is made on each call; its model exists only after its show() has
        // run.
        pushStep(new SelectInputStep());
    }

    public void showStartLearnIr() {
        Logger4.log("Cinema", "-> startLearnIR");
        pushStep(learnIrStep);
    }

    public void showTestIr() {
        Logger4.log("Cinema", "-> testIR");
        pushStep(testIrStep);
    }

    public void showTurnOffSpeakers() {
        Logger4.log("Cinema", "-> turnOffTVSpeakers");
        pushStep(turnOffSpeakersStep);
    }

    /**
     * Must be called before the other methods: it stores playerId, then reads the model and name
     * from the device, keeping DEVICE_UNKNOWN and the default name if the device is missing. A
     * first run opens the first-configure step and marks first_configure in the wizard data, which
     * createCompletionAction later forwards to the completion step; any other run starts at the
     * power-on step.
     */
    public void startCinemaSetup(int playerId, boolean isFirst) {
        Logger4.log("Cinema", "-> start/powerOnTV");

        this.playerId = playerId;

        // The default name is set before the lookup so that messages still have a name when the
        // device cannot be found.
        this.deviceName = StringResources.get(AppResources.StringIds.default_device_name);
        DeviceConfigWrapper device = getDevice();
        if (device != null) {
            this.deviceModel = device.getDeviceModel();
            this.deviceName = device.getDeviceName();
        }

        if (isFirst) {
            showFirstConfigure();

            setData(AppResources.ViewIds.first_configure, Boolean.TRUE);
        } else {
            showPowerOnTv();
        }
    }

    /**
     * Registers the listener before the link is checked, so tvConnected can react during an ARC
     * wait or a verify step. If the chosen input is already connected, the wizard routes on,
     * possibly after the ARC settling delay; if it is not, VerifyInputStep waits for the
     * connection.
     */
    public void verifyInput() {
        Logger4.log("Cinema", "-> verifyInput");
        if (tvListener == null)
            tvListener = new TvEventListener();

        TvConfigWrapper.addObserver(tvListener);

        DeviceConfigWrapper device = getDevice();
        if (device == null) {
            showErrorDialog(String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
        } else {
            TvConfigWrapper tvControl = device.getTvConfig();
            if (tvControl != null) {
                if (tvControl.getTvConnectionStatus(getTvInput())) {
                    if (getTvInput() == TVConfigCapability.TVInput.TV_HDMI_ARC) {
                        long target = tvControl.getArcConnectedAt();
                        long delta = (SystemClock.elapsedRealtime() - target);
                        // A freshly connected ARC link gets up to ten seconds to settle before routing on.
                        if (delta < 10000) {
                            Tracker.raise(new Tracker(16));
                            // Waits out the rest of the ten seconds, but at least two: a link made
                            // 3000 ms ago gives 7000 ms, and one made 9000 ms ago gives max(1000,
                            // 2000) = 2000 ms. verifyInputRunnable then routes only if a verify or
                            // error step is on top.
                            UiThread.postDelayed(verifyInputRunnable, Math.max(10 * 1000 - delta, 2 * 1000));

                            return;
                        }
                    }

                    routeAfterVerify();

                    return;
                }

                // The input is not connected yet, so the verify step shows how to connect and
                // starts the 60-second timeout and the poll; a missing TV config skips all of
                // this.
                pushStep(new VerifyInputStep(tvInput));
            }
        }
    }

    /**
     * Captures the first_configure data flag and the player id now. When the returned action runs,
     * it fetches the shared CompleteStep, copies the flag onto it, and starts it with the device
     * name as it stands at that later time.
     */
    private CompletionAction createCompletionAction() {
        final boolean settingsFlag = Boolean.TRUE.equals(getData(AppResources.ViewIds.first_configure));

        final int targetPlayerId = getPlayerId();

        return new CompletionAction() {

            @Override
            public int execute() {
                CompleteStep step = (CompleteStep) ServiceLocator.get(CompleteStep.class);
                if (settingsFlag)
                    step.setData(AppResources.ViewIds.first_configure, Boolean.TRUE);

                step.start(CinemaController.getDeviceName(CinemaController.this), targetPlayerId);

                return 2;
            }
        };
    }

    private int getDefaultModelTitleId() {
        return getModelTitleId(false);
    }

    private int getHdmiTitleId() {
        return getHdmiTitleIdFor(false);
    }

    /**
     * Returns a coax_* id from ColorIds2 that callers use as an image resource, with hasImage
     * picking the *_error variant. The model decides first; for the bar model the current device
     * placement can refine the choice, falling back to the plain bar id when the device is gone or
     * the placement is neither above nor below the TV. Models other than these three get
     * coax_default.
     */
    private int getHdmiTitleIdFor(boolean hasImage) {
        int titleId = AppResources.ColorIds2.coax_default;

        DeviceConfigWrapper device;
        ConfigDevice.DeviceModel model = deviceModel;

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR) {
            return hasImage ? AppResources.ColorIds2.coax_ls_avr_error : AppResources.ColorIds2.coax_ls_avr;
        }

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR) {
            int target = hasImage ? AppResources.ColorIds2.coax_bar_error : AppResources.ColorIds2.coax_bar;

            device = DeviceConfigProvider.getDevice(playerId);
            if (device != null) {
                switch (device.getPlacement()) {
                case PLACEMENT_BELOW_TV:
                    return hasImage ? AppResources.ColorIds2.coax_bar_below_tv_error : AppResources.ColorIds2.coax_bar_below_tv;

                case PLACEMENT_ABOVE_TV:
                    return hasImage ? AppResources.ColorIds2.coax_bar_above_tv_error : AppResources.ColorIds2.coax_bar_above_tv;
                }
            }

            return target;
        }

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA)
            return hasImage ? AppResources.ColorIds2.coax_home_cinema_error : AppResources.ColorIds2.coax_home_cinema;


        return titleId;
    }

    /**
     * Same scheme with hdmi_* ids across seven models: used with false for the ARC connect image
     * and with true for the HDMI error images. Any other model gets hdmi_default.
     */
    private int getModelTitleId(boolean hasImage) {
        int titleId = AppResources.ColorIds2.hdmi_default;
        DeviceConfigWrapper device;
        ConfigDevice.DeviceModel model = deviceModel;

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR)
            return hasImage ? AppResources.ColorIds2.hdmi_ls_avr_error : AppResources.ColorIds2.hdmi_ls_avr;

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR) {
            int target = hasImage ? AppResources.ColorIds2.hdmi_bar_error : AppResources.ColorIds2.hdmi_bar;

            device = DeviceConfigProvider.getDevice(playerId);
            if (device != null) {
                switch (device.getPlacement()) {
                case PLACEMENT_BELOW_TV:
                    return hasImage ? AppResources.ColorIds2.hdmi_bar_below_tv_error : AppResources.ColorIds2.hdmi_bar_below_tv;

                case PLACEMENT_ABOVE_TV:
                    return hasImage ? AppResources.ColorIds2.hdmi_bar_above_tv_error : AppResources.ColorIds2.hdmi_bar_above_tv;
                }


            }

            return target;
        }

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA)
            return hasImage ? AppResources.ColorIds2.hdmi_home_cinema_error : AppResources.ColorIds2.hdmi_home_cinema;

        if (model == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI)
            return hasImage ? AppResources.ColorIds2.hdmi_dt_3dmini_error : AppResources.ColorIds2.hdmi_dt_3dmini;

        if (model == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550)
            return hasImage ? AppResources.ColorIds2.hdmi_bar_550_error : AppResources.ColorIds2.hdmi_bar_550;

        if (model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1)
            return hasImage ? AppResources.ColorIds2.hdmi_m1_error : AppResources.ColorIds2.hdmi_m1;

        if (model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP)
            return hasImage ? AppResources.ColorIds2.hdmi_home_amp_error : AppResources.ColorIds2.hdmi_home_amp;

        return titleId;
    }

    private String getCinemaTitle() {
        return StringResources.get(AppResources.StringIds.cinema_setup_title);
    }

    private int getSpeakerTitleId() {
        return getSpeakerTitleIdFor(false);
    }

    /**
     * Same scheme with optical_* ids and the same seven models as getModelTitleId; it feeds the
     * optical connect image and the optical error page.
     */
    private int getSpeakerTitleIdFor(boolean hasImage) {
        int titleId = AppResources.ColorIds2.optical_default;
        DeviceConfigWrapper device;
        ConfigDevice.DeviceModel model = deviceModel;

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR) {
            return hasImage ? AppResources.ColorIds2.optical_ls_avr_error : AppResources.ColorIds2.optical_ls_avr;
        }

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR) {
            int target = hasImage ? AppResources.ColorIds2.optical_bar_error : AppResources.ColorIds2.optical_bar;

            device = DeviceConfigProvider.getDevice(playerId);
            if (device != null) {
                switch (device.getPlacement()) {
                case PLACEMENT_BELOW_TV:
                    return hasImage ? AppResources.ColorIds2.optical_bar_below_tv_error : AppResources.ColorIds2.optical_bar_below_tv;

                case PLACEMENT_ABOVE_TV:
                    return hasImage ? AppResources.ColorIds2.optical_bar_above_tv_error : AppResources.ColorIds2.optical_bar_above_tv;
                }
            }

            return target;
        }

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA)
            return hasImage ? AppResources.ColorIds2.optical_home_cinema_error : AppResources.ColorIds2.optical_home_cinema;

        if (model == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI)
            return hasImage ? AppResources.ColorIds2.optical_dt_3dmini_error : AppResources.ColorIds2.optical_dt_3dmini;

        if (model == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550)
            return hasImage ? AppResources.ColorIds2.optical_bar_550_error : AppResources.ColorIds2.optical_bar_550;

        if (model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1)
            return hasImage ? AppResources.ColorIds2.optical_m1_error : AppResources.ColorIds2.optical_m1;

        if (model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP)
            return hasImage ? AppResources.ColorIds2.optical_home_amp_error : AppResources.ColorIds2.optical_home_amp;

        return titleId;
    }

    /**
     * True for the steps that wait on a TV connection, namely the verify step and both kinds of
     * error page; this gates verifyInputRunnable and tvConnected.
     */
    private boolean isVerifyingInput() {
        WizardStep step = getCurrentStep();
        return (step instanceof VerifyInputStep) || (step instanceof HdmiErrorStep) || (step instanceof ErrorHandlerStep);
    }

    /**
     * Error pages only; these are popped before routing so the next step does not sit on top of an
     * error page.
     */
    private boolean isErrorStep() {
        WizardStep step = getCurrentStep();
        return (step instanceof HdmiErrorStep) || (step instanceof ErrorHandlerStep);
    }

    /**
     * Maps the chosen input to a media-server input and asks the player to play it now. A missing
     * player or an input with no mapping does nothing, and a failure code is only logged.
     */
    private void playNow() {
        DevicePlayer player = PlayerManager.getPlayerById(getPlayerId());
        if (player != null) {
            MediaServer.ServerInputs inputs = TvConfigWrapper.toServerInput(getTvInput());
            if (inputs != null) {
                Locale locale = Locale.US;
                Logger4.log("Cinema", String.format(locale, "Calling %s.PlayNow(%s)", player.toString(), inputs.name()));
                int result = player.playNowOnServer(inputs, null);
                if (!ErrorController.isSuccess(result)) {
                    Logger4.log("Cinema",
                            String.format(locale, "Error calling %s.PlayNow(%s)=%d", player.toString(), inputs.name(),
                            Integer.valueOf(result)));
                }
            }
        }
    }

    /**
     * Needs a known input and a TV config, or nothing is pushed; a missing device also shows the
     * wizard-ending dialog. In NORMAL mode HDMI ARC must pass three checks in order, each with its
     * own error page. Every input that gets through ends up at one of three places: immediate
     * completion for the HOME_AMP model, the HDMI control test when CEC and audio control are both
     * reported, or the IR control test.
     */
    private void routeAfterVerify() {
        TvConfigWrapper tv = requireTvControl();
        if (tv == null || getTvInput() == TVConfigCapability.TVInput.TV_UNKNOWN) {

        } else {
            boolean supportsCec = tv.getCecStatus();
            boolean supportsAudioControl = tv.getAudioControlStatus();
            boolean supportsAudioReturnChannel = tv.getArcConnectionStatus(true);

            if (getTvInput() == TVConfigCapability.TVInput.TV_HDMI_ARC) {
                InputMode mode = getInputMode();

                // Worked cases: CEC off and ARC(true) off gives the CEC error; CEC on, audio
                // control off and ARC(true) off gives the audio-control error. Both checks are
                // passed whenever ARC(true) reports a link.
                if (!supportsCec && !supportsAudioReturnChannel && mode == InputMode.NORMAL) {
                    showHdmiError(HdmiError.HDMI_CEC_NOT_AVAIL);
                    return;
                }

                if (!supportsAudioControl && !supportsAudioReturnChannel && mode == InputMode.NORMAL) {
                    showHdmiError(HdmiError.HDMI_CEC_AUDIO_CONTROL_NOT_AVAIL);
                    return;
                }

                // Reads as: an error only in NORMAL mode when ARC is reported neither with false
                // nor with true. So CEC on, audio control on and ARC(true) off still ends on this
                // page when ARC(false) is also off.
                if (!(tv.getArcConnectionStatus(false) || tv.getArcConnectionStatus(true) || !(mode == InputMode.NORMAL))) {
                    showHdmiError(HdmiError.HDMI_AUDIO_RETURN_CHAN_NOT_AVAIL);
                    return;
                }
            }

            // Checked after the ARC checks, so this model still gets HDMI error pages in NORMAL
            // mode but skips both control tests.
            if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP) {
                completeSetup();
            } else if ((supportsCec) && (supportsAudioControl)) {
                showHdmiControlTest();
            } else {
                showIrControlTest();
            }
        }
    }

    /**
     * Error dialog whose single button, after its default action, finishes the whole wizard; used
     * for a missing device and for an unsupported input.
     */
    private void showErrorDialog(String message) {

        ActionButton button = new ActionButton(StringResources.get(AppResources.StringIds.error_dialog_button), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {
                super.onClick();
                CinemaController.this.finish();
            }
        }, ActionButton.ButtonType.NEUTRAL);
        ErrorMessage errm = new ErrorMessage(StringResources.get(AppResources.StringIds.error_dialog_title), message);
        errm.addButton(button);

        ErrorController.show(errm);
    }
    /**
     * The same dialog with a plain button, so the wizard stays where it is; used when the wrong
     * input is connected.
     */
    private void showErrorResource(int messageId) {
        ActionButton button = new ActionButton(StringResources.get(AppResources.StringIds.error_dialog_button), new ActionButton.ButtonAction(), ActionButton.ButtonType.NEUTRAL);

        ErrorMessage message = new ErrorMessage(StringResources.get(AppResources.StringIds.error_dialog_title), StringResources.get(messageId));
        message.addButton(button);

        ErrorController.show(message);
    }

    /**
     * Only a not-connected page keeps ARC selected, so a later tvConnected event for ARC can still
     * resolve it. After the other errors the input is TV_UNKNOWN, so an ARC connect event then
     * shows the wrong-input message, and routeAfterVerify stays inert until an input is chosen
     * again.
     */
    private void showHdmiError(HdmiError error) {
        if (error != HdmiError.HDMI_NOT_CONNECTED)
            clearInputSelection();

        pushStep(new HdmiErrorStep(error));
    }

    /**
     * Picks the coax or optical error page together with its matching error image; for any other
     * input nothing is pushed and the current step stays on top.
     */
    private void showInputError() {
        InputErrorHandler errorView = null;

        if (getTvInput() == TVConfigCapability.TVInput.TV_COAX) {
            errorView = new COAXErrorHandlerView.COAXErrorHandlerFactory() {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }

                @Override
                public int getImageResId() {
                    return CinemaController.getHdmiTitleIdWith(CinemaController.this, true);
                }
            };
        } else if (getTvInput() == TVConfigCapability.TVInput.TV_OPTICAL) {
            errorView = new OpticalErrorHandlerView.OpticalViewFactory() {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }

                @Override
                public int getImageResId() {
                    return CinemaController.getSpeakerTitleIdWith(CinemaController.this, true);
                }
            };
        }

        if (errorView != null)
            pushStep(new ErrorHandlerStep(errorView));
    }

    /**
     * Returns null both when the device is missing, after showing the wizard-ending dialog, and
     * when the device has no TV config.
     */
    private TvConfigWrapper requireTvControl() {
        DeviceConfigWrapper device = getDevice();
        if (device == null) {
            showErrorDialog(String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
            return null;
        }

        return device.getTvConfig();
    }

    /**
     * Ends the poll unless a newer timeout timer was started in the meantime.
     */
    private synchronized boolean finishConnectionPoll(Timer verifiedTimer) {
        // The poll ends if the timer is now null or is still the one that was verified. Example:
        // polling verified timer A, then a new VerifyInputStep put timer B in place before this
        // check; B differs, so returning false keeps the same thread polling for B.
        if (timeoutTimer != null && timeoutTimer != verifiedTimer)
            return false;

        pollThread = null;
        return true;
    }

    /**
     * Returns at once if a poll thread exists; that thread then picks up a newly started timer
     * through finishConnectionPoll, because both methods hold the controller's lock.
     * VerifyInputStep.show starts the timer before calling this, and this handoff depends on that
     * order.
     */
    private synchronized void startConnectionPoll() {
        if (pollThread != null)
            return;

        // Polls until the selected input reports a connection or the timeout timer is cleared.
        pollThread = new Thread(new Runnable() {
            DeviceConfigWrapper device;
            // Initialised on the calling thread when the Runnable is built, so the TV config is
            // fetched once and then reused by every poll iteration.
            TvConfigWrapper tvControl = (device = getDevice()).getTvConfig();

            @Override
            public void run() {
                Thread.currentThread().setName("DeviceController:ConnectionStatusPoll");
                Timer verifiedTimer = null;
                do {
                    // Loops while a timeout timer exists and checks the chosen input every 2
                    // seconds; a sleep ended by an exception is logged and polling goes on.
                    while (getPollTimer(CinemaController.this) != null) {
                        if (!tvControl.getTvConnectionStatus(getTvInput())) {
                            Logger4.log("Cinema", "ConnectionStatusPoll: NOT READY");

                            try {
                                Thread.sleep(2 * 1000);
                            } catch (Exception e) {
                                Logger4.log("Cinema", "Exception polling for input: " + e);
                            }
                        } else {
                            Logger4.log("Cinema", "ConnectionStatusPoll: VERIFIED");
                            // Records which timer was current when the link was seen, so
                            // finishConnectionPoll can tell whether a newer wait began in the
                            // meantime; the routing itself is posted to the UI thread.
                            verifiedTimer = getPollTimer(CinemaController.this);
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    routeAfterVerify();
                                }
                            });
                            break;
                        }
                    }
                } while (!finishConnectionPoll(verifiedTimer));
            }
        });

        Logger4.log("Cinema", "ConnectionStatusPoll: START");
        pollThread.start();
    }

    /**
     * Replaces any pending timer. ConnectTimeoutTask fires once after 60,000 ms on the timer's own
     * thread and posts its error handling to the UI thread.
     */
    private void startTimeoutTimer() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        timeoutTimer = new Timer();
        timeoutTimer.schedule(new ConnectTimeoutTask(this), 60 * 1000);
    }

    /**
     * The static methods below only delegate to private members, giving the inner step and
     * listener classes and ConnectTimeoutTask access by taking the controller as an argument.
     */
    static IrKeyListener getIrKeyListener(CinemaController controller) {
        return controller.irKeyListener;
    }

    static WizardStep getRemoteVolumeTestStep(CinemaController controller) {
        return controller.remoteVolumeTestStep;
    }

    static void setPollThread(CinemaController controller, Thread thread) { controller.pollThread = thread; }

    static Runnable getVerifyInputRunnable(CinemaController controller) {
        return controller.verifyInputRunnable;
    }

    static int getDefaultModelTitleIdOf(CinemaController controller) { return controller.getDefaultModelTitleId(); }

    static int getHdmiTitleIdOf(CinemaController controller) {
        return controller.getHdmiTitleId();
    }

    static int getHdmiTitleIdWith(CinemaController controller, boolean hasImage) {
        return controller.getHdmiTitleIdFor(hasImage);
    }

    static int getModelTitleIdOf(CinemaController controller, boolean hasImage) {
        return controller.getModelTitleId(hasImage);
    }

    static int getSpeakerTitleIdOf(CinemaController controller) { return controller.getSpeakerTitleId(); }

    static int getSpeakerTitleIdWith(CinemaController controller, boolean hasImage) {
        return controller.getSpeakerTitleIdFor(hasImage);
    }

    static ConfigDevice.DeviceModel getDeviceModel(CinemaController controller) {
        return controller.deviceModel;
    }

    static String getDeviceName(CinemaController controller) {
        return controller.deviceName;
    }

    static Timer getPollTimer(CinemaController controller) { return controller.timeoutTimer; }

    static String getCinemaTitleOf(CinemaController controller) {
        return controller.getCinemaTitle();
    }

    static boolean isErrorStepOf(CinemaController controller) {
        return controller.isErrorStep();
    }

    static boolean isWaitingForInput(CinemaController controller) {
        return controller.isVerifyingInput();
    }

    static void routeAfterVerifyOf(CinemaController controller) {
        controller.routeAfterVerify();
    }

    static TvConfigWrapper getTvControlOf(CinemaController controller) {
        return controller.requireTvControl();
    }

    static void showErrorResourceOf(CinemaController controller, int resId) { controller.showErrorResource(resId); }

    static void showHdmiErrorFor(CinemaController controller, HdmiError error) {
        controller.showHdmiError(error);
    }

    static void showInputErrorOf(CinemaController controller) { controller.showInputError(); }

    static void showMessage(CinemaController controller, String text) {
        controller.showErrorDialog(text);
    }

    static void startConnectionPollOf(CinemaController controller) { controller.startConnectionPoll(); }

    static void startTimeoutTimerOf(CinemaController controller) { controller.startTimeoutTimer(); }

    /**
     * Callback for recorded IR keys; status is passed on exactly as the TV event delivered it.
     */
    public interface IrKeyListener {
        void onIrKeyRecorded(TVConfigCapability.IRKey key, int status);
    }

    /**
     * Reasons an HDMI error page is shown: the first comes from the 60-second timeout with ARC
     * chosen, the other three from routeAfterVerify's checks in NORMAL mode. Only
     * HDMI_NOT_CONNECTED keeps the chosen input.
     */
    public static enum HdmiError {
        HDMI_NOT_CONNECTED,
        HDMI_CEC_NOT_AVAIL,
        HDMI_CEC_AUDIO_CONTROL_NOT_AVAIL,
        HDMI_AUDIO_RETURN_CHAN_NOT_AVAIL
    }

    /**
     * Modes compare by ordinal. REPLACE sends TV_NONE to the device instead of ARC, skips ARC
     * playback before the HDMI test, skips the HDMI checks in routeAfterVerify, routes an ARC
     * connect without the ten-second wait, and makes the select step show its ARC error.
     */
    public static enum InputMode {
        NORMAL,
        REPLACE
    }

    /**
     * Receives TV events for this wizard's player; only the connection, volume and IR-key events
     * are acted on, and the others are ignored.
     */
    private class TvEventListener implements TvConfigWrapper.TvConfigListener {

        @Override
        public void arcConnectionChanged(boolean isConnected, int playerId) {}

        @Override
        public void audioDelayChanged(int delay) {
        }

        @Override
        public void dialogControlEnabledChanged2(boolean enabled) {
        }

        @Override
        public void dialogControlLevelChanged2(int level) {
        }

        @Override
        public void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance enhance, boolean enabled) {
        }

        @Override
        public void hdmiVolumeEvent(boolean state) {
            // A volume change while the remote-volume test step is current counts as a passed test
            // and completes setup; state is not looked at, and at any other step the event is
            // ignored.
            if (getCurrentStep() == getRemoteVolumeTestStep(CinemaController.this)) {
                DeviceConfigWrapper device = getDevice();
                if (device == null)
                    CinemaController.showMessage(CinemaController.this, String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
                else
                    completeSetup();
            }

        }

        @Override
        public void irKeyRecorded(TVConfigCapability.IRKey key, int status) {
            if (getIrKeyListener(CinemaController.this) != null)
                getIrKeyListener(CinemaController.this).onIrKeyRecorded(key, status);
        }

        @Override
        public boolean matchesInstance(int playerId) {
            // Matches only events whose player id equals this wizard's player.
            return (playerId == getPlayerId());
        }


        @Override
        public void remoteVolumeEvent(boolean state) {
            // Same handling as hdmiVolumeEvent.
            if (getCurrentStep() == getRemoteVolumeTestStep(CinemaController.this)) {
                DeviceConfigWrapper device = getDevice();
                if (device == null)
                    CinemaController.showMessage(CinemaController.this, String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.device_unavailable_format), getDeviceNameText()));
                else
                    completeSetup();

            }
        }

        @Override
        public void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode mode) {
        }

        @Override
        public void tvConnected(TVConfigCapability.TVInput input, int playerId) {
            // Events outside a verify or error step are ignored. The matching input cancels the
            // timeout, which also ends polling; ARC in NORMAL mode then waits a fixed 10 seconds
            // through verifyInputRunnable, while other inputs pop any error page and route at
            // once. Any other input shows the wrong-input message and the wait goes on.
            if (isWaitingForInput(CinemaController.this)) {
                if (input == getTvInput()) {
                    cancelTimeoutTimer();

                    if ((input == TVConfigCapability.TVInput.TV_HDMI_ARC) && (getInputMode() == InputMode.NORMAL)) {
                        Tracker.raise(new Tracker(16));
                        UiThread.postDelayed(getVerifyInputRunnable(CinemaController.this), 10 * 1000);
                    } else {
                        if (isErrorStepOf(CinemaController.this))
                            goBack();

                        routeAfterVerifyOf(CinemaController.this);
                    }
                } else {
                    showErrorResourceOf(CinemaController.this, AppResources.StringIds.wrong_input_connected);
                }
            }
        }

        @Override
        public void tvNightModeChanged(boolean enabled, boolean supported) {
        }
    }

    /**
     * Connect-instructions step for one input. The view is built once, in the constructor, from
     * the names and images known at that moment; showing it starts the 60-second timeout and then
     * the poll.
     */
    private class VerifyInputStep extends WizardStep {
        private ConnectInputView.ConnectInputFactory connectView;

        public VerifyInputStep(TVConfigCapability.TVInput input) {
            connectView = createConnectView(input);
        }

        private ConnectInputView.ConnectInputFactory createConnectView(TVConfigCapability.TVInput input) {

            final Locale defaultLocale = Locale.getDefault();

            // Each supported input builds the same layout from its own image, format strings and
            // port label; any other input, such as TV_UNKNOWN, yields null, and show() then
            // reports an unsupported input.
            switch (input) {
            case TV_COAX: {

                // Coax uses the coax_* image picker, optical the optical_* one and ARC the hdmi_*
                // one, each without the error variant.
                final int imageResId = CinemaController.getHdmiTitleIdOf(CinemaController.this);
                final float layoutWeight = resolveLayoutWeight();

                final String title = String.format(defaultLocale, StringResources.get(AppResources.StringIds.connect_input_heading_format), CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_COAX, true));
                final String subtitle = String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.connect_coax_format), CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_COAX, true), getDeviceNameText());

                // With the device above the TV the two labels swap, so the TV input name comes
                // first and the device's port label second.
                String primaryLabel;
                if (isAboveTv())
                    primaryLabel = CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_COAX, true);
                else
                    primaryLabel = StringResources.get(AppResources.StringIds.coax_port_label);

                String secondaryLabel;
                if (isAboveTv())
                    secondaryLabel = StringResources.get(AppResources.StringIds.coax_port_label);
                else
                    secondaryLabel = CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_COAX, true);

                return buildConnectView(imageResId, layoutWeight, title, subtitle, primaryLabel, secondaryLabel);

            }
            case TV_OPTICAL: {

                final int imageResId = CinemaController.getSpeakerTitleIdOf(CinemaController.this);
                final float layoutWeight = resolveLayoutWeight();

                final String title = String.format(defaultLocale, StringResources.get(AppResources.StringIds.connect_input_heading_format), CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_OPTICAL, true));
                final String subtitle = String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.connect_optical_format), CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_OPTICAL, true), getDeviceNameText());

                String primaryLabel;
                if (isAboveTv())
                    primaryLabel = CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_OPTICAL, true);
                else
                    primaryLabel = StringResources.get(AppResources.StringIds.optical_port_label);

                String secondaryLabel;
                if (isAboveTv())
                    secondaryLabel = StringResources.get(AppResources.StringIds.optical_port_label);
                else
                    secondaryLabel = CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_OPTICAL, true);

                return buildConnectView(imageResId, layoutWeight, title, subtitle, primaryLabel, secondaryLabel);
            }
            case TV_HDMI_ARC: {

                final int imageResId = CinemaController.getDefaultModelTitleIdOf(CinemaController.this);
                final float layoutWeight = resolveLayoutWeight();

                final String title = String.format(defaultLocale, StringResources.get(AppResources.StringIds.connect_input_heading_format), CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_HDMI_ARC, true), Boolean.TRUE);
                final String subtitle = String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.connect_hdmi_arc_format), CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_HDMI_ARC, true), getDeviceNameText());

                String primaryLabel;
                if (isAboveTv())
                    primaryLabel = CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_HDMI_ARC, true);
                else
                    primaryLabel = StringResources.get(AppResources.StringIds.hdmi_arc_port_label);

                String secondaryLabel;
                if (isAboveTv())
                    secondaryLabel = StringResources.get(AppResources.StringIds.hdmi_arc_port_label);
                else
                    secondaryLabel = CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_HDMI_ARC, true);

                return buildConnectView(imageResId, layoutWeight, title, subtitle, primaryLabel, secondaryLabel);
            }
            default:
                return null;
            }

        }

        private ConfigDevice.DeviceModel getModel() {
            return CinemaController.getDeviceModel(CinemaController.this);
        }

        /**
         * Weights come from string resources parsed as floats, one for the above-TV layout and one
         * for every other case.
         */
        private float resolveLayoutWeight() {
            if (isAboveTv())
                return Float.parseFloat(StringResources.get(AppResources.StringIds.layout_weight_above_tv));
            else
                return Float.parseFloat(StringResources.get(AppResources.StringIds.layout_weight_default));
        }

        /**
         * Only the bar model with a present device placed above the TV counts; any other model, a
         * missing device or another placement gives false.
         */
        public boolean isAboveTv() {
            if ((getModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR)) {
                DeviceConfigWrapper device = getDevice();
                if (device != null && device.getPlacement() == ConfigDevice.Placement.PLACEMENT_ABOVE_TV)
                    return true;
            }

            return false;
        }

        /**
         * Wraps the precomputed values in a view factory; only the title is looked up again when
         * it is asked for.
         */
        private ConnectInputView.ConnectInputFactory buildConnectView(final int imageResId, final float layoutWeight, final String title, final String subtitle, final String primaryLabel, final String secondaryLabel) {

            return new ConnectInputView.ConnectInputFactory() {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }

                @Override
                public int getImageResId() {
                    return imageResId;
                }

                @Override
                public String getHeading() {
                    return title;
                }

                @Override
                public String getSubtitle() {
                    return subtitle;
                }

                @Override
                public String getPrimaryLabel() {
                    return primaryLabel;
                }

                @Override
                public String getSecondaryLabel() {
                    return secondaryLabel;
                }

                @Override
                public float getLayoutWeight() {
                    return layoutWeight;
                }
            };
        }

        @Override
        public void show() {
            // A null view means the input is unsupported: the message dialog ends the wizard and
            // no timer or poll starts. The timer must come before the poll, because the poll loop
            // runs only while a timer exists.
            if (connectView != null) {
                ViewHandlerProvider.pushView(connectView);

                CinemaController.startTimeoutTimerOf(CinemaController.this);
                CinemaController.startConnectionPollOf(CinemaController.this);
            } else {
                CinemaController.showMessage(CinemaController.this, StringResources.get(AppResources.StringIds.unsupported_input));
            }
        }

        @Override
        public String getName() {
            return "Cinema: StepVerifyInput";
        }

    }

    /**
     * The model is created anew on each show(), so getSelectInputModel returns null before the
     * first show.
     */
    private class SelectInputStep extends WizardStep {

        private SelectInputModel dialog;

        @Override
        public void show() {
            dialog = new SelectInputModel() {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            };
            if (getInputMode() == InputMode.REPLACE)
                dialog.showHdmiArcError();

            // In REPLACE mode the ARC error is flagged on the model before the model is pushed.
            ViewHandlerProvider.pushView(dialog);
        }

        public SelectInputModel getSelectInputModel() { return dialog; }

        @Override
        public String getName() {
            return "Cinema: stepSelectInput";
        }
    }

    /**
     * Found by type in popUntilPowerOn.
     */
    private class PowerOnTvStep extends WizardStep {

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new PowerOnTvView.Factory() {
                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }
            });
        }

        @Override
        public String getName() {
            return "Cinema: stepPowerOnTV";
        }
    }

    /**
     * Error page for one HdmiError. The view and its texts are built in the constructor, and
     * setConnectionState passes the error to the view as well.
     */
    private class HdmiErrorStep extends WizardStep {

        private HDMIErrorHandlerView.ErrorViewFactory errorView;

        public HdmiErrorStep(HdmiError error) {
            errorView = createErrorView(error);
            errorView.setConnectionState(error);
        }

        /**
         * Each case supplies heading, title, subtitle, detail, action text and image.
         * HDMI_NOT_CONNECTED has an empty detail and its own action text; the three check failures
         * share one action text and take the model's error image through getErrorStringId.
         */
        private HDMIErrorHandlerView.ErrorViewFactory createErrorView(HdmiError error) {
            switch (error) {
            case HDMI_CEC_NOT_AVAIL:
                return buildErrorView(AppResources.StringIds.hdmi_cec_error_heading, AppResources.StringIds.hdmi_cec_not_available_title, StringResources.get(AppResources.StringIds.hdmi_cec_not_available_message), StringResources.get(AppResources.StringIds.hdmi_cec_not_available_detail),
                        AppResources.StringIds.hdmi_error_action, getErrorStringId(error));
            case HDMI_CEC_AUDIO_CONTROL_NOT_AVAIL:
                return buildErrorView(AppResources.StringIds.hdmi_cec_error_heading, AppResources.StringIds.hdmi_audio_control_not_available_title,
                        String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.hdmi_audio_control_not_available_format),
                                CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_HDMI_ARC, true), getDeviceNameText()),
                        StringResources.get(AppResources.StringIds.hdmi_audio_control_not_available_detail), AppResources.StringIds.hdmi_error_action, getErrorStringId(error));
            case HDMI_AUDIO_RETURN_CHAN_NOT_AVAIL:
                return buildErrorView(AppResources.StringIds.hdmi_connection_error_heading, AppResources.StringIds.hdmi_arc_not_available_title, StringResources.get(AppResources.StringIds.hdmi_arc_not_available_message),
                        String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.hdmi_arc_not_available_format), getDeviceNameText()),
                        AppResources.StringIds.hdmi_error_action, getErrorStringId(error));
            case HDMI_NOT_CONNECTED:
            default:
                return buildErrorView(AppResources.StringIds.hdmi_connection_error_heading, AppResources.StringIds.hdmi_not_connected_title,
                        String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.hdmi_not_connected_format),
                                CinemaController.getTvControlOf(CinemaController.this).getTvInputName(TVConfigCapability.TVInput.TV_HDMI_ARC, true), getDeviceNameText()),
                        "", AppResources.StringIds.hdmi_not_connected_action, CinemaController.getModelTitleIdOf(CinemaController.this, true));
            }
        }

        private HDMIErrorHandlerView.ErrorViewFactory buildErrorView(final int primaryTextId, final int titleTextId, final String subtitle, final String detail, final int actionTextId, final int imageResId) {
            return new HDMIErrorHandlerView.ErrorViewFactory() {

                @Override
                public String getTitle() {
                    return CinemaController.getCinemaTitleOf(CinemaController.this);
                }

                @Override
                public String getPrimaryText() {
                    return StringResources.get(primaryTextId);
                }

                @Override
                public String getTitleText() {
                    return StringResources.get(titleTextId);
                }

                @Override
                public String getSubtitleText() {
                    return subtitle;
                }

                @Override
                public String getDetailText() {
                    return detail;
                }

                @Override
                public String getActionText() {
                    return StringResources.get(actionTextId);
                }

                @Override
                public int getImageResId() {
                    return imageResId;
                }
            };
        }

        /**
         * Returns an image id from ColorIds2, boxed as Integer: the model's hdmi error image for
         * the three check failures. The HDMI_NOT_CONNECTED branch returns hdmi_error_default, but
         * createErrorView builds that case without calling this method.
         */
        private Integer getErrorStringId(HdmiError error) {
            switch (error) {
            case HDMI_CEC_AUDIO_CONTROL_NOT_AVAIL:
            case HDMI_AUDIO_RETURN_CHAN_NOT_AVAIL:
            case HDMI_CEC_NOT_AVAIL:
                return CinemaController.getModelTitleIdOf(CinemaController.this, true);
            case HDMI_NOT_CONNECTED:
            default:
                return AppResources.ColorIds2.hdmi_error_default;
            }
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(errorView);
        }

        @Override
        public String getName() {
            return "Cinema: HandleHDMIError";
        }
    }

    /**
     * Wraps a ready-made error page, here the coax or optical page from showInputError;
     * isVerifyingInput and isErrorStep treat it the same as HdmiErrorStep.
     */
    private class ErrorHandlerStep extends WizardStep {
        private BaseFragmentPage errorHandler;

        public ErrorHandlerStep(BaseFragmentPage errorView) {
            errorHandler = errorView;
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(errorHandler);
        }

        @Override
        public String getName() {
            return "Cinema: HandleHDMIError";
        }

    }

    /**
     * Sets the input mode outright (the coax error page puts it back to NORMAL when it is left);
     * popToSelectInput only ever raises it.
     */
    public void setInputMode(InputMode mode) {
        this.inputMode = mode;
    }
}
