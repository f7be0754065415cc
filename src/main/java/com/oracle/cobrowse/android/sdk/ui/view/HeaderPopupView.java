/*
 * Builds and restyles the header strip of the cobrowse popup: a title with a logo, a minimize
 * button and a close button, with a thin separator below. The constructor queues the needed
 * bitmaps with the panel. init() builds the view tree once, getImages() reads the loaded drawables
 * and sets the background, and addParams() applies the not-connected look. setupConnectedHeader()
 * later restyles the same widgets for the connected state. Most methods dereference the widgets
 * created in init(), so init() must run first. The close button starts with the popup's disconnect
 * listener and switches to the listener given to setOnClickListener() once the connected header is
 * set up.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.logic.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import org.json.JSONException;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

/**
 * Custom view class which represents panel header (view in logic meaning)
 * For different panel states view can show different images and have different UI properties, these are set up in
 * addParams and setupConnectedHeader methods.
 */
@SuppressWarnings("deprecation")
public class HeaderPopupView implements UIView {

	/**
	 * Created in the constructor, so it exists before init(); its own init() is called from this
	 * class's init().
	 */
	private SeparatorView separatorView = null;

	private TextView headerTextView = null;
	/**
	 * Both buttons show their icon as a compound drawable on a transparent background instead of
	 * using an image view.
	 */
	private Button closeImage = null;
	private Button minimizeImage = null;

	private CobrowsePopup popup;
	
	//resources like images and background
	private Drawable mPopupHeaderLogo = null;
	private Drawable mPopupMinimize = null;
	private Drawable mPopupClose = null;
	/**
	 * The connected-state drawables are read in getImages() but are applied only by
	 * setupConnectedHeader().
	 */
	private Drawable mPopupCloseConnected = null;
	private Drawable separatorConnectedBackground = null;
	private Drawable mPopupHeaderConectedLogo = null;
	private CobrowsePanel panel;
	/**
	 * Kept so setupConnectedHeader() can move it onto the close button; it is null until
	 * setOnClickListener() runs.
	 */
	private OnClickListener listener = null;
	/**
	 * Null until init(); while it is null, getView() reports an error and returns null.
	 */
	private RelativeLayout layout = null;


	public HeaderPopupView(CobrowsePanel panel, CobrowsePopup cobrowsePopup) {
		this.panel = panel;
		popup = cobrowsePopup;
		
		//declare bitmaps, which are needed by current view
		panel.enqueueBitmap("V4LLPanel_InnerLogo_background");
		// Each name queued here is read back in getImages() under the same string, so renaming one
		// requires renaming the other.
		panel.enqueueBitmap("V4LLPanel_PanelMinimizeButton_background", 15, 3, true, true);
		panel.enqueueBitmap("V4LLPanel_notConnected_background");
		panel.enqueueBitmap("V4LLPanel_PanelCloseButton_background", 11, 10, false, true);
		panel.enqueueBitmap("V4LLPanel_header_close_image", 11, 10, false, true);
		panel.enqueueBitmap("V4LLPanel_separator");
		panel.enqueueBitmap("V4LLPanel_header_logo");
		
		
		// Only the object is created here; its views are built in init().
		separatorView = new SeparatorView(panel);
	}
	
	/**
	 * Applies the not-connected look. It needs init() for the widgets and getImages() for the
	 * drawables, because a null drawable passed to setCompoundDrawablesWithIntrinsicBounds simply
	 * shows no icon.
	 */
	@Override
	public void addParams(DisplayMetrics displayMetrics) throws IOException {
		
		//here we specify UI properties for elements of current view, using values received from the panel
		
		int drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);

		// drawablePadding is 10 dp converted to pixels for this display, for example 20 px at
		// density 2.0. It is the gap between the logo and the title text.
		headerTextView.setCompoundDrawablesWithIntrinsicBounds(mPopupHeaderLogo, null, null, null);
		headerTextView.setCompoundDrawablePadding(drawablePadding);
		headerTextView.setText(panel.getMessage("V4LLPanel_notconnected_header_text"));

		//header popup text properties
		headerTextView.setTextSize(panel.getFloatValue("V4LLPanel_InnerTitle_font_size"));
		headerTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_InnerTitle_color")));
		// The not-connected title always uses normal serif; setupConnectedHeader() replaces this
		// with a configured weight and style.
		headerTextView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

