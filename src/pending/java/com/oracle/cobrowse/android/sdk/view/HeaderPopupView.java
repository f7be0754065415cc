/*
 * Builds the header strip of the popup panel: a title with a logo, a minimize button, a close
 * button on the right and a separator, and switches them between a not-connected look and a
 * connected look. Image keys are queued with the shared bitmap cache in the constructor, and
 * getImages turns them into drawables. init creates the child views, so it must run before
 * getImages, addParmas, setOnClickListener, getId and setupConnectedHeader, which all dereference
 * those views. addParmas applies the not-connected text and icons from the drawables getImages
 * loaded. setupConnectedHeader later replaces them and moves the close button from the popup's
 * disconnect listener to the listener stored by setOnClickListener.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

import org.json.JSONException;

public class HeaderPopupView extends RelativeLayout implements UIView {

	private Context context = null;
	private SeparatorView separatorView = null;
	private TextView headerTextView = null;
	private Button closeImage = null;
	private Button minimizeImage = null;
	private CobrowsePopup llpopup = null;
	private Drawable mPopupHeaderLogo = null;
	private Drawable mPopupMinimize = null;
	private Drawable mPopupBackground = null;
	private Drawable mPopupClose = null;
	private Drawable mPopupCloseConnected = null;
	private Drawable separatorConnectedBackground = null;
	private Drawable mPopupHeaderConectedLogo = null;
	private View.OnClickListener listener = null;
	private ModuleContext moduleContext = null;
	private BitmapCache bitmapCache = null;


	/**
	 * Only queues the image keys with the bitmap cache; the drawables are fetched later in
	 * getImages, and the child views do not exist until init runs.
	 */
	public HeaderPopupView(ModuleContext moduleContext , CobrowsePopup llpopup) {
		super(moduleContext.getContext());

		bitmapCache = moduleContext.getBitmapCache();
		this.context = moduleContext.getContext();
		this.moduleContext = moduleContext;
		this.llpopup = llpopup;
		
		bitmapCache.addBitmap("V4LLPanel_InnerLogo_background");
		bitmapCache.addBitmap("V4LLPanel_PanelMinimizeButton_background", 15, 3, true, true);
		bitmapCache.addBitmap("V4LLPanel_notConnected_background");
		bitmapCache.addBitmap("V4LLPanel_PanelCloseButton_background", 11, 10, false, true);
		bitmapCache.addBitmap("V4LLPanel_header_close_image", 11, 10, false, true);
		bitmapCache.addBitmap("V4LLPanel_separator");
		bitmapCache.addBitmap("V4LLPanel_header_logo");

		// Created here rather than in init, so it already exists when init calls its own init and
		// when getImages passes display metrics to it.
		this.separatorView = new SeparatorView(moduleContext);

	}

	@Override
	public void addParmas(DisplayMetrics displayMetrics) throws IOException {
		// 10 dp converted to pixels for the gap between the logo and the title text; at a density
		// of 2.0 this gives 20 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
		// mPopupHeaderLogo is null until getImages has run, and a null drawable here means no logo
		// is drawn.
		headerTextView.setCompoundDrawablesWithIntrinsicBounds(mPopupHeaderLogo	, null, null, null);
		headerTextView.setCompoundDrawablePadding(px);	
		
		headerTextView.setText(moduleContext.getMessage("V4LLPanel_notconnected_header_text"));
		headerTextView.setTextSize(moduleContext.getValue("V4LLPanel_InnerTitle_font_size"));	
		headerTextView.setTextColor(Utility.getColor(moduleContext.getMessage("V4LLPanel_InnerTitle_color")));
		headerTextView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
		
		minimizeImage.setCompoundDrawablesWithIntrinsicBounds(null, null, mPopupMinimize, null);
		minimizeImage.setBackgroundColor(Color.TRANSPARENT);

		// In the not-connected state the close button shows the plain close image and calls the
		// popup's disconnect listener, not the listener given to setOnClickListener.
		closeImage.setCompoundDrawablesWithIntrinsicBounds(mPopupClose, null, null, null);
		closeImage.setBackgroundColor(Color.TRANSPARENT);
		// setupConnectedHeader replaces this tag with the shared popup tag, so code that matches
		// on this tag finds the close button only while it has the not-connected look.
		closeImage.setTag("OCB_CLOSE_TAG");
		closeImage.setOnClickListener(llpopup.disconnectClickListener);
		
		this.separatorView.setDefaultBackround();

	}

	@Override
	public int getId(){
		// Reports the title's generated id as this layout's id, so a lookup by this view's id gets
		// the id assigned in init; calling it before init throws a NullPointerException.
		return  headerTextView.getId();    	     
	}

	@SuppressWarnings("deprecation")
	public void getImages(DisplayMetrics displayMetrics) throws NullPointerException{
		// Each key must already have been queued in the constructor. The drawables are kept in
		// fields because addParmas and setupConnectedHeader apply them later.
		this.mPopupHeaderLogo = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_InnerLogo_background");
		this.mPopupMinimize = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_PanelMinimizeButton_background");
		this.mPopupBackground = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_notConnected_background");
		this.mPopupClose = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_PanelCloseButton_background");
		this.mPopupCloseConnected = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_header_close_image");
		this.separatorConnectedBackground = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_separator");
		this.mPopupHeaderConectedLogo = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_header_logo");		
				
		Utility.setBackground(this, mPopupBackground);
		// Requires init to have run, because it tags views that init creates.
		minimizeImage.setTag("LL_POPUP_TAG_021337");
		headerTextView.setTag("LL_POPUP_TAG_021337");
		
		// Sizes the separator from the same display metrics.
		separatorView.addParmas(displayMetrics);
	}

	public void init() {	
		RelativeLayout.LayoutParams params;
		LayoutParams layoutParams;
		// The whole popup is fixed at 290 by 320 dp, and the header children below are positioned
		// inside it.
		params = new RelativeLayout.LayoutParams(Util.dpToPx(290), Util.dpToPx(320));
		params.setMargins(0, 
				0, 0, 0);
		
		setPadding(0, 0, 0, 0);
		
		setLayoutParams(params);

		// The title is 46 dp tall and as wide as its text. It is pinned to the top-left corner
		// with 7 dp margins on every side.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dpToPx(46));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		
		headerTextView = new TextView(context);
		// Ids are generated before any rule refers to them; the minimize button's LEFT_OF rule
		// below needs closeImage's id.
		headerTextView.setId(IdGenerator.generateViewId());
		headerTextView.setGravity(Gravity.CENTER);
		headerTextView.setPadding(Util.dpToPx(7), Util.dpToPx(7), Util.dpToPx(7), 
				Util.dpToPx(7));
		
		layoutParams.setMargins(Util.dpToPx(7), 
				Util.dpToPx(7), Util.dpToPx(7), 
				Util.dpToPx(7));
		this.addView(headerTextView, layoutParams);

		//close button 
		closeImage = new Button(context);
		closeImage.setId(IdGenerator.generateViewId());
		
		closeImage.setPadding(Util.dpToPx(10), Util.dpToPx(2), 0, 0);
		
		// The close button is 50 dp square and pinned to the top-right corner.
		layoutParams = new RelativeLayout.LayoutParams(
				Util.dpToPx(50), 
				Util.dpToPx(50));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		this.addView(closeImage, layoutParams);

		
		//minimize image 
		minimizeImage = new Button(context);
		minimizeImage.setId(IdGenerator.generateViewId());
		
		minimizeImage.setPadding(0, Util.dpToPx(7), Util.dpToPx(5), 0);
		
		layoutParams = new RelativeLayout.LayoutParams(
				Util.dpToPx(50), Util.dpToPx(50));
		
		// This is the only rule, so the button stays at the top of the layout, directly to the
		// left of the close button.
		layoutParams.addRule(RelativeLayout.LEFT_OF, closeImage.getId());
		
		this.addView(minimizeImage, layoutParams);

		//Separator
		separatorView.init();
		separatorView.setId(IdGenerator.generateViewId());
		// The separator is full width and 93 dp tall. It has no position rule, so RelativeLayout
		// places it at the popup's top-left.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dpToPx(93));
		this.addView(separatorView, layoutParams);
		
	}

	public void minimizePanel(){
		// Simulates a tap, so it runs whatever listener setOnClickListener put on the minimize
		// button; if none was set, nothing happens.
		minimizeImage.performClick();
	}

	/**
	 * @param visibility
	 */
	public void setMinimizeImageVisible(int visibility){
		// Ignored before init, when the button does not exist yet.
		if(minimizeImage!=null)
			minimizeImage.setVisibility(visibility);
	}
	

	/* (non-Javadoc)
	 * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
	 */
	@Override   
	public void setOnClickListener(View.OnClickListener listener)
	{
		// Overrides View's handler: the listener goes to the minimize button, not to this layout.
		// It is also kept so that setupConnectedHeader can hand it to the close button later.
		// Until then, close stays on the disconnect listener.
		this.listener = listener;	
		minimizeImage.setOnClickListener(listener);
		closeImage.setOnClickListener(llpopup.disconnectClickListener);	       	
	}

	/**
	 * @param displayMetrics
	 * @throws JSONException
	 * @throws IOException
	 */
	public void setupConnectedHeader(DisplayMetrics displayMetrics) throws JSONException, IOException {
		headerTextView.setText(moduleContext.getMessage("V4LLPanel_header_text"));
		headerTextView.setTextSize(moduleContext.getValue("V4LLPanel_header_text_font_size"));

		headerTextView.setTextColor(Utility.getColor(moduleContext.getMessage("V4LLPanel_header_text_color")));
		// The weight and style values from the messages are OR-ed into one Typeface style; for
		// example, Typeface.BOLD and Typeface.ITALIC would combine to BOLD_ITALIC.
		int fontWeight 	= Utility.getFontWeight(moduleContext.getMessage("V4LLPanel_header_text_font_weight"));
		fontWeight |= Utility.getFontStyle(moduleContext.getMessage("V4LLPanel_header_text_font_style"));
		headerTextView.setTypeface(Typeface.create(Typeface.SERIF, fontWeight));
		closeImage.setCompoundDrawablesWithIntrinsicBounds(mPopupCloseConnected, null, null, null);
		this.separatorView.addBackground(separatorConnectedBackground);
		closeImage.setTag("LL_POPUP_TAG_021337");
		// From here on, the close button calls the listener stored by setOnClickListener instead
		// of the disconnect listener. If setOnClickListener was never called, that listener is
		// null and the button gets no click handler.
		closeImage.setOnClickListener(listener);
		headerTextView.setCompoundDrawablesWithIntrinsicBounds(mPopupHeaderConectedLogo	, null, null, null);
	}

}
