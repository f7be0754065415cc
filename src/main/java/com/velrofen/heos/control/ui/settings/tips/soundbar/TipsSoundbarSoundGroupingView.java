/*
 * Shows a five-step numbered tip screen: it fills a heading and five bullet rows from string
 * resources and logs one analytics event on each attach. SoundGroupingPage.createView inflates the
 * layout and calls initViews, which adds the menu button and binds each row's bullet and text by
 * searching inside that row. onAttach writes into those bindings, so it must follow initViews.
 * onCancel nulls every binding, and nothing but initViews sets them again. Adding a step means a
 * new row layout plus matching fields, bindings, clearing and text.
 */
package com.velrofen.heos.control.ui.settings.tips.soundbar;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import unnamed.ScreenStateBundle;
import unnamed.ContentCategory;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsSoundbarSoundGroupingView extends BaseDataView
{
	private AutoFitTextView currentLocation;
	/**
	 * The rows are kept because each contains children with the same ids, bulletL and text_view.
	 * Lookups must go through the right row to reach that row's child.
	 */
	private LinearLayout line1Layout;
	private LinearLayout line2Layout;
	private LinearLayout line3Layout;
	private LinearLayout line4Layout;
	private LinearLayout line5Layout;
	/**
	 * Each bullet field shows the step number of its row.
	 */
	private TextView bullet1;
	private TextView bullet2;
	private TextView bullet3;
	private TextView bullet4;
	private TextView bullet5;
	/**
	 * Each text field shows the rich text for its row.
	 */
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;

	// Ctor

	public TipsSoundbarSoundGroupingView(Context context)
	{
		super(context);
	}

	public TipsSoundbarSoundGroupingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// Get page

	public SoundGroupingPage getPage()
	{
		// The cast throws ClassCastException if the attached page is not a SoundGroupingPage.
		return (SoundGroupingPage)super.getPlayable();
	}

	// Override: Release views

	@Override
	public void onCancel()
	{
		this.currentLocation = null;
		this.line1Layout = null;
		this.line2Layout = null;
		this.line3Layout = null;
		this.line4Layout = null;
		this.line5Layout = null;
		this.bullet1 = null;
		this.bullet2 = null;
		this.bullet3 = null;
		this.bullet4 = null;
		this.bullet5 = null;
		this.text1 = null;
		this.text2 = null;
		this.text3 = null;
		this.text4 = null;
		this.text5 = null;
		// The fields are cleared before the superclass cancel runs. After this, onAttach would
		// need initViews again, since only currentLocation is null-checked.
		super.onCancel();
	}

	// Override: Refresh view

	@Override
	public void onAttach(Page screen)
	{
		super.onAttach(screen);

		// Only the heading view is guarded; all ten row fields must already be bound.
		if (this.currentLocation != null)
		{
			this.currentLocation.setText(getPage().getHeading());
		}

		// The numbers are fixed literals, so rows 1 to 5 always read "1." to "5." whatever the
		// locale or resource order.
		this.bullet1.setText("1.");
		this.bullet2.setText("2.");
		this.bullet3.setText("3.");
		this.bullet4.setText("4.");
		this.bullet5.setText("5.");
		
		// Each line's resource is a format pattern with no arguments, so a literal percent sign
		// must be written as %% in the string. Html.fromHtml then renders its markup.
		this.text1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_grouping_line1))));
		this.text2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_grouping_line2))));
		this.text3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_grouping_line3))));
		this.text4.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_grouping_line4))));
		this.text5.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_grouping_line5))));
		
		// The event is logged again on every attach, not once per view instance.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSoundbarTvSoundGrouping));
	}

	// Override: Bind views

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		addMenuButton();

		this.currentLocation = (AutoFitTextView)findViewById(R.id.current_location);
		// The row ids layout_line1 through layout_line5 map in order onto the numbered fields.
		this.line1Layout = (LinearLayout)findViewById(R.id.layout_line1);
		this.line2Layout = (LinearLayout)findViewById(R.id.layout_line2);
		this.line3Layout = (LinearLayout)findViewById(R.id.layout_line3);
		this.line4Layout = (LinearLayout)findViewById(R.id.layout_line4);
		this.line5Layout = (LinearLayout)findViewById(R.id.layout_line5);
		// The search is scoped to line1Layout. Searching bulletL from the root would return the
		// first row's bullet for every field.
		this.bullet1 = (TextView)this.line1Layout.findViewById(R.id.bulletL);
		this.bullet2 = (TextView)this.line2Layout.findViewById(R.id.bulletL);
		this.bullet3 = (TextView)this.line3Layout.findViewById(R.id.bulletL);
		this.bullet4 = (TextView)this.line4Layout.findViewById(R.id.bulletL);
		this.bullet5 = (TextView)this.line5Layout.findViewById(R.id.bulletL);
		this.text1 = (TextView)this.line1Layout.findViewById(R.id.text_view);
		this.text2 = (TextView)this.line2Layout.findViewById(R.id.text_view);
		this.text3 = (TextView)this.line3Layout.findViewById(R.id.text_view);
		this.text4 = (TextView)this.line4Layout.findViewById(R.id.text_view);
		this.text5 = (TextView)this.line5Layout.findViewById(R.id.text_view);
	}

	// NestedPage

	public static class SoundGroupingPage extends SettingsPage
	{
		// Ctor

		public SoundGroupingPage()
		{
		}

		// Get heading

		public String getHeading()
		{
			// This is the heading written into currentLocation on attach.
			return AppResources.getString(R.string.tips_soundbar_tv_sound_grouping);
		}

		// Override: get title

		@Override
		public String getTitle()
		{
			// The title uses a different resource from the heading.
			return AppResources.getString(R.string.tips_menu_sound_bar);
		}

		// Overrides: Create view

		@Override
		public TipsSoundbarSoundGroupingView createView()
		{
			LayoutInflater inflater = createLayoutInflater();
			// The view is inflated with no parent, so the layout root must be this view class or
			// the cast fails.
			TipsSoundbarSoundGroupingView pv = (TipsSoundbarSoundGroupingView)inflater.inflate(getLayoutId(), null);
			// Binding happens after inflation, using the same layout id.
			pv.initViews(getLayoutId());
			return pv;
		}

		// Get layout

		public int getLayoutId()
		{
			return R.layout.settings_view_tips_soundbar_grouping;
		}
	}
}
