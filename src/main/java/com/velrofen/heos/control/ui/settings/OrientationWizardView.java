package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;

/**
 * The view of an orientation wizard page (OrientationWizardSettings, inflated from
 * orientation_wizard_view), which only inflates it and calls initViews.
 */
public class OrientationWizardView extends BaseDataView {
    public OrientationWizardView(Context context) {
        super(context);
    }

    public OrientationWizardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
