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
    public void activate(Page page) {
        super.activate(page);
        getDataSet().setListener(this);
    }

    @Override
    public void deactivate() {
        getDataSet().setListener(null);
        super.deactivate();
    }

    @Override
    public void onChanged() {
        onRefresh();
    }
}
