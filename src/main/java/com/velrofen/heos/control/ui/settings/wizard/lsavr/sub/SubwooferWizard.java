/*
 * Drives subwoofer setup as a chain of WizardStep objects pushed onto the inherited step stack,
 * each showing one page. Choosing a device disables the subwoofer speaker and shows
 * SubOptionsPage, whose choice becomes the wizard's step. The wired path pushes two instruction
 * steps and then finishes, and on finishing the subwoofer speaker is enabled only when the step is
 * 3. The wireless path shows a device picker and then, in finishSetup, a settings panel; editing
 * the custom low-pass pushes a frequency page whose result is written back to that panel.
 * selectedSubId, wirelessStep2, deviceName2 and pairedSubId are shared between the steps and the
 * callbacks they create.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.settings.lsavr.sub.LowPassFilterSettingsPresenter;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SelectDeviceView;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SurroundWizard;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SurroundWizard2;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.ReleaseChannel;
import unnamed.StepController;
import unnamed.ServiceLocator;
import unnamed.SpeakerSet;
import unnamed.StringResources;
import unnamed.SubwooferConfig;
import unnamed.WizardStep;

/**
 * Walks the user through setting up a wired or wireless subwoofer.
 */
public class SubwooferWizard extends SurroundWizard2 {
    /**
     * Holds the configuration step so the frequency step can update its panel; it is set in
     * finishSetup and cleared in onDestroy, which is why onResult checks it for null.
     */
    private WirelessSubConfigStep wirelessStep2;
    /**
     * The last subwoofer channel the device accepted through setLowPass or applyChannel; it stays
     * -1 until one succeeds.
     */
    private int selectedSubId = -1;
    private class WirelessSubConfigStep extends WizardStep {

        private SubSettingPage configPanel;