		//close and minimize button properties
		minimizeImage.setCompoundDrawablesWithIntrinsicBounds(null, null, mPopupMinimize, null);
		minimizeImage.setBackgroundColor(Color.TRANSPARENT);

		// The minimize icon is drawn at the right edge of its button and the close icon at the
		// left edge of its button. Because minimize is laid out directly left of close, the two
		// icons end up next to each other.
		closeImage.setCompoundDrawablesWithIntrinsicBounds(mPopupClose, null, null, null);
		closeImage.setBackgroundColor(Color.TRANSPARENT);
		// This tag marks the close button only in the not-connected state; setupConnectedHeader()
		// replaces it.
		closeImage.setTag("OCB_CLOSE_TAG");
		// In the not-connected state, tapping close disconnects through the popup's listener.
		closeImage.setOnClickListener(popup.disconnectClickListener);

		//separator
		separatorView.setDefaultBackround();

		
	}

	/**
	 * Delegates to the internal layout, so init() must have run.
	 */
	public void addView(View view, LayoutParams layoutParams) {
		getView().addView(view, layoutParams);
	}

	/**
	 * Returns the title view's generated id, not the layout's. setId() changes the layout's id, so
	 * getId() does not read back the value passed to setId().
	 */
	public int getId() {
		return headerTextView.getId();
	}
	
	/**
	 * Must follow init(), because it sets the layout background and the widget tags. It reads the
	 * bitmaps queued in the constructor by the same names.
	 */
	public void getImages(DisplayMetrics displayMetrics) throws IllegalArgumentException {
		//get from the panel the images enqueued in the constructor and install them in this view
		
		mPopupHeaderLogo = panel.getDrawableBitmap("V4LLPanel_InnerLogo_background");
		mPopupMinimize = panel.getDrawableBitmap("V4LLPanel_PanelMinimizeButton_background");
		// The background is applied at once instead of being stored; nothing in this class changes
		// it between states.
		BitmapDrawable popupBackground = panel.getDrawableBitmap("V4LLPanel_notConnected_background");
		mPopupClose = panel.getDrawableBitmap("V4LLPanel_PanelCloseButton_background");

		mPopupCloseConnected = panel.getDrawableBitmap("V4LLPanel_header_close_image");
		separatorConnectedBackground = panel.getDrawableBitmap("V4LLPanel_separator");
		mPopupHeaderConectedLogo = panel.getDrawableBitmap("V4LLPanel_header_logo");
		Utility.setBackground(layout, popupBackground);

		// Minimize and title share this tag; setupConnectedHeader() later gives it to the close
		// button as well.
		minimizeImage.setTag("LL_POPUP_TAG_021337");
		headerTextView.setTag("LL_POPUP_TAG_021337");

		// The separator's parameters are applied here, not in addParams().
		separatorView.addParams(displayMetrics);

	}

	@Override
	public RelativeLayout getView() throws IllegalArgumentException {

		if (layout != null) {

			return layout;
		}
		ErrorDisplay.report("Internal layout is null, please don't forget to call init() before getLayout()");
		return null;
	}

	/**
	 * Builds the hierarchy only once; a second call just reports an error and keeps the existing
	 * views.
	 */
	public void init() {
		if (layout == null) {
			
			Activity context = (Activity)panel.getContext();
			
			//here we initialize view and it's sub-parts by creating and combining them in hierarchy
			layout = new RelativeLayout(context);
			// The header container has a fixed size of 284 x 302 dp.
			MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dpToPx(284), Util.dpToPx(302));

			layoutParams.setMargins(0, 0, 0, 0);
			layout.setPadding(0, 0, 0, 0);
			layout.setLayoutParams(layoutParams);

			LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dpToPx(46));
			// -1 is RelativeLayout.TRUE, which switches the rule on.
			textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			headerTextView = new TextView(context);
			headerTextView.setId(IdGenerator.generateViewId());
			headerTextView.setGravity(Gravity.CENTER);
			headerTextView.setPadding(Util.dpToPx(7), Util.dpToPx(7), Util.dpToPx(7), Util.dpToPx(7));
			// 7 dp of margin plus 7 dp of padding put the title text 14 dp in from the top-left
			// corner.
			textLayoutParams.setMargins(Util.dpToPx(7), Util.dpToPx(7), Util.dpToPx(7), Util.dpToPx(7));

			layout.addView(headerTextView, textLayoutParams);
			
			closeImage = new Button(context);
			// Close gets its id before minimize is built, because minimize's LEFT_OF rule refers
			// to that id.
			closeImage.setId(IdGenerator.generateViewId());
			closeImage.setPadding(Util.dpToPx(10), Util.dpToPx(2), 0, 0);
			LayoutParams closeImageLayotParams = new RelativeLayout.LayoutParams(Util.dpToPx(50), Util.dpToPx(50));
			closeImageLayotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			closeImageLayotParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			layout.addView(closeImage, closeImageLayotParams);

			minimizeImage = new Button(context);
			minimizeImage.setId(IdGenerator.generateViewId());
			minimizeImage.setPadding(0, Util.dpToPx(7), Util.dpToPx(5), 0);
			LayoutParams minimizeImageLayoutParams = new RelativeLayout.LayoutParams(Util.dpToPx(50), Util.dpToPx(50));
			// Minimize sits just left of close; with no vertical rule it stays at the top.
			minimizeImageLayoutParams.addRule(RelativeLayout.LEFT_OF, closeImage.getId());
			layout.addView(minimizeImage, minimizeImageLayoutParams);
			
			separatorView.init();
			separatorView.setId(IdGenerator.generateViewId());
			MarginLayoutParams separatorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(1));
			// The 1 dp separator starts 46 dp from the top, the same figure used for the title
			// height.
			separatorLayoutParams.setMargins(0, Util.dpToPx(46), 0, 0);
			layout.addView(separatorView.getView(), separatorLayoutParams);

			return;
		}
		CoroutineErrors.report("Don't call init() twice!");
	}

	@Override
	public boolean isShown() {
		// Needs init(), because it goes through getView().
		return getView().isShown();
	}
	
	/**
	 * Simulates a tap, so it runs whatever listener setOnClickListener() installed on minimize.
	 */
	public void minimizePanel() {
		minimizeImage.performClick();
	}

	public void setId(int id) {
		getView().setId(id);
	}
	
	/**
	 * The null check lets this be called before init(); in that case the call has no effect.
	 */
	public void setMinimizeImageVisible(int visibility) {
		if (null != minimizeImage) {
			minimizeImage.setVisibility(visibility);
		}
	}
	
	/**
	 * Must run after init(), since it dereferences both buttons. It must also run before
	 * setupConnectedHeader() for close to receive this listener; until then, close keeps the
	 * disconnect listener.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
		minimizeImage.setOnClickListener(listener);
		closeImage.setOnClickListener(popup.disconnectClickListener);
	}
	

	@Override
	public void setVisibility(int visibility) {

		getView().setVisibility(visibility);
	}

	/**
	 * Restyles the existing widgets and needs both init() and getImages() first. Afterwards the
	 * close button runs the same listener as minimize instead of disconnecting.
	 */
	public void setupConnectedHeader() throws JSONException, IOException {
		
		//here we setup view for the case, when we are in connected state.
		//this will be an update for already constructed view and will be called on existing view
		headerTextView.setText(panel.getMessage("V4LLPanel_header_text"));
		headerTextView.setTextSize(panel.getFloatValue("V4LLPanel_header_text_font_size"));
		headerTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_header_text_color")));

		// The weight and style flags are OR'ed into one Typeface style. If they yield BOLD (1) and
		// ITALIC (2), the result is 3, BOLD_ITALIC.
		int textStyle = Utility.getFontWeight(panel.getMessage("V4LLPanel_header_text_font_weight"))
				| Utility.getFontStyle(panel.getMessage("V4LLPanel_header_text_font_style"));
		headerTextView.setTypeface(Typeface.create(Typeface.SERIF, textStyle));

		closeImage.setCompoundDrawablesWithIntrinsicBounds(mPopupCloseConnected, null, null, null);
		// Replaces the default separator background that addParams() set.
		separatorView.addBackground(separatorConnectedBackground);
		closeImage.setTag("LL_POPUP_TAG_021337");
		closeImage.setOnClickListener(listener);
		headerTextView.setCompoundDrawablesWithIntrinsicBounds(mPopupHeaderConectedLogo, null, null, null);
		
	}


}
