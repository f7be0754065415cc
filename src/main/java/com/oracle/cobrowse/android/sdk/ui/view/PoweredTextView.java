/*
 * Wraps one centred footer TextView whose text and style come from panel messages. init() creates
 * the view, and addParams() applies the not-connected footer text, size and colour.
 * addParmasDisconnect() switches the view to the connected footer, adding a configured weight and
 * style. The styling methods need init() first.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import unnamed.ErrorDisplay;

/**
 * Custom view class which represents "powered by text" text view (view in logic meaning)
 * For different panel states view can have different UI properties, these are set up in
 * addParams and addParmasDisconnect methods.
 */
@SuppressWarnings("deprecation")
public class PoweredTextView implements UIView {
	/**
	 * Package-private, and null until init() runs.
	 */
	TextView textView = null;
	private CobrowsePanel panel;
	
	public PoweredTextView(CobrowsePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void addParams(DisplayMetrics displayMetrics) throws IOException {
		textView.setText(panel.getMessage("V4LLPanel_notconnected_poweredBy_text"));
		textView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_PoweredBy_color")));
		textView.setTextSize(panel.getFloatValue("V4LLPanel_PoweredBy_font_size"));

	}
	
	/**
	 * Replaces the text, size, colour and typeface. addParams() never sets a typeface, so calling
	 * it afterwards restores the text, size and colour but keeps the typeface set here.
	 */
	public void addParmasDisconnect() throws IOException {
		
		textView.setText(panel.getMessage("V4LLPanel_Connected_footer_text"));
		textView.setTextSize(panel.getFloatValue("V4LLPanel_Connected_footer_text_font_size"));
		textView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_Connected_footer_text_color")));
		
		// The weight and style flags are OR'ed together, for example BOLD (1) | ITALIC (2) = 3.
		int textStyle = Utility.getFontWeight(panel.getMessage("V4LLPanel_Connected_footer_text_font_weight"))
				| Utility.getFontStyle(panel.getMessage("V4LLPanel_Connected_footer_text_font_style"));
		textView.setTypeface(Typeface.create(Typeface.SERIF, textStyle));
		
		
	}

	
	@Override
	public View getView() throws IllegalArgumentException {

		if (textView != null) {

			return textView;
		}
		
		ErrorDisplay.report("Internal view is null, please don't forget to call init() before getLayout()");
		return null;
	}

	/**
	 * Unlike the other views, repeated calls are not reported; each call creates a new TextView
	 * and replaces the field.
	 */
	public void init() {
		Activity context = (Activity)panel.getContext();
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(Util.dpToPx(5), Util.dpToPx(3), Util.dpToPx(5), 0);
	}

	@Override
	public boolean isShown() {
		return getView().isShown();
	}
	


	@Override
	public void setVisibility(int visibility) {
		
		getView().setVisibility(visibility);
		
		
	}

}
