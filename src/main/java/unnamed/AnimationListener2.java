/*
 * Callback pair that receives a MenuProvider when an animation starts and ends.
 */
package unnamed;

import androidx.core.view.MenuProvider;

public interface AnimationListener2 {
    void onAnimationStart(MenuProvider menuProvider);

    void onAnimationEnd(MenuProvider menuProvider);
}
