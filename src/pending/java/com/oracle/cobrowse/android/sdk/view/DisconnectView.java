/*
 * Builds the screen shown inside the popup once a session is connected: a message, a separator, a
 * centred disconnect button, a second separator and a powered-by line, stacked by BELOW rules. The
 * constructor registers bitmaps and creates the separators. init() builds the child views and
 * hides the screen. addParmas() then fills text, fonts, colours and button backgrounds from module
 * parameters and must follow init(), because it uses views init() creates. The button forwards
 * taps to the caller's listener unless the popup's terms view is showing, in which case it only
 * minimizes the panel.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

public class DisconnectView extends RelativeLayout implements UIView {
	private Context context = null;
	private TextView connectedTextView = null;
	private SeparatorView separatorView = null;
	private Button disconnectButton = null;
	private SeparatorView disconnnectButtonSeparatorView = null;
	private PoweredTextView poweredTextView = null;
	private ModuleContext moduleContext = null;
	private BitmapCache bitmapCache = null;

	public DisconnectView(ModuleContext _moduleContext) {
		super(_moduleContext.getContext());

		bitmapCache = _moduleContext.getBitmapCache();
		context = _moduleContext.getContext();
		moduleContext = _moduleContext;

		// These names are fetched as drawables in addParmas().
		bitmapCache.addBitmap("V4LLPanel_Connected_disconnect_button");
		bitmapCache.addBitmap("V4LLPanel_Connected_disconnect_button_hover");
		bitmapCache.addBitmap("V4LLPanel_separator");

		// The separators are created here, but their layout is built in init() and their images
		// are added in addParmas().
		separatorView = new SeparatorView(_moduleContext);
		disconnnectButtonSeparatorView = new SeparatorView(_moduleContext);
	}

	@Override
	public void addParmas(DisplayMetrics metrics) throws IOException {
		connectedTextView.setText(moduleContext.getMessage("V4LLPanel_Connected_content_text"));
		connectedTextView.setTextSize(moduleContext.getValue("V4LLPanel_Connected_content_text_font_size"));

		// Weight and style flags are combined by bitwise OR into one Typeface style, so a weight
		// and a style can both apply on the serif family.
		int fontStyle = Utility
				.getFontWeight(moduleContext.getMessage("V4LLPanel_Connected_content_text_font_weight"))
				| Utility.getFontStyle(moduleContext.getMessage("V4LLPanel_Connected_content_text_font_style"));
		Typeface typBold = Typeface.create(Typeface.SERIF, fontStyle);
		connectedTextView.setTypeface(typBold);
		connectedTextView
				.setTextColor(Utility.getColor(moduleContext.getMessage("V4LLPanel_Connected_content_text_color")));

		separatorView.addSeparatorImage("V4LLPanel_separator", metrics);
		disconnnectButtonSeparatorView.addSeparatorImage("V4LLPanel_separator", metrics);

		disconnectButton.setText(moduleContext.getMessage("V4LLPanel_Connected_disconnect_button_text"));
		disconnectButton.setTextSize(moduleContext.getValue("V4LLPanel_Connected_disconnect_button_text_font_size"));

		BitmapDrawable stateNormal = bitmapCache.getDrawableBitmap(context.getResources(),
				"V4LLPanel_Connected_disconnect_button");

		disconnectButton.setTag("LL_DISCONNECT_TAG_031337");
		poweredTextView.addParmasDisconnect(metrics);

		BitmapDrawable stateHover = bitmapCache.getDrawableBitmap(context.getResources(),
				"V4LLPanel_Connected_disconnect_button_hover");

		// A StateListDrawable uses the first added state that matches. The empty state set matches
		// everything, so it must stay last, or the hover image would never appear.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, stateHover);
		bg.addState(new int[] { android.R.attr.state_focused }, stateHover);
		bg.addState(new int[] {}, stateNormal);

		Utility.setBackground(disconnectButton, bg);

		// Each state set pairs by index with the colour at the same position in the colors array.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed }, // pressed
				new int[] { android.R.attr.state_focused }, new int[] {} // default
		};

		// Pressed and focused both use the hover text colour, matching the hover background above.
		int[] colors = new int[] {
				Utility.getColor(moduleContext.getMessage("V4LLPanel_Connected_disconnect_button_text_hover_color")),
				Utility.getColor(moduleContext.getMessage("V4LLPanel_Connected_disconnect_button_text_hover_color")),
				Utility.getColor(moduleContext.getMessage("V4LLPanel_Connected_disconnect_button_text_color")) };
		ColorStateList myList = new ColorStateList(states, colors);
		disconnectButton.setTextColor(myList);
	}

	@SuppressLint("NewApi")
	public void init() {
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// adding connectionTextView
		connectedTextView = new TextView(context);
		connectedTextView.setId(IdGenerator.generateViewId());
		connectedTextView.setGravity(Gravity.CENTER);
		params.setMargins(0, Util.dpToPx(10), 0, 0);
		connectedTextView.setPadding(0, 0, 0, Util.dpToPx(10));
		addView(connectedTextView, params);

		// adding first separatorView
		separatorView.init();
		// BELOW rules resolve ids among this layout's children, so these fixed ids need only
		// differ from their siblings'; only the text view uses a generated id.
		separatorView.setId(41);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, connectedTextView.getId());
		params.setMargins(0, Util.dpToPx(10), 0, 0);
		addView(separatorView, params);

		// adding the disconnectbutton
		LinearLayout disconnectButtonLayout = new LinearLayout(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, separatorView.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, Util.dpToPx(10), 0, Util.dpToPx(10));

		disconnectButtonLayout.setId(42);
		disconnectButtonLayout.setGravity(android.view.Gravity.CENTER);
		disconnectButtonLayout.setWeightSum(100f);

		disconnectButton = new Button(context);
		disconnectButton.setId(43);

		disconnectButtonLayout.addView(disconnectButton);

		addView(disconnectButtonLayout, params);

		// adding second separatorView
		disconnnectButtonSeparatorView.init();
		disconnnectButtonSeparatorView.setId(44);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, disconnectButtonLayout.getId());
		addView(disconnnectButtonSeparatorView, params);

		poweredTextView = new PoweredTextView(moduleContext);
		// The powered-by line has a fixed height of 30dp.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(30));
		params.addRule(RelativeLayout.BELOW, disconnnectButtonSeparatorView.getId());
		addView(poweredTextView, params);

		// Starts hidden; CobrowsePopup.setConnected switches it with the number-generation screen.
		setVisibility(View.GONE);
	}

	/**
	 * Must run after init(), since disconnectButton is created there. The terms check runs at tap
	 * time, so a tap while the terms view is shown minimizes the panel instead of reaching the
	 * listener.
	 */
	public void setOnClickListener(final OnClickListener listener, final CobrowsePopup popup) {
		disconnectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!popup.isTCShown()) {
					listener.onClick(v);
				}
				else {
					popup.minimizePanel();
				}
			}
		});
	}
}
