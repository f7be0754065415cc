/*
 * Shows a settings list for choosing the kind of an external device (AVR, HiFi or System), checks
 * the chosen row, sets up the power buttons to suit that kind and opens a page of inputs for it.
 * onAttach builds the three rows, each bound to a DeviceTypeTask, then calls refreshDeviceType.
 * That method reads the current type from ExternalDeviceControl, falling back to the stored device
 * config when the type is unknown, and runs the task at once. The task writes the type back, then
 * updates the power buttons and the checkmarks. The view listens to NetworkMonitor while attached
 * and re-reads the type on UI_RESUME; initViews must run before any refresh, because the refresh
 * uses the power button fields it assigns.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput;
import com.velrelor.aios.aci.ExternalDeviceCapability.DevicePowerState;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ExtDeviceInputPage;
import unnamed.ExternalDeviceConfig;
import unnamed.ExternalDeviceControl;
import unnamed.IrControlPage;
import unnamed.MenuItem2;
import unnamed.NetworkMonitor;
import unnamed.OptionMenuItem;
import unnamed.Page;
import unnamed.StringResources;

public class ExtDeviceTypeView extends BaseDataListView implements NetworkMonitor.NetworkListener {
    // Inputs offered per device type, indexed by the type code minus one
    private DeviceInput[][] inputsByType;
    private ImageView powerOffButton;
    private ImageView powerOnButton;

    /**
     * Shared by the row clicks and by refreshDeviceType: it stores the type in
     * ExternalDeviceControl before redrawing, so a later getDeviceType call, such as the one in
     * the more-inputs click, sees the choice.
     */
    private class DeviceTypeTask implements Runnable {
        private DeviceType deviceType;

        public DeviceTypeTask(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        @Override
        public void run() {
            ExternalDeviceControl.setDeviceType(this.deviceType);
            ExtDeviceTypeView.this.updatePowerButtons(this.deviceType);
            ExtDeviceTypeView.this.updateInputSelection(this.deviceType);
        }
    }

    /**
     * Sends its fixed power state through ExternalDeviceControl.queryPowerStatus; a result code
     * that ErrorController does not count as success is turned into an error and shown, while
     * success gives no feedback here.
     */
    private class PowerClickListener implements View.OnClickListener {
        private DevicePowerState powerState;

        public PowerClickListener(DevicePowerState powerState) {
            this.powerState = powerState;
        }

        @Override
        public void onClick(View view) {
            int code = ExternalDeviceControl.queryPowerStatus(this.powerState);
            if (!ErrorController.isSuccess(code)) {
                ErrorController.showError(ErrorController.createErrorFromCode(code));
            }
        }
    }

    /**
     * Row r of the table serves the type whose code is r + 1, so a type with code 2 gets the
     * second row of nine inputs.
     */
    public ExtDeviceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inputsByType = new DeviceInput[][]{{DeviceInput.ED_INPUT_CD, DeviceInput.ED_INPUT_DOCK, DeviceInput.ED_INPUT_MEDIA_PLAYER,
                DeviceInput.ED_INPUT_GAME_1, DeviceInput.ED_INPUT_DVR, DeviceInput.ED_INPUT_DVD, DeviceInput.ED_INPUT_BLU_RAY,
                DeviceInput.ED_INPUT_CBL_SAT}, {DeviceInput.ED_INPUT_CD, DeviceInput.ED_INPUT_TUNER, DeviceInput.ED_INPUT_AUX_1,
                DeviceInput.ED_INPUT_NETWORK, DeviceInput.ED_INPUT_RECORDER, DeviceInput.ED_INPUT_OPTICAL_1, DeviceInput.ED_INPUT_OPTICAL_2,
                DeviceInput.ED_INPUT_COAXIAL_1, DeviceInput.ED_INPUT_COAXIAL_2}, {DeviceInput.ED_INPUT_ANALOG_1, DeviceInput.ED_INPUT_ANALOG_2,
                DeviceInput.ED_INPUT_OPTICAL, DeviceInput.ED_INPUT_AUX_1, DeviceInput.ED_INPUT_AUX_2, DeviceInput.ED_INPUT_CD}};
    }

    /**
     * Builds the same table as the other constructor; an edit to one table must be copied to the
     * other.
     */
    public ExtDeviceTypeView(Context context) {
        super(context);
        this.inputsByType = new DeviceInput[][]{{DeviceInput.ED_INPUT_CD, DeviceInput.ED_INPUT_DOCK, DeviceInput.ED_INPUT_MEDIA_PLAYER,
                DeviceInput.ED_INPUT_GAME_1, DeviceInput.ED_INPUT_DVR, DeviceInput.ED_INPUT_DVD, DeviceInput.ED_INPUT_BLU_RAY,
                DeviceInput.ED_INPUT_CBL_SAT}, {DeviceInput.ED_INPUT_CD, DeviceInput.ED_INPUT_TUNER, DeviceInput.ED_INPUT_AUX_1,
                DeviceInput.ED_INPUT_NETWORK, DeviceInput.ED_INPUT_RECORDER, DeviceInput.ED_INPUT_OPTICAL_1, DeviceInput.ED_INPUT_OPTICAL_2,
                DeviceInput.ED_INPUT_COAXIAL_1, DeviceInput.ED_INPUT_COAXIAL_2}, {DeviceInput.ED_INPUT_ANALOG_1, DeviceInput.ED_INPUT_ANALOG_2,
                DeviceInput.ED_INPUT_OPTICAL, DeviceInput.ED_INPUT_AUX_1, DeviceInput.ED_INPUT_AUX_2, DeviceInput.ED_INPUT_CD}};
    }

    /**
     * Returns null when DeviceConfigProvider has no device for this page's id.
     */
    private ExternalDeviceConfig getCurrentDeviceConfig() {
        DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(getDataSet().getDeviceId());
        if (deviceConfig != null) {
            return deviceConfig.getExternalDeviceConfig();
        }
        return null;
    }

    /**
     * An unknown type yields an empty list; any other type must have a code from 1 to 3 to land
     * inside the three rows. The copy is a new list on each call, so the caller can change it
     * without touching the table.
     */
    private List<DeviceInput> getInputsFor(DeviceType type) {
        List<DeviceInput> inputs = new ArrayList();
        if (type != DeviceType.ED_TYPE_UNKNOWN) {
            Collections.addAll(inputs, inputsByType[type.getCode() - 1]);
        }
        return inputs;
    }

    /**
     * The stored config is read only when the controller reports unknown; if no config exists
     * either, the task still runs, with the unknown type. The task runs on the calling thread, not
     * posted.
     */
    private void refreshDeviceType() {
        DeviceType type = ExternalDeviceControl.getDeviceType();
        if (type == DeviceType.ED_TYPE_UNKNOWN) {
            ExternalDeviceConfig deviceConfig = getCurrentDeviceConfig();
            if (deviceConfig != null) {
                type = deviceConfig.getDeviceType();
            }
        }
        new DeviceTypeTask(type).run();
    }

    /**
     * An AVR gets separate off and on buttons; every other type hides the off button and turns the
     * on button into a toggle.
     */
    private void updatePowerButtons(DeviceType type) {
        if (type == DeviceType.ED_TYPE_AVR) {
            this.powerOffButton.setImageResource(AppResources.DrawableIds.power_off);
            this.powerOffButton.setVisibility(View.VISIBLE);
            this.powerOffButton.setOnClickListener(new PowerClickListener(DevicePowerState.ED_POWER_OFF));
            this.powerOnButton.setImageResource(AppResources.DrawableIds.power_on);
            this.powerOnButton.setOnClickListener(new PowerClickListener(DevicePowerState.ED_POWER_ON));
            return;
        }
        this.powerOffButton.setVisibility(GONE);
        this.powerOnButton.setImageResource(AppResources.DrawableIds.power_toggle);
        this.powerOnButton.setOnClickListener(new PowerClickListener(DevicePowerState.ED_POWER_TOGGLE));
    }

    /**
     * Positions start at 1 and are matched against the type code: for code 2 only the second row
     * gets the checkmark icon and the checked flag, and every other row is cleared to icon 0 and
     * unchecked.
     */
    private void updateInputSelection(DeviceType type) {
        int index = 1;
        for (BindableItem item : getItems2()) {
            // Every row must be a MenuItem2 for this cast to hold.
            MenuItem2 menuItem = (MenuItem2) item;
            int itemIndex = index++;
            menuItem.setIconResId(itemIndex == type.getCode() ? AppResources.DrawableIds.checkmark : 0);
            // index has already moved past this row, so index - 1 equals itemIndex and the checked
            // flag uses the same test as the icon.
            boolean checked = index + -1 == type.getCode();
            item.setChecked(checked);
        }
        onRefresh();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent networkEvent) {
        if (networkEvent == NetworkMonitor.NetworkEvent.UI_RESUME) {
            refreshDeviceType();
        }
    }

    @Override
    public void onDetach() {
        // Pairs with addListener in onAttach, so a detached view gets no further events.
        NetworkMonitor.removeListener(this);
        clearItems();
        super.onDetach();
    }

    @Override
    public IrControlPage getDataSet() {
        // The bound page must be an IrControlPage, or this cast throws.
        return (IrControlPage) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Clearing first keeps a second attach from adding the three rows twice.
        getOrCreateAdapter().clear();
        getOrCreateAdapter().add(new OptionMenuItem(StringResources.getString(AppResources.StringIds.device_type_avr), 0).setItemAction(new DeviceTypeTask(DeviceType.ED_TYPE_AVR)));
        getOrCreateAdapter().add(new OptionMenuItem(StringResources.getString(AppResources.StringIds.device_type_hifi), 0).setItemAction(new DeviceTypeTask(DeviceType.ED_TYPE_HIFI)));
        getOrCreateAdapter().add(new OptionMenuItem(StringResources.getString(AppResources.StringIds.device_type_system), 0).setItemAction(new DeviceTypeTask(DeviceType.ED_TYPE_SYSTEM)));
        // Runs after the rows exist so the checkmark can be set on them.
        refreshDeviceType();
        NetworkMonitor.addListener(this);
    }

    @Override
    public void initViews(int viewCode) {
        super.initViews(viewCode);
        addMenuButton();
        // The more_inputs view may be missing from the layout, so it is wired only when found. On
        // click, the input list comes from the type current at that moment, not the type current
        // when the view was set up.
        View moreInputs = findViewById(AppResources.ViewIds.more_inputs);
        if (moreInputs != null) {
            moreInputs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragmentPage enableInputPage = new ExtDeviceInputPage(ExtDeviceTypeView.this.getDataSet().getDeviceId(), ExtDeviceTypeView.this.getInputsFor(ExternalDeviceControl.getDeviceType()));
                    enableInputPage.setParentId(ExtDeviceTypeView.this.getDataSet().getParentId());
                    ViewHandlerProvider.pushView(enableInputPage);
                }
            });
        }
        // These are the only places the power button fields are assigned.
        this.powerOnButton = findViewById(AppResources.ViewIds.power_button);
        this.powerOffButton = findViewById(AppResources.ViewIds.power_off_button);
    }
}
