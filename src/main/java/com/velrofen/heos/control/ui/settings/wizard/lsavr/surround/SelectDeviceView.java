/*
 * Lists speakers the wizard can assign to a channel and lets the user pick one. On attach it
 * clears the list and adds an "other options" item. It then replays every known device as a
 * CONFIG_IN event through DeviceListener and registers that listener, so later arrivals and
 * removals update the list. Tapping a device records selectedDeviceId and highlights it. The next
 * button passes that id and the page's target id to selectDevice, which may first ask to sign the
 * device out or to enable Wi-Fi, then assigns the channel and runs the first step.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import Aios.Avs.Proto.Avs$SignInState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.rooms.RoomsView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.BasePage2;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DialogModel;
import unnamed.ErrorController;
import unnamed.BindableItem;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.SourceType;
import unnamed.StringResources;

public class SelectDeviceView extends BaseDataListView {
    private TextView titleText20;
    private TextView subtitleText;
    private AutoFitTextView nextButton;
    /**
     * Taken from the page on each attach and nulled on cancel; DeviceListener.bind reads it, so
     * binding is only valid between those points.
     */
    private SurroundWizard2 controller;
    private DeviceListener deviceListener;
    /**
     * Kept across attaches and written only when the page has a valid current id or an item is
     * tapped; the next button stays disabled whenever no valid pick has been made.
     */
    private int selectedDeviceId;

    public SelectDeviceView(Context paramContext) {
        super(paramContext);
    }

    public SelectDeviceView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Static entry used by RetrySelectRunnable to reach the private selectDevice after a sign-out.
     */
    static void selectDeviceFor(SelectDeviceView view, int deviceId, int targetId) {
        view.selectDevice(deviceId, targetId);
    }

    private void selectDevice(int deviceId, int targetId) {
        final DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(deviceId);

        // A device signed in to built-in AVS gets a confirmation dialog instead of being assigned.
        // Confirm signs it out and then re-enters this method through SignInConfirm and
        // RetrySelectRunnable, where the sign-in state is checked again. The cancel button has no
        // action.
        if ((deviceConfigWrapper != null) && (deviceConfigWrapper.hasBuiltInAvs()) && (deviceConfigWrapper.getSignInState() == Avs$SignInState.SIGN_IN_SIGNED_IN)) {
            // The message is formatted with Locale.US and the device name.
            DialogModel dialogModel = new DialogModel(StringResources.getString(AppResources.StringIds.avs_sign_out_title), String.format(Locale.US, StringResources.getString(AppResources.StringIds.avs_sign_out_message), deviceConfigWrapper.getDeviceName()));
            dialogModel.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.button_confirm), new SignInConfirm(this, deviceId,targetId), ActionButton.ButtonType.POSITIVE));
            dialogModel.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.button_cancel), null, ActionButton.ButtonType.NEGATIVE));
            ErrorController.showError(dialogModel);
        } else {
            // Off Ethernet, promptWifiEnable gets a runnable that reruns this selection. A true
            // result means the prompt has taken over and assignment waits for that retry. On
            // Ethernet the prompt is never called, because && short-circuits, and a false result
            // also falls through to assignment.
            if (this.controller.isOnEthernet() == false && this.controller.promptWifiEnable(deviceId, new Runnable(){
                @Override
                public void run() {
                    retrySelectDevice(deviceId, targetId);
                }
            }) == true) {
                return;
            }

            this.controller.assignChannel(deviceId, targetId);
            this.controller.runFirstStep();
        }
    }

    @Override
    protected void navigateBack() {
        // Clears the channel assignments before going back; handleBack does the same, so both
        // exits leave no partial mapping behind.
        this.controller.clearChannels();
        this.controller.goBack();
    }

    /**
     * An item without a device id tag counts as id 0. For example, with currentId 7 the item
     * tagged 7 gets the selected color and is checked, while every other item gets highlight 0 and
     * is unchecked. Every item is cast to MenuItem2, which holds for all items this view adds.
     */
    private void refreshDeviceList(int currentId) {
        for (BindableItem item : getItems2()) {

            Integer tagValue = (Integer) item.getExtraValue(AppResources.ViewIds.device_id_tag);
            int deviceId = tagValue != null ? tagValue : 0;
            ((MenuItem2) item).setHighlight(currentId == deviceId ? AppResources.ColorIds2.selected_item : 0);
            item.setChecked(currentId == deviceId);
        }
        onRefresh();
    }

    private void retrySelectDevice(int deviceId, int targetId) {
        selectDevice(deviceId, targetId);
    }

    @Override
    protected void openSettings() {
        this.controller.cancelWizard();
    }

    @Override
    public void onDetach() {
        // Unregisters so a detached view gets no more config events; DeviceListener.isActive
        // additionally requires the view itself to be active.
        DetectorRegistry.unregister(this.deviceListener);
        super.onDetach();
    }

    public boolean handleBack() {
        this.controller.clearChannels();
        this.controller.goBack();
        return false;
    }

    @Override
    public SelectDevicePage getDataSet() {
        return (SelectDevicePage) super.getDataSet();
    }

    /**
     * Expects initViews to have set nextButton. It also nulls deviceListener, which onDetach
     * passes to DetectorRegistry.unregister.
     */
    @Override
    public void onCancel() {
        this.nextButton.setOnClickListener(null);
        this.nextButton = null;
        this.titleText20 = null;
        this.subtitleText = null;
        this.controller = null;
        this.deviceListener = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page paramPage) {
        super.onAttach(paramPage);
        this.titleText20.setText(getDataSet().getTitleText());
        this.subtitleText.setText(getDataSet().getSubtitleText());

        int currentId = getDataSet().getCurrentDeviceId();
        // An id of 0 or below means no current device: nothing is highlighted, next stays
        // disabled, and only in that case is the menu button added.
        boolean currentIdValid = currentId > 0;
        // Must be set before the forEachDevice replay below, because bind uses it for the model
        // and assignment checks.
        this.controller = getDataSet().getController();
        // Clearing first keeps a re-attach from duplicating entries. Each device item is later
        // inserted at index 0, so "other options" stays last; replaying A then B gives B, A, other
        // options.
        clearItems();

        getItems2().add(new MenuItem2(getResources().getString(AppResources.StringIds.other_options), 0).setItemAction(new Runnable() {
            @Override
            public void run() {
                SelectDeviceView.this.controller.showOtherOptions();
            }
        }));

        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper paramAnonymousDeviceConfigWrapper) {
                SelectDeviceView.this.deviceListener.bind(paramAnonymousDeviceConfigWrapper.getDeviceId(), ConfigEventType.CONFIG_IN);
            }
        });
        // Registered after the replay, which calls bind directly for the devices already known.
        DetectorRegistry.register(this.deviceListener);
        if (currentIdValid) {
            refreshDeviceList(currentId);
            this.nextButton.setEnabled(true);
            this.selectedDeviceId = currentId;
        } else {
            addMenuButton();
            this.nextButton.setEnabled(false);
        }
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);
        this.nextButton = ((AutoFitTextView)findViewById(AppResources.ViewIds.next_button));
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                // The target id is read from the page at click time and passed with the last
                // picked id.
                SelectDeviceView.this.selectDevice(SelectDeviceView.this.selectedDeviceId, getDataSet().getTargetDeviceId());
            }
        });

        this.titleText20 = (TextView)findViewById(AppResources.ViewIds.title_text);
        this.subtitleText = ((TextView)findViewById(AppResources.ViewIds.subtitle_text));
        // Created once per initViews and reused across attaches: onAttach registers it and
        // onDetach unregisters it.
        this.deviceListener = new DeviceListener();
        addSettingsButton();
    }

    /**
     * Detector that adds eligible devices to the list on CONFIG_IN and removes their items on
     * CONFIG_OUT.
     */
    private class DeviceListener extends DeviceDetector {
        private DeviceListener() {
        }

        @Override
        public boolean isActive() {
            return (super.isActive()) && (SelectDeviceView.this.isActive());
        }

        @Override
        public int getCount() {
            // ORs the flags of CONFIG_IN and CONFIG_OUT, the two event types bind handles.
            return ConfigEventType.CONFIG_IN.getFlag() | ConfigEventType.CONFIG_OUT.getFlag();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(final int deviceId, ConfigEventType eventType) {
            // A device is listed only if it is not bridged, its model is supported, the controller
            // reports it unassigned, and it is fully discovered. The first three failures are
            // logged; a device that is not fully discovered is skipped without a log line.
            if (eventType == ConfigEventType.CONFIG_IN) {
                final DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(deviceId);

                if (deviceConfigWrapper != null) {
                    boolean bridged = deviceConfigWrapper.isBridged();
                    boolean modelValid = SelectDeviceView.this.controller.isModelSupported(deviceConfigWrapper.getDeviceModel());
                    boolean free = SelectDeviceView.this.controller.isUnassigned(deviceId);
                    boolean complete = deviceConfigWrapper.isFullyDiscovered();
                    if ((!bridged) && (modelValid) && (free) && (complete)) {
                        BindableItem item = new MenuItem2(deviceConfigWrapper.getDeviceName(), 0);
                        item.putExtraValue(AppResources.ViewIds.device_id_tag, deviceId);
                        item.setItemAction(new Runnable(){
                            @Override
                            public void run() {
                                // Tapping a device whose player has an active AirPlay source,
                                // checked first, or an active Roon source shows a restriction
                                // message and leaves the selection unchanged.
                                if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.AIRPLAY)) {
                                    RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_AIRPLAY, true);
                                    return;
                                }
                                if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.ROON)) {
                                    RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_ROON, true);
                                    return;
                                }
                                // Otherwise the tapped device is highlighted, remembered as the
                                // pick and unlocks the next button.
                                refreshDeviceList(deviceId);
                                selectedDeviceId = deviceId;
                                nextButton.setEnabled(true);
                            }
                        });
                        item.setItemCode(AppResources.LayoutIds.device_list_item);
                        // New devices go to the top, keeping the "other options" item at the end.
                        getItems2().add(0, item);
                        onRefresh();
                    }
                    else {
                        if (bridged) {
                            Logger4.error("SurroundWizard", String.format(Locale.US, "SelectDevice(%s): excluded as bridged", deviceConfigWrapper.toString()));
                        }

                        if (modelValid == false) {
                            Logger4.error("SurroundWizard", String.format(Locale.US, "SelectDevice(%s): excluded as not allowed", deviceConfigWrapper.toString()));
                        }

                        if (!free) {
                            Logger4.error("SurroundWizard", String.format(Locale.US, "SelectDevice(%s): excluded as not free", deviceConfigWrapper.toString()));
                        }
                    }
                }
            }
            else if (eventType == ConfigEventType.CONFIG_OUT) {
                // Removes only the first item whose tag equals the id, treating untagged items as
                // 0, then stops. Next is disabled only if that item was the current pick;
                // selectedDeviceId itself keeps its value.
                for (int i = 0; i < getItems2().size(); i++) {
                    BindableItem item = (BindableItem) getItems2().get(i);
                    Integer itemDeviceId = (Integer) item.getExtraValue(AppResources.ViewIds.device_id_tag);

                    if ((itemDeviceId != null ? itemDeviceId : 0) == deviceId) {
                        getItems2().remove(i);
                        if (SelectDeviceView.this.selectedDeviceId == deviceId) {
                            SelectDeviceView.this.nextButton.setEnabled(false);
                        }

                        onRefresh();
                        return;
                    }
                }
            }
        }

        @Override
        public String getName() {
            return "Surround:SelectDeviceView";
        }
    }



    /**
     * Subclasses supply the title, subtitle, current and target device ids, and the controller.
     * getView inflates the layout and runs initViews before returning, so the fields exist before
     * onAttach.
     */
    public static abstract class SelectDevicePage extends BasePage2 {
        public abstract String getTitleText();

        public abstract String getSubtitleText();

        public abstract int getCurrentDeviceId();

        public abstract SurroundWizard2 getController();

        public int getFlags() {
            return 4096;
        }

        public abstract int getTargetDeviceId();

        @Override
        public int getLayoutId() {
            return AppResources.LayoutIds.select_device_view;
        }

        @Override
        public SelectDeviceView getView() {
            SelectDeviceView view = (SelectDeviceView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
