/*
 * Draws a remote participant's pointer image on top of the app's views while a screen is being
 * shared. handleAction takes the lifecycle events: BOOTSTRAP_CREATED and CONTEXT_CHANGED record
 * the activity and its root view, START_SHARING and RESUME_SHARING start a PointerThread and the
 * one-time image download, DATA stores the scale factors, and STOP_SHARING shuts the thread down.
 * The thread calls back onMousePointerShow, onMouseMove and onMousePointerHide, and these post
 * their view work to the UI thread through the stored activity, so an activity must be recorded
 * before sharing starts. onMousePointerShow moves the PointerView between the activity's root and
 * the CobrowseManager dialog's root as that dialog appears or disappears, using lastPosition to
 * place it again.
 */
package com.oracle.cobrowse.android.sdk.modules.pointer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oracle.cobrowse.android.sdk.CobrowseManager;
import com.oracle.cobrowse.android.sdk.CobrowseNetworkHelper;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.view.PointerView;
import com.oracle.cobrowse.android.sdk.view.RCDialog;

/**
 * Pointer Module
 */
public class Pointer extends AbstractModule implements MouseEventHandler
{
	/**
	 * Appended to the session code base in statPointerThread to form the image download address.
	 */
	private static final String POINTER_IMAGE_URL = "/images/mouse-cursor-hand.png";
	/**
	 * Set on the PointerView so that isPointerInViewHierarchy can find it under whichever root is
	 * current.
	 */
	private static final String POINTER_TAG = "pointer_tag";

	/**
	 * PointerThread builds its requests from its own literals, which hold the same values as
	 * these.
	 */
	final public static class Commands
	{
		public final static String INIT = "INIT";

		public final static String GET_MOUSE = "GETM";
	}

	/**
	 * Placed after the grid server, the partition and a slash in PointerThread's request path.
	 */
	public final static String SERVER_URL = "mgrid2.dll";

	public static String ATTR_RC_STATE = "ATTR_RC_STATE";

	/**
	 * Created once in init, and not replaced on later init calls.
	 */
	private RCDialog rcDialog = null;


	/**
	 * Fraction of the image view's width by which calculateRelativeCoordinates shifts the pointer
	 * left; for a 60 px wide image the shift is (int)(60 * 0.33) = 19 px.
	 */
	public float pointerOffserPercents = 0.33f;

	/**
	 * The last known position of our pointer on the screen.
	 * We need this for when our View hierarchy changes in order to
	 * draw the pointer on its new parent and in the correct place.
	 */
	private Point lastPosition = new Point(0, 0);

	private Activity activity;
	/**
	 * Scale factors from DATA events that convert remote coordinates into local pixels.
	 */
	private float xCoeff, yCoeff;

	/**
	 * dialogRootView is non-null only while the pointer is attached to the dialog's window;
	 * rootView is the root the pointer is currently added to.
	 */
	private ViewGroup dialogRootView, rootView;

	private PointerThread pointerThread;

	/**
	 * Loads the pointer image off the UI thread. An AsyncTask instance can be executed only once,
	 * so a second execute throws. statPointerThread calls it only while pointerImage is still
	 * null and the task is still pending.
	 */
	private final AsyncTask<String, Void, Drawable> pointerImageGetter = new AsyncTask<String, Void, Drawable>() {
		@Override protected Drawable doInBackground(final String... params) {
			return getDrawableFromURL(params[0]);
		}

		@Override protected void onPostExecute(final Drawable result) {
			pointerImage = result;
		}
	};

	/**
	 * The drawable which represents the pointer.
	 */
	private Drawable pointerImage = null;
	/**
	 * The view to draw exactly on top of all others.
	 * This view contains the draw-able which represents the pointer.
	 * By replacing the parent, we can get this view to draw on top of all others.
	 */
	private PointerView pointerView = null;

	/**
	 * Scales the remote point, subtracts pointerView's screen origin and imageOffset from x, and
	 * adds the visible frame's top to y. For example, with xCoeff 0.5, x 400, origin 0 and a 60 px
	 * image, x becomes 200 - 0 - 19 = 181; with yCoeff 0.5, y 300 and a frame top of 48, y becomes
	 * 150 + 48 = 198. It needs pointerView to be non-null.
	 */
	private PointF calculateRelativeCoordinates(final int x, final int y)
	{
		PointF result = new PointF(0,0);

		int[] location = new int[2];

		Dialog tmp = ((CobrowseManager) CobrowseManager.getInstance()).getDialog();
		// On API 16 with the dialog showing, the origin is estimated as the pointer bounds centred
		// in the visible frame rather than read from the view, and a negative y is clamped to 0.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN && tmp != null && tmp.isShowing())
		{
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().getRootView();
			Rect rect = new Rect();
			decor.getWindowVisibleDisplayFrame(rect);

			Rect pointerBounds = new Rect();
			pointerView.getHitRect(pointerBounds);

			location[0] = (rect.right - rect.left - pointerBounds.width())/2;
			location[1] = (rect.bottom - rect.top - pointerBounds.height())/2;
			if (location[1] < 0)
				location[1] = 0;
		}
		else
			pointerView.getLocationOnScreen(location);

		//this is a good place to add status bar height
		final Rect visRect = new Rect();
		pointerView.getWindowVisibleDisplayFrame(visRect);
		final int imageOffset = (int) (pointerView.getImageView().getWidth() * pointerOffserPercents);

		result.x = (int) (xCoeff * x) - location[0] - imageOffset;
		result.y = (int) (yCoeff * y) - location[1] + visRect.top;

		return result;
	}

