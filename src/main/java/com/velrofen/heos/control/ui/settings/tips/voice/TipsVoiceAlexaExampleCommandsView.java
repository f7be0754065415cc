/*
 * Shows a voice-control tips screen listing example spoken commands in four groups, with three
 * commands in each of the first three groups and two in the last. Page.createView inflates the
 * layout and calls initViews, which finds eleven row containers and the text view inside each.
 * onAttach fills those eleven views from HTML string resources, sets the location title if present
 * and logs an analytics screen event. onCancel clears all twenty-three cached references before
 * the base class cancels.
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
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsVoiceAlexaExampleCommandsView extends BaseDataView {
   private AutoFitTextView locationView;
   /**
    * Row containers named textN_exampleM, where N is the group (2 to 5) and M the command; they
    * exist to scope the text_view lookups in initViews.
    */
   private LinearLayout text2Example1Layout;
   private LinearLayout text2Example2Layout;
   private LinearLayout text2Example3Layout;
   private LinearLayout text3Example1Layout;
   private LinearLayout text3Example2Layout;
   private LinearLayout text3Example3Layout;
   private LinearLayout text4Example1Layout;
   private LinearLayout text4Example2Layout;
   private LinearLayout text4Example3Layout;
   /**
    * Group 5 has only two rows, unlike groups 2 to 4.
    */
   private LinearLayout text5Example1Layout;
   private LinearLayout text5Example2Layout;
   /**
    * The text views shown to the user, one per row container, following the same naming.
    */
   private TextView text2Example1View;
   private TextView text2Example2View;
   private TextView text2Example3View;
   private TextView text3Example1View;
   private TextView text3Example2View;
   private TextView text3Example3View;
   private TextView text4Example1View;
   private TextView text4Example2View;
   private TextView text4Example3View;
   private TextView text5Example1View;
   private TextView text5Example2View;

   public TipsVoiceAlexaExampleCommandsView(Context context) {
      super(context);
   }

   public TipsVoiceAlexaExampleCommandsView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TipsVoiceAlexaExampleCommandsView.Page getPage() {
      // Casts the base class's playable; attaching any type other than this Page throws
      // ClassCastException.
      return (TipsVoiceAlexaExampleCommandsView.Page)super.getPlayable();
   }

   /**
    * Clears 23 references: the title view, the eleven rows and the eleven text views.
    */
   @Override
   public void onCancel() {
      this.locationView = null;
      this.text2Example1Layout = null;
      this.text2Example2Layout = null;
      this.text2Example3Layout = null;
      this.text3Example1Layout = null;
      this.text3Example2Layout = null;
      this.text3Example3Layout = null;
      this.text4Example1Layout = null;
      this.text4Example2Layout = null;
      this.text4Example3Layout = null;
      this.text5Example1Layout = null;
      this.text5Example2Layout = null;
      this.text2Example1View = null;
      this.text2Example2View = null;
      this.text2Example3View = null;
      this.text3Example1View = null;
      this.text3Example2View = null;
      this.text3Example3View = null;
      this.text4Example1View = null;
      this.text4Example2View = null;
      this.text4Example3View = null;
      this.text5Example1View = null;
      this.text5Example2View = null;
      super.onCancel();
   }

   @Override
   public void onAttach(unnamed.Page screen) {
      super.onAttach(screen);
      // The title is optional in the layout, but the example views are not checked, so initViews
      // must have run first.
      if(this.locationView != null) {
         this.locationView.setText(this.getPage().getPageTitle());
      }

      // Group numbers in the field names are one higher than list numbers in the resource names:
      // text2 rows show list1 commands, text3 rows show list2, and so on up to text5 showing
      // list4.
      this.text2Example1View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list1_command1))));
      this.text2Example2View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list1_command2))));
      this.text2Example3View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list1_command3))));
      // Each string passes through String.format with no arguments, so "%%" becomes "%" and a
      // stray "%d" would throw MissingFormatArgumentException; Html.fromHtml then renders the
      // markup as styled text.
      this.text3Example1View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list2_command1))));
      this.text3Example2View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list2_command2))));
      this.text3Example3View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list2_command3))));
      this.text4Example1View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list3_command1))));
      this.text4Example2View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list3_command2))));
      this.text4Example3View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list3_command3))));
      this.text5Example1View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list4_command1))));
      this.text5Example2View.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_alexa_exam_comm_list4_command2))));
      // Logged under the HEOS_TIPS category on each call to onAttach, so the same view attached
      // twice reports twice.
      Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexaExampleCommands));
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      addMenuButton();
      this.locationView = (AutoFitTextView)this.findViewById(R.id.current_location);
      // Rows are looked up from the root because each row has a unique id; only the inner
      // text_view id repeats.
      this.text2Example1Layout = (LinearLayout)this.findViewById(R.id.layout_text2_example1);
      this.text2Example2Layout = (LinearLayout)this.findViewById(R.id.layout_text2_example2);
      this.text2Example3Layout = (LinearLayout)this.findViewById(R.id.layout_text2_example3);
      this.text3Example1Layout = (LinearLayout)this.findViewById(R.id.layout_text3_example1);
      this.text3Example2Layout = (LinearLayout)this.findViewById(R.id.layout_text3_example2);
      this.text3Example3Layout = (LinearLayout)this.findViewById(R.id.layout_text3_example3);
      this.text4Example1Layout = (LinearLayout)this.findViewById(R.id.layout_text4_example1);
      this.text4Example2Layout = (LinearLayout)this.findViewById(R.id.layout_text4_example2);
      this.text4Example3Layout = (LinearLayout)this.findViewById(R.id.layout_text4_example3);
      this.text5Example1Layout = (LinearLayout)this.findViewById(R.id.layout_text5_example1);
      this.text5Example2Layout = (LinearLayout)this.findViewById(R.id.layout_text5_example2);
      // Each row's child shares the text_view id, so the search is scoped to that row; a
      // root-level search would yield the first row's view every time.
      this.text2Example1View = (TextView)this.text2Example1Layout.findViewById(R.id.text_view);
      this.text2Example2View = (TextView)this.text2Example2Layout.findViewById(R.id.text_view);
      this.text2Example3View = (TextView)this.text2Example3Layout.findViewById(R.id.text_view);
      this.text3Example1View = (TextView)this.text3Example1Layout.findViewById(R.id.text_view);
      this.text3Example2View = (TextView)this.text3Example2Layout.findViewById(R.id.text_view);
      this.text3Example3View = (TextView)this.text3Example3Layout.findViewById(R.id.text_view);
      this.text4Example1View = (TextView)this.text4Example1Layout.findViewById(R.id.text_view);
      this.text4Example2View = (TextView)this.text4Example2Layout.findViewById(R.id.text_view);
      this.text4Example3View = (TextView)this.text4Example3Layout.findViewById(R.id.text_view);
      this.text5Example1View = (TextView)this.text5Example1Layout.findViewById(R.id.text_view);
      this.text5Example2View = (TextView)this.text5Example2Layout.findViewById(R.id.text_view);
   }

   public static class Page extends SettingsPage {
      public String getPageTitle() {
         return AppResources.getString(R.string.tips_voice_example_commands);
      }

      public int getLayoutId() {
         return R.layout.settings_view_tips_alexa_example_commands;
      }

      /**
       * Returns the voice control menu label, not the page title that onAttach puts in the
       * location view.
       */
      @Override
      public String getTitle() {
         return AppResources.getString(R.string.tips_menu_voice_control);
      }

      @Override
      public TipsVoiceAlexaExampleCommandsView createView() {
         // Inflated without a parent, so the layout root must be this class; initViews then caches
         // the rows before the view is returned.
         TipsVoiceAlexaExampleCommandsView view = (TipsVoiceAlexaExampleCommandsView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
