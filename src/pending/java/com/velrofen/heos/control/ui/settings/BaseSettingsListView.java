package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

/**
 * Settings list view that adds the menu button after the base views are set up.
 */
public class BaseSettingsListView extends BaseDataListView {

  public BaseSettingsListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseSettingsListView(Context context) {
    super(context);
  }

  @Override
  public void initViews(int layoutId) {
    super.initViews(layoutId);

    addMenuButton();
  }
}
