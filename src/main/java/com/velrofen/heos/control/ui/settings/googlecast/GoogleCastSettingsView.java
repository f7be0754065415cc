/*
 * Shows a GoogleCastSettingsModel and serves as its refresh listener between onAttach and
 * onDetach, so model callbacks after detach find no listener. When its views are built, it also
 * sets the host navigation screen and adds the menu button.
 */
package com.velrofen.heos.control.ui.settings.googlecast;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.AnalyticsScreen;
import unnamed.Page;

public class GoogleCastSettingsView extends BaseDataListView implements GoogleCastSettingsModel.Listener {
   public GoogleCastSettingsView(Context context) {
      super(context);
   }

   public GoogleCastSettingsView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onDetach() {
      // The listener is removed before super.onDetach, reversing the order used in onAttach.
      this.getDataSet().setListener((GoogleCastSettingsModel.Listener)null);
      super.onDetach();
   }

   @Override
   public GoogleCastSettingsModel getDataSet() {
      return (GoogleCastSettingsModel)super.getDataSet();
   }

   @Override
   public void onAttach(Page page) {
      super.onAttach(page);
      this.getDataSet().setListener(this);
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsGoogleCast);
      this.addMenuButton();
   }
}
