/*
 * Holds a non-null drawable, can prepare its bitmap for drawing ahead of time, and hands out fresh
 * copies when the drawable supports it.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableWrapper2<T extends Drawable> implements Holder<T>, Callback4 {
   protected final T wrapped;

   public DrawableWrapper2(T drawable) {
      this.wrapped = (T)Checks.checkNotNull(drawable);
   }

   @Override
   public void execute() {
      Drawable drawable = this.wrapped;
      if (drawable instanceof BitmapDrawable) {
         ((BitmapDrawable)drawable).getBitmap().prepareToDraw();
      } else if (drawable instanceof FrameDrawable) {
         ((FrameDrawable)drawable).getFirstFrame().prepareToDraw();
      }
   }

   @Override
   public final T get() {
      // With a constant state each call returns a new drawable from it; without one, every caller
      // gets the same wrapped instance.
      Drawable.ConstantState constantState = this.wrapped.getConstantState();
      Drawable drawable;
      if (constantState == null) {
         drawable = this.wrapped;
      } else {
         drawable = constantState.newDrawable();
      }

      return (T)drawable;
   }
}
