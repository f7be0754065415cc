/*
 * Connects a list screen to a SpeakerOptionsPage data set. onAttach registers this view as the
 * change listener, syncs the selection once and starts listening for network events. onDetach
 * removes both listeners. A UI_RESUME network event later syncs the selection again.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.NetworkMonitor;
import unnamed.Page;

public class SpeakerOptionsView extends BaseDataListView implements NetworkMonitor.NetworkListener, SpeakerOptionsPage.SpeakerOptionsChangeListener {
    public SpeakerOptionsView(Context context) {
        super(context);
    }

    public SpeakerOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SpeakerOptionsPage getDataSet()
    {
        return (SpeakerOptionsPage)super.getDataSet();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
            // Only UI_RESUME causes a sync; every other network event is ignored.
            this.getDataSet().syncSelection();
        }
    }

    @Override
    public void onDetach() {
        NetworkMonitor.removeListener(this);
        getDataSet().setChangeListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);
        getDataSet().setChangeListener(this);
        getDataSet().syncSelection();
        // Added after the first sync, so that sync happens on attach rather than waiting for a
        // network event.
        NetworkMonitor.addListener(this);
    }

    @Override
    public void initViews(int position)
    {
        super.initViews(position);
        addMenuButton();
    }
}
