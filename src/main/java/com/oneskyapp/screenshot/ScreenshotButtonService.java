/*
 * Shows a floating screenshot bubble in an overlay window for as long as at least one client is
 * bound to this service. The bubble can be dragged with a finger, and a tap broadcasts a capture
 * action. After a drag, a cancelled gesture or a configuration change, animateTo slides the bubble
 * to the nearest side of the screen and keeps it inside vertical margins. onCreate must run before
 * the other callbacks, because they all use the window manager and the view that it creates.
 */
package com.oneskyapp.screenshot;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotButtonService extends Service {
    private WindowManager windowManager;
    private ScreenshotBubbleView buttonLayout;
    private ValueAnimator snapAnimator;

    /**
     * Holds the intents of current binds. The bubble stays visible while this list is non-empty.
     */
    private List<Intent> boundIntents = new ArrayList<Intent>();

    @Override
    public IBinder onBind(Intent intent) {
        boundIntents.add(intent);
        buttonLayout.setVisibility(View.VISIBLE);
        // Returning null gives clients no binder interface, so a bind only serves to make the
        // bubble visible.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) buttonLayout.getLayoutParams();
        // Re-runs the snap from the current position so the bubble lands on an edge of the new
        // screen size, for example after rotation.
        animateTo(params.x, params.y);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        buttonLayout = new ScreenshotBubbleView(this);
        // The overlay type is application overlay on Android O and later, and toast before that.
        // Not focusable leaves key input to the app underneath, and no limits lets the window sit
        // partly off screen, which the negative margin in animateTo relies on.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // math and animateTo both assume.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        windowManager.addView(buttonLayout, params);

        buttonLayout.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state lives in the listener and is reset on each ACTION_DOWN.
            int startX, startY;
            float touchDownRawX, touchDownRawY;
            boolean dragged = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) buttonLayout.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;

                        touchDownRawX = event.getRawX();
                        touchDownRawY = event.getRawY();

                        dragged = false;

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view moves under the finger,
                        // so view-relative coordinates would shift as it moves. The new position
                        // is the position at touch-down plus the finger's displacement.
                        params.x = startX + (int) (event.getRawX() - touchDownRawX);
                        params.y = startY + (int) (event.getRawY() - touchDownRawY);

                        float rawX = event.getRawX();
                        float rawY = event.getRawY();

                        DisplayMetrics metrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        // The threshold is 10dp. At density 3 that is 30px on either axis. Once it
                        // is crossed, dragged stays true for the rest of the gesture, so a finger
                        // that returns to its start point still does not count as a tap.
                        float dp = 10 * metrics.density;
                        boolean touchDistanceTooBig = Math.abs(rawX - touchDownRawX) > dp || Math.abs(rawY - touchDownRawY) > dp;

                        dragged = dragged || touchDistanceTooBig;

                        windowManager.updateViewLayout(buttonLayout, params);

                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragged) {
                            // A click fires only when the finger never moved past the threshold.
                            v.performClick();
                        }
                        // falls through to snap the button to an edge
                    case MotionEvent.ACTION_CANCEL:
                        // Both release and cancel snap from wherever the drag left the bubble.
                        animateTo(params.x, params.y);
                        return true;
                    default:
                        return false;
                }
            }
        });

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.oneskyapp.screenshot.ScreenshotButtonService.CAPTURE_ACTION");
                sendBroadcast(intent);
            }
        });

        // The bubble stays hidden until the first bind. animateTo(0, 0) picks the left edge
        // because 0 is not past half the width, and it clamps y up to the 24dp top margin.
        buttonLayout.setVisibility(View.GONE);
        animateTo(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from calling updateViewLayout on a view that is
        // about to be removed.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        if (buttonLayout != null) {
            windowManager.removeView(buttonLayout);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boundIntents.remove(intent);
        if (boundIntents.size() == 0) {
            buttonLayout.setVisibility(View.GONE);
        }
        return super.onUnbind(intent);
    }

    /**
     * Returns true when the app's manifest declares this service, checked by resolving an explicit
     * intent for it.
     */
    public static boolean isServiceRegistered(Context context) {
        return context.getPackageManager().queryIntentServices(
                new Intent(context, ScreenshotButtonService.class),
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void animateTo(int startX, int startY) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        // Display.getSize exists from API 13. Older devices use the deprecated width and height
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.set(display.getWidth(), display.getHeight());
        }
        // Density is truncated before the multiply, so density 2.75 gives 2 * -5 = -10px. The
        // negative margin pushes the bubble slightly past whichever side it snaps to.
        int margin = (int) getResources().getDisplayMetrics().density * -5;

        int rightX = size.x - buttonLayout.getMeasuredWidth() - margin;
        // A start at or beyond half the width goes right. Width 1080 with startX 700 gives 380 <=
        // 540, so it snaps right, while startX 300 gives 780, so it snaps left.
        int endX = size.x - startX <= (int) (size.x / 2f) ? rightX : margin;

        int bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        int maxHeight = size.y - buttonLayout.getMeasuredHeight() - bottomMargin;
        // Clamps y between 24dp from the top and 24dp plus the bubble's height from the bottom.
        // The x direction is not clamped this way.
        int endY = Math.min(Math.max(startY, bottomMargin), maxHeight);

        // "x" and "y" only name the values inside the animator. There is no target object, and the
        // update listener copies the values into the layout params.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("x", startX, endX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("y", startY, endY);
        final ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) buttonLayout.getLayoutParams();
                params.x = (Integer) valueAnimator.getAnimatedValue("x");
                params.y = (Integer) valueAnimator.getAnimatedValue("y");

                windowManager.updateViewLayout(buttonLayout, params);
            }
        });

        // Duration scales with horizontal distance, with a full screen width taking 400ms. For
        // example, 540px of 1080 takes 200ms. A move with no horizontal change gets zero duration,
        // so its y change is applied at once.
        long duration = (long) ((float) Math.abs(endX - startX) / size.x * 400f);
        animator.setDuration(duration);
        // Kept so that onDestroy can cancel the latest snap.
        snapAnimator = animator;
        animator.start();
    }
}
