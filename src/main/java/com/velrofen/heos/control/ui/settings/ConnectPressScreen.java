package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;

/**
 * The press-connect animation test (AnimationTestView's Press Connect row): the hand pressing the
 * connect button, played by AnimationHandView.
 */
public class ConnectPressScreen extends BaseFragmentPage {

    public int getLayoutId() {
        return R.layout.animation_hand_view;
    }

    @Override
    public BaseDataView getView() {
        AnimationHandView view = (AnimationHandView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
