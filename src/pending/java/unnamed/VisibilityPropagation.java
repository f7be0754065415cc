package unnamed;

import android.view.View;

import androidx.transition.TransitionValues;

/**
 * This propagation captures the visibility of the target view and its location on screen.
 * These values can then be used to determine the propagation of other Transitions.
 */
public abstract class VisibilityPropagation extends TransitionPropagation
{
    private static final String PROPNAME_VISIBILITY =
            "android:visibilityPropagation:visibility";
    private static final String PROPNAME_CENTER =
            "android:visibilityPropagation:center";

    private static final String[] PROPAGATION_KEYS = {
            PROPNAME_VISIBILITY,
            PROPNAME_CENTER,
    };

    @Override
    public String[] getPropagationProperties()
    {
        return PROPAGATION_KEYS;
    }

    private static int getCenterCoordinate(TransitionValues transitionValues, int index)
    {
        if (transitionValues == null) {
            return -1;
        }
        int[] center = (int[]) transitionValues.values.get(PROPNAME_CENTER);
        if (center == null) {
            return -1;
        }
        return center[index];
    }

    /**
     * Returns the captured visibility of <code>transitionValues.view</code>.
     *
     * @param transitionValues The TransitionValues to query a visibility value from.
     * @return the captured visibility, or {@link View#GONE} if none was captured.
     */
    public int getVisibility(TransitionValues transitionValues)
    {
        if (transitionValues == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) transitionValues.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    /**
     * Returns the horizontal center of <code>transitionValues.view</code> after applying
     * the View's translation.
     *
     * @param transitionValues The TransitionValues to query a horizontal center value from.
     * @return the horizontal center of <code>transitionValues.view</code> after applying
     * the View's translation.
     */
    public int getCenterX(TransitionValues transitionValues)
    {
        return getCenterCoordinate(transitionValues, 0);
    }

    /**
     * Returns the vertical center of <code>transitionValues.view</code> after applying
     * the View's translation.
     *
     * @param transitionValues The TransitionValues to query a vertical center value from.
     * @return the vertical center of <code>transitionValues.view</code> after applying
     * the View's translation.
     */
    public int getCenterY(TransitionValues transitionValues)
    {
        return getCenterCoordinate(transitionValues, 1);
    }

    @Override
    public void captureValues(TransitionValues transitionValues)
    {
        View view = transitionValues.view;
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = view.getVisibility();
        }
        transitionValues.values.put(PROPNAME_VISIBILITY, visibility);

        int[] center = new int[2];
        view.getLocationOnScreen(center);
        center[0] += Math.round(view.getTranslationX());
        center[0] += view.getWidth() / 2;
        center[1] += Math.round(view.getTranslationY());
        center[1] += view.getHeight() / 2;
        transitionValues.values.put(PROPNAME_CENTER, center);
    }
}
