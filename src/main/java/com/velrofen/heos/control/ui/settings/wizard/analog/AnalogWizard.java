/*
 * Runs a wizard that sets up a player over a wired cable in the phone's headset jack:
 * AnalogPlayback plays commands through the cable, AnalogFeedback relays the player's replies, and
 * the player is then looked for on the network. Steps are pushed onto the SetupPart step stack in
 * this order: MethodEntryStep, the location checks in checkConditions, ConnectCableStep,
 * ConfirmLedStep and PressConnectStep. From there the path goes to LedIdentifyStep, or to
 * TwoWayFoundStep when the player reports a two-way link, then to the password page and JoinStep.
 * startJoin queues a SetCommand holding the access point and password, registers joinMonitor and
 * arms discoveryTimer. A device whose session id matches ends discovery in matchCandidate, while
 * WirelessProfileListener turns error replies into error steps. Access point and password are
 * static and shared by all instances, and analytics results are sent at most once per run, gated
 * by startTime.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.widget.ImageView;

import com.velrelor.bridge.IActAnalogRespParserObserver;
import com.velrofen.heos.control.analog.AnalogFeedback;
import com.velrofen.heos.control.analog.AnalogPlayback;
import com.velrofen.heos.control.analog.DoneCommand;
import com.velrofen.heos.control.analog.PingCommand;
import com.velrofen.heos.control.analog.SetCommand;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelFlow;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources.AnimationIds;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionButton;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AnimationInfo;
import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.HeadsetMonitor;
import unnamed.Callback3;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.ContentCategory;
import unnamed.DetectorRegistry;
import unnamed.DeviceAddedEvent;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DolbyAudioManager;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IndexedItemList;
import unnamed.MenuItem2;
import unnamed.LocationState;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.ServiceLocator;
import unnamed.AppPreferences;
import unnamed.SetupMethodEvent;
import unnamed.SetupPart;
import unnamed.SetupStatus.Reason;
import unnamed.SetupStatus.Result;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WifiPasswordPage;
import unnamed.WizardStep;

public class AnalogWizard extends SetupPart {
    static {
        // Clears the shared password whenever the network goes down, so the password page's hint
        // no longer offers it; isActive always returns true, so the listener never reports itself
        // inactive.
        NetworkMonitor.addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkEvent(NetworkMonitor.NetworkEvent from) {
                if (from == NetworkMonitor.NetworkEvent.NETWORK_DOWN) {
                    AnalogWizard.setPassword("");
                }
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
    }

    /**
     * Access point read by readWifiInfo when the press-connect step starts; static, so every
     * wizard instance shares it. Both values have quotes stripped, the BSSID is upper-cased, and
     * each is empty when it can't be read.
     */
    private static String apBssid = "";
    private static String apSsid = "";

    /**
     * Passphrase from the password page, static and shared across runs as the page's hint; null
     * until first set, and emptied by the network listener above.
     */
    private static String password;
    /**
     * Registered with AnalogFeedback in onStart and removed in onPause (when playback is released)
     * or onDestroy.
     */
    AnalogWizard.WirelessProfileListener analogListener;
    /**
     * True only when onClientConnected turned wifiMonitor processing off, so onDestroy knows to
     * turn it back on.
     */
    private boolean clientAttached;
    private DolbyAudioManager wifiMonitor = null;
    /**
     * Created in onStart and released and nulled in onPause or onDestroy, so every use checks it
     * for null first.
     */
    private AnalogPlayback analogManager;
    /**
     * Non-null while a discovery scan or the timeout after it is pending; isDiscovering reads
     * this, and cancelTimer both cancels the timer and nulls the field.
     */
    private Timer discoveryTimer;
    /**
     * Sent with analytics: 0 before any attempt, 1 after onPressConnect, 2 once the player reports
     * the two-way link.
     */
    private int connectMode;
    /**
     * Device id of the matched player, read by showNameScreen; reset to 0 in onDestroy.
     */
    private int selectedId;
    private HeadsetMonitor.HeadsetListener cableListener;
    /**
     * Set before a flow ends when the select-model screen should come back; onShown posts it once
     * and clears it.
     */
    private SetupFinisher pendingFinish;
    /**
     * startTime is wall-clock milliseconds, set when the user picks this method and zeroed after
     * the first analytics report. successTime and joinTime are elapsedRealtime values used only
     * for the join duration.
     */
    private long startTime;
    private long successTime;
    private long joinTime;
    /**
     * One instance of the password page, pushed from both TwoWayFoundStep and LedIdentifyStep.
     */
    private final WizardStep passwordStep = new WizardStep() {
        @Override
        public void show() {
            ViewHandlerProvider.showView(new WifiPasswordPage() {
                @Override
                public String getSsid() {
                    return AnalogWizard.this.getApSsid();
                }

                @Override
                public String getHint() {
                    // Pre-fills the last stored passphrase; this is null if none was ever entered.
                    return AnalogWizard.getPassword();
                }

                @Override
                public void onCancel() {
                    AnalogWizard.this.onFlowFinished(true);
                }

                @Override
                public int getFlags() {
                    return AnalogWizard.this.getFlags();
                }

                @Override
                public boolean isSecure() {
                    return true;
                }

                @Override
                public void setPassphrase(String passphrase) {
                    // The passphrase is stored first because startJoin reads it back through
                    // getPassword; the join time is recorded only when SetCommand accepted the
                    // key.
                    AnalogWizard.updatePassword(passphrase);
                    boolean joined = AnalogWizard.this.startJoin();
                    Logger4.info("Analog", String.format(Locale.US, "Join()=%s", new Object[]{joined}));
                    if (joined)
                        AnalogWizard.setJoinTime(AnalogWizard.this, SystemClock.elapsedRealtime());
                }

                @Override
                public boolean validatePassphrase(String passphrase) {
                    // Every passphrase passes here; startJoin's setKey decides whether it can be
                    // sent.
                    return true;
                }

                @Override
                public void onConfirm() {
                    // Goes through onBackPressed, so once the player reports a connection,
                    // confirming ends the flow and reopens the select-model screen instead of just
                    // popping a step.
                    AnalogWizard.this.onBackPressed();
                }
            });
        }

        @Override
        public String getName() {
            return "Analog:password";
        }
    };
    /**
     * Watches device configuration events while a join is pending; startJoin adds it to
     * DetectorRegistry, and a match, the timeout or JoinStep.joinDevice removes it.
     */
    private final DeviceDetector joinMonitor = new DeviceDetector() {
        @Override
        public int getCount() {
            // Event mask made of the two configuration event types this detector wants.
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_DISCOVERY_CHANGE.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public boolean isExpandable() {
            return true;
        }

        @Override
        public void bind(int deviceId, ConfigEventType eventType) {
            // Id 0 is skipped; any other device is tested in matchCandidate against the command
            // currently playing.
            if (deviceId != 0)
                AnalogWizard.tryMatchCandidate(AnalogWizard.this, DeviceConfigProvider.getDevice(deviceId));
        }

        @Override
        public String getName() {
            return "Analog.join player monitor";
        }
    };
    /**
     * Music volume from before the wizard changed it; -1 means nothing saved, so
     * ensureNeededVolume saves only the first reading and restoreVolume restores it once.
     */
    private int savedVolume = -1;
    /**
     * Turns the focus code into a log label and passes the raw code on to playback, if playback
     * still exists.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focus) {
            String focusLabel;
            switch (focus) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    focusLabel = "Gained";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    focusLabel = "Lost";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    focusLabel = "Lost for a short";
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    focusLabel = "Gained for a short";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    focusLabel = "Lost for a short but can duck";
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    focusLabel = "Gained for a short with other ducking";
                    break;
                default:
                    focusLabel = "";
                    break;
            }
            Logger4.info("Analog", String.format(Locale.US, ":onAudioFocusChange : %s", focusLabel));
            // Playback may already be released by onPause or onDestroy when a focus change
            // arrives.
            AnalogPlayback playback = AnalogWizard.getAnalogManager(AnalogWizard.this);
            if (playback != null)
                playback.updateAudioFocus(focus);
        }
    };
    /**
     * Result of the last requestAudioFocus; 0 equals AUDIOFOCUS_REQUEST_FAILED, so MethodEntryStep
     * sees focus as missing until onStart has asked for it.
     */
    private int audioFocusResult = 0;

    /**
     * Fills the LED-state help list with one menu item per LED state the user may see, each
     * opening a follow-up step. includeAmber is true from LedIdentifyStep and false from
     * ConfirmLedStatesStep, and it swaps the fourth item between an amber entry and a second route
     * to the reset instructions.
     */
    private void addFlowSteps(IndexedItemList steps, boolean includeAmber) {
        steps.addItem(new MenuItem2(StringResources.getString(StringIds.Vs), DrawableIds.ph)
                .setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        AnalogWizard.this.pushStep(new SetupPart.ConfirmPrompt() {
                            @Override
                            public void onAction() {
                                // Pops until the LED confirmation prompt (a PowerStatePrompt) is
                                // on top; do-while pops at least once, removing this prompt and
                                // the list above the LED question.
                                do {
                                    AnalogWizard.this.goBack();
                                } while (!(AnalogWizard.this.getCurrentStep() instanceof SetupPart.PowerStatePrompt));
                            }

                            @Override
                            public String getName() {
                                return "Analog.stepWaitBooting";
                            }
                        });
                    }
                }));

        steps.addItem(new MenuItem2(StringResources.getString(StringIds.et), DrawableIds.oh)
                .setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        AnalogWizard.this.pushStep(new SetupPart.RoomsPrompt() {
                            @Override
                            public void onAction() {
                                // Logs the LED_ON failure and leaves the prompt open;
                                // reportResultWithReason zeroes startTime, so later results of
                                // this run are no longer sent.
                                AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.LED_ON);
                            }

                            @Override
                            public String getName() {
                                return "Analog.stepAlreadyConnected";
                            }
                        });
                    }
                }));

        // Shared by the reset item and, without amber, the fourth item; after the reset
        // instructions it pops back to the LED confirmation prompt.
        Runnable toReset = new Runnable() {
            @Override public void run() {
                AnalogWizard.this.pushStep(new SetupPart.ResetInstructionStep() {
                    @Override
                    public String getName() { return "Analog.stepReset"; }
                    @Override
                    public void onDone() {
                        do { AnalogWizard.this.goBack(); } while (!(AnalogWizard.this.getCurrentStep() instanceof SetupPart.PowerStatePrompt));
                    }
                });
            }
        };

        steps.addItem(new MenuItem2(StringResources.getString(StringIds.Ws), DrawableIds.rh)
                .setEndIconVisible(true)
                .setItemAction(toReset));

        // The amber entry needs no extra step: it returns straight to the LED confirmation prompt.
        if (includeAmber) {
            steps.addItem(new MenuItem2(StringResources.getString(StringIds.dt), DrawableIds.nh)
                    .setEndIconVisible(true)
                    .setItemAction(new Runnable() {
                        @Override
                        public void run() {
                            do {
                                AnalogWizard.this.goBack();
                            } while (!(AnalogWizard.this.getCurrentStep() instanceof SetupPart.PowerStatePrompt));
                        }
                    }));
        } else {
            steps.addItem(new MenuItem2(StringResources.getString(StringIds.ft), DrawableIds.qh)
                    .setEndIconVisible(true)
                    .setItemAction(toReset));
        }

        steps.addItem(new MenuItem2(StringResources.getString(StringIds.gt), DrawableIds.th)
                .setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // onAction logs LED_RED, then walks cable removal and reset and ends on
                        // the fallback screen. onAlternate walks cable removal and reset, then
                        // pops back to the method entry prompt (a ToggleablePrompt), where goBack
                        // logs CANCEL if no result was sent yet.
                        AnalogWizard.this.pushStep(new SetupPart.AnalogOrEthernetChoice() {
                            @Override
                            public void onAction() {
                                AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.LED_RED);
                                AnalogWizard.this.pushStep(new AnalogWizard.RemoveCableStep() {
                                    @Override
                                    public void onCableRemoved() {
                                        AnalogWizard.this.pushStep(new AnalogWizard.ResetStep() {
                                            @Override
                                            public void onDone() {
                                                AnalogWizard.this.pushStep(new SetupPart.FallbackAction(false) {
                                                    @Override
                                                    public String getName() {
                                                        return "Analog:Fallback";
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onAlternate() {
                                AnalogWizard.this.pushStep(new AnalogWizard.RemoveCableStep() {
                                    @Override
                                    public void onCableRemoved() {
                                        AnalogWizard.this.pushStep(new AnalogWizard.ResetStep() {
                                            @Override
                                            public void onDone() {
                                                do {
                                                    AnalogWizard.this.goBack();
                                                } while (!(AnalogWizard.this.getCurrentStep() instanceof SetupPart.ToggleablePrompt));
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public String getName() {
                                return "Analog.stepRedLed";
                            }
                        });
                    }
                }));

        steps.addItem(new MenuItem2(StringResources.getString(StringIds.ct), DrawableIds.sh)
                .setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // Logs LED_OFF, asks for the cable to be taken out, then ends the flow as
                        // not cancelled.
                        AnalogWizard.this.pushStep(new SetupPart.RetryPrompt() {
                            @Override
                            public void onAction() {
                                AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.LED_OFF);
                                AnalogWizard.this.pushStep(new AnalogWizard.RemoveCableStep() {
                                    @Override
                                    public void onCableRemoved() {
                                        AnalogWizard.this.onFlowFinished(false);
                                    }
                                });
                            }

                            @Override
                            public String getName() {
                                return "Analog.stepCheckPower";
                            }
                        });
                    }
                }));
    }

    /**
     * Cancels any pending discovery or timeout task and nulls the field, which is what makes
     * isDiscovering false; with no timer it only nulls the field.
     */
    private void cancelTimer() {
        if (discoveryTimer != null)
            discoveryTimer.cancel();

        discoveryTimer = null;
    }

    /**
     * First stage of discovery, 30 s after startJoin. It scans every known device for one that
     * matches, and if none does it swaps in a second timer that fires the timeout task 30 s later.
     * The failure therefore shows about 60 s after the last startJoin.
     */
    private TimerTask createDiscoveryTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // java.util.Timer runs tasks on its own thread, so the scan and the timer swap are
                // posted to the UI thread.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        AnalogWizard.CandidateCollector collector =
                                new AnalogWizard.CandidateCollector();
                        DeviceConfigProvider.forEachDevice(collector);
                        // A match during the scan has already cancelled the timer inside
                        // matchCandidate, so the timeout is armed only when nothing joined.
                        if (!collector.isJoined()) {
                            cancelTimer();
                            discoveryTimer = new Timer();
                            discoveryTimer.schedule(getTimeoutTask(AnalogWizard.this), 30000L);
                        }
                    }
                });
            }
        };
    }

    /**
     * Last stage of discovery: stops the device watch, logs a TIMEOUT failure and shows an error
     * with the reset path, naming the device.
     */
    private TimerTask createTimeoutTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Removed straight away on the timer thread; the rest waits for the UI thread.
                DetectorRegistry.remove(joinMonitor);
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        reportResultWithReason(Result.FAIL, Reason.TIMEOUT);
                        // Two lines: a heading, then a message formatted with the device name; the
                        // first line also heads the reset steps shown by showErrorStep.
                        String[] l = new String[2];
                        l[0] = StringResources.getString(StringIds.Px);
                        l[1] = String.format(Locale.getDefault(), StringResources.getString(StringIds.xG),
                                AnalogWizard.this.getDeviceName());
                        showErrorStep(l, true);
                    }
                });
            }
        };
    }

    private void enterConfirmLedStep() {
        pushStep(new ConfirmLedStep(this));
    }

    private void enterLocationDeniedStep() {
        pushStep(new LocationDeniedStep(this));
    }

    private void enterLocationDeniedStep2() {
        pushStep(new LocationDeniedStep2(this));
    }

    private void enterLocationServicesStep() {
        Logger4.info("Analog", "-> start/location");
        pushStep(new LocationServicesStep(this));
    }

    private void enterPermissionStep() {
        pushStep(new PermissionRequiredStep(this));
    }

    public static String getPassword() {
        return password;
    }

    private int getSelectedId() {
        return selectedId;
    }

    private boolean hasDiscoveryTimer() {
        return discoveryTimer != null;
    }

    /**
     * Matches when the candidate's session id equals the playing command's name exactly; a null
     * candidate or released playback never matches. On a match it records the device id and stops
     * discovery. It then copies model and firmware data for analytics and the name screen, and
     * reports SUCCESS.
     */
    private boolean matchCandidate(DeviceConfigWrapper candidate) {
        if (candidate != null) {
            Logger4.info("Analog", new StringBuilder().append("Examining candidate: ")
                    .append(candidate.getDeviceName()).toString());
            if (analogManager != null) {
                // Exact comparison: any difference in case or spacing means no match.
                if (StringUtils.equalsExact(candidate.getSessionId(), analogManager.getCommandName())) {
                    Logger4.info("Analog", "Candidate match");
                    setSelectedId(candidate.getDeviceId());
                    // Clearing the session id keeps the same device from matching again on a later
                    // event.
                    candidate.setSessionId("");
                    DetectorRegistry.remove(joinMonitor);
                    cancelTimer();
                    SelectModelState selectModelState = getSelectedModel();
                    if (selectModelState != null) {
                        selectModelState.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, candidate.getModelName());
                        selectModelState.setDeviceModel(candidate.getDeviceModel());
                    }
                    // deviceName holds the candidate's firmware version here;
                    // reportResultWithReason sends it as the firmware version.
                    deviceName = candidate.getFirmwareVersion();
                    // Paired with joinTime for the join duration: a join at 10000 ms and a match
                    // at 34500 ms give 24.5 s.
                    successTime = SystemClock.elapsedRealtime();
                    Analytics.logEventWithParams(ContentCategory.ADD_DEVICE_COMPLETED, new DeviceAddedEvent(DeviceAddedEvent.Method.ANALOG));
                    // This uses up startTime, so any later CANCEL or FAIL in this run is not sent.
                    reportResult(Result.SUCCESS);
                    // With the cable still in, a DONE command is played; once it has played, the
                    // wizard waits 20 s, asks for the cable to be removed and then opens the name
                    // screen. Without the cable no step is pushed here.
                    if (analogManager != null && HeadsetMonitor.isWiredHeadsetConnected()) {
                        analogManager.setSuperCommand(new DoneCommand().setCallback(new Runnable() {
                            @Override
                            public void run() {
                                Logger4.info("Analog", "DONE command was played, wait for GEM restart");
                                UiThread.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger4.info("Analog", "GEM restart wait complete");
                                        pushStep(new RemoveCableStep() {
                                            @Override
                                            public void onCableRemoved() {
                                                showNameStep(AnalogWizard.this);
                                            }
                                        });
                                    }
                                }, 20000L);
                            }
                        }));
                        // Clears any sub command, such as the PingCommand set in onPressConnect.
                        analogManager.setSubCommand(null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills apSsid and apBssid from the current Wi-Fi connection. When Wi-Fi is off or there is no
     * connection info, it instead calls getWifiApConfiguration on WifiManager by reflection to
     * read the hotspot settings.
     */
    private static void readWifiInfo() {
        WifiManager wifiManager = (WifiManager) AppContext.get().getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        String ssid;
        String bssid;
        // getConnectionInfo can return null, which sends this branch to the hotspot path too.
        if (wifiEnabled && wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            bssid = wifiInfo.getBSSID();
        } else {
            ssid = "";
            // Any exception, including a null configuration, leaves the SSID and BSSID empty.
            try {
                WifiConfiguration wConfig = (WifiConfiguration) wifiManager.getClass()
                        .getMethod("getWifiApConfiguration", new Class[0]).invoke(wifiManager, new Object[0]);
                ssid = wConfig.SSID;
                bssid = wConfig.BSSID;
            } catch (Exception exception) {
                Logger4.info("WiFi", String.format(Locale.US, "AP getWifiApConfiguration failed: %s", new Object[]{exception}));
                bssid = "";
            }
        }
        // getSSID wraps UTF-8 names in quotes, so a network shown as "Home" is stored as Home.
        apSsid = ssid == null ? "" : StringUtils.stripQuotes(ssid);
        // The BSSID is upper-cased with the default locale before its quotes are stripped; null
        // becomes empty.
        apBssid = bssid != null ? StringUtils.stripQuotes(bssid.toUpperCase(Locale.getDefault())) : "";
    }

    /**
     * Puts back the volume saved by ensureNeededVolume, without showing UI, then marks nothing as
     * saved so a second call does nothing.
     */
    private void restoreVolume() {
        if (savedVolume >= 0) {
            AudioManager audioManager = (AudioManager)
                    AppContext.get().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }

    private void setSelectedId(int id) {
        selectedId = id;
    }

    /**
     * Ends the wizard through showWizardStep with a completion action that opens the name editor
     * for the matched device, with Done shown and Skip and Back hidden.
     */
    private void showNameScreen() {
        // Copied into a final local for the completion action; onDestroy resets the field to 0.
        final int selected = getSelectedId();

        showWizardStep(new CompletionAction() {
            @Override
            public int execute() {
                NameEditPresenter.NameWizardItem item = new NameEditPresenter.NameWizardItem(selected) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(StringIds.I3);
                    }

                    @Override
                    public boolean showSkip() {
                        return false;
                    }

                    @Override
                    public boolean showDone() {
                        return true;
                    }

                    @Override
                    public boolean showBack() {
                        return false;
                    }
                };

                NameEditPresenter presenter = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
                presenter.setData(ViewIds.ld, Boolean.TRUE);
                presenter.setData(ViewIds.nd, Boolean.TRUE);
                presenter.setItem(item);
                return 2;
            }
        });
    }

    /**
     * Gets the wifiMonitor instance once and registers this wizard as its listener; clientAttached
     * goes back to false on every call.
     */
    private void startWifiMonitor() {
        clientAttached = false;

        if (wifiMonitor == null)
            wifiMonitor = DolbyAudioManager.getInstance(AppContext.get()
                    .getApplicationContext());
        if (wifiMonitor != null) {
            wifiMonitor.setListener(this);
        }
    }

    /**
     * Null is ignored, unlike setPassword, so a missing value can't wipe a stored passphrase.
     */
    public static void updatePassword(String password) {
        if (password != null)
            AnalogWizard.password = password;
    }

    /**
     * If processing was on, it turns it off and records that for onDestroy to undo; otherwise it
     * records that there is nothing to restore.
     */
    public void onClientConnected() {
        if (wifiMonitor != null) {
            wifiMonitor.log("Client Connected", true);
            if (wifiMonitor.isProcessingEnabled()) {
                wifiMonitor.setProcessingEnabled(false);
                clientAttached = true;
            } else {
                clientAttached = false;
            }
        }
    }

    /**
     * Logs and deinitializes wifiMonitor; the field itself stays set.
     */
    public void onClientDisconnected() {
        if (wifiMonitor != null) {
            wifiMonitor.log("Client Disconnected", true);
            wifiMonitor.deinitialize();
        }
    }

    /**
     * Runs action at once when RECORD_AUDIO is already granted. Otherwise it asks for the
     * permission with request id 10 and runs the action later, from the callback, only if granted;
     * a refusal shows a snackbar and the action never runs.
     */
    public static void runWithRecordAudioPermission(final Runnable action) {
        if (AppContext.get().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            action.run();
        else {
            String[] args = {Manifest.permission.RECORD_AUDIO};
            ViewHandlerProvider.requestPermissions(
                    args, new ViewHandlerProvider.PermissionCallback() {
                        @Override
                        public void onPermissionResult(String permission, boolean granted) {
                            if (!granted) {
                                SnackbarProvider.showMessage(StringResources.getString(StringIds.Fx));
                                return;
                            }
                            action.run();
                        }

                        @Override
                        public int getRequestId() {
                            return 10;
                        }
                    });
        }
    }

    /**
     * Gate before the cable step, re-entered after each permission or settings step succeeds,
     * until both conditions hold or the user gives up. Below API 27 it goes straight to
     * ConnectCableStep. From 27 on, reading the Wi-Fi SSID needs location permission and location
     * services, so both are checked first.
     */
    public void checkConditions() {
        // isSdkAtLeast(27) false means the SSID can be read without location access.
        if (!AppInfo.isSdkAtLeast(27)) {
            Logger4.info("Analog", "checkConditions: All good");
            Logger4.info("Analog", "-> start/connectCable");
            pushStep(new ConnectCableStep());
        } else {
            Logger4.info("Analog", "check Permission / Location for WiFi SSID read");
            boolean hasPermission = LocationState.hasPermission();
            boolean useLocation = LocationState.isEnabled();
            Logger4.info("Analog", String.format(Locale.US, "checkConditions: location permission = %s", new Object[]{hasPermission}));
            if (hasPermission) {
                Logger4.info("Analog", String.format(Locale.US, "checkConditions: location services = %s", new Object[]{useLocation}));
                // Permission without location services goes to the services prompt, whose proceed
                // re-runs this method.
                if (useLocation) {
                    Logger4.info("Analog", "checkConditions: All good");
                    Logger4.info("Analog", "-> start/connectCable");
                    pushStep(new ConnectCableStep());
                } else
                    enterLocationServicesStep();
            } else {
                Logger4.info("Analog", "-> start/locationPermission");
                // When the host reports this feature, a dialog comes first: its positive button
                // requests the permission and its negative one opens the denied step. Otherwise
                // the request goes out directly, with granted re-running this method, the second
                // outcome going to the denied step and the third to PermissionRequiredStep.
                if (ViewHandlerProvider.hasHostFeature("android.permission.ACCESS_FINE_LOCATION")) {
                    ErrorMessage msg = new ErrorMessage(
                            StringResources.getString(StringIds.zz),
                            String.format(Locale.getDefault(), StringResources.getString(StringIds.Az),
                                    StringResources.getString(StringIds.KK)));

                    ActionButton btn = new ActionButton(StringResources.getString(StringIds.Ub),
                            new ActionButton.ButtonAction() {
                                @Override
                                public void onConfirmed() {
                                    // Granted re-runs checkConditions; both other outcomes lead to
                                    // PermissionRequiredStep.
                                    AnalogWizard.this.requestLocationPermissions(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkConditions();
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            enterPermissionStep();
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            enterPermissionStep();
                                        }
                                    });
                                }
                            }, ActionButton.ButtonType.POSITIVE);
                    msg = msg.addAction(btn);

                    btn = new ActionButton(StringResources.getString(StringIds.fg),
                            new ActionButton.ButtonAction() {
                                @Override
                                public void onConfirmed() {
                                    enterLocationDeniedStep();
                                }
                            }, ActionButton.ButtonType.NEGATIVE);
                    msg = msg.addAction(btn);

                    ErrorController.show(msg);
                } else
                    requestLocationPermissions(new Runnable() {
                        @Override
                        public void run() {
                            checkConditions();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            enterLocationDeniedStep();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            enterPermissionStep();
                        }
                    });
            }
        }
    }

    /**
     * Asks the user to plug the cable into the headset jack. Its single option is enabled only
     * while HeadsetMonitor reports a connection, and choosing it first sets the needed media
     * volume.
     */
    private class ConnectCableStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.showView(new SetupPart.WizardDialog() {
                final HeadsetMonitor.HeadsetListener cableListener = new HeadsetMonitor.HeadsetListener() {
                    @Override
                    public void onHeadsetChanged(boolean connected) {
                        // Item 0 is the only option; it follows the jack state for as long as the
                        // dialog is shown.
                        notifyItemEnabled(0, connected);
                    }
                };

                @Override
                public AnimationInfo getAnimationSource() {
                    return new AnimationInfo(AnimationIds.w4, true);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.zx)};
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.p6);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.W5),
                            StringResources.getString(AppInfo.isTablet() ? StringIds.Dy : StringIds.Cy),
                            AnalogWizard.this.getDeviceName())};
                }

                @Override
                public void onStart() {
                    // Starts disabled until the listener reports a connected jack.
                    notifyItemEnabled(0, false);
                    HeadsetMonitor.addListener(cableListener);
                }

                @Override
                public void onConfirm() {
                    AnalogWizard.this.goBack();
                }

                @Override
                public void onOptionClick(int index) {
                    // ensureNeededVolume fails when the system did not keep the target volume; the
                    // dialog then offers to raise it step by step or to stop with VOLUME_LIMIT.
                    if (!AnalogWizard.this.ensureNeededVolume()) {
                        ErrorMessage msg = new ErrorMessage(
                                StringResources.getString(StringIds.Ci));

                        ActionButton btn = new ActionButton(StringResources.getString(StringIds.lV),
                                new ActionButton.ButtonAction() {
                                    @Override
                                    public void onConfirmed() {
                                        // Both buttons act only while isRunning is true.
                                        if (isRunning())
                                            AnalogWizard.this.raiseVolume();
                                    }
                                }, ActionButton.ButtonType.POSITIVE);
                        msg = msg.addAction(btn);

                        btn = new ActionButton(StringResources.getString(StringIds.Bx),
                                new ActionButton.ButtonAction() {
                                    @Override
                                    public void onConfirmed() {
                                        if (isRunning()) {
                                            AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.VOLUME_LIMIT);
                                            AnalogWizard.this.onFlowFinished(false);
                                        }
                                    }
                                }, ActionButton.ButtonType.NEGATIVE);
                        msg = msg.addAction(btn);

                        ErrorController.show(msg);
                    } else {
                        AnalogWizard.startConfirmLedStep(AnalogWizard.this);
                    }
                }

                @Override
                public void onDetailsClicked() {
                    // Logs NO_JACK and moves on through onNextStep instead of ending the flow.
                    AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.NO_JACK);
                    AnalogWizard.this.onNextStep();
                }

                @Override
                public void onSecondaryAction() {
                    AnalogWizard.this.onFlowFinished(true);
                }

                @Override
                public void onStop() {
                    // Removes the listener added in onStart, so it stops updating this dialog once
                    // it is gone.
                    HeadsetMonitor.removeListener(cableListener);
                }
            });
        }

        @Override
        public String getName() {
            return "Analog:stepConnectCable";
        }
    }

    /**
     * Shows the press-connect instructions while the ping plays. The option goes to
     * LedIdentifyStep, logged as the 1-way path; a two-way reply handled by
     * WirelessProfileListener.onConnected moves on to TwoWayFoundStep instead.
     */
    private class PressConnectStep extends WizardStep {
        @Override
        public void show() {
            // wifiMonitor exists only after an earlier onConnected in this wizard; it is
            // initialized here when present and not yet initialized.
            if (AnalogWizard.getWifiMonitor(AnalogWizard.this) != null
                    && !AnalogWizard.getWifiMonitor(AnalogWizard.this).isInitialized()) {
                AnalogWizard.getWifiMonitor(AnalogWizard.this).initialize();
            }
            ViewHandlerProvider.showView(new SetupPart.WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return AnalogWizard.this.createRawImage(
                            SelectModelState.LedPattern.SIDE_BOTH_LED_AMBER_PRESS_CONNECT, false);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.zx)};
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.v9);
                }

                @Override
                public Drawable getImage() {
                    return AnalogWizard.this.getDrawableForConfig(
                            SelectModelState.LedPattern.SIDE_BOTH_LED_AMBER_PRESS_CONNECT);
                }

                @Override
                public int getBottomMargin() {
                    return 0;
                }

                @Override
                public ImageView.ScaleType getScaleType() {
                    return ImageView.ScaleType.CENTER_INSIDE;
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.C8)};
                }

                @Override
                public void onConfirm() {
                    AnalogWizard.this.goBack();
                }

                @Override
                public void onOptionClick(int index) {
                    Logger4.info("Analog", "1-way is ON");
                    // Pushes an inner-class instance bound to this wizard.
                    AnalogWizard.this.pushStep(AnalogWizard.this.new LedIdentifyStep());
                }

                @Override
                public void onDetailsClicked() {
                    AnalogWizard.this.pushStep(new SetupPart.ConnectHintPrompt() {
                        @Override
                        public String getName() {
                            return "Analog.StepWhereConnectButton";
                        }
                    });
                }

                @Override
                public void onSecondaryAction() {
                    AnalogWizard.this.onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "Analog:pressConnect";
        }
    }

    /**
     * Posted by onShown for a pending finish. It dismisses the tracker raised for that finish,
     * then hands the saved model state to the AnalogWizard currently registered in ServiceLocator
     * and pushes its method entry step.
     */
    public static class SetupFinisher implements Runnable {
        private final SelectModelState state;

        public SetupFinisher(SelectModelState state) {
            this.state = state;
        }

        @Override
        public void run() {
            // Matches the Tracker(16) raised in onShown.
            Tracker.dismiss(16);
            AnalogWizard sp = (AnalogWizard) ServiceLocator
                    .get(AnalogWizard.class);
            sp.setData(ViewIds.M, this.state);
            sp.showSelectModelScreen();
        }
    }

    /**
     * Cable-removal prompt that can't be closed; its option hands control to the subclass's
     * onCableRemoved, and leaving ends the flow as cancelled.
     */
    private abstract class RemoveCableStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.showView(new SetupPart.WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return new AnimationInfo(AnimationIds.x4, true);
                }

                @Override
                public String[] getOptions() {
                    return (new String[]{StringResources.getString(StringIds.zx)});
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String[] getDetails() {
                    return (new String[]{RemoveCableStep.this.getMessage(),
                            String.format(Locale.getDefault(), StringResources.getString(StringIds.qK),
                                    AnalogWizard.this.getDeviceName())});
                }

                // Back does nothing here; the user has to use the option or leave.
                @Override
                public void onConfirm() {
                }

                @Override
                public void onOptionClick(int index) {
                    RemoveCableStep.this.onCableRemoved();
                }

                @Override
                public void onSecondaryAction() {
                    AnalogWizard.this.onFlowFinished(true);
                }

                @Override
                public boolean isCloseable() {
                    return false;
                }
            });
        }

        /**
         * Optional first detail line, empty by default; showErrorStep overrides it with the error
         * heading.
         */
        public String getMessage() {
            return "";
        }

        public abstract void onCableRemoved();

        @Override
        public String getName() {
            return "Analog.stepRemoveCable";
        }
    }

    /**
     * Reset instructions under this flow's step name; each caller supplies onDone.
     */
    private abstract class ResetStep extends SetupPart.ResetInstructionStep {
        private ResetStep() {
            super();
        }

        @Override
        public String getName() {
            return "Analog.stepReset";
        }
    }

    /**
     * Shown once the player reports the two-way link; it can't be closed or backed out of and
     * leads only to the password page or out of the flow.
     */
    private class TwoWayFoundStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.showView(new SetupPart.WizardDialog() {
                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.zx)};
                }

                @Override
                public String[] getDetails() {
                    return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.H8),
                            AnalogWizard.this.getDeviceName())};
                }

                @Override
                public boolean isCloseable() {
                    return false;
                }

                @Override
                public Drawable getImage() {
                    return AnalogWizard.this.getDrawableForConfig(
                            SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_ICON_SUCCESS);
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onOptionClick(int index) {
                    // Both this step and LedIdentifyStep push the same passwordStep instance.
                    AnalogWizard.this.pushStep(AnalogWizard.getPasswordStep(AnalogWizard.this));
                }

                @Override
                public void onSecondaryAction() {
                    AnalogWizard.this.onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "Analog.step2WayFound";
        }
    }

    /**
     * Visitor for DeviceConfigProvider.forEachDevice that tests each device in matchCandidate and
     * calls stop after the first match, so at most one device is selected. isJoined tells the
     * discovery task whether to arm the timeout.
     */
    private class CandidateCollector extends Callback3<DeviceConfigWrapper> {
        private boolean joined;

        public boolean isJoined() {
            return joined;
        }

        @Override
        public void onItem(DeviceConfigWrapper candidate) {
            if (AnalogWizard.tryMatchCandidate(AnalogWizard.this, candidate)) {
                joined = true;
                stop();
            }
        }
    }

    /**
     * Reached from PressConnectStep on the 1-way path: the user checks the LED shown, the option
     * goes to the password page and the details link opens the LED help list with the amber entry.
     */
    private class LedIdentifyStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.showView(new SetupPart.WizardDialog() {
                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.zx)};
                }

                @Override
                public Drawable getImage() {
                    return AnalogWizard.this.getDrawableForConfig(
                            SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_SOLID);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.L6)};
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.M6);
                }

                @Override
                public void onConfirm() {
                    AnalogWizard.this.goBack();
                }

                @Override
                public void onOptionClick(int index) {
                    // Same password step as the two-way path; startJoin is the same for both
                    // paths.
                    AnalogWizard.this.pushStep(AnalogWizard.getPasswordStep(AnalogWizard.this));
                }

                @Override
                public void onDetailsClicked() {
                    // includeAmber true adds the amber entry that returns straight to the LED
                    // confirmation prompt.
                    AnalogWizard.this.pushStep(new SetupPart.DecoratedPrompt() {
                        @Override
                        public void decorate(SetupModel setupModel) {
                            AnalogWizard.addLedFlowSteps(AnalogWizard.this, setupModel, true);
                        }

                        @Override
                        public String getName() {
                            return "Analog.stepLedStates.withAmber";
                        }
                    });
                }

                @Override
                public void onSecondaryAction() {
                    AnalogWizard.this.onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "ble.StepIdentify2.screen3c";
        }
    }

    /**
     * Step name shared by both location-denied variants, which sit in their own files.
     */
    abstract class LocationDeniedBaseStep extends SetupPart.NamedOptionPrompt {
        LocationDeniedBaseStep() {
            super();
        }

        @Override
        public String getName() {
            return "Analog.stepLocationDenied";
        }
    }

    /**
     * Handles the player's replies relayed by AnalogFeedback: the two-way link report and the
     * results of the Wi-Fi profile sent by startJoin.
     */
    private class WirelessProfileListener implements AnalogFeedback.FeedbackListener {
        /**
         * Last result seen, used to drop repeats; connecting is true after CONNECTING or CONNECTED
         * until an error or unknown result arrives.
         */
        private IActAnalogRespParserObserver.TSetWirelessProfileResult lastWirelessResult;
        private boolean connecting;

        @Override
        public void onConnected(String apSsid, String apBssid) {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    WizardStep step = AnalogWizard.this.getCurrentStep();
                    // Only the press-connect and LED-identify steps advance; a late or repeated
                    // report on any other step is ignored.
                    if (!(step instanceof AnalogWizard.PressConnectStep) && !(step instanceof AnalogWizard.LedIdentifyStep)) {
                        return;
                    }
                    // The monitor is started before the two-way step so onClientConnected can
                    // reach this wizard.
                    AnalogWizard.initWifiMonitor(AnalogWizard.this);
                    Logger4.info("Analog", "2-way is ON");
                    AnalogWizard.setConnectMode(AnalogWizard.this, 2);
                    AnalogWizard.this.pushStep(AnalogWizard.this.new TwoWayFoundStep());
                }
            });
        }

        @Override
        public void onWirelessProfileResult(IActAnalogRespParserObserver.TSetWirelessProfileResult result) {
            // Repeats are dropped, so each error shows once per change and IDLE restarts the join
            // at most once until another result arrives.
            if (this.lastWirelessResult != result) {
                this.lastWirelessResult = result;
                String[] strings;
                switch (result) {
                    // Any result not listed below is a generic Wi-Fi error. Each error branch acts
                    // only while discovery is pending, and cancelling the timer there keeps the
                    // timeout step from following.
                    default:
                        this.connecting = false;
                        if (!AnalogWizard.isDiscovering(AnalogWizard.this))
                            return;
                        AnalogWizard.cancelTimeoutTimer(AnalogWizard.this);
                        AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.WIFI_ERR_GENERIC);

                        strings = new String[2];
                        strings[0] = StringResources.getString(StringIds.EU);
                        strings[1] = StringResources.getString(StringIds.ui);

                        AnalogWizard.this.showErrorStep(strings, true);
                        break;
                    // Bad passphrase logs no result, so the run can still end in success after a
                    // retry; the dialog's button goes back one step.
                    case SWP_RES_BAD_PASSPHRASE:
                        this.connecting = false;
                        if (!AnalogWizard.isDiscovering(AnalogWizard.this))
                            break;

                        AnalogWizard.cancelTimeoutTimer(AnalogWizard.this);

                        ErrorMessage msg = new ErrorMessage(StringResources.getString(StringIds.xi),
                                String.format(StringResources.getString(StringIds.wi), AnalogWizard.this.getApSsid()));

                        ActionButton btn = new ActionButton(StringResources.getString(StringIds.sy),
                                new ActionButton.ButtonAction() {
                                    @Override
                                    public void onConfirmed() {
                                        AnalogWizard.this.goBack();
                                    }
                                }, ActionButton.ButtonType.POSITIVE);
                        msg = msg.addAction(btn);

                        ErrorController.show(msg);
                        break;
                    // Progress results only mark the attempt as live, which keeps a later IDLE
                    // from restarting it.
                    case SWP_RES_CONNECTING:
                    case SWP_RES_CONNECTED:
                        this.connecting = true;
                        break;
                    case SWP_RES_AP_NOT_FOUND:
                        this.connecting = false;
                        if (!AnalogWizard.isDiscovering(AnalogWizard.this))
                            break;
                        AnalogWizard.cancelTimeoutTimer(AnalogWizard.this);
                        AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.WIFI_ERR_AP);
                        strings = new String[2];
                        strings[0] = StringResources.getString(StringIds.EU);
                        strings[1] = StringResources.getString(StringIds.yi);
                        AnalogWizard.this.showErrorStep(strings, true);
                        break;
                    case SWP_RES_IP_TIMEOUT:
                    case SWP_RES_ZEROCONF:
                        this.connecting = false;
                        if (!AnalogWizard.isDiscovering(AnalogWizard.this))
                            break;
                        AnalogWizard.cancelTimeoutTimer(AnalogWizard.this);
                        AnalogWizard.this.reportResultWithReason(Result.FAIL, Reason.WIFI_ERR_IP);
                        strings = new String[2];
                        strings[0] = StringResources.getString(StringIds.EU);
                        strings[1] = StringResources.getString(StringIds.vi);
                        AnalogWizard.this.showErrorStep(strings, true);
                        break;
                    // IDLE while no attempt is live and discovery is still pending: startJoin
                    // queues the SetCommand again and restarts the 30 s discovery timer.
                    case SWP_RES_IDLE:
                        if (!this.connecting) {
                            // restart the join while discovery is still running
                            if (AnalogWizard.isDiscovering(AnalogWizard.this)) {
                                AnalogWizard.this.startJoin();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Progress screen while the player joins; its texts and shouldJoin change with
     * AnalogFeedback.isConnected. joinDevice stops discovery and steps back, and onRetry leaves as
     * cancelled.
     */
    private class JoinStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.showView(new DeviceJoinView.Presenter() {
                @Override
                public String getStepText(int index) {
                    // Index 0 and 1 have their own texts in each state; any other index gets the
                    // last text.
                    if (AnalogFeedback.isConnected()) {
                        switch (index) {
                            case 0:
                                return StringResources.getString(StringIds.q6);
                            case 1:
                                return String.format(Locale.getDefault(), StringResources.getString(StringIds.r6),
                                        AnalogWizard.this.getDeviceName());
                        }
                        return StringResources.getString(StringIds.s6);
                    }
                    switch (index) {
                        case 0:
                            return StringResources.getString(StringIds.q9);
                        case 1:
                            return StringResources.getString(StringIds.r9);
                    }
                    return StringResources.getString(StringIds.s9);
                }

                @Override
                public boolean shouldJoin() {
                    return !AnalogFeedback.isConnected();
                }

                @Override
                public void joinDevice() {
                    // Stops the watch and timer before stepping back, so no timeout or match fires
                    // after leaving this screen.
                    DetectorRegistry.remove(AnalogWizard.this.joinMonitor);
                    AnalogWizard.this.cancelTimer();
                    AnalogWizard.this.goBack();
                }

                @Override
                public void onRetry() {
                    AnalogWizard.this.onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "Analog:join";
        }
    }

    /**
     * Sets the music stream to getMaxVolumeNeeded and returns whether the system kept it; false
     * without an AudioManager. With a maximum of 15, needed is 9: at 4 it is set to 9 and read
     * back, at 12 it is lowered to 9, and at 9 nothing is changed and true is returned.
     */
    public boolean ensureNeededVolume() {
        boolean result = false;
        AudioManager audioManager = (AudioManager)
                AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Only the first reading is saved, so later calls don't overwrite the user's original
            // volume.
            if (savedVolume < 0)
                savedVolume = volume;
            int needed = getMaxVolumeNeeded();
            Logger4.info("Analog", String.format(Locale.US, "checkNeededVolume: current=%d needed=%d", new Object[]{volume, needed}));
            // Reading the volume back catches a system that refused or capped the change.
            if (volume != needed) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, needed, 0);
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                result = current == needed;
                Logger4.info("Analog", String.format(Locale.US, "setNeededVolume: result=%d", new Object[]{current}));
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Requests lasting music focus, stores the result for MethodEntryStep's check, then unmutes
     * the music stream.
     */
    protected void requestAudioFocus() {
        AudioManager audioManager = (AudioManager)
                AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioFocusResult = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            Logger4.info("Analog", String.format(Locale.US, ":requestAudioFocus %s", audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "OK" : "Failed"));
            unmuteStream();
        }
    }

    /**
     * 60% of the music stream maximum, truncated: a maximum of 15 gives 9 and 25 gives 15. The
     * factor is the float 0.6 widened to double, so 15 times it is a hair above 9 and still
     * truncates to 9. Without an AudioManager the result is 9.
     */
    public int getMaxVolumeNeeded() {
        AudioManager audioManager = (AudioManager)
                AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        int needed = 9;
        if (audioManager != null) {
            needed = (int) (audioManager.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC) * 0.6000000238418579);
        }
        return needed;
    }

    /**
     * Restart point used by SetupFinisher: points host navigation at the add-device screen and
     * pushes the method entry step.
     */
    public void showSelectModelScreen() {
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice);
        pushStep(new MethodEntryStep(this, SelectModelFlow.hasSelectStepOpen()));
    }

    /**
     * Error screen whose single option only goes back; used when audio focus is missing.
     */
    public void showErrorOnlyStep(String[] errorText) {
        SetupPart.PromptData pd = new SetupPart.PromptData();
        pd.options = new ArrayList<>();
        pd.options.add(StringResources.getString(StringIds.xS));

        pd.flags = new ArrayList<>();
        pd.flags.add(Boolean.TRUE);

        pd.actions = new ArrayList<>();
        // Going back returns to the method entry prompt, where goBack logs CANCEL only if no
        // result was sent yet.
        pd.actions.add((Runnable) this::goBack);

        pd.details = new ArrayList<>();
        for (String string : errorText)
            pd.details.add(string);

        pd.icon = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);
        pushStep(new ErrorOnlyStep(this, pd));
    }

    /**
     * Error screen with one option. With edit true it walks the reset instructions, after a
     * cable-removal prompt if the cable is still in, and then calls onNextStep; with edit false it
     * calls onNextStep at once. errorText needs at least one line when edit is true, since
     * lines[0] heads the follow-up steps.
     */
    public void showErrorStep(String[] errorText, boolean edit) {
        final String[] lines = errorText;
        final boolean allowRetry = edit;

        SetupPart.PromptData pd = new SetupPart.PromptData();
        pd.options = new ArrayList<>();
        pd.options.add(StringResources.getString(StringIds.zx));

        pd.flags = new ArrayList<>();
        pd.flags.add(Boolean.TRUE);

        pd.actions = new ArrayList<>();
        pd.actions.add(new Runnable() {
            @Override
            public void run() {
                // The cable state is checked when the option is pressed, not when the error is
                // shown.
                if (allowRetry) {
                    if (HeadsetMonitor.isWiredHeadsetConnected()) {
                        pushStep(new RemoveCableStep() {
                            @Override
                            public String getMessage() {
                                return lines[0];
                            }

                            @Override
                            public void onCableRemoved() {
                                pushStep(new ResetStep() {
                                    @Override
                                    public void onDone() {
                                        onNextStep();
                                    }

                                    @Override
                                    public String getMessage() {
                                        return lines[0];
                                    }
                                });
                            }
                        });
                    } else {
                        pushStep(new ResetStep() {
                            @Override
                            public void onDone() {
                                onNextStep();
                            }

                            @Override
                            public String getMessage() {
                                return lines[0];
                            }
                        });
                    }
                } else
                    onNextStep();
            }
        });

        pd.details = new ArrayList<>();
        Collections.addAll(pd.details, errorText);

        pd.icon = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);
        pushStep(new ErrorStep(this, pd));
    }

    /**
     * Hands the completion action to SetupPart, picks the finish image from the model's LED colour
     * (white, else blue) and closes the wizard through launch.
     */
    public void showWizardStep(CompletionAction action) {
        setCompletion(action);
        SelectModelState state = getSelectedModel();
        // ExitWizard.finishImage is static, so the image set here applies to whatever ExitWizard
        // shows next.
        if (state.isWhiteLed())
            ExitWizard.finishImage = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS);
        else
            ExitWizard.finishImage = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS);
        launch();
    }

    protected void releaseAudioFocus() {
        AudioManager audioManager = (AudioManager)
                AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int result = audioManager.abandonAudioFocus(audioFocusListener);
            Logger4.info("Analog", String.format(Locale.US, ":abandonAudioFocus %s", result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "OK" : "Failed"));
        }
    }

    /**
     * Adjusts stream 3, AudioManager.STREAM_MUSIC, with direction 100, AudioManager.ADJUST_UNMUTE.
     */
    private void unmuteStream() {
        int stream = 3;
        final int level = 100;
        AudioManager audioManager = (AudioManager)
                AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                // Exceptions here are logged and otherwise ignored, so audio focus handling goes
                // on.
                audioManager.adjustStreamVolume(stream, level, 0);
                Logger4.info("Analog", String.format(Locale.US, "Unmuted stream %d", new Object[]{stream}));
            } catch (Exception e) {
                Logger4.error("Analog", String.format(Locale.US, "Error unmuting stream %d",
                        new Object[]{stream}), e);
            }
        }
    }

    /**
     * Ends the flow. With playback alive and the cable in, it plays DONE first and only after
     * playback finishes logs CANCEL (when cancelled) and finishes; otherwise it does both at once.
     */
    @Override
    public void onFlowFinished(final boolean cancelled) {
        // The tracker raised here stays up until the DONE callback dismisses it.
        if (analogManager != null && HeadsetMonitor.isWiredHeadsetConnected()) {
            Tracker.raise(new Tracker(16));
            analogManager.setSuperCommand(new DoneCommand().setCallback(new Runnable() {
                @Override
                public void run() {
                    Logger4.info("Analog", "cancel.DONE.OnPlaybackFinish");
                    Tracker.dismiss(16);
                    if (cancelled) {
                        AnalogWizard.this.reportResult(Result.CANCEL);
                    }
                    AnalogWizard.this.finish();
                }
            }));
            // Clears any sub command, such as the ping, so DONE is the only command queued.
            analogManager.setSubCommand(null);
            return;
        }
        if (cancelled) {
            reportResult(Result.CANCEL);
        }
        finish();
    }

    /**
     * Once the player reports a connection, back ends the flow and queues the select-model screen
     * to reopen; before that it is a plain goBack.
     */
    public void onBackPressed() {
        if (AnalogFeedback.isConnected()) {
            setPendingFinish(new SetupFinisher(getSelectedModel()));
            onFlowFinished(false);
        } else
            goBack();
    }

    /**
     * Returning to the method entry prompt counts as a cancelled setup unless the step left was
     * the fallback screen; reportResult sends nothing if a result was already sent.
     */
    @Override
    public boolean goBack() {
        WizardStep step = getCurrentStep();
        boolean result = super.goBack();
        // The step is read before super.goBack so the check sees where the user came from.
        if ((getCurrentStep() instanceof SetupPart.ToggleablePrompt) && !(step instanceof SetupPart.FallbackAction)) {
            reportResult(Result.CANCEL);
        }
        return result;
    }

    /**
     * Queues a SetCommand holding the access point and stored password, and returns false without
     * doing anything else when setKey rejects the password. Otherwise it shows JoinStep, starts
     * watching for devices and restarts the 30 s discovery timer. It runs from the password page
     * and again on IDLE results.
     */
    public boolean startJoin() {
        SetCommand command = new SetCommand(getApSsid(), getApBssid());
        // setKey decides whether the stored password can be sent; the password page accepts
        // anything.
        if (command.setKey(getPassword())) {
            if (analogManager != null) {
                analogManager.setSuperCommand(command);
            }
            // A repeat join from an IDLE result keeps the existing JoinStep instead of stacking
            // another.
            if (!(getCurrentStep() instanceof AnalogWizard.JoinStep)) {
                pushStep(new AnalogWizard.JoinStep());
            }
            DetectorRegistry.add(this.joinMonitor);
            cancelTimer();
            // Any older scan or timeout is cancelled first, so only one timer is ever pending.
            this.discoveryTimer = new Timer();
            this.discoveryTimer.schedule(createDiscoveryTimerTask(), 30000L);
            return true;
        }
        return false;
    }

    /**
     * Reads the access point now, sets the 1-way mode and plays a PingCommand as the sub command
     * while the press-connect screen is up.
     */
    public void onPressConnect() {
        readWifiInfo();
        this.connectMode = 1;
        if (analogManager != null) {
            analogManager.setSubCommand(new PingCommand());
        }
        Logger4.info("Analog", "-> pressConnect");
        pushStep(new AnalogWizard.PressConnectStep());
    }

    /**
     * Raises the music volume one step at a time with the system volume UI shown, stopping when it
     * equals getMaxVolumeNeeded or a step no longer raises it. Going from 6 to a needed 9 takes
     * three steps.
     */
    public void raiseVolume() {
        AudioManager audioManager = (AudioManager)
                AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int needed = getMaxVolumeNeeded();
            while (true) {
                int before = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_SHOW_UI);
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (current == needed)
                    break;
                // Stops at the stream maximum or when the system stops raising the volume.
                if (current - before <= 0)
                    break;
            }
        }
    }

    /**
     * Static bridges for the inner classes and the step classes in this package; each forwards to
     * one member.
     */
    static void startPermissionStep(AnalogWizard analogWizard) {
        analogWizard.enterPermissionStep();
    }

    static void startLocationDeniedStep(AnalogWizard analogWizard) {
        analogWizard.enterLocationDeniedStep();
    }

    static void startLocationDeniedStep2(AnalogWizard analogWizard) {
        analogWizard.enterLocationDeniedStep2();
    }

    static void startConfirmLedStep(AnalogWizard analogWizard) {
        analogWizard.enterConfirmLedStep();
    }

    static TimerTask getTimeoutTask(AnalogWizard analogWizard) {
        return analogWizard.createTimeoutTask();
    }

    static boolean isDiscovering(AnalogWizard analogWizard) {
        return analogWizard.hasDiscoveryTimer();
    }

    static void initWifiMonitor(AnalogWizard analogWizard) {
        analogWizard.startWifiMonitor();
    }

    static void showNameStep(AnalogWizard analogWizard) {
        analogWizard.showNameScreen();
    }

    static void addLedFlowSteps(AnalogWizard analogWizard, IndexedItemList setupModel, boolean hasAmberConfiguration) {
        analogWizard.addFlowSteps(setupModel, hasAmberConfiguration);
    }

    static void cancelTimeoutTimer(AnalogWizard analogWizard) {
        analogWizard.cancelTimer();
    }

    /**
     * Called by MethodEntryStep when the user picks this method; until then reportResultWithReason
     * sends nothing.
     */
    static void setStartTime(AnalogWizard analogWizard, long setupStartTime) {
        analogWizard.startTime = setupStartTime;
    }

    /**
     * Set from elapsedRealtime, the same clock as successTime.
     */
    static void setJoinTime(AnalogWizard analogWizard, long joinAttemptTime) {
        analogWizard.joinTime = joinAttemptTime;
    }

    static void setDiscoveryTimer(AnalogWizard analogWizard, Timer discoveryTimer) {
        analogWizard.discoveryTimer = discoveryTimer;
    }

    static DolbyAudioManager getWifiMonitor(AnalogWizard analogWizard) {
        return analogWizard.wifiMonitor;
    }

    static WizardStep getPasswordStep(AnalogWizard analogWizard) {
        return analogWizard.passwordStep;
    }

    static boolean tryMatchCandidate(AnalogWizard analogWizard, DeviceConfigWrapper deviceConfigWrapper) {
        return analogWizard.matchCandidate(deviceConfigWrapper);
    }

    static int getAudioFocusResult(AnalogWizard analogWizard) {
        return analogWizard.audioFocusResult;
    }

    static DeviceDetector getJoinMonitor(AnalogWizard analogWizard) {
        return analogWizard.joinMonitor;
    }

    static Timer getDiscoveryTimer(AnalogWizard analogWizard) {
        return analogWizard.discoveryTimer;
    }

    static AnalogPlayback getAnalogManager(AnalogWizard analogWizard) {
        return analogWizard.analogManager;
    }

    static void setConnectMode(AnalogWizard analogWizard, int connectMode) {
        analogWizard.connectMode = connectMode;
    }

    /**
     * Reads the static field, so every instance sees the last value from readWifiInfo.
     */
    public String getApSsid() {
        return apSsid;
    }

    /**
     * Unlike updatePassword, this takes any value, including empty or null.
     */
    static void setPassword(String password) {
        AnalogWizard.password = password;
    }

    /**
     * Model name found on the network; empty when no model state is selected.
     */
    public String getDiscoveredModel() {
        SelectModelState state = getSelectedModel();
        return state != null ? state.getSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL) : "";
    }

    public String getSelectedModelName() {
        SelectModelState state = getSelectedModel();
        return state != null ? state.getSlot(SelectModelState.SelectionKey.MODEL_SELECTED) : "";
    }

    public String getApBssid() {
        return apBssid;
    }

    public void setPendingFinish(SetupFinisher setupFinisher) {
        this.pendingFinish = setupFinisher;
    }

    @Override
    public int getFlags() {
        return 1;
    }

    /**
     * Uses the discovered model first, then the model the user chose, then a generic resource
     * string.
     */
    @Override
    public String getDeviceName() {
        String name = getDiscoveredModel();
        if (StringUtils.isEmpty(name)) {
            name = getSelectedModelName();
        }
        return StringUtils.isEmpty(name) ? StringResources.getString(StringIds.Ne)
                : name;
    }

    /**
     * Pops the current step, finishes the wizard, registers this instance in ServiceLocator for
     * SetupFinisher and calls onShown, which posts any pending finish.
     */
    protected void launch() {
        popStep();
        finish();
        ServiceLocator.register(this);
        onShown();
    }

    /**
     * Creates playback, requests audio focus and starts listening for cable changes and the
     * player's replies. Pulling the cable on any step not listed below fails the run with
     * LOST_CONNECTION and ends the flow, with the select-model screen queued to reopen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger4.info("Analog", "Init Mode: 2-Way");
        analogManager = new AnalogPlayback(true);
        requestAudioFocus();
        cableListener = new HeadsetMonitor.HeadsetListener() {
            @Override
            public void onHeadsetChanged(boolean connected) {
                Logger4.info("Analog", String.format(Locale.US, "cableConnectionStatusChanged(%s)", new Object[]{connected}));
                WizardStep currentStep = getCurrentStep();
                // The listed steps are those shown before the cable is plugged in, or while it is
                // meant to come out.
                if (!connected && currentStep != null &&
                        !(currentStep instanceof ConnectCableStep) &&
                        !(currentStep instanceof SetupPart.PowerStatePrompt) &&
                        !(currentStep instanceof SetupPart.ToggleablePrompt) &&
                        !(currentStep instanceof SetupPart.FallbackAction) &&
                        !(currentStep instanceof RemoveCableStep) &&
                        !(currentStep instanceof ResetStep)) {
                    reportResultWithReason(Result.FAIL, Reason.LOST_CONNECTION);
                    setPendingFinish(new SetupFinisher(getSelectedModel()));
                    onFlowFinished(false);
                }
            }
        };
        HeadsetMonitor.addListener(cableListener);
        analogListener = new AnalogWizard.WirelessProfileListener();
        AnalogFeedback.addListener(analogListener);
    }

    /**
     * Keeps playback, paused, only on the method entry prompt, the location services prompt or
     * while playback is busy. Otherwise it releases playback, drops the reply listener and ends
     * the flow.
     */
    @Override
    protected void onPause() {
        WizardStep step = this.getCurrentStep();
        // Those two prompts can send the user to other screens and back, so pausing there must not
        // end the flow.
        if (step instanceof SetupPart.ToggleablePrompt ||
                step instanceof SetupPart.LocationServicePrompt ||
                (this.analogManager != null && !this.analogManager.isIdle())) {
            if (this.analogManager != null)
                this.analogManager.pause();
            super.onPause();
        } else {
            if (this.analogManager != null)
                this.analogManager.release();
            // Nulled before onFlowFinished, so this path finishes at once without playing DONE.
            this.analogManager = null;
            AnalogFeedback.removeListener(this.analogListener);
            this.onFlowFinished(false);
            super.onPause();
        }
    }

    /**
     * Resumes playback paused in onPause; after a release the field is null and nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.analogManager != null)
            this.analogManager.resume();
    }

    /**
     * A pending finish runs 1.5 s later with the tracker raised, and the field is cleared either
     * way so it fires only once.
     */
    @Override
    protected void onShown() {
        super.onShown();
        // finish setup flow
        if (this.pendingFinish != null) {
            Tracker.raise(new Tracker(16));
            UiThread.postDelayed(this.pendingFinish, 1500L);
        }

        this.pendingFinish = null;
    }

    /**
     * Tears down in this order: reply listener, timers and the selected id, then playback and
     * wifiMonitor, then the cable listener, the saved volume and audio focus.
     */
    @Override
    public void onDestroy() {
        DolbyAudioManager dm;

        Logger4.info("Analog", "-> deinit");
        AnalogFeedback.removeListener(analogListener);
        cancelTimer();
        setSelectedId(0);

        if (this.analogManager != null)
            this.analogManager.release();
        this.analogManager = null;

        dm = this.wifiMonitor;
        if (dm != null) {
            // Re-enables processing only if this wizard turned it off in onClientConnected.
            if (clientAttached)
                dm.setProcessingEnabled(true);
            this.wifiMonitor.deinitialize();
        }
        this.wifiMonitor = null;

        HeadsetMonitor.removeListener(cableListener);
        this.cableListener = null;
        restoreVolume();

        releaseAudioFocus();
        super.onDestroy();
    }

    public void reportResult(Result result) {
        reportResultWithReason(result, null);
    }

    /**
     * Sends one setup analytics event per run, with result, optional reason, times, mode, model
     * names, firmware and discovery session.
     */
    public void reportResultWithReason(Result result, Reason reason) {
        // startTime 0 means the method was never started or a result was already sent.
        if (startTime <= 0) {
            Logger4.info("Analog", "Skip analytics as setup method was not started.");
            return;
        }

        SetupMethodEvent setupEvent;
        // Whole seconds: 5999 ms becomes 5.
        int startedAt = (int) (startTime / 1000L);
        int completedAt = (int) (System.currentTimeMillis() / 1000L);

        setupEvent = new SetupMethodEvent(result);
        setupEvent.setTimes(startedAt, completedAt);

        // Sent only after both a join and a match in this run.
        if (successTime > 0 && joinTime > 0)
            setupEvent.setJoinDuration((successTime - joinTime) / 1000d);

        setupEvent.setReason(reason);

        setupEvent.setConnectMode(connectMode);
        setupEvent.setSelectedModel(getSelectedModelName());
        setupEvent.setDiscoveredModel(getDiscoveredModel());

        if (!StringUtils.isEmpty(deviceName))
            setupEvent.setFirmwareVersion(deviceName);

        setupEvent.setSessionId(AppPreferences.getDiscoverySessionId());
        setupEvent.setSessionNum(AppPreferences.getDiscoverySessionNum());

        Analytics.logEventWithParams(setupEvent.getEventName(), setupEvent);
        // Zeroing startTime makes this the only event of the run; every later call returns early.
        startTime = 0;
    }

    /**
     * Firmware version of the matched player, sent with analytics when not empty.
     */
    private String deviceName = "";
}
