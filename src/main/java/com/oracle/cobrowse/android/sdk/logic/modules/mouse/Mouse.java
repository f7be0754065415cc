/*
 * Remote pointer module. It places a transparent, non-clickable Button as the top child of the
 * current root view and listens for touches on it. On down and up events it converts the touch
 * into capture-image coordinates and passes them to a MouseThread, which sends them to the server.
 * handleAction events set the activity and root view and start or stop that thread. The thread
 * calls checkRootView on each pass, which moves the overlay into the screen dialog's window while
 * that dialog is showing and back afterward.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.mouse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.monitor.Monitorable;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;

public class Mouse extends AbstractModule {

	public static final String SERVER_URL = "mgrid.dll?MPUT";
	private static final String MOUSE_TAG = "cobrowse_mouse_tag";
	private Monitorable mouseThread;
	/**
	 * Scale factors from screen pixels to capture pixels. They stay zero until calculate runs, and
	 * while either is zero, touches are not forwarded.
	 */
	private float pointerX = 0;
	private float pointerY = 0;
	private Button transparentView;
	private Activity activity;
	private ViewGroup rootView;
	private ViewGroup dialogRootView;

	private final View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();

			// Only presses and releases are forwarded; move events are ignored.
			if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
					&& mouseThread != null && pointerX != 0 && pointerY != 0) {

				final PointF transformCoords =
						calculateRelativeCoordinates(event.getX(), event.getY());

				mouseThread.setMouseX(transformCoords.x);
				mouseThread.setMouseY(transformCoords.y);
			}

			// Returning false leaves the event unconsumed by this listener.
			return false;
		}

	};

	@Override
	public void handleAction(String action, Object[] args) {
		// BOOTSTRAP_CREATED and CONTEXT_CHANGED expect args[0] to be the Activity, and that
		// Activity's decor root becomes the overlay's host.
		if ("BOOTSTRAP_CREATED".equals(action)) {
			this.activity = (Activity) args[0];
			this.rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
			setTransparentView();
			
		} else if ("START_SHARING".equals(action)) {
			setTransparentView();
			startMouseSharing();
		} else if ("STOP_SHARING".equals(action) && mouseThread != null) {
			mouseThread.stopRunning();
			mouseThread = null;
		} else if ("VIEWER_CONNECTED".equals(action)) {
			calculate();
		} else if ("CONTEXT_CHANGED".equals(action)) {
			this.activity = (Activity) args[0];
			this.rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
			setTransparentView();
		} else if ("RESUME_SHARING".equals(action)) {
			// Resuming starts a new thread only when none exists, that is, after STOP_SHARING or
			// before any start.
			if (mouseThread == null) {
				setTransparentView();
				startMouseSharing();
			}
		}
		
	}
	
	/**
	 * Divides the display size by the capture size that Util computes for the root view, leaving
	 * out the status bar vertically. For example, with a 1080x1920 display, a 60 px status bar and
	 * a 540x930 capture, both factors are 2.
	 */
	private void calculate() {
		int statusBarHeight = Util.getStatusBarHeight(activity);
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		mDisplay.getSize(size);

		int xDisplay = size.x;
		int yDisplay = size.y;

		int[] scaledBitmap = Util.calculateScaledBitmapSize(rootView, xDisplay,
				yDisplay);

		pointerX = xDisplay / (float) scaledBitmap[0];
		pointerY = (yDisplay - statusBarHeight) / (float) scaledBitmap[1];

	}

	/**
	 * Adds the overlay's screen position to the touch point, subtracts the visible frame's top
	 * from y, then divides by the factors. With the overlay at (0,0), a frame top of 60 and
	 * factors of 2, a touch at (300,500) becomes (150,220).
	 */
	private PointF calculateRelativeCoordinates(float x, float y) {
		PointF result = new PointF(0,0);

		CobrowseManager cobrowseManager = (CobrowseManager) CobrowseManager
				.getInstance();

		cobrowseManager.getScreenDialog();

		int[] viewLocation = { 0, 0 };
		transparentView.getLocationOnScreen(viewLocation);
		Rect r = new Rect();
		transparentView.getWindowVisibleDisplayFrame(r);
		
		result.x = (viewLocation[0] + x) / this.pointerX;

		result.y = ((viewLocation[1] + y) - r.top)
					/ this.pointerY;

		return result;
	}

	/**
	 * Removes the overlay from the old root only if a tagged view is still found there, then
	 * adopts the new root and builds a fresh overlay in it.
	 */
	private void reparent(ViewGroup rootView) {
		if (rootView == null)
			return;

		if (this.rootView != null) {
			if (this.rootView.findViewWithTag(MOUSE_TAG) != null) {
				this.rootView.removeView(transparentView);
			}
		}

		this.rootView = rootView;
		setTransparentView();

	}

	private void setTransparentView() {
		// Each call creates a new Button. The previous overlay is found by tag and removed on the
		// UI thread before the new one is added.
		transparentView = new Button(activity);
		transparentView.setId(789879787);
		transparentView.setTag(MOUSE_TAG);
		transparentView.setBackgroundColor(Color.TRANSPARENT);
		transparentView.setClickable(false);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// This reads the rootView field when the runnable executes, not when it is posted.
				View oldOverlay = rootView.findViewWithTag(MOUSE_TAG);
				if (oldOverlay != null && oldOverlay.getParent() instanceof ViewGroup) {
					((ViewGroup) oldOverlay.getParent()).removeView(oldOverlay);
				}
				rootView.addView(transparentView);

			}
		});
		transparentView.setOnTouchListener(touchListener);
	}

	private void startMouseSharing() {
		Logger.info("*** Starting Mouse Sharing ***");
		try {
			mouseThread = new MouseThread(moduleContext, this);
			mouseThread.startRunning();
			Logger.info("*** Mouse Sharing Started ***");
		} catch (IllegalThreadStateException te) {
			Logger.error("Mouse Sharing Starting Failed", te);
		}
	}

	@Override
	public void destroy() {

	}

	@Override
	public ICapture getCapturerImpl(ICapture currentCapturer) {
		
		return null;
	}
	
	/**
	 * Runs on the UI thread. While the screen dialog is showing, the overlay follows its root
	 * view. When the dialog closes, the overlay returns to the activity root. Otherwise the
	 * overlay is brought to the front if another view covers it, or re-added if the root has no
	 * children.
	 */
	public void checkRootView()	{
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CobrowseManager cobrowseManager = (CobrowseManager) CobrowseManager
						.getInstance();

				Dialog dialog = cobrowseManager.getScreenDialog();
		
				if (dialog != null && dialog.isShowing()) {

					ViewGroup newRootView = (ViewGroup) dialog.getWindow().getDecorView().getRootView();
					if (dialogRootView != newRootView) {
						dialogRootView = newRootView;
						reparent(dialogRootView);
					} 
					
				} else if (dialogRootView != null) {
					reparent((ViewGroup) activity.getWindow().getDecorView().getRootView());
					setTransparentView();
					dialogRootView = null;
				} else if (transparentView != null) {
					if (rootView.getChildCount() > 0 ) {
						if(rootView.getChildAt(rootView.getChildCount() - 1) != transparentView) {
							transparentView.bringToFront();
						}
					} else {
						setTransparentView();
					}
				}
			}
		});

	}

}
