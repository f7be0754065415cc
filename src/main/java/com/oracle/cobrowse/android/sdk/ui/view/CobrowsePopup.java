/*
 * Builds and drives the floating cobrowse popup that sits over the host activity's content. The
 * constructor queues the background bitmaps and creates the child views, and init() (guarded so it
 * runs once) assembles the layout tree: the header view becomes the first child of mPopup and
 * holds a hidden container with the passcode screen and the disconnect view. Depending on
 * environment support and the terms-and-conditions setting, init() instead shows the terms view,
 * the container or a not-supported message. add(), show() and setConnected() use mPopup, so they
 * need init() to have run first. setConnected() switches between a compact connected layout and
 * the full passcode layout.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oracle.cobrowse.android.sdk.logic.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIConstants;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import org.json.JSONException;

public class CobrowsePopup implements UIConstants {

	/**
	 * Sizes in dp: the two heights are converted with Util.dpToPx in setConnected(), and the width
	 * and full height size the queued background bitmaps.
	 */
	public static final int POPUP_HEIGHT_COMPACT = 214;
	public static final int POPUP_HEIGHT_FULL = 302;
	public static final int POPUP_MARGIN = 10;
	public static final int POPUP_WIDTH = 284;

	/**
	 * Root overlay view; its first child is the header view, which is treated as the visible
	 * bubble for hit testing, background and height changes.
	 */
	private RelativeLayout mPopup;

	private Drawable mPopupBackground;
	/**
	 * Cropped variant of the full background, used while connected.
	 */
	private Drawable mPopupBackgroundConnected;

	/**
	 * Read from the panel in init(); until then it is false, so setOnClickListener() called before
	 * init() skips the terms view.
	 */
	private boolean showTermsAndConds;
	private CloseConfirmation mCloseConfirmation = null;

	private TermsConditionsView termsConditionsView = null;
	private EnvironmentNotSupportedView environmentNotSupportedView = null;
	private NumberGenerationScreen popupContainerView = null;
	private DisconnectView disconnectView = null;
	/**
	 * Holds the passcode screen and the disconnect view; it stays GONE while the terms view or the
	 * not-supported message occupies the space below the header.
	 */
	private RelativeLayout popupContainer = null;
	private HeaderPopupView headerPopupView = null;

	private CobrowsePanel panel = null;
	private boolean isInitialized;
	private boolean isConnected;

	/**
	 * mPopup is clickable, so it receives touches that no child consumes; this decides whether
	 * such a touch minimizes the bubble.
	 */
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Child 0 is the header view added first in init().
			View childAt = (RelativeLayout) mPopup.getChildAt(0);
			if(childAt.isShown()){
				Rect r = new Rect();
				// The hit rect is in mPopup's coordinates, the same space as the event's
				// getX/getY, so the two can be compared directly.
				childAt.getHitRect(r);
				if(r.contains((int) event.getX(), (int) event.getY())){
					//click inside the bubble
					//let the event through
					return false;
				} else {
					//we clicked outside the bubble
					//we need to minimize the bubble
					headerPopupView.minimizePanel();
					// Consuming the event stops mPopup's default click handling after the bubble
					// is minimized.
					return true;
				}
			} else {
				//the panel is not shown, let the event through
				return false;
			}
		}
	};
	public final View.OnClickListener disconnectClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showCloseConfirmation();
		}
	};

	public CobrowsePopup(CobrowsePanel panel) {

		this.panel = panel;
		this.isConnected = false;



		// Both backgrounds are queued at full popup size under the keys getImages() later reads
		// back.
		panel.enqueueBitmap("V4LLPanel_notConnected_background",POPUP_WIDTH,POPUP_HEIGHT_FULL);
		panel.enqueueBitmap("V4LLPanel_background",POPUP_WIDTH,POPUP_HEIGHT_FULL);

		// The child views only get their own views created later, in init().
		headerPopupView = new HeaderPopupView(panel, this);
		disconnectView = new DisconnectView(panel);
		popupContainerView = new NumberGenerationScreen(panel);
		termsConditionsView = new TermsConditionsView(panel);
		environmentNotSupportedView = new EnvironmentNotSupportedView(panel);
		mCloseConfirmation = new CloseConfirmation(panel);

		isInitialized = false;
	}

	/** Configure the images. */
	private void getImages() throws IllegalArgumentException {

		try {
			// A failure in either call is logged below and leaves the remaining drawable fields as
			// they were, which is null on the first init().
			mPopupBackground = panel.getDrawableBitmap("V4LLPanel_notConnected_background");

			final Bitmap originalBitmap = panel.getBitmap("V4LLPanel_background");

			//the connected background keeps only the upper part of the full image
			final Bitmap croppedBitmap =
					Bitmap.createBitmap(
							originalBitmap,
							0,
							0,
							originalBitmap.getWidth(),
							(int) Math.ceil(originalBitmap.getHeight() * 0.7086093F));

			// Frees the full-size pixels once the cropped copy has been made; only the cropped
			// bitmap is kept.
			originalBitmap.recycle();

			mPopupBackgroundConnected = new BitmapDrawable(panel.getContext().getResources(),croppedBitmap);

		} catch (IllegalArgumentException e) {
			Logger.printStackTrace(e);
		}

	}

	private void setupCloseConfirmation() throws JSONException, IOException {
		mCloseConfirmation.init();

		mCloseConfirmation.addParams(panel.getDisplayMetrics());

		// 264 dp wide, placed 10 dp from the left and 50 dp from the top of mPopup.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dpToPx(264), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Util.dpToPx(10), Util.dpToPx(50), 0, 0);

		// Added after the header, so it is a later child of mPopup and is drawn over the header.
		mPopup.addView(mCloseConfirmation.getView(), params);
	}

	/** Show the "Are you sure" disconnect message. */
	private void showCloseConfirmation() {
		mCloseConfirmation.setVisibility(View.VISIBLE);
	}

	/** Add to an Activity. */
	public void add() throws IllegalArgumentException {
		// The content frame is looked up on the calling thread; only the view changes are posted
		// to the UI thread.
		final FrameLayout container = (FrameLayout) ((Activity) panel
				.getContext()).getWindow().getDecorView()
				.findViewById(android.R.id.content);

		panel.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup parent = (ViewGroup) mPopup.getParent();
				// A view that already has a parent cannot be added again, so it is detached first;
				// this lets add() be called repeatedly to re-attach the popup.
				if (parent != null) {
					parent.removeView(mPopup);
				}

				container.addView(mPopup);
			}
		});
	}

	/**
	 * Called once the terms are accepted: the terms view goes away and the passcode/disconnect
	 * container takes its place.
	 */
	public void hideTC() {
		termsConditionsView.setVisibility(View.GONE);
		popupContainer.setVisibility(View.VISIBLE);
	}

	public void init() throws JSONException, IOException, IllegalArgumentException{

		// Makes repeated calls no-ops, so views are never added twice.
		if(isInitialized == true) return;

		final Activity context = (Activity) panel.getContext();

		DisplayMetrics dm = panel.getDisplayMetrics();

		showTermsAndConds = panel.shouldShowTC();

		getImages();

		mPopup = new RelativeLayout(context);

		// The gravity from the configured position is applied to mPopup near the end of init() to
		// place the bubble inside the overlay.
		final int gravity = Utility.getGravity(panel.getStringValue("V4LLPanel_position"));

		headerPopupView.init();
		// The header needs an id before any sibling layout rule can refer to it with BELOW.
		headerPopupView.setId(IdGenerator.generateViewId());
		headerPopupView.getImages(dm);
		headerPopupView.addParams(dm);
		mPopup.addView(headerPopupView.getView());

		//popup layout container
		popupContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.BELOW, headerPopupView.getId());
		// Hidden by default; the branches below decide whether it becomes visible.
		popupContainer.setVisibility(View.GONE);
		headerPopupView.addView(popupContainer,layoutParams3);

		//passcode content
		popupContainerView.init();
		popupContainerView.addParams(dm);
		// The same params are shared by the passcode screen and the disconnect view; the
		// disconnect view starts GONE, so only the passcode screen shows at first.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupContainer.addView(popupContainerView.getView(),layoutParams2);

		//disconnect content
		disconnectView.init();
		disconnectView.addParams(dm);
		popupContainer.addView(disconnectView.getView(), layoutParams2);

		environmentNotSupportedView.init();
		termsConditionsView.init();

		//Environment Supported Check
		boolean environmentSupported = CobrowseManager.getInstance().isEnvironmentSupported();
		if (environmentSupported == true) {
			if (showTermsAndConds == true) {

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0,Util.dpToPx(5),0,0);
				termsConditionsView.addParams(dm);

				layoutParams.addRule(RelativeLayout.BELOW, headerPopupView.getId());
				headerPopupView.addView(termsConditionsView.getView(), layoutParams);
			} else {
				termsConditionsView.setVisibility(View.GONE);
				popupContainer.setVisibility(View.VISIBLE);
			}
		} else {
			termsConditionsView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			int margins = Util.dpToPx(10);
			layoutParams.setMargins(margins, margins, margins, margins);
			layoutParams.addRule(RelativeLayout.BELOW, headerPopupView.getId());

			environmentNotSupportedView.addParams(dm);
			headerPopupView.addView(environmentNotSupportedView.getView(),layoutParams);
			environmentNotSupportedView.setVisibility(View.VISIBLE);
		}

		setupCloseConfirmation();
		// Starts with the not-connected background; setConnected() swaps it.
		Utility.setBackground(mPopup.getChildAt(0),mPopupBackground);

		mPopup.setGravity(gravity);
		mPopup.setTag("LL_POPUP_TAG_021337");
		// Clickable so that touches outside the bubble reach touchListener instead of passing to
		// the activity below.
		mPopup.setClickable(true);
		mPopup.setOnTouchListener(touchListener);

		isInitialized = true;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public boolean isShowTermsAndConds() {
		return showTermsAndConds;
	}

	public boolean isTCShown() {
		return termsConditionsView.isShown();
	}

	public void minimizePanel() {
		headerPopupView.minimizePanel();
	}

	public void resetAll() throws IllegalArgumentException {
		// Posted to the UI thread because it changes views.
		panel.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popupContainerView.resetAll();
			}
		});
	}

	public void setConnected(boolean isConnected) {
		// The field is written on the caller's thread and read when the posted task runs, so the
		// task applies whatever value is current at that time.
		this.isConnected = isConnected;

		panel.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				View childAt = (RelativeLayout) mPopup.getChildAt(0);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childAt.getLayoutParams();

				//hide the popup while the layout is switched
				final int previousVisibility = mPopup.getVisibility();
				mPopup.setVisibility(View.GONE);

				if (CobrowsePopup.this.isConnected == true) {
					Utility.setBackground(childAt, mPopupBackgroundConnected);
					try {
						headerPopupView.setupConnectedHeader();
						headerPopupView.setMinimizeImageVisible(View.GONE);
					} catch (JSONException | IOException e) {
						Logger.printStackTrace(e);
					}
					popupContainerView.setVisibility(View.GONE);
					disconnectView.setVisibility(View.VISIBLE);

					// Measures the disconnect view exactly at the header's current size before the
					// header is shrunk below.
					int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childAt.getWidth(), View.MeasureSpec.EXACTLY);
					int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childAt.getHeight(), View.MeasureSpec.EXACTLY);
					disconnectView.measure(widthMeasureSpec, heightMeasureSpec);

					layoutParams.height = Util.dpToPx(POPUP_HEIGHT_COMPACT);
				} else {
					Utility.setBackground(childAt, mPopupBackground);
					layoutParams.height = Util.dpToPx(POPUP_HEIGHT_FULL);
					try {
						headerPopupView.addParams(panel.getDisplayMetrics());
						headerPopupView.setMinimizeImageVisible(View.VISIBLE);
					} catch (IOException e) {
						Logger.printStackTrace(e);
					}
					// Clears and hides the old code and shows the progress bar until setPasscode()
					// supplies a new one.
					popupContainerView.setCodeTextView(View.GONE,"");
					popupContainerView.setProgressBarVisible(View.VISIBLE);
					popupContainerView.setVisibility(View.VISIBLE);
					disconnectView.setVisibility(View.GONE);

					/** Check if we're doing T&C Agreement before we show the passcode Screen  */
					if (showTermsAndConds == true) {
						popupContainer.setVisibility(View.GONE);
						termsConditionsView.setVisibility(View.VISIBLE);
					}
				}

				childAt.setLayoutParams(layoutParams);
				mPopup.setVisibility(previousVisibility);
			}
		});

		// Re-attaches mPopup to the current activity's content; its own task is queued after the
		// layout switch.
		add();
	}

	public void setContext(Context context) {
		Logger.error("Don't forget to implement this method! Reparent the view!");
	}

	/** Set an onClick listener. */
	public void setOnClickListener(View.OnClickListener listener) {
		headerPopupView.setOnClickListener(listener);
		mCloseConfirmation.setOnClickListener(listener,this);
		disconnectView.setOnClickListener(listener, this);
		if (showTermsAndConds == true) {
			termsConditionsView.setOnClickListener(listener);
		}
	}

	/** Set the passcode. */
	public void setPasscode(final String passcode) {
		// Replaces the progress bar with the received code on the UI thread.
		panel.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popupContainerView.setProgressBarVisible(View.GONE);
				popupContainerView.setCodeTextView(View.VISIBLE, passcode);
			}
		});
	}

	/** Show the popup. */
	public void show(boolean show) throws IllegalArgumentException {
		View view = mPopup;

		if (show == true) {
			// GONE rather than INVISIBLE, so a hidden popup takes no space and receives no
			// touches.
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
