/*
 * Shows a five-step tips screen: a location title plus five rows, each pairing a number label with
 * a step text rendered from HTML string resources. Page.createView inflates the layout and calls
 * initViews, which finds each row and then the bullet and text views inside it. onAttach writes
 * the numbers and step texts into those cached views and logs an analytics screen event. onCancel
 * nulls all sixteen cached references before the base class cancels.
 */
package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.text.Html;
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

import java.util.Locale;

public class TipsSpeakerSettingUpView extends BaseDataView {
   private AutoFitTextView locationView;
   /**
    * Row containers, kept so that the bullet and text lookups in initViews can be scoped to one
    * row each.
    */
   private LinearLayout line1Layout;
   private LinearLayout line2Layout;
   private LinearLayout line3Layout;
   private LinearLayout line4Layout;
   private LinearLayout line5Layout;
   /**
    * Number labels; onAttach writes "1." through "5." into them in row order.
    */
   private TextView bullet1Text;
   private TextView bullet2Text;
   private TextView bullet3Text;
   private TextView bullet4Text;
   private TextView bullet5Text;
   /**
    * Step texts, styled from HTML markup in onAttach.
    */
   private TextView text1View;
   private TextView text2View;
   private TextView text3View;
   private TextView text4View;
   private TextView text5View;

   public TipsSpeakerSettingUpView(Context context) {
      super(context);
   }

   public TipsSpeakerSettingUpView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsSpeakerSettingUpView.Page getPage() {
      return (TipsSpeakerSettingUpView.Page)super.getPlayable();
   }

   @Override
   public void onCancel() {
      this.locationView = null;
      this.line1Layout = null;
      this.line2Layout = null;
      this.line3Layout = null;
      this.line4Layout = null;
      this.line5Layout = null;
      this.bullet1Text = null;
      this.bullet2Text = null;
      this.bullet3Text = null;
      this.bullet4Text = null;
      this.bullet5Text = null;
      this.text1View = null;
      this.text2View = null;
      this.text3View = null;
      this.text4View = null;
      this.text5View = null;
      super.onCancel();
   }

   @Override
   public void onAttach(unnamed.Page screen) {
      super.onAttach(screen);
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      // The numbers are set in code, so reordering rows means changing these literals to match.
      this.bullet1Text.setText("1.");
      this.bullet2Text.setText("2.");
      this.bullet3Text.setText("3.");
      this.bullet4Text.setText("4.");
      this.bullet5Text.setText("5.");
      // With no arguments, String.format only expands escapes, so a resource holding "100%%"
      // becomes "100%", while a bare "%s" would throw MissingFormatArgumentException; Locale.US
      // fixes locale-sensitive output. Html.fromHtml then turns tags such as <b> into styled
      // spans.
      this.text1View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_speaker_settingup_list1))));
      this.text2View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_speaker_settingup_list2))));
      this.text3View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_speaker_settingup_list3))));
      this.text4View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_speaker_settingup_list4))));
      this.text5View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_speaker_settingup_list5))));
      Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSpeakerStereoPair));
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
      this.line1Layout = (LinearLayout)this.findViewById(R.id.layout_line1);
      this.line2Layout = (LinearLayout)this.findViewById(R.id.layout_line2);
      this.line3Layout = (LinearLayout)this.findViewById(R.id.layout_line3);
      this.line4Layout = (LinearLayout)this.findViewById(R.id.layout_line4);
      this.line5Layout = (LinearLayout)this.findViewById(R.id.layout_line5);
      // Every row reuses the ids bulletL and text_view, so each search starts at its row;
      // searching from the root would return row 1's views for all five.
      this.bullet1Text = (TextView)this.line1Layout.findViewById(R.id.bulletL);
      this.bullet2Text = (TextView)this.line2Layout.findViewById(R.id.bulletL);
      this.bullet3Text = (TextView)this.line3Layout.findViewById(R.id.bulletL);
      this.bullet4Text = (TextView)this.line4Layout.findViewById(R.id.bulletL);
      this.bullet5Text = (TextView)this.line5Layout.findViewById(R.id.bulletL);
      this.text1View = (TextView)this.line1Layout.findViewById(R.id.text_view);
      this.text2View = (TextView)this.line2Layout.findViewById(R.id.text_view);
      this.text3View = (TextView)this.line3Layout.findViewById(R.id.text_view);
      this.text4View = (TextView)this.line4Layout.findViewById(R.id.text_view);
      this.text5View = (TextView)this.line5Layout.findViewById(R.id.text_view);
   }

   /**
    * Describes the screen to the settings flow: title, layout id, menu label and a factory for the
    * view.
    */
   public static class Page extends SettingsPage {
      public String getPageTitle() {
         return AppResources.getString(R.string.tips_speaker_setting_up_pair);
      }

      public int getLayoutId() {
         return R.layout.settings_view_tips_speaker_setting_up;
      }

      @Override
      public String getTitle() {
         return AppResources.getString(R.string.tips_menu_speaker);
      }

      @Override
      public TipsSpeakerSettingUpView createView() {
         TipsSpeakerSettingUpView view = (TipsSpeakerSettingUpView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
         // initViews must run before the view is attached, since onAttach uses the bullet and text
         // fields without null checks.
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
