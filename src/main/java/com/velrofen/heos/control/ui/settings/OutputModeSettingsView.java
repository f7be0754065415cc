package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.NetworkMonitor;
import unnamed.Page;

/**
 * The list of output modes (stereo, mono) of OutputModeSettings, the view its page inflates: while
 * attached it listens to the page and to the app's resume, reads the device's mode when attached
 * and on resume, and redraws the check marks when the selection moves, as VolumeLimitView does for
 * VolumeLimitSettings.
 */
public class OutputModeSettingsView extends BaseDataListView implements NetworkMonitor.NetworkListener, OutputModeSettings.OutputModeListener {
   public OutputModeSettingsView(Context context) {
      super(context);
   }

   public OutputModeSettingsView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public OutputModeSettings getDataSet() {
      return (OutputModeSettings) super.getDataSet();
   }

   public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
      if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
         getDataSet().syncSelectionFromDevice();
      }
   }

   @Override
   public void onAttach(Page page) {
      super.onAttach(page);
      getDataSet().setListener(this);
      getDataSet().syncSelectionFromDevice();
      NetworkMonitor.addListener(this);
   }

   @Override
   public void onDetach() {
      NetworkMonitor.removeListener(this);
      super.onDetach();
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
   }

   @Override
   public void onChanged() {
      onRefresh();
   }
}
