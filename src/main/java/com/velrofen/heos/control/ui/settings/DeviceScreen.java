package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.IndexedItemList;

/**
 * The animation test menu of one device model (AnimationSelectModelView's rows open it with the
 * model's front picture); AnimationTestView lists the tests that picture offers.
 */
public class DeviceScreen extends IndexedItemList {
    private final int iconRes;

    public DeviceScreen(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLayoutId() {
        return R.layout.animation_test_view;
    }

    @Override
    public BaseDataView getView() {
        AnimationTestView view = (AnimationTestView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
