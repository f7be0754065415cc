/*
 * Shows a three-step numbered tip screen: it fills a heading and three bullet rows from string
 * resources and logs one analytics event each time the view is attached. The nested page builds
 * the view: createView inflates the layout and calls initViews, which adds the menu button and
 * binds every field. onAttach then fills those fields, so it depends on initViews having run
 * first. onCancel clears all the bindings, and only initViews sets them again.
 */
package com.velrofen.heos.control.ui.settings.tips.hifi_mini;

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

public class TipsHifiMiniRadioView extends BaseDataView
{
	private AutoFitTextView currentLocation;
	/**
	 * Each row layout holds its own bulletL and text_view children, so the rows are kept in order
	 * to look up those repeated ids inside one row at a time.
	 */
	private LinearLayout line1Layout;
	private LinearLayout line2Layout;
	private LinearLayout line3Layout;
	private TextView bullet1;
	private TextView bullet2;
	private TextView bullet3;
	private TextView text1;
	private TextView text2;
	private TextView text3;

	// Ctor

	public TipsHifiMiniRadioView(Context context)
	{
		super(context);
	}

	public TipsHifiMiniRadioView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// Get page

	public HifiMiniRadioPage getPage()
	{
		// The cast throws ClassCastException if the attached page is not a HifiMiniRadioPage.
		return (HifiMiniRadioPage)super.getPlayable();
	}

	// Override: Release views

	@Override
	public void onCancel()
	{
		this.currentLocation = null;
		this.line1Layout = null;
		this.line2Layout = null;
		this.line3Layout = null;
		this.bullet1 = null;
		this.bullet2 = null;
		this.bullet3 = null;
		this.text1 = null;
		this.text2 = null;
		this.text3 = null;
		// The fields are cleared before the superclass cancel runs. After this, onAttach needs
		// initViews to run again, because only currentLocation is null-checked there.
		super.onCancel();
	}

	// Override: Refresh view

	@Override
	public void onAttach(Page screen)
	{
		super.onAttach(screen);

		// Only the heading view is null-checked; the bullet and text fields must already be bound.
		if (this.currentLocation != null)
		{
			this.currentLocation.setText(getPage().getHeading());
		}

		// The step numbers are literal text rather than resources, so they are the same in every
		// locale.
		this.bullet1.setText("1.");
		this.bullet2.setText("2.");
		this.bullet3.setText("3.");
		
		// Each resource string is used as a format pattern with no arguments, so a literal percent
		// sign in it must be written as %%. Html.fromHtml then turns its markup into styled text.
		this.text1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_hifimini_radio_line1))));
		this.text2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_hifimini_radio_line2))));
		this.text3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_hifimini_radio_line3))));
		
		// This runs on every attach, so returning to the screen logs the event again.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenHifiminiListenRadio));
	}

	// Override: Bind views

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		addMenuButton();

		this.currentLocation = (AutoFitTextView)findViewById(R.id.current_location);
		this.line1Layout = (LinearLayout)findViewById(R.id.layout_line1);
		this.line2Layout = (LinearLayout)findViewById(R.id.layout_line2);
		this.line3Layout = (LinearLayout)findViewById(R.id.layout_line3);
		// The lookup is scoped to line1Layout because every row reuses the ids bulletL and
		// text_view. Searching the whole view would return only the first row's child.
		this.bullet1 = (TextView)this.line1Layout.findViewById(R.id.bulletL);
		this.bullet2 = (TextView)this.line2Layout.findViewById(R.id.bulletL);
		this.bullet3 = (TextView)this.line3Layout.findViewById(R.id.bulletL);
		this.text1 = (TextView)this.line1Layout.findViewById(R.id.text_view);
		this.text2 = (TextView)this.line2Layout.findViewById(R.id.text_view);
		this.text3 = (TextView)this.line3Layout.findViewById(R.id.text_view);
	}

	// NestedPage

	public static class HifiMiniRadioPage extends SettingsPage
	{
		// Ctor

		public HifiMiniRadioPage()
		{
		}

		// Get heading

		public String getHeading()
		{
			return AppResources.getString(R.string.tips_hifimini_radio);
		}

		// Override: get title

		@Override
		public String getTitle()
		{
			return AppResources.getString(R.string.tips_menu_hifi_mini);
		}

		// Overrides: Create view

		@Override
		public TipsHifiMiniRadioView createView()
		{
			LayoutInflater inflater = createLayoutInflater();
			// The view is inflated with no parent, so the layout's root element must be this view
			// class or the cast fails.
			TipsHifiMiniRadioView pv = (TipsHifiMiniRadioView)inflater.inflate(getLayoutId(), null);
			// Binding happens here, after inflation, not in the constructors. initViews gets the
			// same layout id that was inflated.
			pv.initViews(getLayoutId());
			return pv;
		}

		// Get layout

		public int getLayoutId()
		{
			return R.layout.settings_view_tips_hifimini_radio;
		}
	}
}
