/*
 * Drives view properties from a running ValueAnimator: each animation frame calls
 * onAnimationUpdate, which applies one ViewUpdater to every view given at construction. The static
 * factories pick the property, which is alpha, uniform scale, or X or Y translation. Each reads
 * the animator's current value as a Float, so the animator must animate float values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewPropertyUpdater implements ValueAnimator.AnimatorUpdateListener {
   private final ViewUpdater updater;
   private final View[] views;

   public ViewPropertyUpdater(ViewUpdater updater, View... views) {
      this.updater = updater;
      this.views = views;
   }

   public static ViewPropertyUpdater createAlphaUpdater(View... views) {
      return new ViewPropertyUpdater(
         (animator, view) -> setAlpha(animator, view), views
      );
   }

   public static ViewPropertyUpdater createScaleUpdater(View... views) {
      return new ViewPropertyUpdater(
         (animator, view) -> setScale(animator, view), views
      );
   }

   private static void setAlpha(ValueAnimator animator, View view) {
      view.setAlpha((Float)animator.getAnimatedValue());
   }

   private static void setScale(ValueAnimator animator, View view) {
      // One value sets both axes, so the views scale uniformly; a value of 0.5 halves both width
      // and height on screen.
      Float scale = (Float)animator.getAnimatedValue();
      view.setScaleX(scale);
      view.setScaleY(scale);
   }

   private static void setTranslationX(ValueAnimator animator, View view) {
      view.setTranslationX((Float)animator.getAnimatedValue());
   }

   private static void setTranslationY(ValueAnimator animator, View view) {
      view.setTranslationY((Float)animator.getAnimatedValue());
   }

   public static ViewPropertyUpdater createTranslationXUpdater(View... views) {
      return new ViewPropertyUpdater(
         (animator, view) -> setTranslationX(animator, view), views
      );
   }

   public static ViewPropertyUpdater createTranslationYUpdater(View... views) {
      return new ViewPropertyUpdater(
         (animator, view) -> setTranslationY(animator, view), views
      );
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // Views are updated in the order they were passed; an empty array makes each frame a no-op.
      for (View view : this.views) {
         this.updater.apply(animator, view);
      }
   }

   interface ViewUpdater {
      void apply(ValueAnimator animator, View view);
   }
}
