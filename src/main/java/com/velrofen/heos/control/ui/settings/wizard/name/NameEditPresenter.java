package com.velrofen.heos.control.ui.settings.wizard.name;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.phone.AppResources;

import com.velrelor.aios.aci.InputModifyObserver;
import com.velrelor.aios.aci.Stream;

import unnamed.GroupRegistry;
import unnamed.AiosDeviceHandle;
import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DialogModel;
import unnamed.EventBus;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.MediaServerWrapper;
import unnamed.MediaServers;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.UiThread;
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

    /** A rule a typed name must pass before it is saved, given the item's maximum length. */
    public interface LengthCheck {
        boolean accepts(String name, int maxLength);
    }

    /**
     * The name may have at most the item's maximum length (InputMenuPage sets it on an input
     * rename when the speaker model or the input server gives a limit).
     */
    public static final LengthCheck LENGTH_CHECK = new LengthCheck() {
        @Override
        public boolean accepts(String name, int maxLength) {
            return maxLength <= 0 || name.length() <= maxLength;
        }
    };

    /**
     * What the name page shows for one device (the device id it names); setup wizards override
     * the texts and which buttons show.
     */
    /** The mode of an item whose device has steps after its name (a receiver set up by CablelessWizard). */
    public static final int EXTRA_STEPS_MODE = 1;

    public static class NameWizardItem {
        private final int deviceId;
        /** An input rename's input and its server (InputMenuPage); null and 0 for a device. */
        private final Stream stream;
        private final int sourceId;
        private LengthCheck lengthCheck;

        private int mode;

        /** The screen after the name; 0 leaves it to the exit flow, which adds a receiver's steps itself. */
        public int getNextScreen() {
            return 0;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /** The name is a group's (the device id is the group's leader): the group is renamed. */
        public boolean isGroup() {
            return false;
        }

        /** The name is a single device's, not a group's. */
        public boolean isSingleDevice() {
            return !isGroup();
        }

        /** Whether the page offers to delete the name. */
        public boolean showDeleteOption() {
            return false;
        }

        public NameWizardItem(int deviceId) {
            this.deviceId = deviceId;
            this.stream = null;
            this.sourceId = 0;
        }

        /** The item of an input rename: the input (a stream of the input server sourceId). */
        public NameWizardItem(Stream stream, int sourceId) {
            this.deviceId = 0;
            this.stream = stream;
            this.sourceId = sourceId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public Stream getStream() {
            return stream;
        }

        public int getSourceId() {
            return sourceId;
        }

        /** The check the typed name must pass (null: none); returns this, for chaining into start. */
        public NameWizardItem withLengthCheck(LengthCheck check) {
            this.lengthCheck = check;
            return this;
        }

        public LengthCheck getLengthCheck() {
            return lengthCheck;
        }

        /** The page's title; input renames give their own. */
        public String getWizardTitle() {
            return StringResources.get(AppResources.StringIds.device_name);
        }

        public String getTitle() {
            return getWizardTitle();
        }

        public int getHintResId() {
            return AppResources.StringIds.device_name_hint;
        }

        public String getHint() {
            return StringResources.get(getHintResId());
        }

        /** The longest name the item takes; 0 gives no limit. */
        /**
         * The rows a name page lists to pick from (bridged.NameView, given the page's title string
         * id): one row with that title's text.
         */
        public static void addItems(java.util.List<unnamed.BindableItem> items, int titleId) {
            items.add(new unnamed.MenuItem2(StringResources.getString(titleId), 0));
        }

        public int getMaxLength() {
            return 0;
        }

        /** The name the field starts with; null: the device's name. */
        public String getCurrentName() {
            return null;
        }

        /** The name is an input's (saved through its input server), not a device's. */
        public boolean isInputRename() {
            return false;
        }

        /** An empty name is accepted (as isOptional). */
        public boolean allowEmpty() {
            return isOptional();
        }

        /** Suggested names are offered under the field (the page offers none). */
        public boolean showSuggestions() {
            return false;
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

        /** The keyboard opens with the page (the device settings' rename asks for it). */
        public boolean showKeyboard() {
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
        String itemName = item != null ? item.getCurrentName() : null;
        if (itemName != null) {
            return itemName;
        }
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
            if (item == null || !item.allowEmpty()) {
                EventBus.showError(new DialogModel(StringResources.get(AppResources.StringIds.missing_device_name)));
                return;
            }
        } else if (item.getLengthCheck() != null && !item.getLengthCheck().accepts(trimmed, item.getMaxLength())) {
            EventBus.showError(new DialogModel(String.format(StringResources.get(com.velrofen.heos.phone.R.string.name_too_long), item.getMaxLength())));
            return;
        } else if (item.isInputRename()) {
            if (!trimmed.equals(getCurrentName())) {
                renameInput(trimmed);
                return;
            }
        } else if (item.isGroup()) {
            AiosDeviceHandle group = GroupRegistry.getPlayerById(item.getDeviceId());
            if (group != null) {
                group.setGroupName(trimmed);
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

    /**
     * Saves an input's new name through its input server; the flow ends once the server has it
     * (a refusal shows its error and leaves the page open).
     */
    private void renameInput(String newName) {
        MediaServerWrapper server = MediaServers.get(item.getSourceId());
        int result = server != null
                ? server.renameInput(item.getStream(), newName, new InputModifyObserver() {
                    @Override
                    public void success(int value) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                endFlow();
                            }
                        });
                    }

                    @Override
                    public void failure(int value1, final int error) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                ErrorController.showError(ErrorController.createErrorFromCode(error));
                            }
                        });
                    }
                })
                : com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        Logger4.info("Wizard", String.format("NameEditPresenter.renameInput(%d) = %d", item.getSourceId(), result));
        if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorFromCode(result));
        }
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
        if (isFromSetup()) {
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

    /** The name step ends a speaker setup (the item says so, or the wizard passed ViewIds.ld = TRUE). */
    public boolean isFromSetup() {
        return item != null && (item.isFromSetup() || Boolean.TRUE.equals(getData(AppResources.ViewIds.ld)));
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
