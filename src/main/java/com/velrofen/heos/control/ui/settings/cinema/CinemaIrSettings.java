/*
 * Builds a settings page where the user can have a device record infrared remote keys, one list
 * entry per command the device supports. The constructor asks the player's device configuration
 * for its TV capability. It creates an entry for each supported IR key, with a label, an icon and
 * the device's recorded status, and gives each entry a toggle action. Tapping an entry selects it;
 * if the key is not yet recorded, the page asks the device to expect that key, flags the entry as
 * learning and starts a one-minute timeout. Several methods share the selected entry, the learning
 * flag and the timer, so clearing a selection must cancel the timer and the expected key before
 * the selected entry is dropped. A listener is told whenever an entry's checked or learning state
 * changes.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import com.velrelor.aios.aci.TVConfigCapability.IRKey;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.CinemaIrItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.IrControlItem;
import unnamed.Logger4;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;
import unnamed.UiThread;

/**
 * The selection is a single field, and each toggle clears any earlier selection first.
 * selectedItem, the checked state of its list entry and timeoutTimer are kept in step by
 * clearSelection, setItemSelected and deactivateItem.
 */
public class CinemaIrSettings extends BasePage2{
    /**
     * Built once in the constructor. The constructor adds one page item per entry in this same
     * order, so positions found here by indexOfItem can be used directly on the page's items.
     */
    private List<IrControlItem> irItems;
    /**
     * Id of the player whose device configuration is looked up. It is set before buildItems runs
     * because that method reads it through getPlayerId.
     */
    private int playerId;
    /**
     * Entry currently selected, or null. activateSelected and cancelExpectedKey read it, so it
     * must still be set when they run.
     */
    private IrControlItem selectedItem;
    /**
     * Pending one-minute timeout, or null when none is scheduled. cancelTimer resets it to null
     * after cancelling.
     */
    private Timer timeoutTimer;
    /**
     * Optional observer. Every call site checks it for null, and cancel() clears it so no refresh
     * is sent after the page is closed.
     */
    private StateListener listener;

    /**
     * Called after an entry's checked or learning state has changed, so the view showing the list
     * can redraw.
     */
    public interface StateListener {
        void onRefresh();
    }

    /**
     * Click action bound to one entry. It makes the entry act as an on/off switch: the first tap
     * selects it and may start learning, and a second tap clears it.
     */
    private class ItemToggleTask implements Runnable {
        private IrControlItem item;

        public ItemToggleTask(IrControlItem data) {
            item = data;
        }

        @Override
        public void run() {
            // A result of 0 means the tapped entry is the one already selected. In that case the
            // tap only clears the selection, which also stops its timeout and any pending expected
            // key.
            if (item.compareTo(getSelectedItem()) == 0) {
                CinemaIrSettings.this.clearSelection();
                return;
            }
            // Any other selection is cleared first. Starting a new entry therefore stops the
            // previous entry's timer and expected key before this entry begins.
            CinemaIrSettings.this.clearSelection();
            // index is -1 if the entry is not in irItems, and then nothing is selected.
            int index = CinemaIrSettings.this.indexOfItem(item);
            if (index >= 0) {
                // getItem reads the page item at the same position, which matches because irItems
                // and the page items were added in the same order.
                BindableItem baseItem = CinemaIrSettings.this.getItem(index);
                if (baseItem != null) {
                    // The new state is the opposite of the entry's checked state, read after the
                    // previous selection was cleared.
                    boolean selected = !baseItem.isChecked();
                    // The selection field is set before activateSelected runs, because
                    // activateSelected takes the key to expect from getSelectedItem.
                    CinemaIrSettings.this.setSelectedItem(selected ? item : null);
                    CinemaIrSettings.this.setItemSelected(item, selected);
                    // Start listening for the remote key only if none is learned yet
                    if (selected && !item.isLearned()) {
                        CinemaIrSettings.this.activateSelected();
                    }
                }
            }
        }
    }

    /**
     * Builds the key list once for the given player and wraps each key in a list entry with its
     * own toggle action. If the device or its TV configuration is missing, the list is empty and
     * the page has no entries.
     */
    public CinemaIrSettings(int playerId) {
        this.playerId = playerId;
        // playerId is assigned first because buildItems looks up the device through getPlayerId.
        irItems = buildItems();
        for (IrControlItem irItem : irItems) {
            BindableItem item = new CinemaIrItem(irItem);
            // Each action holds its own key item, so a tap always refers to the entry it was bound
            // to, whatever is selected at the time.
            item.setItemAction(new ItemToggleTask(irItem));
            addItem(item);
        }
    }

