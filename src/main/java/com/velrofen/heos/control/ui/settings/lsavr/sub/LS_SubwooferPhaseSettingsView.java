/*
 * Shows the subwoofer phase choices and keeps them in step with the device while on screen. On
 * attach it becomes the presenter's listener, reloads the phase from the device and subscribes to
 * speaker updates, and any subwoofer update triggers another reload. On detach the registrations
 * are undone in reverse order before the base view detaches.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.SpeakerSet;

public class LS_SubwooferPhaseSettingsView extends BaseDataListView implements PhaseSettingsPresenter.PhaseChangeListener, SpeakerSet.Listener {


    public LS_SubwooferPhaseSettingsView(Context context) {
        super(context);
    }

    @Override
    public PhaseSettingsPresenter getDataSet() {
        return (PhaseSettingsPresenter) super.getDataSet();
    }

    @Override
    public boolean isForDevice(int key) {
        // Matches only while attached, and compares the key with getCurrentPhase, which returns
        // the id of the presenter's value source; on the setup page that id is the player index.
        return isAttached() && getDataSet().getCurrentPhase() == key;
    }

    @Override
    public void onDetach() {
        SpeakerSet.removeListener(this);
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        getDataSet().setListener(this);
        getDataSet().refresh();

        SpeakerSet.addListener(this);
    }

    @Override
    public void speakerUpdated(SurroundSpeakerConfigCapability.Speaker speaker) {
        if (speaker == SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER)
            getDataSet().refresh();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        addSettingsButton();
    }

    public LS_SubwooferPhaseSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
