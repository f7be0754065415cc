package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

/**
 * The view of ExtDeviceInputPage (the inputs of the external device's type, from the IR page's
 * "more inputs"): its page inflates it and sets its layout. What its rows do is in no file, so it
 * shows the settings list only.
 */
public class ExtDeviceInputView extends BaseDataListView {
    public ExtDeviceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
