package com.velrofen.heos.control.ui.settings.wizard.name;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.phone.AppResources;

import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DialogModel;
import unnamed.EventBus;
import unnamed.Logger4;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.WizardStep;

/**
 * The name step that ends a speaker setup: shows one NameWizardItem (the device it names and how
 * the page looks), and on Done gives the device the typed name and ends the flow; Skip ends it
 * without renaming. Values by id (setData) come from the wizard that started it.
 */
public class NameEditPresenter extends StepController {

    /**
     * The characters a name may use where a device shows it on its own display (an AVR's quick
     * select names, QuickSelectStateHolder): printable ASCII, compared in lower case.
     */
    public static final String ALLOWED_CHARACTERS =
            "abcdefghijklmnopqrstuvwxyz0123456789 !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    /**
     * What the name page shows for one device (the device id it names); setup wizards override
     * the texts and which buttons show.
     */
    public static class NameWizardItem {
        private final int deviceId;

        public NameWizardItem(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getTitle() {
            return StringResources.get(AppResources.StringIds.device_name);
        }

        public String getHint() {
            return StringResources.get(AppResources.StringIds.device_name_hint);
        }

        public boolean showSkip() {
            return true;
        }

        public boolean showDone() {
            return true;
        }

        public boolean showBack() {
            return true;
        }

        /** An empty name is accepted (the device keeps its name). */
        public boolean isOptional() {
            return false;
        }

        public boolean isEditable() {
            return true;
        }

        /** The field hides what is typed. */
        public boolean isPassword() {
            return false;
        }

        /** The name step ends a speaker setup (the exit flow follows it). */
        public boolean isFromSetup() {
            return false;
        }
    }

    private NameWizardItem item;

    /** Starts the name step for the item's device. */
    public void setItem(NameWizardItem item) {
        this.item = item;
        pushStep(new NameStep());
    }

    public NameWizardItem getItem() {
        return item;
    }

    /** The device's name now, or "" when the device is gone. */
    public String getCurrentName() {
        DeviceConfigWrapper device = item != null ? DeviceConfigProvider.getDevice(item.getDeviceId()) : null;
        String name = device != null ? device.getDeviceName() : null;
        return name != null ? name : "";
    }

    /**
     * Done: an empty name is refused unless the item is optional; otherwise the device is renamed
     * (an unchanged or empty optional name is left as it is) and the flow ends.
     */
    public void submitName(String name) {
        String trimmed = name != null ? name.trim() : "";
        if (trimmed.isEmpty()) {
            if (item == null || !item.isOptional()) {
                EventBus.showError(new DialogModel(StringResources.get(AppResources.StringIds.missing_device_name)));
                return;
            }
        } else if (!trimmed.equals(getCurrentName())) {
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(item.getDeviceId());
            if (device != null) {
                int result = device.setName(trimmed);
                Logger4.info("Wizard", String.format("NameEditPresenter.setName(%d) = %d", item.getDeviceId(), result));
            }
        }
        endFlow();
    }

    /** Skip: ends the flow with the device's name as it is. */
    public void skip() {
        endFlow();
    }

    /**
     * Ends the name step. After a guided setup (the item says so, or the wizard passed
     * ViewIds.ld = TRUE) the device is handed to the exit flow, as AvsSetupWizard hands its device
     * over: ExitWizard.start3(device).
     */
    private void endFlow() {
        final int deviceId = item != null ? item.getDeviceId() : 0;
        boolean fromSetup = item != null && (item.isFromSetup() || Boolean.TRUE.equals(getData(AppResources.ViewIds.ld)));
        if (fromSetup) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    ExitWizard exitWizard = ServiceLocator.get(ExitWizard.class);
                    exitWizard.start3(deviceId);
                    return 2;
                }
            });
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        item = null;
    }

    private class NameStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new NameEditPage(NameEditPresenter.this));
        }

        @Override
        public String getName() {
            return "Name.StepEdit";
        }
    }
}
