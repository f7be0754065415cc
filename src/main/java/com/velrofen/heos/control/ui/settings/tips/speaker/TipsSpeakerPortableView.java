/*
 * Presents one tips screen with a title and otherwise static layout content, reporting its own
 * analytics screen identifier when attached. Its Page supplies the title, menu label and layout
 * id. createView inflates that layout and then calls initViews, so onAttach finds the title view
 * already cached.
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

public class TipsSpeakerPortableView extends BaseDataView {
   /**
    * Cached by initViews and cleared by onCancel; a null value makes onAttach leave the title
    * unset.
    */
   private AutoFitTextView locationView;

   public TipsSpeakerPortableView(Context context) {
      super(context);
   }

   public TipsSpeakerPortableView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsSpeakerPortableView.Page getPage() {
      // The cast fails with ClassCastException if the base class holds something other than this
      // Page.
      return (TipsSpeakerPortableView.Page)super.getPlayable();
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

      Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSpeakerHEOS1GoPack));
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
   }

   public static class Page extends SettingsPage {
      public String getPageTitle() {
         return AppResources.getString(R.string.tips_speaker_make_portable);
      }

      public int getLayoutId() {
         return R.layout.settings_view_tips_speaker_portable;
      }

      @Override
      public String getTitle() {
         return AppResources.getString(R.string.tips_menu_speaker);
      }

      @Override
      public TipsSpeakerPortableView createView() {
         // The layout is inflated without a parent, so its root must be a TipsSpeakerPortableView;
         // initViews runs with the same layout id before the view is returned.
         TipsSpeakerPortableView view = (TipsSpeakerPortableView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