        @Override
        public void show() {
            // The callbacks keep the step's ready flag in line with the panel's validity and the
            // last channel write.
            configPanel = new SubSettingPage(new SubwooferConfig() {
                @Override
                public void setValid(boolean enabled) {
                    ready = enabled;
                }

                @Override
                public void editCustomLowPass() {
                    SubwooferWizard.this.openFrequencyStep();
                }

                @Override
                public int getLowPass() {
                    // Returns selectedSubId, so the panel sees -1 until a channel write has
                    // succeeded.
                    return SubwooferWizard.this.getSelectedSubId();
                }

                @Override
                public boolean isValid() {
                    return ready;
                }

                @Override
                public String getDefaultLabel() {
                    return SubwooferWizard.this.getDeviceTitle();
                }

                @Override
                public int getCustomLowPass() {
                    return 255;
                }

                @Override
                public String getName() {
                    DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getDeviceIdAt(-1));
                    // When no device is found, the name is the literal text "null".
                    return  device != null ? device.toString() : "null";
                }

                @Override
                public int setLowPass(int channel) {
                    // The error starts as INVALID_NULL_ARG, so a missing speaker set counts as a
                    // failure and clears ready.
                    int error = Status.Result.INVALID_NULL_ARG.getCode();
                    SpeakerSet speakerSet = getSpeakerConfig();
                    if (null != speakerSet) {
                        error = speakerSet.setChannel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER, channel);
                    }

                    // ready reflects only the latest attempt: a failed write makes an earlier
                    // valid panel invalid, and selectedSubId changes only on success.
                    ready = ErrorController.isSuccessCode(error);
                    if (ready) {
                        selectedSubId = channel;
                    }

                    return error;
                }

                @Override
                public void next()  {
                    proceedWithWirelessCheck(true);
                }
            });
            com.velrofen.heos.control.ui.ViewHandlerProvider.pushView(configPanel);
        }

        @Override
        public String getName() {
            return "SurroundWizard: Wireless Configure Subwoofer";
        }
    }

    private class WirelessSubFreqStep extends WizardStep {
        @Override
        public void show() {
            int zoneId = getDeviceIdAt(-1);
            final SpeakerSet speakerSet = getSpeakerConfig();

            // Without a speaker set, nothing is pushed and this step shows no page.
            if (speakerSet != null) {
                WirelessSubCallback callback = new WirelessSubCallback() {
                    @Override
                    public boolean isEnabled() {
                        return true;
                    }

                    @Override
                    public String getDeviceName() {
                        return SubwooferWizard.this.getDeviceTitle();
                    }

                    @Override
                    public void onResult(boolean isSuccess) {
                        // ready becomes true whatever the outcome; success selects the panel's
                        // primary choice and failure its secondary, and goBack then returns to
                        // that panel.
                        ready = true;

                        if (wirelessStep2 != null) {
                            if (isSuccess) {
                                wirelessStep2.configPanel.selectPrimary();
                            } else {
                                wirelessStep2.configPanel.selectSecondary();
                            }
                        }

                        SubwooferWizard.this.goBack();
                    }

                    @Override
                    public int getSubwooferChannel() {
                        return speakerSet.getChannel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER);
                    }

                    @Override
                    public int applyChannel(int newFreq) {
                        int error = speakerSet.setChannel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER, newFreq);
                        if (ErrorController.isSuccessCode(error)) {
                            selectedSubId = newFreq;
                        }

                        return error;
                    }
                };

                LowPassFilterSettingsPresenter page = new LowPassFilterSettingsPresenter(callback) {
                    @Override
                    public void syncFromDevice() {
                        // The page reads from the device only after a channel has been applied,
                        // that is, when selectedSubId is 0 or more.
                        if (SubwooferWizard.this.getSelectedSubId() >= 0) {
                            super.syncFromDevice();
                        }
                    }

                    @Override
                    public String getTitle() { return StringResources.getString(AppResources.StringIds.subFrequencyTitle); }

                    public int getPageFlags() { return 8192; }

                    @Override
                    protected boolean allowsSkip() { return false; }

                    @Override
                    protected boolean allowsNext() { SubwooferWizard.this.goBack(); return false; }

                    @Override
                    protected boolean allowsBack() { SubwooferWizard.this.goBack(); return false; }
                };

                com.velrofen.heos.control.ui.ViewHandlerProvider.pushView(page);
            }
        }

        @Override
        public String getName() {
            return "SurroundWizard: Sub WirelessConfigureFreq";
        }
    }

    @Override
    public void runFirstStep() {
        // Logged at error level, and getCurrentStep must not be null because its name is read
        // here.
        Logger4.e("SurroundWizard", String.format(Locale.US, "wirelessNext: currentStep=%s", getCurrentStep().getName()));

        // Repeated calls advance the wireless path: any other step leads to the picker step, the
        // picker step starts surround setup, and the configuration step finishes.
        if (getCurrentStep() instanceof WirelessSubConfigStep) {
            disconnectEthernetAndFinish();
        } else if (getCurrentStep() instanceof WirelessSubSelectStep) {
            startSurroundSetup();
        } else {
            pushStep(new WirelessSubSelectStep());

            // Because && binds tighter than ||, this finishes for a Denon Bar 550 in every case
            // and for a HEOS Bar only when flag 4096 is inactive, right after the picker step is
            // pushed.
            if (!StepController.isActive(4096) && deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR ||
                deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550) {
                finish();
            }
        }
    }

    @Override
    public void runSecondStep() {
        // Repeated calls advance the wired path: first the step-one page, then the step-two page,
        // then finish.
        if (getCurrentStep() instanceof WiredSubTwoStep) {
            disconnectEthernetAndFinish();
        } else if (getCurrentStep() instanceof WiredSubOneStep) {
            pushStep(new WiredSubTwoStep());
        } else {
            pushStep(new WiredSubOneStep());
        }
    }

    public void openFrequencyStep() {
        pushStep(new WirelessSubFreqStep());
    }

    public int getSelectedSubId() {
        return selectedSubId;
    }

    public String getDeviceName2() {
        return deviceName2;
    }

    @Override
    protected void disconnectEthernetAndFinish() {
        // The subwoofer speaker is enabled only when step 3 was chosen on SubOptionsPage; any
        // other choice leaves it disabled.
        enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER, getStep() == 3);

        if (StepController.isActive(4096)) {
            // When flag 4096 is active, an action is queued before the inherited finish runs; it
            // marks the subwoofer option on the SurroundWizard and selects this device there.
            CompletionAction navigationTask = new CompletionAction() {
                @Override
                public int execute() {
                    SurroundWizard surroundWizard = (SurroundWizard)ServiceLocator.get(SurroundWizard.class);
                    surroundWizard.setData(AppResources.ViewIds.subwooferOption, Boolean.TRUE);
                    surroundWizard.selectDevice(SubwooferWizard.this.deviceId);
                    return 2;
                }
            };

            queueAction(navigationTask);
        }

        super.disconnectEthernetAndFinish();
    }

    @Override
    protected String getScreenTitle() {
        return StringResources.getString(AppResources.StringIds.subwooferTitle);
    }

    @Override
    public boolean isModelSupported(ConfigDevice.DeviceModel model) {
        // Example: a HEOS Sub is always supported and any model is supported in the DEV region;
        // otherwise a B&W Bass is accepted only when the bound device is a B&W Pano.
        boolean isSupported = model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB || AppPreferences.getRegion() == ReleaseChannel.DEV;
        if(!isSupported) {
            DeviceConfigWrapper boundDevice = DeviceConfigProvider.getDevice(deviceId);
            if (boundDevice != null && boundDevice.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_BW_PANO) {
                isSupported = model == ConfigDevice.DeviceModel.DEVICE_BW_BASS;
            }
        }

        return isSupported;
    }

    @Override
    protected boolean runStep(WizardStep step) {
        // Only the sub-option step is reported as handled by this method.
        return step instanceof SelectSubOptionStep;
    }

    @Override
    protected boolean isWifiReady() {
        // Reported as ready only while the wireless picker step is the current step.
        return this.getCurrentStep() instanceof WirelessSubSelectStep;
    }

    @Override
    public void onDestroy() {
        wirelessStep2 = null;
        super.onDestroy();
    }

    @Override
    protected void finishSetup() {
        wirelessStep2 = new WirelessSubConfigStep();
        pushStep(wirelessStep2);
    }

    private class WirelessSubSelectStep extends WizardStep {
        @Override
        public void show() {
            com.velrofen.heos.control.ui.ViewHandlerProvider.pushView(new SelectDeviceView.SelectDevicePage() {
                @Override
                public int getFlags() {
                    return 8192;
                }

                @Override
                public String getTitle() {
                    return SubwooferWizard.this.getScreenTitle();
                }

                @Override
                public String getTitleText() {
                    return StringResources.getString(AppResources.StringIds.selectSubwooferTitle);
                }

                @Override
                public String getSubtitleText() {
                    return StringResources.getString(AppResources.StringIds.selectSubwooferSubtitle);
                }

                @Override
                public SurroundWizard2 getController() {
                    // The controller is looked up through ServiceLocator rather than taken from
                    // this instance.
                    return (SubwooferWizard)ServiceLocator.get(SubwooferWizard.class);
                }

                @Override
                public int getTargetDeviceId() {
                    return 3;
                }

                @Override
                public int getCurrentDeviceId() {
                    return 0;
                }
            });
        }

        @Override
        public String getName() {
            return "SurroundWizard: Wireless Select Subwoofer";
        }
    }


    private class WiredSubOneStep extends WizardStep {
        @Override
        public void show() {
            // The format receives two arguments under Locale.US, a fixed string and the device
            // name.
            String bodyText = String.format(Locale.US, StringResources.getString(AppResources.StringIds.wiredSubStepOneFormat),
                                            StringResources.getString(AppResources.StringIds.wiredSubStepOneArg), getDeviceName());
            WiredSubView.WiredItem wiredItem  = new WiredSubView.WiredItem(bodyText, AppResources.ColorIds2.wiredSubStepOneFirst, AppResources.ColorIds2.wiredSubStepOneSecond);
            com.velrofen.heos.control.ui.ViewHandlerProvider.pushView(wiredItem);
        }

        @Override
        public String getName() {
            return "LSAVR SUB: Wired 1";
        }
    }

    /**
     * Static because it uses no wizard state, unlike the first wired step, which reads the device
     * name.
     */
    private static class WiredSubTwoStep extends WizardStep {
        @Override
        public void show() {
            String bodyText = StringResources.getString(AppResources.StringIds.wiredSubStepTwo);
            // This page passes 0 as its first colour, where step one passes a colour id.
            WiredSubView.WiredItem  wiredItem = new WiredSubView.WiredItem(bodyText, 0, AppResources.ColorIds2.wiredSubStepTwoSecond);
            com.velrofen.heos.control.ui.ViewHandlerProvider.pushView(wiredItem);
        }

        @Override
        public String getName() {
            return "LSAVR SUB: Wired 2";
        }
    }

    /**
     * Connects the frequency page to the wizard: it reads and writes the subwoofer channel and
     * reports the result through onResult.
     */
    public interface WirelessSubCallback {
        void onResult(boolean isSuccess);
        boolean isEnabled();
        String getDeviceName();
        int getSubwooferChannel();
        int applyChannel(int channel);
    }

    @Override
    public void assignChannel(int deviceId, final int channel) {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device != null) {
            // The model name is recorded before the inherited assignment runs, and an unknown
            // device leaves the previous name in place.
            deviceName2 = device.getModelName();
        }
        super.assignChannel(deviceId, channel);
    }

    @Override
    public int getFlags() {
        return 8192;
    }

    @Override
    public void selectDevice(int deviceId) {
        super.selectDevice(deviceId);
        // The subwoofer stays disabled from selection until disconnectEthernetAndFinish enables it
        // for step 3.
        enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER, false);

        pushStep(new SelectSubOptionStep());
    }

    private class SelectSubOptionStep extends  WizardStep {
        @Override
        public void show() {
            com.velrofen.heos.control.ui.ViewHandlerProvider.pushView(new SubOptionsPage(SubwooferWizard.this.deviceId));
        }

        @Override
        public String getName() {
            return "SurroundWizard: Select Sub Option";
        }
    }

    /**
     * Holds the first option's label until assignChannel replaces it with a device's model name.
     */
    private String deviceName2 = StringResources.getString(AppResources.StringIds.subOptionFirst);

    /** The subwoofer a bar's hand-over pairs (SubSetupController); setHost puts it on its channel. */
    private int pairedSubId;

    /**
     * Must be called before setHost, or setHost assigns the channel to device id 0, the field's
     * default.
     */
    public void setSubId(int subId) {
        pairedSubId = subId;
    }

    /** Selects the host and puts the subwoofer given by setSubId on the channel (3: subwoofer). */
    public void setHost(int hostId, int channel) {
        // selectDevice runs first, which also disables the subwoofer and pushes the sub-option
        // step, before the paired device is given its channel.
        selectDevice(hostId);
        assignChannel(pairedSubId, channel);
    }
}
