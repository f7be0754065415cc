/*
 * A data view with no content of its own: initViews runs the base setup and then adds the menu
 * button.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;

public class TypographyTestView extends BaseDataView {
    public TypographyTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int playerId) {
        super.initViews(playerId);
        addMenuButton();
    }
}
