/*
 * Builds the settings list for choosing how an external device is controlled, from the capability
 * flags of the device config found by the data set's control id. rebuildControlItems adds one
 * tagged row for each supported method among none, network, IR and trigger, plus on/off switches
 * for hifi and CD. It then marks the device's current option through selectControlOption. The
 * network, IR and trigger rows write the option and open a further page. The none row and both
 * switches apply the option at once, query the status, and show an error and roll back on failure.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Iterator;

import unnamed.NetworkControlPage;
import unnamed.DeviceConfigWrapper;
import unnamed.TriggerControlPage;
import unnamed.BaseFragmentPage;
import unnamed.IrControlPage;
import unnamed.ExternalDeviceConfig;
import unnamed.MenuItem2;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.ExternalDeviceControl;
import unnamed.StringResources;
import unnamed.BindableItem;
import unnamed.SwitchItem;
import unnamed.ErrorController;
import unnamed.DeviceConfigProvider;

public class ControlMethodView extends BaseDataListView implements NetworkMonitor.NetworkListener {
    /**
     * Kept as fields so the toggle actions and selectControlOption work on the same switch
     * instances. Each is assigned only by rebuildControlItems when the device supports that mode,
     * and is set to null by onCancel.
     */
    private SwitchItem hifiSwitch;
    private SwitchItem cdSwitch;

    public ControlMethodView(Context context)
    {
        super(context);
    }

    public ControlMethodView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * True only when a device config exists, it reports hifi support, and a hifi switch has been
     * built. The support check matters because rebuildControlItems never resets the field, so a
     * switch from an earlier build can remain after a later lookup drops hifi support.
     */
    private boolean isHifiSwitchShown() {
        if(getDeviceCapability() != null && getDeviceCapability().supportsHifi() && hifiSwitch != null) {
            return true;
        }
        return false;
    }

    /**
     * Same three conditions as isHifiSwitchShown, applied to CD support and cdSwitch.
     */
    private boolean isCdSwitchShown() {
        if(getDeviceCapability() != null && getDeviceCapability().supportsCd() && cdSwitch != null) {
            return true;
        }
        return false;
    }


    /**
     * Looks the device up again on every call by the data set's control id, so the result follows
     * the provider's current state. It returns null when no device is found for that id, and
     * rebuildControlItems then leaves the list empty.
     */
    private ExternalDeviceConfig getDeviceCapability() {
        final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getDataSet().getControlId());
        return device != null ? device.getExternalDeviceConfig() : null;
    }

    /**
     * Always starts from an empty list, so calling it again on resume replaces the rows rather
     * than duplicating them. Row order is none, network, IR, trigger, hifi switch, then CD switch,
     * each added only when supported.
     */
    private void rebuildControlItems() {
        clearItems();
        ExternalDeviceConfig config = getDeviceCapability();


        // The none row appears only when neither switch will be built. With either switch present,
        // none is reached by turning the switches off instead.
        if(config != null &&
           !config.supportsHifi() && !config.supportsCd()) {
            MenuItem2 noControl = new MenuItem2(StringResources.getString(AppResources.StringIds.controlNone), 0);
            noControl.setLayoutId(AppResources.LayoutIds.controlOptionItem).setItemAction(new Runnable() {

                @Override
                public void run() {
                    // Unlike the page-opening rows, none is applied here: the option, AVR type and
                    // AUX 1 input are written, and the status query then decides the highlight.
                    getDataSet().initState();
                    ExternalDeviceCapability.ControlOption op = ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE;
                    ExternalDeviceControl.setControlOption(op);
                    ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_AVR);
                    ExternalDeviceControl.setDeviceInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_AUX_1);

                    int ret= ExternalDeviceControl.queryControlStatus();
                    if(!ErrorController.isSuccessCode(ret)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(ret));
                        // No row carries UNKNOWN as its tag, so on failure every row's highlight
                        // is cleared. selectControlOption leaves the switches untouched for this
                        // option.
                        ControlMethodView.this.selectControlOption(ExternalDeviceCapability.ControlOption.ED_CONTROL_UNKNOWN);
                    }else {
                        ControlMethodView.this.selectControlOption(op);
                    }

                }
            });
            // The tag is compared by identity in selectControlOption to decide which row gets the
            // selection mark.
            noControl.putExtraValue(AppResources.ViewIds.controlOptionTag, ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE);
            addItem(noControl);
        }


        if(config != null) {

            if(config.supportsNetwork())
            {
                MenuItem2 wifi = new MenuItem2(StringResources.getString(AppResources.StringIds.controlNetwork), 0);
                wifi.setLayoutId(AppResources.LayoutIds.controlOptionItem).setItemAction(new Runnable() {

                    @Override
                    public void run() {
                        // Option and AVR type are written before the network page opens. The page
                        // gets the control id and this view's parent id, so it works on the same
                        // device and parent.
                        getDataSet().initState();
                        ExternalDeviceControl.setControlOption(ExternalDeviceCapability.ControlOption.ED_CONTROL_NETWORK);
                        ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_AVR);

                        BaseFragmentPage page = new NetworkControlPage(getDataSet().getControlId());
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);

                    }
                });
                wifi.putExtraValue(AppResources.ViewIds.controlOptionTag, ExternalDeviceCapability.ControlOption.ED_CONTROL_NETWORK);
                addItem(wifi);
            }

            if(config.supportsIr() )
            {
                MenuItem2 ir = new MenuItem2(StringResources.getString(AppResources.StringIds.controlIr), 0);
                ir.setLayoutId(AppResources.LayoutIds.controlOptionItem).setItemAction(new Runnable() {

                    @Override
                    public void run() {
                        getDataSet().initState();
                        // Only the option is written for IR. Device type and input are not set
                        // here, unlike the network and trigger rows.
                        ExternalDeviceControl.setControlOption(ExternalDeviceCapability.ControlOption.ED_CONTROL_IR);

                        BaseFragmentPage page = new IrControlPage(getDataSet().getControlId());
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);

                    }
                });
                ir.putExtraValue(AppResources.ViewIds.controlOptionTag, ExternalDeviceCapability.ControlOption.ED_CONTROL_IR);
                addItem(ir);
            }

            if(config.supportsTrigger() )
            {
                MenuItem2 trigger = new MenuItem2(StringResources.getString(AppResources.StringIds.controlTrigger), 0);
                trigger.setLayoutId(AppResources.LayoutIds.controlOptionItem).setItemAction(new Runnable() {

                    @Override
                    public void run() {
                        getDataSet().initState();
                        // Trigger writes option, AVR type and AUX 1 input, then opens its page
                        // with the same control id and parent id.
                        ExternalDeviceControl.setControlOption(ExternalDeviceCapability.ControlOption.ED_CONTROL_TRIGGER);
                        ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_AVR);
                        ExternalDeviceControl.setDeviceInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_AUX_1);

                        BaseFragmentPage page = new TriggerControlPage(getDataSet().getControlId());
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);

                    }
                });
                trigger.putExtraValue(AppResources.ViewIds.controlOptionTag, ExternalDeviceCapability.ControlOption.ED_CONTROL_TRIGGER);
                addItem(trigger);
            }

            if(config.supportsHifi()) {
                hifiSwitch = new SwitchItem(StringResources.getString(AppResources.StringIds.controlHifi), false);
                hifiSwitch.setToggleAction(new Runnable() {

                    @Override
                    public void run() {
                        getDataSet().initState();
                        ExternalDeviceCapability.ControlOption op;

                        // The branch follows the switch state as read here, and an unchecked
                        // switch is taken as a request to enable hifi. Enabling keeps CD when CD
                        // is supported and the config's current option is CD_EXTERNAL, so
                        // CD_EXTERNAL becomes CD_AND_HIFI_EXTERNAL. In every other case the result
                        // is HIFI_EXTERNAL.
                        boolean checked = hifiSwitch.isSwitchChecked();
                        if(!checked) {
                            if(config.supportsCd()) {
                                if(config.getControlOption() == ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_EXTERNAL) {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_AND_HIFI_EXTERNAL;
                                }else {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_HIFI_EXTERNAL;
                                }
                            }else {
                                op = ExternalDeviceCapability.ControlOption.ED_CONTROL_HIFI_EXTERNAL;
                            }
                            ExternalDeviceControl.setControlOption(op);
                            ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_HIFI);
                            ExternalDeviceControl.setDeviceInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN);

                            // The switch is set from the query result, not from the request. On
                            // failure the error is shown and the switch stays unchecked.
                            int ret= ExternalDeviceControl.queryControlStatus();
                            if(!ErrorController.isSuccessCode(ret)) {
                                ErrorController.showError(ErrorController.createErrorFromCode(ret));
                                hifiSwitch.setSwitchChecked(false);
                            }else {
                                hifiSwitch.setSwitchChecked(true);
                            }

                        }else {
                            // Disabling removes only hifi: CD_AND_HIFI_EXTERNAL becomes
                            // CD_EXTERNAL, and any other current option, or no CD support, becomes
                            // NONE.
                            if(config.supportsCd()) {
                                if(config.getControlOption() == ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_AND_HIFI_EXTERNAL) {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_EXTERNAL;
                                }else {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE;
                                }
                            }else {
                                op = ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE;
                            }
                            ExternalDeviceControl.setControlOption(op);
                            ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_HIFI);
                            ExternalDeviceControl.setDeviceInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN);

                            // A failed query puts the switch back to checked, matching the device
                            // state that was not changed.
                            int ret= ExternalDeviceControl.queryControlStatus();
                            if(!ErrorController.isSuccessCode(ret)) {
                                ErrorController.showError(ErrorController.createErrorFromCode(ret));
                                hifiSwitch.setSwitchChecked(true);
                            }else {
                                hifiSwitch.setSwitchChecked(false);
                            }
                        }
                        // Runs after either branch so the switch state set above is redrawn.
                        onRefresh();

                    }
                });
                addItem(hifiSwitch);
            }

            if(config.supportsCd()) {
                cdSwitch = new SwitchItem(StringResources.getString(AppResources.StringIds.controlCd), false);
                cdSwitch.setToggleAction(new Runnable() {
                    @Override
                    public void run() {
                        getDataSet().initState();

                        ExternalDeviceCapability.ControlOption op;

                        // Mirrors the hifi toggle with the roles swapped. Enabling CD while the
                        // current option is HIFI_EXTERNAL gives CD_AND_HIFI_EXTERNAL, otherwise
                        // CD_EXTERNAL. Disabling from CD_AND_HIFI_EXTERNAL leaves HIFI_EXTERNAL,
                        // otherwise NONE.
                        boolean checked = cdSwitch.isSwitchChecked();
                        if(!checked) {
                            if(config.supportsHifi()) {
                                if(config.getControlOption() == ExternalDeviceCapability.ControlOption.ED_CONTROL_HIFI_EXTERNAL) {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_AND_HIFI_EXTERNAL;
                                }else {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_EXTERNAL;
                                }
                            }else {
                                op = ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_EXTERNAL;
                            }
                            ExternalDeviceControl.setControlOption(op);
                            // The CD branches also write device type HIFI with input UNKNOWN, the
                            // same values the hifi switch uses.
                            ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_HIFI);
                            ExternalDeviceControl.setDeviceInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN);

                            int ret= ExternalDeviceControl.queryControlStatus();
                            if(!ErrorController.isSuccessCode(ret)) {
                                ErrorController.showError(ErrorController.createErrorFromCode(ret));
                                cdSwitch.setSwitchChecked(false);
                            }else {
                                cdSwitch.setSwitchChecked(true);
                            }

                        }else {
                            if(config.supportsHifi()) {
                                if(config.getControlOption() == ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_AND_HIFI_EXTERNAL) {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_HIFI_EXTERNAL;
                                }else {
                                    op = ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE;
                                }
                            }else {
                                op = ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE;
                            }
                            ExternalDeviceControl.setControlOption(op);
                            ExternalDeviceControl.setDeviceType(ExternalDeviceCapability.DeviceType.ED_TYPE_HIFI);
                            ExternalDeviceControl.setDeviceInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN);

                            // On failure the switch returns to checked and the error is shown; on
                            // success it shows unchecked.
                            int ret= ExternalDeviceControl.queryControlStatus();
                            if(!ErrorController.isSuccessCode(ret)) {
                                ErrorController.showError(ErrorController.createErrorFromCode(ret));
                                cdSwitch.setSwitchChecked(true);
                            }else {
                                cdSwitch.setSwitchChecked(false);
                            }
                        }
                        onRefresh();

                    }
                });
                addItem(cdSwitch);
            }

            // Runs only after every row and switch exists, because selectControlOption marks only
            // items already in the list.
            selectControlOption(config.getControlOption());

        }

    }

    /**
     * Compares each MenuItem2's tag with op, marking the match and clearing the mark on every
     * other row. It then sets the switches for the CD, hifi, combined and none options. For
     * network, IR, trigger or unknown the switches are left as they are. Each switch is touched
     * only when its shown check passes, so a missing or unsupported switch is skipped.
     */
    private void selectControlOption(ExternalDeviceCapability.ControlOption op) {
        Iterator<BindableItem> iter = getItems2().iterator();

        while(iter.hasNext()) {
            BindableItem item = iter.next();
            if(item instanceof MenuItem2) {
                MenuItem2 mi = (MenuItem2)item;
                // A colour of 0 means no mark. The highlighted flag below comes from the same
                // comparison, so the two always agree.
                mi.setHighlight(item.getTag(AppResources.ViewIds.controlOptionTag) == op ? AppResources.ColorIds2.selectedMark : 0);
                mi.setHighlighted(item.getTag(AppResources.ViewIds.controlOptionTag) == op);
            }
        }

        // update switches according op
        if(op == ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_AND_HIFI_EXTERNAL) {
            if(isCdSwitchShown()) {
                cdSwitch.setSwitchChecked(true);
            }
            if(isHifiSwitchShown()) {
                hifiSwitch.setSwitchChecked(true);
            }
        }else if(op == ExternalDeviceCapability.ControlOption.ED_CONTROL_CD_EXTERNAL) {
            if(isCdSwitchShown()) {
                cdSwitch.setSwitchChecked(true);
            }
            if(isHifiSwitchShown()) {
                hifiSwitch.setSwitchChecked(false);
            }
        }else if(op == ExternalDeviceCapability.ControlOption.ED_CONTROL_HIFI_EXTERNAL) {
            if(isCdSwitchShown()) {
                cdSwitch.setSwitchChecked(false);
            }
            if(isHifiSwitchShown()) {
                hifiSwitch.setSwitchChecked(true);
            }
        }else if(op == ExternalDeviceCapability.ControlOption.ED_CONTROL_NONE) {
            if(isCdSwitchShown()) {
                cdSwitch.setSwitchChecked(false);
            }
            if(isHifiSwitchShown()) {
                hifiSwitch.setSwitchChecked(false);
            }
        }

        onRefresh();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
        // Only UI_RESUME triggers a rebuild, which reads the device config and current option
        // again. Other events are ignored.
        if(event == NetworkMonitor.NetworkEvent.UI_RESUME){
            this.rebuildControlItems();
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before clearing so a later resume event cannot rebuild the list of a
        // detached view.
        NetworkMonitor.removeListener(this);
        this.clearItems();
        super.onDetach();
    }

    @Override
    public ExternalDeviceControl getDataSet() {
        // Narrows the base data set, and a data set of any other type fails here with
        // ClassCastException. Every row action uses it for the control id, parent id and
        // initState.
        return (ExternalDeviceControl)super.getDataSet();
    }

    @Override
    public void onCancel() {
        // Drops the switches' listeners and references. Afterwards both shown checks return false
        // until the next rebuild creates new switches.
        if(hifiSwitch != null) {
            hifiSwitch.clearListeners();
        }
        hifiSwitch = null;

        if(cdSwitch != null) {
            cdSwitch.clearListeners();
        }
        cdSwitch = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page parent) {
        super.onAttach(parent);

        // The list is built before the listener is registered, so a resume event can only rebuild
        // an already populated view.
        this.rebuildControlItems();

        NetworkMonitor.addListener(this);
    }

    @Override
    public void initViews(int flags) {
        super.initViews(flags);
        this.addMenuButton();
    }
}
