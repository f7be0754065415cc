/*
 * Builds and drives a floating panel laid over the activity's content frame. The constructor
 * registers the two background bitmaps and creates the child views. init() runs once: it reads
 * display metrics and parameters, nests a container holding the number-generation and disconnect
 * screens (plus an optional terms screen) under the header view, and adds a close confirmation on
 * top. setConnected swaps the panel between its connected and not-connected layouts on the UI
 * thread and then re-attaches it through add(). The other public methods post their view changes
 * to the UI thread and use mPopup, which only init() creates.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

import org.json.JSONException;

public class CobrowsePopup implements UIConstants {
	private Activity mActivity;

	private CloseConfirmation mCloseConfirmation = null;
	private TermsConditionsView termsConditionsView = null;
	private NumberGenerationScreen popupContainerView = null;
	private DisconnectView disconnectView = null;
	private RelativeLayout popupContainer = null;
	private HeaderPopupView headerPopupView = null;
	private ModuleContext moduleContext = null;
	private BitmapCache bitmapCache = null;

	private Drawable mPopupBackground;
	private Drawable mPopupBackgroundConnected;

	private DisplayMetrics mDisplayMetrics;
	private RelativeLayout mPopup;
	private boolean showTermsAndConds;

	/**
	 * Used twice: as the height limit passed when registering the connected background bitmap,
	 * and, through Util.dpToPx, as the panel height in the connected state.
	 */
	private final int CONNECTED_BACKGROUND_MAX_HEIGHT = 214;
	/**
	 * Guards init() so the view tree is built only once; the constructor leaves it false.
	 */
	private boolean isInitialized = false;
	private boolean isConnected;

	public CobrowsePopup(ModuleContext _moduleContext) {
		bitmapCache = _moduleContext.getBitmapCache();
		isConnected = false;
		moduleContext = _moduleContext;
		// Names registered here are fetched later by getImages() once an Activity's resources are
		// available.
		bitmapCache.addBitmap("V4LLPanel_notConnected_background");
		bitmapCache.addBitmap("V4LLPanel_background", -1, CONNECTED_BACKGROUND_MAX_HEIGHT);
		headerPopupView = new HeaderPopupView(moduleContext, this);
		disconnectView = new DisconnectView(moduleContext);
		popupContainerView = new NumberGenerationScreen(moduleContext);
		termsConditionsView = new TermsConditionsView(moduleContext);
		mCloseConfirmation = new CloseConfirmation(moduleContext);
		isInitialized = false;
	}

	/**
	 * Detaches mPopup from any previous parent before adding it to the content frame, because a
	 * view with a parent cannot be added again. The parent is read on the UI thread right before
	 * the removal, so each posted add sees the parent an earlier one set.
	 */
	public void add() {
		// The content frame is looked up on the calling thread, so mActivity must already be set
		// by init() or setActivity().
		final FrameLayout contentView = (FrameLayout) mActivity.getWindow().getDecorView()
				.findViewById(android.R.id.content);

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewParent parent = mPopup.getParent();
				if (parent != null)
					((ViewGroup) parent).removeView(mPopup);
				mPopup.setVisibility(View.VISIBLE);
				contentView.addView(mPopup);
			}
		});
	}

	public void hideTC() {
		termsConditionsView.setVisibility(View.GONE);
		popupContainer.setVisibility(View.VISIBLE);
	}

	// touching outside the panel minimizes it
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Child 0 of mPopup is the header view, the first view init() adds. Its hit rect is in
			// mPopup's coordinates, the same space as the event's x and y. Returning false lets
			// mPopup's own click handling take the touch.
			RelativeLayout popupContainerToTouchListen = (RelativeLayout) mPopup.getChildAt(0);
			if (popupContainerToTouchListen.isShown()) {
				Rect rect = new Rect();
				popupContainerToTouchListen.getHitRect(rect);
				if (!rect.contains((int) event.getX(), (int) event.getY())) {
					headerPopupView.minimizePanel();
					return true;
				}
			}
			return false;
		}
	};

	public void init() throws JSONException, IOException, NullPointerException {
		if (isInitialized)// if is initialized just return
			return;
		// The activity comes from the module context here, replacing any value given earlier
		// through setActivity().
		mActivity = (Activity) moduleContext.getContext();
		mDisplayMetrics = new DisplayMetrics();

		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		showTermsAndConds = (!(moduleContext.getParamString("V4LLPanel_TermsAndConditionsWindowText")).isEmpty());
		
		// Must follow the mActivity assignment, because getImages() reads mActivity's resources.
		getImages();

		mPopup = new RelativeLayout(mActivity);

		int gravity = Utility.getGravity(moduleContext.getParamString("V4LLPanel_position"));

		headerPopupView.init();
		// The id is set before any BELOW rule below refers to it.
		headerPopupView.setId(IdGenerator.generateViewId());
		headerPopupView.getImages(mDisplayMetrics);
		headerPopupView.addParmas(mDisplayMetrics);
		mPopup.addView(headerPopupView);

		popupContainer = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams params_container = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_container.addRule(RelativeLayout.BELOW, headerPopupView.getId());
		// Starts hidden; it becomes visible either in the else branch when no terms text is
		// configured, or later through hideTC().
		popupContainer.setVisibility(View.GONE);
		// popupContainer is nested inside the header view, not mPopup, so mPopup's children are
		// only the header (index 0) and the close confirmation.
		headerPopupView.addView(popupContainer, params_container);

		popupContainerView.init();
		popupContainerView.addParmas(mDisplayMetrics);
		RelativeLayout.LayoutParams params_popup = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both screens sit in the same place inside popupContainer with no relative rules, so
		// their visibility alone decides which one is seen.
		popupContainer.addView(popupContainerView, params_popup);

		disconnectView.init();
		disconnectView.addParmas(mDisplayMetrics);
		popupContainer.addView(disconnectView, params_popup);

		// The terms view is placed below the header, in the same slot as popupContainer, and the
		// two are swapped by hideTC() and setConnected(false).
		if (showTermsAndConds) {
			RelativeLayout.LayoutParams params_popupTermsAndConds = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_popupTermsAndConds.setMargins(0, Util.dpToPx(5), 0, 0);
			termsConditionsView.init();
			termsConditionsView.addParmas(mDisplayMetrics);
			params_popupTermsAndConds.addRule(RelativeLayout.BELOW, headerPopupView.getId());
			headerPopupView.addView(termsConditionsView, params_popupTermsAndConds);

		} else {
			termsConditionsView.setVisibility(View.GONE);
			popupContainer.setVisibility(View.VISIBLE);
		}

		setupCloseConfirmation();

		// Starts with the not-connected background on the header view; setConnected swaps it.
		Utility.setBackground(mPopup.getChildAt(0), mPopupBackground);

		mPopup.setGravity(gravity);
		mPopup.setTag("LL_POPUP_TAG_021337");

		// Being clickable, mPopup consumes touches the listener passes on, so they do not fall
		// through to the activity views underneath.
		mPopup.setClickable(true);
		mPopup.setOnTouchListener(touchListener);
		isInitialized = true;
	}

	public boolean isInitialized() {

		return isInitialized;
	}

	/**
	 * isShown() is true only if the view and every ancestor are visible and attached;
	 * DisconnectView checks it on each tap.
	 */
	public boolean isTCShown() {
		return termsConditionsView.isShown();
	}

	@SuppressLint("NewApi")
	private void getImages() throws NullPointerException {
		// Any failure is printed and swallowed, so a drawable field keeps whatever it held before
		// and may stay null.
		try {
			mPopupBackground = bitmapCache.getDrawableBitmap(mActivity.getResources(),
					"V4LLPanel_notConnected_background");
			mPopupBackgroundConnected = bitmapCache.getDrawableBitmap(mActivity.getResources(), "V4LLPanel_background");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupCloseConfirmation() throws JSONException, IOException {
		mCloseConfirmation.init();
		mCloseConfirmation.addParmas(mDisplayMetrics);

		// The confirmation is 270dp wide, offset 10dp from the left and 50dp from the top. Added
		// after the header, it draws above it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dpToPx(270),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Util.dpToPx(10), Util.dpToPx(50), 0, 0);
		mPopup.addView(mCloseConfirmation, params);
	}

	/**
	 * Reached only from disconnectClickListener.
	 */
	private void showCloseConfirmation() {
		mCloseConfirmation.setVisibility(View.VISIBLE);
	}

	public void minimizePanel() {
		headerPopupView.minimizePanel();
	}

	public void resetAll() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popupContainerView.resetAll();
			}
		});
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * The runnable reads the field, not the argument, so it applies whichever value is current
	 * when it runs on the UI thread.
	 */
	public void setConnected(boolean connected) {
		this.isConnected = connected;

		mActivity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// This local shadows the field of the same name: it is the header view (child 0),
				// while the field is referenced as CobrowsePopup.this.popupContainer further down.
				RelativeLayout popupContainer = ((RelativeLayout) mPopup.getChildAt(0));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupContainer.getLayoutParams();
				// Hidden while it is rearranged; add(), posted after this runnable, makes it
				// visible again.
				mPopup.setVisibility(View.GONE);
				if (isConnected) {
					Utility.setBackground(popupContainer, mPopupBackgroundConnected);

					try {
						headerPopupView.setupConnectedHeader(mDisplayMetrics);
						headerPopupView.setMinimizeImageVisible(View.GONE);
					} catch (JSONException | IOException e) {
						e.printStackTrace();
					}
					popupContainerView.setVisibility(View.GONE);
					disconnectView.setVisibility(View.VISIBLE);

					// Measures the disconnect view at the header's current exact size, before its
					// height is changed below.
					int measureSpecW = View.MeasureSpec.makeMeasureSpec(popupContainer.getWidth(),
							View.MeasureSpec.EXACTLY);
					int measureSpecH = View.MeasureSpec.makeMeasureSpec(popupContainer.getHeight(),
							View.MeasureSpec.EXACTLY);
					disconnectView.measure(measureSpecW, measureSpecH);
					layoutParams.height = Util.dpToPx(CONNECTED_BACKGROUND_MAX_HEIGHT);
				} else {
					Utility.setBackground(popupContainer, mPopupBackground);

					// The not-connected layout uses 320dp where the connected one uses
					// CONNECTED_BACKGROUND_MAX_HEIGHT dp.
					layoutParams.height = Util.dpToPx(320);
					try {
						headerPopupView.addParmas(mDisplayMetrics);
						headerPopupView.setMinimizeImageVisible(View.VISIBLE);
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Clears the previous passcode and shows the progress bar until setPasscode()
					// delivers a new code.
					popupContainerView.setCodeTextView(View.GONE, "");
					popupContainerView.setProgressBarVisible(View.VISIBLE);

					popupContainerView.setVisibility(View.VISIBLE);
					disconnectView.setVisibility(View.GONE);

					// With terms configured, leaving the connected state sends the user back to
					// the terms screen rather than the passcode screen.
					if (showTermsAndConds) {
						CobrowsePopup.this.popupContainer.setVisibility(View.GONE);
						termsConditionsView.setVisibility(View.VISIBLE);
					}
				}
				popupContainer.setLayoutParams(layoutParams);
			}
		});
		// Re-attaches mPopup to the content frame and makes it visible.
		add();
	}

	public void setOnClickListener(View.OnClickListener _listener) {
		headerPopupView.setOnClickListener(_listener);
		mCloseConfirmation.setOnClickListener(_listener, this);
		disconnectView.setOnClickListener(_listener, this);
		if (showTermsAndConds) { // if TC shall be shown , attach listener to
									// TNC view back button , else don't
			termsConditionsView.setOnClickListener(_listener);
		}
	}

	/**
	 * Public so the disconnect tap can be routed to the close confirmation instead of ending the
	 * session at once.
	 */
	public View.OnClickListener disconnectClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showCloseConfirmation();
		}
	};

	/**
	 * Reverses the reset done by setConnected(false): the spinner is hidden and the code shown.
	 */
	public void setPasscode(final String passcode) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popupContainerView.setProgressBarVisible(View.GONE);
				popupContainerView.setCodeTextView(View.VISIBLE, passcode);
			}
		});
	}

	/**
	 * Changes visibility only; the panel must already have been attached by add().
	 */
	public void show(final boolean visible) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (visible) {
					mPopup.setVisibility(View.VISIBLE);
				} else {
					mPopup.setVisibility(View.GONE);
				}
			}
		});
	}
}
