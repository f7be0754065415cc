/*
 * Shows a SurroundSpeakersSetupScreen as a list and keeps it current while on screen. onShow makes
 * this view the screen's refresh listener, rebuilds the screen, and then registers for SpeakerSet
 * speaker updates. onHide undoes both before the superclass hides the view. A speaker update
 * rebuilds the screen only when it concerns the speaker the screen currently shows.
 */
package com.velrofen.heos.control.ui.settings.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.SpeakerSet;

public class LS_SurroundSpeakersSetupView extends BaseDataListView implements SurroundSpeakersSetupScreen.SetupChangeListener, SpeakerSet.Listener {
    public LS_SurroundSpeakersSetupView(Context context) {
        super(context);
    }

    public LS_SurroundSpeakersSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SurroundSpeakersSetupScreen getDataSet() {
        return (SurroundSpeakersSetupScreen) super.getDataSet();
    }

    @Override
    public boolean matchesDevice(int pid) {
        // Matches only while attached, so a detached view ignores device events even when the id
        // is equal.
        if (isAttached() && pid == getDataSet().getDeviceId())
            return true;
        return false;
    }

    @Override
    public void onHide() {
        SpeakerSet.unregisterListener(this);
        getDataSet().setListener(null);
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        getDataSet().setListener(this);
        getDataSet().refresh();
        SpeakerSet.registerListener(this);
    }

    @Override
    public void initViews(int type) {
        super.initViews(type);
        addMenuButton();
        addSettingsButton();
    }

    @Override
    public void speakerUpdated(SurroundSpeakerConfigCapability.Speaker speaker) {
        // Updates for other speakers are ignored, so unrelated changes cause no rebuild.
        if(speaker == getDataSet().speaker)
            getDataSet().refresh();
    }
}