    /**
     * Asks the device to clear its recorded status for the key. Returns true only when the
     * capability exists and the call reports success. A failure code is shown to the user and
     * returns false; a missing capability returns false with no message.
     */
    private boolean checkIrKey(IRKey irKey) {
        TvConfigWrapper cap = getRemoteCapability();
        if (cap != null) {
            int rc = cap.clearIrKeyRecordedStatus(irKey);
            if (!ErrorController.isSuccess(rc)) {
                ErrorController.showError(ErrorController.fromCode(rc));
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Lists the IR keys the device supports, in display order. Each block tests one key and adds
     * it only if it is supported. Each entry gets its key, a label, an icon and whether the device
     * already has that key recorded. Returns an empty list, not null, when there is no device
     * config or no TV config.
     */
    private ArrayList<IrControlItem> buildItems() {
        ArrayList<IrControlItem> items = new ArrayList();
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getPlayerId());
        if (config != null) {
            TvConfigWrapper remote = config.getTvConfig();
            if (remote != null) {
                IrControlItem irItem;
                // key is reused by every block. Each block assigns it before testing support, so
                // the same variable carries the current key into setKey and
                // getIrKeyRecordedStatus.
                IRKey key = IRKey.IR_VOL_UP;
                // Every block repeats the same steps: check support, set key, label, icon and
                // recorded status, then append. A new key is added by placing a block at the
                // position where it should appear in the list.
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_volume_up));
                    irItem.setIconId(ViewIds.ic_ir_volume_up);
                    // buildItems runs only from the constructor, so the recorded status is read
                    // from the device once per page. After that, only setLearned calls on this
                    // page change it.
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_VOL_DOWN;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_volume_down));
                    irItem.setIconId(ViewIds.ic_ir_volume_down);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_VOL_MUTE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_mute));
                    irItem.setIconId(ViewIds.ic_ir_mute);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_POWER_TOGGLE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_power_toggle));
                    irItem.setIconId(ViewIds.ic_ir_power_toggle);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_POWER_ON;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_power_on));
                    irItem.setIconId(ViewIds.ic_ir_power_on);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_POWER_OFF;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_power_off));
                    irItem.setIconId(ViewIds.ic_ir_power_off);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_QUICK_SELECT_1;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_quick_select_1));
                    irItem.setIconId(ViewIds.ic_ir_quick_select_1);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_QUICK_SELECT_2;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_quick_select_2));
                    irItem.setIconId(ViewIds.ic_ir_quick_select_2);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_QUICK_SELECT_3;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_quick_select_3));
                    irItem.setIconId(ViewIds.ic_ir_quick_select_3);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_QUICK_SELECT_4;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_quick_select_4));
                    irItem.setIconId(ViewIds.ic_ir_quick_select_4);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_QUICK_SELECT_5;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_quick_select_5));
                    irItem.setIconId(ViewIds.ic_ir_quick_select_5);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_QUICK_SELECT_6;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_quick_select_6));
                    irItem.setIconId(ViewIds.ic_ir_quick_select_6);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_HDMI_ARC;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    // Input labels are made by filling the ir_input_format pattern with the
                    // input's name string as its single argument. The later input entries follow
                    // the same scheme, except AUX, which has a label of its own.
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi_arc)}));
                    irItem.setIconId(ViewIds.ic_ir_input_hdmi_arc);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_TV;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_tv)}));
                    irItem.setIconId(ViewIds.ic_ir_input_tv);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                // On these devices the HDMI input is listed before the numbered inputs
                if (config.isHdmiFirstFamily() || config.isHdmiFirstModel() || config.isHdmiFirstVariant()) {
                    key = IRKey.IR_INPUT_HDMI;
                    if (remote.isIrKeySupported(key)) {
                        irItem = new IrControlItem();
                        irItem.setKey(key);
                        irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi)}));
                        irItem.setIconId(ViewIds.ic_ir_input_hdmi);
                        irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                        items.add(irItem);
                    }
                }
                key = IRKey.IR_INPUT_HDMI_1;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    // The four numbered HDMI labels are formatted with Locale.US, while the other
                    // input labels use the default locale. Any locale-dependent formatting in the
                    // pattern follows US rules for these four.
                    irItem.setLabel(String.format(Locale.US, StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi_1)}));
                    irItem.setIconId(ViewIds.ic_ir_input_hdmi_1);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_HDMI_2;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.US, StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi_2)}));
                    irItem.setIconId(ViewIds.ic_ir_input_hdmi_2);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_HDMI_3;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.US, StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi_3)}));
                    irItem.setIconId(ViewIds.ic_ir_input_hdmi_3);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_HDMI_4;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.US, StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi_4)}));
                    irItem.setIconId(ViewIds.ic_ir_input_hdmi_4);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_OPTICAL;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_optical)}));
                    irItem.setIconId(ViewIds.ic_ir_input_optical);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_OPTICAL_1;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_optical_1)}));
                    irItem.setIconId(ViewIds.ic_ir_input_optical_1);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_OPTICAL_2;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_optical_2)}));
                    irItem.setIconId(ViewIds.ic_ir_input_optical_2);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_OPTICAL_3;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_optical_3)}));
                    irItem.setIconId(ViewIds.ic_ir_input_optical_3);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_COAX;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_coax)}));
                    irItem.setIconId(ViewIds.ic_ir_input_coax);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_ANALOG;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_analog)}));
                    irItem.setIconId(ViewIds.ic_ir_input_analog);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_ANALOG_1;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_analog_1)}));
                    irItem.setIconId(ViewIds.ic_ir_input_analog_1);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_ANALOG_2;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_analog_2)}));
                    irItem.setIconId(ViewIds.ic_ir_input_analog_2);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_CD;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_cd)}));
                    irItem.setIconId(ViewIds.ic_ir_input_cd);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_AUX;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    // AUX takes its label straight from its own string instead of going through
                    // the input format pattern.
                    irItem.setLabel(StringResources.getString(StringIds.ir_input_aux));
                    irItem.setIconId(ViewIds.ic_ir_input_aux);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_RECORDER;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_recorder)}));
                    irItem.setIconId(ViewIds.ic_ir_input_recorder);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_INPUT_LINE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_line)}));
                    irItem.setIconId(ViewIds.ic_ir_input_line);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                // Other devices list the HDMI input after the remaining inputs
                if (!(config.isHdmiFirstFamily() || config.isHdmiFirstModel() || config.isHdmiFirstVariant())) {
                    key = IRKey.IR_INPUT_HDMI;
                    if (remote.isIrKeySupported(key)) {
                        irItem = new IrControlItem();
                        irItem.setKey(key);
                        irItem.setLabel(String.format(Locale.getDefault(), StringResources.getString(StringIds.ir_input_format), new Object[]{StringResources.getString(StringIds.input_hdmi)}));
                        irItem.setIconId(ViewIds.ic_ir_input_hdmi);
                        irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                        items.add(irItem);
                    }
                }
                key = IRKey.IR_BLUETOOTH;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_bluetooth));
                    irItem.setIconId(ViewIds.ic_ir_bluetooth);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SUBWOOFER_UP;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_subwoofer_up));
                    irItem.setIconId(ViewIds.ic_ir_subwoofer_up);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SUBWOOFER_DOWN;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_subwoofer_down));
                    irItem.setIconId(ViewIds.ic_ir_subwoofer_down);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_BASS_UP;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_bass_up));
                    irItem.setIconId(ViewIds.ic_ir_bass_up);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_BASS_DOWN;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_bass_down));
                    irItem.setIconId(ViewIds.ic_ir_bass_down);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_DIALOGUE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    // The alternate dialogue label is used when the device is in the HDMI-first
                    // family or reports an alternate dialogue label. The model and variant checks
                    // used for HDMI ordering play no part here.
                    if (config.isHdmiFirstFamily() || config.hasAltDialogueLabel()) {
                        irItem.setLabel(StringResources.getString(StringIds.ir_dialogue_alt));
                    } else {
                        irItem.setLabel(StringResources.getString(StringIds.ir_dialogue));
                    }
                    irItem.setIconId(ViewIds.ic_ir_dialogue);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SOUND_MOVIE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_sound_movie));
                    irItem.setIconId(ViewIds.ic_ir_sound_movie);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SOUND_MUSIC;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_sound_music));
                    irItem.setIconId(ViewIds.ic_ir_sound_music);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_NIGHT_MODE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_night_mode));
                    irItem.setIconId(ViewIds.ic_ir_night_mode);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SOUND_PURE;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_sound_pure));
                    irItem.setIconId(ViewIds.ic_ir_sound_pure);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SOUND_STEREO;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_sound_stereo));
                    irItem.setIconId(ViewIds.ic_ir_sound_stereo);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SOUND_DIRECT;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_sound_direct));
                    irItem.setIconId(ViewIds.ic_ir_sound_direct);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_SOUND_VIRTUAL;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_sound_virtual));
                    irItem.setIconId(ViewIds.ic_ir_sound_virtual);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
                key = IRKey.IR_DIGITAL_FILTER;
                if (remote.isIrKeySupported(key)) {
                    irItem = new IrControlItem();
                    irItem.setKey(key);
                    irItem.setLabel(StringResources.getString(StringIds.ir_digital_filter));
                    irItem.setIconId(ViewIds.ic_ir_digital_filter);
                    irItem.setLearned(remote.getIrKeyRecordedStatus(key));
                    items.add(irItem);
                }
            }
        }
        // Entries are added only inside the config and TV config checks, so a missing config falls
        // through to this return with the empty list.
        return items;
    }

    /**
     * Looks up the device config on every call instead of caching it, and returns its TV config,
     * which can itself be null. Returns null when the player has no device config. Each caller in
     * this class checks the result for null before using it.
     */
    private TvConfigWrapper getRemoteCapability() {
        TvConfigWrapper remote = null;
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getPlayerId());
        if (config != null) {
            return config.getTvConfig();
        }
        return remote;
    }

    /**
     * Timer.cancel discards the pending timeout task. Setting the field to null marks that no
     * timeout is pending and makes a second call do nothing.
     */
    private void cancelTimer() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
        this.timeoutTimer = null;
    }

    /**
     * Does nothing when no entry is selected. Otherwise the order matters: cancelExpectedKey reads
     * getSelectedItem, so it must run while the selection is still set. Only after that is the
     * selection dropped and the entry unchecked.
     */
    private void clearSelection() {
        IrControlItem irItem = getSelectedItem();
        if (irItem != null) {
            cancelTimer();
            cancelExpectedKey();
            setSelectedItem(null);
            // The entry is passed explicitly because the selection is already null. Passing null
            // here would fall back to the now-empty selection and find no index.
            setItemSelected(irItem, false);
        }
    }

    /**
     * Finds the list entry by position, refreshes it, sets its checked state and then notifies the
     * listener. A null irItem falls back to the current selection; if neither is found, index is
     * -1 and nothing changes.
     */
    private void setItemSelected(IrControlItem irItem, boolean selected) {
        int index = indexOfItem(irItem == null ? getSelectedItem() : irItem);
        if (index >= 0) {
            // The position from indexOfItem is used on getItems() directly, which relies on the
            // constructor adding entries in irItems order. The cast below holds for every entry
            // the constructor adds, since each is a CinemaIrItem.
            BindableItem item = (BindableItem) getItems().get(index);
            if (item != null) {
                CinemaIrItem remoteItem = (CinemaIrItem) item;
                remoteItem.refresh();
                remoteItem.setChecked(selected);
                if (this.listener != null) {
                    this.listener.onRefresh();
                }
            }
        }
    }

    private void setSelectedItem(IrControlItem irItem) {
        this.selectedItem = irItem;
    }

    // Gives up waiting for the remote key after one minute
    private void scheduleTimeout() {
        // A new Timer is created for each timeout. Its task runs on the timer's own thread, so it
        // posts clearSelection to the UI thread instead of touching selection and list state from
        // the background.
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        CinemaIrSettings.this.clearSelection();
                    }
                });
            }
        }, 60000L);
    }

    /**
     * Linear search by id over irItems. Returns the position of the first entry whose id matches,
     * or -1 for null or an unknown id. For example, with three entries and a match on the third,
     * it returns 2.
     */
    private int indexOfItem(IrControlItem irItem) {
        if (irItem != null) {
            int position = 0;
            for (IrControlItem item : this.irItems) {
                if (irItem.getId() == item.getId()) {
                    return position;
                }
                position++;
            }
        }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ir_control_settings;
    }

    /**
     * Clears the listener first, so any work that still runs afterwards sends no refresh
     * callbacks. Then it stops the timer and lets the base class finish cancelling.
     */
    @Override
    public void cancel() {
        this.listener = null;
        // Without this, a pending timeout could fire after the page is closed and post
        // clearSelection to the UI thread.
        cancelTimer();
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.ir_control_title);
    }

    public IrControlItem getSelectedItem() {
        return this.selectedItem;
    }

    public int getPlayerId() {
        return this.playerId;
    }

    @Override
    public IRControlSettingsView getView() {
        // Inflates the page layout with no parent and casts the result. The cast throws
        // ClassCastException if the layout's root is not an IRControlSettingsView. The same layout
        // id is then passed to initViews.
        IRControlSettingsView rv = (IRControlSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
        rv.initViews(getLayoutId());
        return rv;
    }

    /**
     * Ends learning for the selected entry. With isTimeout true the device is not contacted; with
     * false, checkIrKey first clears the device's recorded status, and nothing changes if that
     * fails. When it proceeds, the method cancels the timer, drops and unchecks the selection,
     * sets learned to the value of isTimeout, turns learning off and notifies the listener.
     */
    public void deactivateItem(boolean isTimeout) {
        // Nothing happens when no entry is selected, because indexOfItem returns -1 for null.
        int index = indexOfItem(getSelectedItem());
        if (index >= 0) {
            BindableItem item = (BindableItem) getItems().get(index);
            if (item != null && (item instanceof CinemaIrItem)) {
                CinemaIrItem remoteItem = (CinemaIrItem) item;
                IrControlItem irItem = remoteItem.getData();
                // || short-circuits, so checkIrKey, and with it the call to the device, runs only
                // when isTimeout is false.
                if (isTimeout || checkIrKey(irItem.getKey())) {
                    cancelTimer();
                    setSelectedItem(null);
                    setItemSelected(irItem, false);
                    // For example, deactivateItem(true) leaves the entry with learned true.
                    // deactivateItem(false) after a successful clear leaves learned false.
                    irItem.setLearned(isTimeout);
                    irItem.setLearning(false);
                    remoteItem.refresh();
                    if (this.listener != null) {
                        this.listener.onRefresh();
                    }
                }
            }
        }
    }

    /**
     * Starts learning for the selected entry by asking the device to expect its key. On success it
     * flags the entry as learning, notifies the listener and schedules the one-minute timeout.
     * Returns true only on that path. A failure code is shown to the user; no selection or no
     * capability returns false with no message.
     */
    public boolean activateSelected() {
        boolean result = false;
        IrControlItem irItem = getSelectedItem();
        if (irItem != null) {
            TvConfigWrapper cap = getRemoteCapability();
            if (cap != null) {
                int rc = cap.setExpectedIrKey(irItem.getKey());
                if (ErrorController.isSuccess(rc)) {
                    result = true;
                    irItem.setLearning(true);
                    if (this.listener != null) {
                        this.listener.onRefresh();
                    }
                    // The timeout is scheduled only after success, so a failed request leaves no
                    // timer running.
                    scheduleTimeout();
                } else {
                    ErrorController.showError(ErrorController.fromCode(rc));
                }
            }
        }
        return result;
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and passing null stops
     * notifications.
     */
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Withdraws a pending expected key from the device. It acts only when an entry is selected and
     * flagged as learning. It is public, and clearSelection also calls it while the selection is
     * still set.
     */
    public void cancelExpectedKey() {
        IrControlItem selected = getSelectedItem();
        if (selected != null && selected.isLearning()) {
            TvConfigWrapper remote = getRemoteCapability();
            if (remote != null) {
                int rc = remote.cancelExpectedIrKey(selected.getKey());
                if (ErrorController.isSuccess(rc)) {
                    // The learning flag is cleared only when the device confirms the cancel. On a
                    // failure code the entry stays flagged as learning.
                    selected.setLearning(false);
                } else {
                    // This failure is only logged with its code, not shown to the user, unlike the
                    // failures in checkIrKey and activateSelected.
                    Logger4.e("Cinema", String.format(Locale.getDefault(), "Error cancelling expected IR key: %d", new Object[]{Integer.valueOf(rc)}));
                }
            }
        }
    }
}
