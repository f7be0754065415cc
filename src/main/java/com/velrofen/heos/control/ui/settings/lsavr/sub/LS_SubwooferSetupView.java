/*
 * Shows the subwoofer setup list and keeps it current while on screen. On attach it registers with
 * the presenter, rebuilds the list from the device and subscribes to speaker updates, and an
 * update for the presenter's speaker rebuilds it again. Detach reverses these steps before the
 * base view detaches.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.SpeakerSet;

public class LS_SubwooferSetupView extends BaseDataListView implements SubwooferSetupPresenter.SetupChangeListener, SpeakerSet.Listener {


    public LS_SubwooferSetupView(Context context) {
        super(context);
    }

    @Override
    public SubwooferSetupPresenter getDataSet() {
        return (SubwooferSetupPresenter) super.getDataSet();
    }

    @Override
    public boolean isForDevice(int key) {
        // True only while attached and when the key equals the subwoofer index the presenter was
        // built with.
        return isAttached() && key == getDataSet().getSubwooferIndex();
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
        // Compares against the presenter's speaker field, so updates for any other speaker leave
        // the list as it is.
        if (speaker == getDataSet().speaker)
            getDataSet().refresh();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }

    public LS_SubwooferSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
