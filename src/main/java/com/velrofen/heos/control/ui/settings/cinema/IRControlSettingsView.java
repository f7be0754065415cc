/*
 * Drives the cinema IR-control settings list, where a remote key is learned for the selected item.
 * While attached, the view is the page's state listener and a TvConfigWrapper observer; of the
 * observer callbacks, only irKeyRecorded acts and the rest are empty. Two paths end in
 * deactivateItem: the learn button, which is enabled only for a selected item that is already
 * learned, and a recorded key that matches the selected item. Input labels are filled from the
 * device model of the page's player.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.IrControlItem;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;

public class IRControlSettingsView extends BaseDataListView implements CinemaIrSettings.StateListener,
        TvConfigWrapper.TvConfigListener {

    private View learnButton;
    private TextView inputLabel;
    private TextView detailLabel;
    private TextView hintLabel;
    /**
     * Holds the row returned by addMenuButton; onBackPressed reads its visibility.
     */
    private View irRow;
    public IRControlSettingsView(Context context) {
        super(context);
    }

    public IRControlSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shared by cancelView, closeView and onBackPressed.
     */
    private void cancelIrLearning() {
        CinemaIrSettings page = getDataSet();
        if (page != null) {
            page.cancelExpectedKey();
        }
    }

    private void updateLearnButton() {
        // Returns early once onCancel has dropped the button, and also when the layout has no
        // ir_learn_button.
        if (learnButton == null) {
            return;
        }
        IrControlItem selectedItem = getDataSet().getSelectedItem();
        learnButton.setEnabled(selectedItem != null && selectedItem.isLearned());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The button state is re-evaluated on every refresh, because the selection or its learned
        // flag can change between refreshes.
        updateLearnButton();
    }

    @Override
    public CinemaIrSettings getDataSet() {
        return (CinemaIrSettings) super.getDataSet();
    }

    @Override
    public boolean matchesInstance(int playerId) {
        // The playerId argument is ignored; any player matches while the view is active.
        return super.isActive();
    }

    @Override
    public void onDetach() {
        TvConfigWrapper.removeObserver(this);
        // The observer and listener are removed before the base detach, so no callback reaches a
        // detached view.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        TvConfigWrapper.addObserver(this);
        // Labels are filled on attach because initViews only looks the views up and never sets
        // their text.
        updateInputLabels(getDataSet().getPlayerId());
    }

    @Override
    public void initViews(int screenHeight) {
        super.initViews(screenHeight);

        irRow = addMenuButton();
        learnButton = findViewById(AppResources.ViewIds.ir_learn_button);
        if(learnButton != null) {
            learnButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The learn button ends learning with false; a matched recorded key in
                    // irKeyRecorded passes true instead.
                    getDataSet().deactivateItem(false);
                }
            });
        }
        inputLabel = findViewById(AppResources.ViewIds.ir_input_label);
        detailLabel = findViewById(AppResources.ViewIds.ir_detail_label);
        hintLabel = findViewById(AppResources.ViewIds.ir_hint_label);
    }

    @Override
    public void onCancel() {
        if(learnButton != null) {
            // Removing the click listener and clearing the field makes later updateLearnButton
            // calls return early.
            learnButton.setOnClickListener(null);
            learnButton = null;
        }
        super.onCancel();
    }

    // The view stack has no cancel/close/back hooks for views (BaseDataView declares none), so
    // these three are not called yet.
    protected void cancelView() {
        cancelIrLearning();
    }

    protected void closeView() {
        cancelIrLearning();
    }

    public boolean onBackPressed() {
        // back is ignored while the header view is hidden
        if(irRow != null && irRow.getVisibility() == View.GONE) {
            return false;
        }

        cancelIrLearning();
        return true;
    }

    @Override
    public void irKeyRecorded(TVConfigCapability.IRKey key, int state) {
        IrControlItem selectedItem = getDataSet().getSelectedItem();
        // Only a key equal to the selected item's key, by compareTo, finishes learning; other keys
        // are ignored and the state argument is not consulted.
        if (selectedItem != null && (key.compareTo(selectedItem.getKey()) == 0)) {
            getDataSet().deactivateItem(true);
        }
    }

    @Override
    public void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance state,
                                       boolean available) {

    }

    @Override
    public void dialogControlEnabledChanged2(boolean enabled) {

    }

    @Override
    public void dialogControlLevelChanged2(int level) {

    }

    @Override
    public void remoteVolumeEvent(boolean available) {

    }

    @Override
    public void tvNightModeChanged(boolean enabled, boolean available) {

    }

    @Override
    public void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode mode) {

    }

    @Override
    public void tvConnected(TVConfigCapability.TVInput tvInput, int arcConnected) {

    }

    @Override
    public void arcConnectionChanged(boolean enabled, int arcConnected) {

    }

    @Override
    public void hdmiVolumeEvent(boolean isFixed) {

    }

    @Override
    public void audioDelayChanged(int audioDelay) {

    }

    public void updateInputLabels(int playerId) {
        if(inputLabel != null && detailLabel != null) {
            // look up the device for this player
            String name = StringResources.getString(AppResources.StringIds.default_amp_name);
            // Example: with no device for playerId, the name stays the default_amp_name string and
            // the non-home-amp branch runs, showing the detail and hint labels.
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(playerId);
            if(device != null) {
                name = device.getModelName();
            }

            // The home-amp device model gets the home-amp input text and hides the detail and hint
            // labels; every other model, or no device at all, gets both texts and shows both
            // labels.
            if(device != null && device.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP) {
                inputLabel.setText(
                        String.format(Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.ir_control_home_amp_input), name) );
                detailLabel.setVisibility(View.GONE);
                hintLabel.setVisibility(View.GONE);
            } else {
                inputLabel.setText(
                        String.format(
                                Locale.getDefault(),
                                StringResources.getString(AppResources.StringIds.ir_control_input), name));
                detailLabel.setText(String.format(
                        Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.ir_control_detail), name));
                detailLabel.setVisibility(View.VISIBLE);
                hintLabel.setVisibility(View.VISIBLE);
            }
        }
    }
}
