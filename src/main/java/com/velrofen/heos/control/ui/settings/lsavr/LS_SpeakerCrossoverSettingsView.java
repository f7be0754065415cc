/*
 * Shows a CrossoverFrequencyMenu and keeps its checked item in step with the device. On attach it
 * becomes the menu's refresh listener, selects the current level and registers with SpeakerSet.
 * Each speaker update then reselects the current level. On detach both registrations are removed
 * before the base detach runs. The menu's flags decide whether saving, back navigation and the
 * settings button are allowed.
 */
package com.velrofen.heos.control.ui.settings.lsavr;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.SpeakerSet;

public class LS_SpeakerCrossoverSettingsView extends BaseDataListView implements CrossoverFrequencyMenu.OnSelectionListener, SpeakerSet.SpeakerListener {

    public LS_SpeakerCrossoverSettingsView(Context context) {
        super(context);
    }
    
    @Override
    public CrossoverFrequencyMenu getDataSet() {
        return (CrossoverFrequencyMenu) super.getDataSet();
    }

    @Override
    public boolean acceptsDevice(int id) {
        // Accepts a device only while the view is active and only when the id equals the menu's
        // settings id.
        return isActive() && id == getDataSet().getSettingsId();
    }

    @Override
    public void speakerUpdated(SurroundSpeakerConfigCapability.Speaker speaker) {
        getDataSet().selectCurrentLevel();
    }
    
    @Override
    public void onDetach() {
        // Removing both registrations first keeps speaker updates and menu refreshes from reaching
        // the view after it detaches.
        SpeakerSet.removeListener(this);
        getDataSet().setListener(null);
        super.onDetach();
    }

    public boolean canSave() {
        return getDataSet().isSaveEnabled();
    }
    
    @Override
    protected void navigateBack() {
        if (getDataSet().isNextEnabled()) {
            super.navigateBack();
        }
    }
    
    @Override
    protected void openSettings() {
        if (getDataSet().isRefreshEnabled()) {
            super.openSettings();
        }
    }
    
    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        
        getDataSet().setListener(this);
        // Marks the item for the current level without submitting, so attaching does not change
        // the setting.
        getDataSet().selectCurrentLevel();
        
        if (getDataSet().isRefreshEnabled()) {
            addSettingsButton();
        }
        
        SpeakerSet.addListener(this);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        
        addMenuButton();
    }

    public LS_SpeakerCrossoverSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
