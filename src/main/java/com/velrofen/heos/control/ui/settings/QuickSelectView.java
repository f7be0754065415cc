package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.QuickSelectConfig;
import unnamed.Page;

/**
 * The list of a device's quick-select slots, the view QuickSelectItem inflates: while attached it
 * rebuilds the rows when the device reports a slot changed, and when it is shown again (a rename made
 * on QuickSelectEditView's page is reported while this view is hidden).
 * Its page drives it as VolumeLimitSettings drives VolumeLimitView.
 */
public class QuickSelectView extends BaseSettingsListView implements QuickSelectConfig.Listener {
   public QuickSelectView(Context context) {
      super(context);
   }

   public QuickSelectView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public QuickSelectItem getDataSet() {
      return (QuickSelectItem) super.getDataSet();
   }

   @Override
   public void onAttach(Page page) {
      super.onAttach(page);
      QuickSelectConfig.addListener(this);
      onChanged(0);
   }

   @Override
   public void onDetach() {
      QuickSelectConfig.removeListener(this);
      super.onDetach();
   }

   public boolean isPlayer(int playerId) {
      return getDataSet() != null && getDataSet().getIndex() == playerId;
   }

   public void onChanged(int quickSelectId) {
      getDataSet().rebuildItems();
      onRefresh();
   }

   public void error(int quickSelectId) {
   }
}
