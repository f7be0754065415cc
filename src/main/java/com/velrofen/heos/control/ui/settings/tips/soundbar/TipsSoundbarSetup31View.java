/*
 * Shows a tip screen with a heading and two rich-text lines taken from string resources, and logs
 * one analytics event per attach. SoundbarSetup31Page.createView inflates the layout and calls
 * initViews, which adds the menu button and binds the three text fields. onAttach fills those
 * fields, so it needs that binding first. onCancel drops the bindings until initViews runs again.
 */
package com.velrofen.heos.control.ui.settings.tips.soundbar;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class TipsSoundbarSetup31View extends BaseDataView
{
	private AutoFitTextView currentLocation;
	/**
	 * Code binds and fills only the ids textView2 and textView3.
	 */
	private TextView line2Text;
	private TextView line3Text;

	// Ctor

	public TipsSoundbarSetup31View(Context context)
	{
		super(context);
	}

	public TipsSoundbarSetup31View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// Get page

	public SoundbarSetup31Page getPage()
	{
		// The cast throws ClassCastException if the attached page is another type.
		return (SoundbarSetup31Page)super.getPlayable();
	}

	// Override: Release views

	@Override
	public void onCancel()
	{
		this.currentLocation = null;
		this.line2Text = null;
		this.line3Text = null;
		// The fields are nulled before the superclass cancel runs.
		super.onCancel();
	}

	// Override: Refresh view

	@Override
	public void onAttach(Page screen)
	{
		super.onAttach(screen);

		// Only the heading is null-checked; line2Text and line3Text are assumed to be bound.
		if (this.currentLocation != null)
		{
			this.currentLocation.setText(getPage().getHeading());
		}

		// The resource acts as a format pattern with no arguments, so a literal percent must be
		// written as %%. Html.fromHtml then applies its markup.
		this.line2Text.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_3_1_setup_textView2))));
		this.line3Text.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_soundbar_3_1_setup_textView3))));
		
		// The event is logged on every attach, not once per view instance.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSoundbarSetup31Wireless));
	}

	// Override: Bind views

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		addMenuButton();

		this.currentLocation = (AutoFitTextView)findViewById(R.id.current_location);
		this.line2Text = (TextView)findViewById(R.id.textView2);
		this.line3Text = (TextView)findViewById(R.id.textView3);
	}

	// NestedPage

	public static class SoundbarSetup31Page extends SettingsPage
	{
		// Ctor

		public SoundbarSetup31Page()
		{
		}

		// Get heading

		public String getHeading()
		{
			return AppResources.getString(R.string.tips_soundbar_3_1_setup);
		}

		// Override: get title

		@Override
		public String getTitle()
		{
			// The title and the heading come from different resources; currentLocation shows only
			// the heading.
			return AppResources.getString(R.string.tips_menu_sound_bar);
		}

		// Overrides: Create view

		@Override
		public TipsSoundbarSetup31View createView()
		{
			LayoutInflater inflater = createLayoutInflater();
			// The view is inflated without a parent, so the layout root must be this class for the
			// cast to succeed.
			TipsSoundbarSetup31View pv = (TipsSoundbarSetup31View)inflater.inflate(getLayoutId(), null);
			pv.initViews(getLayoutId());
			return pv;
		}

		// Get layout

		public int getLayoutId()
		{
			return R.layout.settings_view_tips_soundbar_setup31;
		}
	}
}
