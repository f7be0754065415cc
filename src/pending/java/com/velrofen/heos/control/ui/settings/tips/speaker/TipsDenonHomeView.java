package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Tips page view; its Page subclass supplies the layout, the title and the analytics screen, and
 * the fields are looked up once in initialize.
 */
public class TipsDenonHomeView extends BaseDataView {
   private AutoFitTextView locationView;
   private LinearLayout bullet1Layout;
   private LinearLayout bullet2Layout;
   private TextView bullet1Text;
   private TextView bullet2Text;

   public TipsDenonHomeView(Context context) {
      super(context);
   }

   public TipsDenonHomeView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsDenonHomeView.Page getPage() {
      // Unchecked cast: the data bound to this view must be a TipsDenonHomeView.Page, or this
      // throws ClassCastException.
      return (TipsDenonHomeView.Page)super.getData();
   }

   @Override
   public void dispose() {
      // Dropping the view references before super.dispose lets the view tree be collected once
      // this view is discarded.
      this.locationView = null;
      this.bullet1Layout = null;
      this.bullet2Layout = null;
      this.bullet1Text = null;
      this.bullet2Text = null;
      super.dispose();
   }

   @Override
   public void bind(Screen screen) {
      super.bind(screen);
      // The location header is optional in the layout, so it is null-checked; the bullet views
      // below are not, and initialize must have run first.
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      this.bullet1Text.setText(AppResources.getString(R.string.whatsnew_denon_home_tips_text4_2));
      this.bullet2Text.setText(AppResources.getString(R.string.whatsnew_denon_home_tips_text4_3));
      // Fires on every bind, so rebinding the same view logs the tips screen again.
      Analytics.trackEvent(this.getContext(), TrackingCategory.HEOS_TIPS, new TrackingEvent(TrackingScreen.screenSpeakerDenonHomeTips));
   }

   @Override
   public void initialize(int layoutId) {
      super.initialize(layoutId);
      // prepareViews runs before the lookups, so the lookups see whatever it sets up.
      this.prepareViews();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
      this.bullet1Layout = (LinearLayout)this.findViewById(R.id.layout_line1_bullet1);
      this.bullet2Layout = (LinearLayout)this.findViewById(R.id.layout_line1_bullet2);
      // Both bullets reuse the id text_view, so each one is looked up inside its own row layout
      // rather than from the root.
      this.bullet1Text = (TextView)this.bullet1Layout.findViewById(R.id.text_view);
      this.bullet2Text = (TextView)this.bullet2Layout.findViewById(R.id.text_view);
   }

   public static class Page extends SettingsPage {
      public String getPageTitle() {
         return AppResources.getString(R.string.whatsnew_denon_home_tips_page_title);
      }

      public int getLayoutId() {
         return R.layout.settings_view_tips_denon_home;
      }

      @Override
      public String getTitle() {
         return AppResources.getString(R.string.tips_menu_speaker);
      }

      @Override
      public TipsDenonHomeView createView() {
         // Inflated with no parent; initialize is called by hand because inflation alone does not
         // fill the fields.
         TipsDenonHomeView view = (TipsDenonHomeView)this.getInflater().inflate(this.getLayoutId(), null);
         view.initialize(this.getLayoutId());
         return view;
      }
   }
}
