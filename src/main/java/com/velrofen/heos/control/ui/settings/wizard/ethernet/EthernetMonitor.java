/*
 * Supplies the Ethernet waiting view for one EthernetStep and reads every value and action through
 * that step's wizard. A nonzero value passed to onSelect is treated as a discovered device index.
 * Its model details are written to the wizard and the selection state, and a confirmation step is
 * pushed. Zero means no device was reported, so a timeout prompt is built. Its single action runs
 * checkDeviceConnection, which picks one of three recovery steps from the setup mode and the
 * model.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.velrelor.aios.aci.ConfigDevice;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AnimationInfo;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger4;
import unnamed.SetupPart;
import unnamed.StringResources;

import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources;

class EthernetMonitor extends EthernetView.EthernetViewDef {
    final EthernetWizard.EthernetStep step;

    EthernetMonitor(EthernetWizard.EthernetStep step) {
        this.step = step;
    }

    /**
     * Check order matters. canSkipSetup wins even for a model that passes isBowersWilkinsCasa.
     * Only when setup cannot be skipped does that model check choose the power recheck, and every
     * remaining case falls through to the generic unplug step.
     */
    private void checkDeviceConnection() {
        boolean ble = step.getWizard().canSkipSetup();
        if (ble) {
            step.getWizard().pushStep(new NetworkCheckStep(
                    this
            ));
            return;
        }

        boolean noReset = step.getWizard().getSelectedModel().isBowersWilkinsCasa();
        if (noReset) {
            step.getWizard().pushStep(new PowerRecheckStep(
                    this
            ));
            return;
        }

        step.getWizard().pushStep(new UnplugFallbackStep(
                this
        ));
    }

    @Override
    public int getFlags() {
        return step.getWizard().getFlags();
    }

    @Override
    public String getInterfaceName() {
        return step.getWizard().getDeviceName();
    }

    @Override
    public String getNetworkName() {
        return "Ethernet:EthernetMonitor";
    }

    @Override
    public long getTimeoutMillis() {
        // The waiting view gets two minutes (120000 ms).
        return 120000L;
    }

    @Override
    public void onBack() {
        step.getWizard().goBack();
    }

    @Override
    public void onSkip() {
        // Goes through the wizard's onFlowFinished, so skipping reports CANCEL if a setup start is
        // recorded, then finishes.
        step.getWizard().onFlowFinished(true);
    }

    @Override
    public void onSelect(int ledConfig) {
        // A nonzero value is a device index that DeviceConfigProvider can resolve. Zero takes the
        // timeout path further down.
        if (ledConfig != 0) {
            // The index is kept on the wizard so that ConfirmStep's dismissal and SwitchStep can
            // later look up the same device and build the naming step for it.
            step.getWizard().stepIndex = ledConfig;

            DeviceConfigWrapper dev = DeviceConfigProvider.getDevice(ledConfig);
            SelectModelState state = step.getWizard().getSelectedModel();
            // If the device lookup or the selection state is missing, the else branch only logs
            // and pushes nothing, so no confirmation follows.
            if (dev != null && state != null) {
                ConfigDevice.DeviceModel deviceModel = dev.getDeviceModel();
                String modelName = dev.getModelName();

                // The wizard's deviceName receives the firmware version. reportSetupAnalytics
                // sends it as the device name only when it is nonempty.
                step.getWizard().deviceName = dev.getFirmwareVersion();
                state.setDeviceModel(deviceModel);
                // This slot is what getDiscoveredModel and getDeviceName read first, so from here
                // on the wizard names the device by the discovered model.
                state.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, modelName);
                Logger4.e("Ethernet", String.format(Locale.US, "Device added : %s", modelName));
                // Paired with waitStartElapsed, which is stamped when EthernetStep is pushed. Both
                // values come from elapsedRealtime, so for example 1000 and 46000 give a reported
                // duration of 45.0 seconds.
                step.getWizard().deviceAddedElapsed = SystemClock.elapsedRealtime();
                step.getWizard().pushStep(step.getWizard().new ConfirmStep(modelName));
            } else {
                Logger4.e("Ethernet", "Error: Device added but not found");
            }
            return;
        }

        // Timeout prompt data: two detail lines, the second formatted with the interface name,
        // plus a failure icon. The options, flags and actions lists each get exactly one entry.
        SetupPart.PromptData data = new SetupPart.PromptData();
        data.details = new ArrayList<>();
        data.details.add(StringResources.getString(AppResources.StringIds.q8));
        data.details.add(String.format(
                Locale.getDefault(),
                StringResources.getString(AppResources.StringIds.Nb),
                getInterfaceName()
        ));
        data.icon = step.getWizard().getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);

        data.options = new ArrayList<>();
        data.options.add(StringResources.getString(AppResources.StringIds.zx));

        data.flags = new ArrayList<>();
        data.flags.add(Boolean.TRUE);

        data.actions = new ArrayList<>();
        // The method reference runs checkDeviceConnection on this monitor whenever the prompt
        // invokes its action.
        data.actions.add(this::checkDeviceConnection);

        step.getWizard().pushStep(new TimeoutErrorStep(
                this,
                data
        ));
    }

    @Override
    public Drawable getIcon() {
        return step.getWizard().getDrawableForConfig(SelectModelState.LedPattern.SIDE_BACK_PLUG_ETHERNET);
    }

    /**
     * Uses the same mode checks as checkDeviceConnection. A rendered plug image is used when setup
     * can be skipped; otherwise one of two fixed animations is chosen by whether an indicator is
     * allowed.
     */
    @Override
    public AnimationInfo getNetworkInfo() {
        boolean ble = step.getWizard().canSkipSetup();
        if (ble) {
            return step.getWizard().createRawImage(SelectModelState.LedPattern.SIDE_BACK_PLUG_ETHERNET, false);
        }

        boolean hasAllowedLed = step.getWizard().getSelectedModel().isIndicatorAllowed();
        if (!hasAllowedLed) {
            return new AnimationInfo(AppResources.SetupImageIdsAlt.n1, true);
        }

        return new AnimationInfo(AppResources.SetupImageIdsAlt.z4, true);
    }
}
