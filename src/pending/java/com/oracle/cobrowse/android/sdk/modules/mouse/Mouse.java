/*
 * Shares the local touch position with the remote side. A transparent Button is laid over the
 * activity's root view and listens for touches; down and up events are converted to viewer
 * coordinates and stored in the running MouseThread. That thread also calls checkRootView on each
 * pass to move the overlay onto a showing dialog or back to the activity. handleAction starts and
 * stops the thread on the sharing actions, and calculate sets the scale factors when a viewer
 * connects.
 */
package com.oracle.cobrowse.android.sdk.modules.mouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.oracle.cobrowse.android.sdk.CobrowseManager;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.monitor.Monitorable;

public class Mouse extends AbstractModule {

	private static final String MOUSE_TAG = "cobrowse_mouse_tag";
	public static final String SERVER_URL = "mgrid.dll?MPUT";

	private Monitorable mouseThread;
	private float pointerX = 0f;
	private float pointerY = 0f;
	private Button transparentView;
	private Activity activity;
	private ViewGroup rootView;
	private ViewGroup dialogRootView;

	@Override
	public ICapture getCapturerImpl(ICapture capture) {
		return null;
	}

	/**
	 * Scale factors from screen pixels to the size returned by calculateScaledBitmapSize. Example:
	 * a 1080x1920 screen with a 63-pixel status bar and a result of 540x960 gives pointerX 2.0 and
	 * pointerY 1857/960, about 1.934. Both are 0 until VIEWER_CONNECTED runs this.
	 */
	private void calculate() {
		int statusBarHeight = Util.getStatusBarHeight(activity);
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		int[] is = Util.calculateScaledBitmapSize(rootView, width, height);
		pointerX = (float) width / is[0];
		pointerY = (float) (height - statusBarHeight) / is[1];
	}

	/**
	 * Adds the overlay's offset to the event's view-local position, subtracts the visible frame's
	 * top, then divides by the factors from calculate.
	 */
	private PointF calculateRelativeCoordinates(float eventX, float eventY) {
		PointF relativeCoordinates = new PointF(0f, 0f);
		int[] location = new int[2];

		Dialog dialog = ((CobrowseManager) (CobrowseManager.getInstance())).getDialog();
		// On API level 16 with the session dialog showing, the offset is taken as the overlay
		// centred in the visible frame, with the vertical part clamped at 0, instead of being read
		// from getLocationOnScreen.
		if (Build.VERSION.SDK_INT == 16 && dialog != null && dialog.isShowing()){

			ViewGroup parentLayout = (ViewGroup)activity.getWindow().getDecorView().getRootView();
			Rect parentRect = new Rect();
			parentLayout.getWindowVisibleDisplayFrame(parentRect);

			Rect htr = new Rect();
			transparentView.getHitRect(htr);

			location[0] = (parentRect.right - parentRect.left - htr.width()) / 2;
			location[1] = (parentRect.bottom - parentRect.top - htr.height()) / 2;
			if (location[1] < 0) {
				location[1] = 0;
			}

		} else {

			transparentView.getLocationOnScreen(location);

		}

		Rect r = new Rect();
		transparentView.getWindowVisibleDisplayFrame(r);
		relativeCoordinates.x = (eventX + location[0]) / pointerX;
		relativeCoordinates.y = (eventY + location[1] - r.top) / pointerY;
		return relativeCoordinates;
	}

	/**
	 * A null root is ignored. The old overlay is removed only if a view with MOUSE_TAG is found
	 * under the old root, and then a fresh overlay is created for the new one.
	 */
	private void reparent(ViewGroup rootView) {
		if (rootView == null) {
			return;
		}

		if (this.rootView != null) {
			boolean alreadyAttached = this.rootView.findViewWithTag(MOUSE_TAG) != null;
			if(alreadyAttached) {
				this.rootView.removeView(transparentView);
			}
		}

		this.rootView = rootView;
		setTransparentView();
	}

	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (Mouse.this.mouseThread != null) {
					PointF relativeCoordinates = calculateRelativeCoordinates(
							event.getX(), event.getY());
					Mouse.this.mouseThread
							.setMouseX(relativeCoordinates.x);
					Mouse.this.mouseThread
							.setMouseY(relativeCoordinates.y);
				}
				break;
			}
			// Returning false leaves the event unconsumed, so the overlay's own touch handling
			// still runs.
			return false;
		}
	};

	/**
	 * Each call builds a new Button and drops the reference to the previous one. It adds the new
	 * one to rootView on the UI thread, where view hierarchy changes must happen, and attaches the
	 * touch listener at once.
	 */
	private void setTransparentView() {
		transparentView = new Button(activity);
		transparentView.setId(789879787);
		transparentView.setBackgroundColor(0);
		transparentView.setClickable(false);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				rootView.addView(transparentView);
			}
		});
		transparentView.setOnTouchListener(touchListener);
	}

	private void startMouseSharing() {
		Logger.info("*** Starting Mouse Sharing ***");
		try {
			this.mouseThread = new MouseThread(moduleContext, this);
			this.mouseThread.startRunning();
			Logger.info("*** Mouse Sharing Started ***");
		} catch (Throwable e) {
			Logger.error("Mouse Sharing Starting Failed", e);
		}
	}

	/**
	 * On the UI thread, follows the session dialog when it appears and returns to the activity
	 * root once it closes. Otherwise it keeps the overlay as rootView's last child, or creates it
	 * again if rootView has no children.
	 */
	public void checkRootView() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				Dialog dialog = ((CobrowseManager) (CobrowseManager
						.getInstance())).getDialog();
				
				if (dialog != null && dialog.isShowing()) {
					ViewGroup dialogLayout = (ViewGroup) dialog.getWindow()
							.getDecorView().getRootView();
					if (dialogRootView != dialogLayout) {
						dialogRootView = dialogLayout;
						reparent(dialogRootView);
					}
				} else if (dialogRootView != null) {
					reparent((ViewGroup)(activity.getWindow().getDecorView().getRootView()));
					setTransparentView();
					dialogRootView = null;
				} else if (transparentView != null) {
					int count = rootView.getChildCount();
					if (count > 0) {
						if (!(rootView.getChildAt(count - 1).equals(transparentView))) {
							transparentView.bringToFront();
						}
					} else {
						setTransparentView();
					}
				}
			}
		});
	}

	/**
	 * BOOTSTRAP_CREATED and CONTEXT_CHANGED expect the activity in action[0]. RESUME_SHARING
	 * starts a thread only when none exists, while START_SHARING always starts a new one.
	 */
	@Override
	public void handleAction(String actionId, Object[] action) {
		if ("BOOTSTRAP_CREATED".equals(actionId)) {
			activity = (Activity) action[0];
			rootView = (ViewGroup) activity.getWindow().getDecorView()
					.getRootView();
			setTransparentView();
		} else if ("START_SHARING".equals(actionId)) {
			setTransparentView();
			startMouseSharing();
		} else if ("STOP_SHARING".equals(actionId)) {
			if (this.mouseThread != null) {
				this.mouseThread.stopRunning();
				this.mouseThread = null;
			}
		} else if ("VIEWER_CONNECTED".equals(actionId)) {
			calculate();
		} else if ("CONTEXT_CHANGED".equals(actionId)) {
			activity = (Activity) action[0];
			rootView = (ViewGroup) activity.getWindow().getDecorView()
					.getRootView();
			setTransparentView();
		} else if("RESUME_SHARING".equals(actionId)) {
			if(mouseThread == null) {
				setTransparentView();
				startMouseSharing();
			}
		}

	}

	@Override
	public void destroy() {

	}

}
