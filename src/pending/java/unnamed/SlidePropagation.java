/*
 * Computes start delays so that views in a transition appear or disappear in order of their
 * distance from an edge chosen by gravity; the default is 80 (Gravity.BOTTOM). Each delay is the
 * transition duration divided by durationScale, scaled by the view's edge distance over the scene
 * root's width or height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class SlidePropagation extends VisibilityPropagation {
    /**
     * Larger values shorten every delay. At 3, a view at full edge distance waits a third of the
     * duration.
     */
    private float durationScale = 3.0f;
    private int gravity = 80;

    public void setGravity(int gravity2) {
        this.gravity = gravity2;
    }

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        TransitionValues start;
        int directionMultiplier;
        if (startValues == null && endValues == null) {
            return 0;
        }
        Rect epicenter = transition.getEpicenter();
        // Views that are disappearing or visible at the start (visibility 0, View.VISIBLE) use the
        // start values and a negative delay; appearing views use the end values.
        if (endValues == null || getVisibility(startValues) == 0) {
            directionMultiplier = -1;
            start = startValues;
        } else {
            start = endValues;
            directionMultiplier = 1;
        }
        int viewCenterX = getCenterX(start);
        int viewCenterY = getCenterY(start);
        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = sceneRoot.getWidth() + left;
        int bottom = sceneRoot.getHeight() + top;
        int focalX;
        int focalY;
        if (epicenter != null) {
            focalX = epicenter.centerX();
            focalY = epicenter.centerY();
        } else {
            // Without an epicenter, the focus is the scene root's on-screen center.
            focalX = (left + right) / 2;
            focalY = (top + bottom) / 2;
        }
        float distance = (float) distanceToEdge(sceneRoot, viewCenterX, viewCenterY, focalX, focalY, left, top, right, bottom);
        float fraction = distance / ((float) getEdgeSize(sceneRoot));
        long duration = transition.getDuration();
        // A negative duration means none was set, so 300 ms is used instead.
        if (duration < 0) {
            duration = 300;
        }
        // Example: duration 300, scale 3 and fraction 0.5 give 300/3*0.5 = 50 ms, or -50 for a
        // disappearing view.
        return (long) Math.round((((float) (directionMultiplier * duration)) / this.durationScale) * fraction);
    }

    private int distanceToEdge(View sceneRoot, int centerX, int centerY, int focalX, int focalY, int left, int top, int right, int bottom) {
        int gravity2 = this.gravity;
        // START and END resolve by layout direction: in RTL (1) start becomes right (5), otherwise
        // left (3).
        if (gravity2 == Gravity.START) {
            gravity2 = sceneRoot.getLayoutDirection() == 1 ? 5 : 3;
        } else if (gravity2 == Gravity.END) {
            gravity2 = sceneRoot.getLayoutDirection() == 1 ? 3 : 5;
        }
        if (gravity2 == 80) {
            // Bottom gravity measures the distance from the top plus the horizontal offset from
            // the focus; e.g. top 0, centerY 400, centerX 240 and focalX 540 give 700.
            return (centerY - top) + Math.abs(focalX - centerX);
        }
        if (gravity2 != 3) {
            if (gravity2 != 5) {
                if (gravity2 != 48) {
                    // Any other gravity gives distance 0, and therefore no delay.
                    return 0;
                }
                return (bottom - centerY) + Math.abs(focalX - centerX);
            }
            return (centerX - left) + Math.abs(focalY - centerY);
        }
        return (right - centerX) + Math.abs(focalY - centerY);
    }

    private int getEdgeSize(ViewGroup sceneRoot) {
        int gravity2 = this.gravity;
        // Horizontal gravities, resolved or not, divide by the width; all others divide by the
        // height.
        if (gravity2 == Gravity.END || gravity2 == Gravity.START || gravity2 == 3 || gravity2 == 5) {
            return sceneRoot.getWidth();
        }
        return sceneRoot.getHeight();
    }
}
