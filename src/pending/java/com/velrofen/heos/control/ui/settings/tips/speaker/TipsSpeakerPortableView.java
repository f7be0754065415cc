package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.util.AttributeSet;

import lib.app.core.util.AppResources;
import lib.app.core.util.analytics.events.TrackingCategory;
import lib.app.core.util.analytics.events.TrackingEvent;
import lib.app.core.util.analytics.events.TrackingScreen;
import lib.metrics.client.api.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone_production_china.R;

/**
 * Tips page with only a title header; it uses the same bind and initialize order as the other
 * speaker tips.
 */
public class TipsSpeakerPortableView extends BaseDataView {
   private AutoFitTextView locationView;

   public TipsSpeakerPortableView(Context context) {
      super(context);
   }

   public TipsSpeakerPortableView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsSpeakerPortableView.Page getPage() {
      // The bound data must be this class's Page, or the cast throws ClassCastException.
      return (TipsSpeakerPortableView.Page)super.getData();
   }

   @Override
   public void dispose() {
      this.locationView = null;
      super.dispose();
   }

   @Override
   public void bind(Screen screen) {
      super.bind(screen);
      // The header is optional, so a null view is skipped.
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      // Logged on every bind; the tracked screen name differs from the page and class names.
      Analytics.trackEvent(this.getContext(), TrackingCategory.HEOS_TIPS, new TrackingEvent(TrackingScreen.screenSpeakerHEOS1GoPack));
   }

   @Override
   public void initialize(int layoutId) {
      super.initialize(layoutId);
      this.prepareViews();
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
         // Inflated without a parent, then initialized by hand so that the fields are set before
         // bind.
         TipsSpeakerPortableView view = (TipsSpeakerPortableView)this.getInflater().inflate(this.getLayoutId(), null);
         view.initialize(this.getLayoutId());
         return view;
      }
   }
}
