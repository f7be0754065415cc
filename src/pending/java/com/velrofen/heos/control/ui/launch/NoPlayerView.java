package com.velrofen.heos.control.ui.launch;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.StringResources;

/**
 * Empty state shown when the controller runs but finds no device on the network.
 */
public class NoPlayerView extends BaseDataView {

    /**
     * Root page of the NoDevice screen. The startup monitor leaves it once a device is found.
     */
    public static class NoDevicePage extends BaseFragmentPage {
        @Override
        public String getTitle() {
            return StringResources.getString(R.string.noPlayerTitle);
        }

        public int getLayoutId() {
            return R.layout.no_player_view;
        }

        @Override
        public NoPlayerView getView() {
            NoPlayerView view = (NoPlayerView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }

    public NoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
