/*
 * A controller for the surround wizard, built on SurroundWizard2, that chooses which step to push
 * next. selectDevice starts the flow with the option page. The option the user picks is stored as
 * the wizard's step (1 to 4), and that step drives the later branches. runFirstStep walks the
 * wireless device selections. runSecondStep walks the wired right and left instruction screens and
 * then finishes. isModelSupported filters which devices may be picked. deviceModel2 records the
 * model of the first speaker assigned, so the second pick must match it.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs.InputWizard;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger4;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.WizardStep;

public class SurroundWizard extends SurroundWizard2 {
    /**
     * Only read by getCurrentDeviceId, for wireless steps other than 1.
     */
    private int selectedCount;
    /**
     * Set from the device assigned at index 0 and reset in onDestroy. DEVICE_UNKNOWN means no
     * first speaker has been recorded yet.
     */
    private ConfigDevice.DeviceModel deviceModel2 = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;

    /**
     * Advances through the wireless selection. From outside a wireless step, it pushes wireless
     * step 2 when the wizard step is 2, and wireless step 0 otherwise. Step 0 then leads to step
     * 1, and steps 1 and 2 finish the wizard. For example, wizard step 1 goes through 0, then 1,
     * then finish, while wizard step 2 goes through 2, then finish.
     */
    @Override
    public void runFirstStep() {
        Logger4.error("SurroundWizard",
                String.format(Locale.US, "wirelessNext: currentStep=%s", getCurrentStep().getName()));
        WizardStep currentStep = getCurrentStep();
        boolean isWireless = currentStep instanceof WirelessSelectStep;
        if (isWireless) {
            int step = ((WirelessSelectStep) currentStep).step;
            if (step == 1 || step == 2) {
                finish();
                return;
            }
            if (step == 0) {
                pushStep(new WirelessSelectStep(1));
                return;
            }
        }
        pushStep(new WirelessSelectStep(getStep() == 2 ? 2 : 0));
    }

    @Override
    protected void disconnectEthernetAndFinish() {
        // The rear-left speaker is enabled only when the chosen option is 3, and disabled for
        // every other option.
        enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT, getStep() == 3);
        // This test uses the base class's deviceModel, not deviceModel2. The action is queued
        // before the base-class finish runs, so it is already waiting when that call proceeds.
        if (isEmbedded() && deviceModel != ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    InputWizard inputsWizard = (InputWizard) ServiceLocator.get(InputWizard.class);
                    inputsWizard.setData(AppResources.ViewIds.inputsFlag, Boolean.TRUE);
                    inputsWizard.setInputId(SurroundWizard.this.deviceId);
                    return 2;
                }
            });
        }
        super.disconnectEthernetAndFinish();
    }

    @Override
    protected String getScreenTitle() {
        return StringResources.getString(AppResources.StringIds.surroundTitle);
    }

    /**
     * The checks run in order. Option 2 accepts only the three amplifier-type models listed. A
     * second wireless pick must match the first speaker. A configured device that reports the one
     * model tested below accepts only its single paired model. Every other case uses the general
     * speaker list. Development builds pass the first and last of these checks for any model, but
     * not the matching rule or the paired-model rule.
     */
    @Override
    public boolean isModelSupported(ConfigDevice.DeviceModel model) {
        // Development builds accept any model
        if (getStep() == 2) {
            return model == ConfigDevice.DeviceModel.DEVICE_HEOS_AMP
                    || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1
                    || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP
                    || AppInfo.isDevBuild();
        }
        WizardStep currentStep = getCurrentStep();
        // The second wireless speaker has to match the first one
        if (deviceModel2 != ConfigDevice.DeviceModel.DEVICE_UNKNOWN && currentStep instanceof WirelessSelectStep
                && ((WirelessSelectStep) currentStep).step == 1
                && !AppInfo.isDevBuild()) {
            return model == deviceModel2;
        }
        // An unknown device id gives null here, and the check falls through to the general list.
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device != null && device.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_BW_PANO) {
            return model == ConfigDevice.DeviceModel.DEVICE_BW_FLEX;
        }
        return model == ConfigDevice.DeviceModel.DEVICE_HEOS_1 || model == ConfigDevice.DeviceModel.DEVICE_HEOS_3
                || model == ConfigDevice.DeviceModel.DEVICE_HEOS_5 || model == ConfigDevice.DeviceModel.DEVICE_HEOS_7
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_150
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_250
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_350
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_200
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE
                || AppInfo.isDevBuild();
    }

    @Override
    protected boolean runStep(WizardStep step) {
        // Only the option-selection step answers true here.
        return step instanceof SelectOptionStep;
    }

    @Override
    protected boolean isWifiReady() {
        // This is true only while a wireless device-selection step is on top.
        return getCurrentStep() instanceof WirelessSelectStep;
    }

    @Override
    public void assignChannel(int selectedDeviceId, int index) {
        // Only the device assigned at index 0 sets the model that the later pick must match. If
        // that device is not found, deviceModel2 keeps its previous value.
        if (index == 0) {
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(selectedDeviceId);
            if (device != null) {
                deviceModel2 = device.getDeviceModel();
            }
        }
        super.assignChannel(selectedDeviceId, index);
    }

    @Override
    public int getFlags() {
        return 4096;
    }

    @Override
    public void selectDevice(int id) {
        // The base selection runs first, then the rear-left speaker is reset to off, and the
        // option page is pushed last.
        super.selectDevice(id);
        enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT, false);
        pushStep(new SelectOptionStep());
    }

    @Override
    public void onDestroy() {
        // The recorded model is cleared before the base teardown, so the next run of the wizard
        // does not compare against a speaker from this run.
        deviceModel2 = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
        super.onDestroy();
    }

    /**
     * The wired sequence runs right, then left, then finish. The first call, from any other step,
     * pushes WiredRightStep. The next call pushes WiredLeftStep, and the third call disconnects
     * and finishes.
     */
    @Override
    public void runSecondStep() {
        if (getCurrentStep() instanceof WiredLeftStep) {
            disconnectEthernetAndFinish();
            return;
        }
        if (getCurrentStep() instanceof WiredRightStep) {
            pushStep(new WiredLeftStep());
            return;
        }
        pushStep(new WiredRightStep());
    }

    private class SelectOptionStep extends WizardStep {
        @Override // unnamed.WizardStep
        public String getName() {
            return "SurroundWizard: Select Surround Option";
        }

        @Override // unnamed.WizardStep
        public void show() {
            // Each show builds a fresh SelectSurroundPage for the wizard's current deviceId.
            ViewHandlerProvider.pushView(new SelectSurroundPage(SurroundWizard.this.deviceId));
        }
    }

    private class WiredLeftStep extends WizardStep {
        @Override // unnamed.WizardStep
        public String getName() {
            return "SurroundWizard: Wired Left";
        }

        @Override // unnamed.WizardStep
        public void show() {
            Locale locale = Locale.US;
            String label = StringResources.getString(AppResources.StringIds.wiredLeftLabel);
            String detail = StringResources.getString(AppResources.StringIds.wiredLeftDetail);
            String title = StringResources.getString(AppResources.StringIds.wiredLeftTitle);
            // The shared instruction format receives the label, the device name and the detail in
            // that order, using the US locale. WiredRightStep builds its screen the same way, with
            // the right-hand string and image ids.
            String instructions = String.format(locale,
                    StringResources.getString(AppResources.StringIds.wiredInstructionsFormat),
                    label, getDeviceName(), detail);
            int firstImageRes = AppResources.ColorIds2.wiredLeftFirstImage;
            int secondImageRes = AppResources.ColorIds2.wiredLeftSecondImage;
            WiredSurroundView.WiredStep step =
                    new WiredSurroundView.WiredStep(title, instructions, firstImageRes, secondImageRes);
            ViewHandlerProvider.pushView(step);
        }
    }

    private class WiredRightStep extends WizardStep {
        @Override // unnamed.WizardStep
        public String getName() {
            return "SurroundWizard: Wired Right";
        }

        @Override // unnamed.WizardStep
        public void show() {
            Locale locale = Locale.US;
            String label = StringResources.getString(AppResources.StringIds.wiredRightLabel);
            String detail = StringResources.getString(AppResources.StringIds.wiredRightDetail);
            String title = StringResources.getString(AppResources.StringIds.wiredRightTitle);
            String instructions = String.format(locale,
                    StringResources.getString(AppResources.StringIds.wiredInstructionsFormat),
                    label, getDeviceName(), detail);
            int firstImageRes = AppResources.ColorIds2.wiredRightFirstImage;
            int secondImageRes = AppResources.ColorIds2.wiredRightSecondImage;
            WiredSurroundView.WiredStep step =
                    new WiredSurroundView.WiredStep(title, instructions, firstImageRes, secondImageRes);
            ViewHandlerProvider.pushView(step);
        }
    }

    /**
     * The step number chooses the screen text: 0 uses the first-title strings, 2 uses the amp
     * strings, and any other value uses the second-title strings. runFirstStep uses it to decide
     * what follows this step.
     */
    private class WirelessSelectStep extends WizardStep {
        private final int step;

        public WirelessSelectStep(int step) {
            this.step = step;
        }

        @Override // unnamed.WizardStep
        public String getName() {
            return "SurroundWizard: Wireless Select Device";
        }

        @Override // unnamed.WizardStep
        public void show() {
            ViewHandlerProvider.pushView(new SelectDeviceView.SelectDevicePage() {
                @Override
                public int getTargetDeviceId() {
                    // This returns the wireless step number (0, 1 or 2) itself, not an id looked
                    // up from a device.
                    return WirelessSelectStep.this.step;
                }

                @Override
                public String getTitleText() {
                    return StringResources.getString(WirelessSelectStep.this.step == 0
                            ? AppResources.StringIds.wirelessFirstTitle
                            : WirelessSelectStep.this.step == 2 ? AppResources.StringIds.wirelessAmpTitle
                                    : AppResources.StringIds.wirelessSecondTitle);
                }

                @Override
                public String getSubtitleText() {
                    return StringResources.getString(WirelessSelectStep.this.step == 0
                            ? AppResources.StringIds.wirelessFirstSubtitle
                            : WirelessSelectStep.this.step == 2 ? AppResources.StringIds.wirelessAmpSubtitle
                                    : AppResources.StringIds.wirelessSecondSubtitle);
                }

                @Override
                public SurroundWizard2 getController() {
                    return (SurroundWizard2) ServiceLocator.get(SurroundWizard.class);
                }

                @Override
                public int getCurrentDeviceId() {
                    // Step 1 reports 0. Every other step reports selectedCount.
                    if (WirelessSelectStep.this.step == 1) {
                        return 0;
                    }
                    return SurroundWizard.this.selectedCount;
                }

                @Override
                public String getTitle() {
                    return SurroundWizard.this.getScreenTitle();
                }
            });
        }
    }

    public interface SurroundSettings {
        int getCount();

        int getId();

        String getLabel();

        int getValue(int index);

        boolean isSelected();

        void setEnabled(boolean enabled);
    }

}
