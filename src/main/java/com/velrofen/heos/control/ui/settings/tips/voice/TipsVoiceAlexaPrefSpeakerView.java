/*
 * Shows a voice-control tips screen about the preferred speaker: a formatted top example followed
 * by four numbered steps, all rendered from HTML string resources. Page.createView inflates the
 * layout and calls initViews to cache the title, the example text and each row's number and step
 * views. onAttach fills them and logs an analytics screen event. onCancel lets the base class
 * cancel first and then releases the row and text references.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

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
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsVoiceAlexaPrefSpeakerView extends BaseDataView {
   private AutoFitTextView locationView;
   /**
    * Container of the top example, kept to scope the text_view lookup for topExampleText.
    */
   private LinearLayout topExampleLayout;
   /**
    * Four step rows, each holding a bulletL and a text_view child.
    */
   private LinearLayout line1Layout;
   private LinearLayout line2Layout;
   private LinearLayout line3Layout;
   private LinearLayout line4Layout;
   private TextView topExampleText;
   private TextView bullet1Text;
   private TextView bullet2Text;
   private TextView bullet3Text;
   private TextView bullet4Text;
   private TextView text1View;
   private TextView text2View;
   private TextView text3View;
   private TextView text4View;

   public TipsVoiceAlexaPrefSpeakerView(Context context) {
      super(context);
   }

   public TipsVoiceAlexaPrefSpeakerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsVoiceAlexaPrefSpeakerView.Page getPage() {
      return (TipsVoiceAlexaPrefSpeakerView.Page)super.getPlayable();
   }

   @Override
   public void onCancel() {
      // Unlike the sibling tips views, super.onCancel runs before the fields are cleared.
      super.onCancel();
      this.topExampleLayout = null;
      this.line1Layout = null;
      this.line2Layout = null;
      this.line3Layout = null;
      this.line4Layout = null;
      this.text1View = null;
      this.text2View = null;
      this.text3View = null;
      this.text4View = null;
      this.topExampleText = null;
      this.bullet1Text = null;
      this.bullet2Text = null;
      this.bullet3Text = null;
      this.bullet4Text = null;
   }

   @Override
   public void onAttach(unnamed.Page screen) {
      super.onAttach(screen);
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      // The three-argument Html.fromHtml takes an image getter, here null, and a tag handler;
      // TextFormatter receives the tags that Html itself does not handle, and only this text is
      // parsed with it in this view.
      this.topExampleText.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_pref_speaker_text_top_example)), null, new TextFormatter()));
      // Numbers are fixed in code and must match the order of line1 to line4.
      this.bullet1Text.setText("1.");
      this.bullet2Text.setText("2.");
      this.bullet3Text.setText("3.");
      this.bullet4Text.setText("4.");
      // No format arguments are passed, so String.format only resolves escapes like %% to %; a
      // lone %s in the resource would throw MissingFormatArgumentException.
      this.text1View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_pref_speaker_list1))));
      this.text2View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_pref_speaker_list2))));
      this.text3View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_pref_speaker_list3))));
      this.text4View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_pref_speaker_list4))));
      Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexaPreferredSpeaker));
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
      this.topExampleLayout = (LinearLayout)this.findViewById(R.id.layout_top_example);
      // The example container's text_view shares its id with the rows' text views, so it is looked
      // up inside its container.
      this.topExampleText = (TextView)this.topExampleLayout.findViewById(R.id.text_view);
      this.line1Layout = (LinearLayout)this.findViewById(R.id.layout_line1);
      this.line2Layout = (LinearLayout)this.findViewById(R.id.layout_line2);
      this.line3Layout = (LinearLayout)this.findViewById(R.id.layout_line3);
      this.line4Layout = (LinearLayout)this.findViewById(R.id.layout_line4);
      // Each row repeats the bulletL and text_view ids, so every lookup starts at its own row;
      // from the root, all four would resolve to the first match.
      this.bullet1Text = (TextView)this.line1Layout.findViewById(R.id.bulletL);
      this.bullet2Text = (TextView)this.line2Layout.findViewById(R.id.bulletL);
      this.bullet3Text = (TextView)this.line3Layout.findViewById(R.id.bulletL);
      this.bullet4Text = (TextView)this.line4Layout.findViewById(R.id.bulletL);
      this.text1View = (TextView)this.line1Layout.findViewById(R.id.text_view);
      this.text2View = (TextView)this.line2Layout.findViewById(R.id.text_view);
      this.text3View = (TextView)this.line3Layout.findViewById(R.id.text_view);
      this.text4View = (TextView)this.line4Layout.findViewById(R.id.text_view);
   }

   public static class Page extends SettingsPage {
      public String getPageTitle() {
         return AppResources.getString(R.string.tips_voice_preferred_speaker);
      }

      public int getLayoutId() {
         return R.layout.settings_view_tips_voice_pref_speaker;
      }

      @Override
      public String getTitle() {
         return AppResources.getString(R.string.tips_menu_voice_control);
      }

      @Override
      public TipsVoiceAlexaPrefSpeakerView createView() {
         // Inflated with no parent, so the layout root must be a TipsVoiceAlexaPrefSpeakerView;
         // initViews must finish before onAttach, which uses the step views without null checks.
         TipsVoiceAlexaPrefSpeakerView view = (TipsVoiceAlexaPrefSpeakerView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
