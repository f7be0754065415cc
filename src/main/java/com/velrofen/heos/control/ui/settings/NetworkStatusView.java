package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Page;

/**
 * The network status list of NetworkStatusSettings; it redraws its rows whenever the page reports
 * new signal or connection details.
 */
public class NetworkStatusView extends BaseSettingsListView implements NetworkStatusSettings.NetworkStatusListener {

    public NetworkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkStatusView(Context context) {
        super(context);
    }

    @Override
    public NetworkStatusSettings getDataSet() {
        return (NetworkStatusSettings) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
    }

    @Override
    public void onDetach() {
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onChanged() {
        onRefresh();
    }
}
