package com.velrofen.heos.control.ui.launch;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.StringResources;

/**
 * Empty state shown when the phone is not on a Wi-Fi network, so no device can be found.
 */
public class NoWifiView extends BaseDataView {

    /**
     * Root page of the NoWifi screen. The startup monitor leaves it once Wi-Fi is back.
     */
    public static class NoWifiPage extends BaseFragmentPage {
        @Override
        public String getTitle() {
            return StringResources.getString(R.string.noWifiTitle);
        }

        public int getLayoutId() {
            return R.layout.no_wifi_view;
        }

        @Override
        public NoWifiView getView() {
            NoWifiView view = (NoWifiView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }

    public NoWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
