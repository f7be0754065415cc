package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

/**
 * List of a drive's page (DriveMembersPage), titled with the model of its members.
 */
public class DriveMembersView extends BaseDataListView {

    public DriveMembersView(Context context) {
        super(context);
    }

    public DriveMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
