/*
 * Displays a tips screen made of a location title and two bullet rows filled from string
 * resources, and records an analytics screen event on attach. The nested Page inflates the layout
 * and runs initViews, which caches the needed child views. onAttach fills those cached views, and
 * onCancel releases them before the base class does its own teardown.
 */
package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class TipsDenonHomeView extends BaseDataView {
   /**
    * Set from the current_location id. findViewById yields null when the layout lacks that view,
    * which is why onAttach checks it before use.
    */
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

   /**
    * Casts the base class's playable to this screen's Page, so attaching any other type throws
    * ClassCastException.
    */
   public TipsDenonHomeView.Page getPage() {
      return (TipsDenonHomeView.Page)super.getPlayable();
   }

   @Override
   public void onCancel() {
      this.locationView = null;
      this.bullet1Layout = null;
      this.bullet2Layout = null;
      this.bullet1Text = null;
      this.bullet2Text = null;
      super.onCancel();
   }

   @Override
   public void onAttach(unnamed.Page screen) {
      super.onAttach(screen);
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      // The bullet views get no null check, so onAttach needs initViews to have run first and
      // onCancel not yet.
      this.bullet1Text.setText(AppResources.getString(R.string.whatsnew_denon_home_tips_text4_2));
      this.bullet2Text.setText(AppResources.getString(R.string.whatsnew_denon_home_tips_text4_3));
      Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSpeakerDenonHomeTips));
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
      this.bullet1Layout = (LinearLayout)this.findViewById(R.id.layout_line1_bullet1);
      this.bullet2Layout = (LinearLayout)this.findViewById(R.id.layout_line1_bullet2);
      // Both rows hold a child with the same text_view id, so each lookup starts at its own row; a
      // search from the root would return the first row's view twice.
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
         // Inflated with no parent, so the layout's root element must itself be this class for the
         // cast to hold.
         TipsDenonHomeView view = (TipsDenonHomeView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
