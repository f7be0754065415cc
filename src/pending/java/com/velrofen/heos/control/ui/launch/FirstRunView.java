package com.velrofen.heos.control.ui.launch;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.StringResources;

/**
 * Screen shown on the first launch, before any device has been found.
 */
public class FirstRunView extends BaseDataView {

    /**
     * Root page of the FirstTime screen. The startup monitor leaves it once a device is found.
     */
    public static class FirstRunPage extends BaseFragmentPage {
        @Override
        public String getTitle() {
            return StringResources.getString(R.string.firstRunTitle);
        }

        public int getLayoutId() {
            return R.layout.first_run_view;
        }

        @Override
        public FirstRunView getView() {
            FirstRunView view = (FirstRunView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }

    public FirstRunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