	@Override public void handleAction(final String eventType, final Object[] data)
	{
		if ("BOOTSTRAP_CREATED".equals(eventType))
		{
			activity = (Activity) data[0];
			rootView = (ViewGroup)activity.getWindow().getDecorView().getRootView();

			// An existing thread is kept, so a repeated bootstrap does not create a second poller.
			if (pointerThread == null)
				pointerThread = new PointerThread(moduleContext);
		}
		else if ("START_SHARING".equals(eventType))
			statPointerThread();

		else if ("STOP_SHARING".equals(eventType))
		{
			// shutdown also hides the pointer through the registered handler.
			if (pointerThread != null) {
				pointerThread.shutdown();
				pointerThread = null;
			}
		}
		else if ("DATA".equals(eventType))
		{
			// The casts expect boxed Float values in the first two slots.
			xCoeff = (Float) data[0];
			yCoeff = (Float) data[1];
		}
		else if ("HAS_CHANGES".equals(eventType))
		{
			if (pointerThread != null)
				pointerThread.setDiff((Boolean) data[0]);
		}
		else if ("CONTEXT_CHANGED".equals(eventType))
		{
			// Only the activity root is switched; dialogRootView stays as it was until the next
			// show call.
			activity = (Activity) data[0];
			rootView = (ViewGroup)activity.getWindow().getDecorView().getRootView();
		}
		else if ("RESUME_SHARING".equals(eventType))
		{
			// The running thread is stopped first, so only the new thread that statPointerThread
			// creates keeps polling.
			if (pointerThread != null)
			{
				pointerThread.shutdown();
				statPointerThread();
			}
			else
			{
				pointerThread = new PointerThread(moduleContext);
				statPointerThread();
			}
		}
	}

	@Override public void init(final ModuleContext context)
	{
		super.init(context);
		if (rcDialog == null)
			rcDialog = new RCDialog(moduleContext);

	}

	/**
	 * Runs on the polling thread. lastPosition is stored before any checks, so a move that is
	 * skipped while out of sync can still be applied after the next re-parent.
	 */
	@Override public void onMouseMove(final int x, final int y)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Logger.info("start cordinate [" + x + ", " + y + "][" + xCoeff + ", " + yCoeff + "]");
				lastPosition.set(x, y);

