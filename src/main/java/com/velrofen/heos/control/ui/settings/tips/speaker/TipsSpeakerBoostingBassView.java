/*
 * Displays a single tips screen whose only dynamic content is the location title, and logs an
 * analytics screen event when it attaches. Page.createView inflates the layout and calls initViews
 * to cache the title view. onAttach fills that view with Page.getPageTitle, and onCancel drops it.
 */
package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.phone.AppResources;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class TipsSpeakerBoostingBassView extends BaseDataView {
   /**
    * Null if the inflated layout has no current_location view, or after onCancel; onAttach skips
    * the title in that case.
    */
   private AutoFitTextView locationView;

   public TipsSpeakerBoostingBassView(Context context) {
      super(context);
   }

   public TipsSpeakerBoostingBassView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsSpeakerBoostingBassView.Page getPage() {
      return (TipsSpeakerBoostingBassView.Page)super.getPlayable();
   }

   @Override
   public void onCancel() {
      this.locationView = null;
      super.onCancel();
   }

   @Override
   public void onAttach(unnamed.Page screen) {
      super.onAttach(screen);
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      // Each call to onAttach logs the event, so attaching the same view twice records the screen
      // twice.
      Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSpeakerBoostBass));
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
   }

   public static class Page extends SettingsPage {
      public String getPageTitle() {
         return AppResources.getString(R.string.tips_speaker_boosting_bass);
      }

      public int getLayoutId() {
         return R.layout.settings_view_tips_speaker_boosting_bass;
      }

      /**
       * Returns the speaker tips menu label, which differs from getPageTitle, the text placed in
       * the location view.
       */
      @Override
      public String getTitle() {
         return AppResources.getString(R.string.tips_menu_speaker);
      }

      @Override
      public TipsSpeakerBoostingBassView createView() {
         TipsSpeakerBoostingBassView view = (TipsSpeakerBoostingBassView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
