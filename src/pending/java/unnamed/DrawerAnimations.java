/*
 * Creates the listeners for an animation that closes the side drawer. The update listener sets the
 * DrawerLayout colour to a fixed colour whose alpha is interpolated from that colour's own alpha
 * down to 0 as the animation progresses. The end listener calls e(drawer, false) and then passes
 * the unmodified colour to P.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Defines animation factory methods for the side drawer.
 */
public class DrawerAnimations
{
    /**
     * The alpha channel of the fixed colour, used as the interpolation start at fraction 0.
     */
    private static final int scrimAlpha = Color.alpha(-1728053248);

    public static Animator.AnimatorListener createCloseListener(DrawerLayout drawerLayout, View drawer) {
        return new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator) {
                drawerLayout.e(drawer, false);
                drawerLayout.P(-1728053248);
            }
        };
    }

    public static ValueAnimator.AnimatorUpdateListener createScrimUpdateListener(DrawerLayout drawerLayout) {
        return animation -> {
            float f = animation.getAnimatedFraction();
            // At fraction 0 the colour keeps its original alpha, and at fraction 1 it has alpha 0.
            drawerLayout.P(ColorTools.setAlpha(-1728053248, Interpolation.lerp(scrimAlpha, 0, f)));
        };
    }
}
