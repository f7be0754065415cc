/*
 * List view for volume limit settings that keeps its VolumeLimitSettings data set in step while
 * shown. On attach it registers as that set's listener, refreshes the selection and joins the
 * network monitor; on detach it undoes both. A UI resume event from the network monitor refreshes
 * the selection again.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.NetworkMonitor;
import unnamed.Page;

public class VolumeLimitView extends BaseDataListView implements NetworkMonitor.NetworkListener, VolumeLimitSettings.VolumeLimitListener {
   public VolumeLimitView(Context context) {
      super(context);
   }

   public VolumeLimitView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
      if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
         this.getDataSet().refreshSelection();
      }

   }

   public VolumeLimitSettings getDataSet() {
      // The view must be given a VolumeLimitSettings data set; any other type fails on this cast.
      return (VolumeLimitSettings)super.getDataSet();
   }

   public void onDetach() {
      NetworkMonitor.removeListener(this);
      // Clearing the set's listener stops callbacks into a detached view.
      this.getDataSet().setListener((VolumeLimitSettings.VolumeLimitListener)null);
      super.onDetach();
   }

   public void onAttach(Page page) {
      super.onAttach(page);
      this.getDataSet().setListener(this);
      this.getDataSet().refreshSelection();
      NetworkMonitor.addListener(this);
   }

   public void initViews(int layoutId) {
      super.initViews(layoutId);
      this.addMenuButton();
   }

   // The selection moved (a limit set or refreshed): the list redraws its check marks.
   @Override
   public void onChanged() {
      onRefresh();
   }
}