				// the pointer view only exists once the pointer image has been loaded
				if (detectOutOfSync() || pointerView == null)
					return;
				else
				{
					final ImageView image = pointerView.getImageView();

					final PointF point = calculateRelativeCoordinates(x, y);
					// Bringing the view forward and invalidating both it and the root keeps the
					// pointer drawn above the views added after it.
					pointerView.bringToFront();
					pointerView.invalidate();
					rootView.invalidate();

					Logger.info("changed cordinate [" + point.x + ", " + point.y + "]");
					Logger.debug("move mouse to [" + point.x + ", " + point.y + "]");
					// The 100 ms animation matches the interval between position records during
					// active pointer mode.
					image.animate().x(point.x).y(point.y).setDuration(100).start();
				}
			}
		});
	}

	@Override public void destroy()
	{
	}

	/**
	 * Runs on the AsyncTask's background thread. The decoded bitmap is scaled to half its pixel
	 * size times scaledDensity, with a minimum of 1; a 96x96 image at scaledDensity 2.0 stays
	 * 96x96. Returns null if the stream does not decode.
	 */
	private Drawable getDrawableFromURL(final String strURL)
	{
		CobrowseNetworkHelper helper = new CobrowseNetworkHelper();
		helper.init(strURL, moduleContext);

		final Bitmap bmp = BitmapFactory.decodeStream(helper.getInputStream());

		helper.shutdown();

		//At first, calculate ideal size
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		if (bmp != null) {
			int w = Math.max(1, (int)((bmp.getWidth()/2) * dm.scaledDensity));
			int h = Math.max(1, (int)((bmp.getHeight()/2) * dm.scaledDensity));
			return new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bmp, w, h, true));
		}
		return null;
	}

	@Override public ICapture getCapturerImpl(final ICapture parentCapturer) { return null; }

	/**
	 * Looks the view up by its tag under rootView; any exception counts as not found.
	 */
	private boolean isPointerInViewHierarchy()
	{
		boolean result = false;
		try
		{
			result = rootView.findViewWithTag(POINTER_TAG) != null;
		}
		catch (Exception ex)
		{
		}

		return result;
	}

	/**
	 * Returns true when the dialog's visibility disagrees with where the pointer is attached: the
	 * dialog is showing but the pointer is not yet in it, or the dialog is hidden while the
	 * pointer is still in it. Moves are skipped until onMousePointerShow re-parents the view.
	 */
	private boolean detectOutOfSync()
	{
		boolean result = false;
		CobrowseManager manager = (CobrowseManager)CobrowseManager.getInstance();
		Dialog tmp = manager.getDialog();

		if (tmp != null && ((tmp.isShowing() && dialogRootView == null) || (!tmp.isShowing() && dialogRootView != null)))
			return true;

		return result;
	}

	/**
	 * Always creates a fresh thread and registers this object as its handler before start, because
	 * the loop calls the handler without checking it. The image is requested only while the task
	 * is still pending.
	 */
	private void statPointerThread()
	{
		pointerThread = new PointerThread(moduleContext);
		pointerThread.setMouseMoveHandler(this);
		pointerThread.start();

		if (pointerImage == null && pointerImageGetter.getStatus() == AsyncTask.Status.PENDING)
			pointerImageGetter.execute(moduleContext.getSessionParams().getCodeBase() + POINTER_IMAGE_URL);
	}

	/**
	 * Called on every active poll, so it returns early once the view is already under the current
	 * root.
	 */
	@Override public void onMousePointerShow()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				boolean toRemoveFirst = false;
				CobrowseManager manager = (CobrowseManager)CobrowseManager.getInstance();
				Dialog tmp = manager.getDialog();

				if (tmp != null && tmp.isShowing())
				{

					ViewGroup localRootView = (ViewGroup) tmp.getWindow().getDecorView().getRootView();

					// Entering a different dialog window removes the view from the old root and
					// sets toRemoveFirst, so lastPosition is applied again after the view is
					// re-added.
					if (dialogRootView != localRootView)
					{
						if (isPointerInViewHierarchy())
							rootView.removeView(pointerView);

						dialogRootView = localRootView;
						rootView = dialogRootView;
						toRemoveFirst = true;
					}

				}
				else if (dialogRootView != null)//if we came from the dialog to screen
				{
					// Leaving the dialog sends the view back to the activity's root.
					toRemoveFirst = isPointerInViewHierarchy();
					if (toRemoveFirst)
						rootView.removeView(pointerView);

					rootView = (ViewGroup)activity.getWindow().getDecorView().getRootView();
					dialogRootView = null;
				}

				if (isPointerInViewHierarchy())
					return ;

				// The view is detached from its old parent before it is re-added, since Android
				// refuses to add a view that already has a parent.
				if (pointerView != null)//we change source form App to Dialog/AlertDialog
				{
					try
					{
						((ViewGroup)pointerView.getParent()).removeView(pointerView);
					}
					catch(Exception ex)
					{
						Logger.error("error while trying to remove pointer", ex);
					}
				}

				else if (pointerImage != null)
				{
					// The view is created only once the image has loaded; before that, nothing is
					// added.
					pointerView = new PointerView(activity);
					pointerView.setImageDrawable(pointerImage);
					pointerView.setTag(POINTER_TAG);
				}
				ViewGroup.LayoutParams params = null;
				if (pointerView != null)
				{
					params = pointerView.getLayoutParams();
					// Wrap-content parameters are used when the view has never been laid out.
					if (params == null)
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				if (pointerView != null && params != null)
				{
					rootView.addView(pointerView, params);
				}
				// After a re-parent the image is placed directly at the last known position
				// instead of waiting for the next move.
				if(toRemoveFirst && pointerView != null) {
					PointF point = calculateRelativeCoordinates(lastPosition.x, lastPosition.y);
					pointerView.getImageView().setX(point.x);
					pointerView.getImageView().setY(point.y);
				}
			}
		});
	}

	/**
	 * The parent check is made on the calling thread; only the removal is posted to the UI thread.
	 */
	@Override public void onMousePointerHide()
	{
		if (pointerView != null && isPointerInViewHierarchy())
			activity.runOnUiThread(new Runnable()
			{
				@Override public void run()
				{
					((ViewGroup) pointerView.getParent()).removeView(pointerView);
				}
			});
	}
}
