/*
 * Static helpers for views: registering and removing global layout listeners, measuring bounds
 * relative to another view or the parent, and padding views by window insets. Others read colors
 * and elevation, find a root container, map numbers to PorterDuff modes, and show or hide the soft
 * keyboard. The insets helpers work in a chain: applyInsetsFromAttributes reads which edges to
 * pad, applyWindowInsets snapshots the starting padding and installs the listener, and
 * requestInsetsWhenAttached makes sure an insets pass happens once the view is in a window.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {
   public static void addLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
      // A null view is ignored; removeLayoutListener follows the same rule.
      if (view != null) {
         view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
      }
   }

   public static Rect getRelativeBounds(View parent, View child) {
      int[] childLocation = new int[2];
      child.getLocationOnScreen(childLocation);
      int childX = childLocation[0];
      int childY = childLocation[1];
      int[] parentLocation = new int[2];
      parent.getLocationOnScreen(parentLocation);
      int parentX = parentLocation[0];
      int parentY = parentLocation[1];
      // Offsets are screen positions of child minus parent: a child at (150, 300) with size 40 by
      // 20 inside a parent at (100, 200) gives Rect(50, 100, 90, 120).
      int left = childX - parentX + 0;
      int top = childY - parentY + 0;
      return new Rect(left, top, child.getWidth() + left, child.getHeight() + top);
   }

   public static Rect getBounds(View view) {
      return getBoundsWithOffset(view, 0);
   }

   public static Rect getBoundsWithOffset(View view, int offset) {
      // The offset shifts top and bottom alike, so height is kept: top 10 and bottom 50 with
      // offset 5 become 15 and 55.
      return new Rect(view.getLeft(), view.getTop() + offset, view.getRight(), offset + view.getBottom());
   }

   public static void applyWindowInsets(View view, ViewUtils.InsetsListener listener) {
      // The padding is captured once, before any insets pass, and each pass gets a fresh copy of
      // it, so insets are added to the original padding instead of piling up. Bottom 16 with a 48
      // inset is 64 on every pass, never 112.
      ViewUtils.Padding initialPadding = new ViewUtils.Padding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
      ViewCompatHelper.setOnApplyInsetsListener(view, new ApplyInsetsListener() {
         @Override
         public WindowInsetsWrapper onApplyInsets(View insetsView, WindowInsetsWrapper insets) {
            return listener.onApplyInsets(insetsView, insets, new Padding(initialPadding));
         }
      });
      requestInsetsWhenAttached(view);
   }

   public static void applyInsetsFromAttributes(
      View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewUtils.InsetsListener listener
   ) {
      // Attributes are read and the TypedArray recycled before the listener is installed; the
      // listener keeps only the three booleans.
      TypedArray array = view.getContext().obtainStyledAttributes(attrs, ResourceIds5.InsetsPadding, defStyleAttr, defStyleRes);
      boolean paddingBottom = array.getBoolean(ResourceIds5.InsetsPadding_bottom, false);
      boolean paddingLeft = array.getBoolean(ResourceIds5.InsetsPadding_left, false);
      boolean paddingRight = array.getBoolean(ResourceIds5.InsetsPadding_right, false);
      array.recycle();
      applyWindowInsets(view, new ViewUtils.InsetsListener() {
         @Override
         public WindowInsetsWrapper onApplyInsets(View insetsView, WindowInsetsWrapper insets, ViewUtils.Padding padding) {
            if (paddingBottom) {
               padding.bottom = padding.bottom + insets.getBottomInset();
            }

            // In right-to-left layouts the left inset pads the end side and the right inset pads
            // the start side, since the padding is applied relatively.
            boolean rtl = ViewUtils.isRtl(insetsView);
            if (paddingLeft) {
               if (rtl) {
                  padding.end += insets.getLeftInset();
               } else {
                  padding.start += insets.getLeftInset();
               }
            }

            if (paddingRight) {
               if (rtl) {
                  padding.start += insets.getRightInset();
               } else {
                  padding.end += insets.getRightInset();
               }
            }

            // Padding is applied before the caller's listener runs; that listener then receives
            // the adjusted padding and may replace the insets returned.
            padding.apply(insetsView);
            if (listener != null) {
               insets = listener.onApplyInsets(insetsView, insets, padding);
            }

            return insets;
         }
      });
   }

   public static float dpToPx(Context context, int dp) {
      // Converts through TypedValue.applyDimension using the display metrics of the context's
      // resources.
      return TypedValue.applyDimension(1, (float)dp, context.getResources().getDisplayMetrics());
   }

   public static Integer getBackgroundColor(View view) {
      // Null when the background yields no ColorStateList; otherwise its default color, ignoring
      // state-specific colors.
      ColorStateList colors = DrawableColors.getColorStateList(view.getBackground());
      Integer color;
      if (colors != null) {
         color = colors.getDefaultColor();
      } else {
         color = null;
      }

      return color;
   }

   public static ViewGroup findRootContainer(View view) {
      Object container = null;
      if (view == null) {
         return null;
      } else {
         View rootView = view.getRootView();
         // Prefers the view found under this fixed id in the root; failing that, the root itself
         // if it is a ViewGroup other than the view, else null.
         ViewGroup content = (ViewGroup)rootView.findViewById(16908290);
         if (content != null) {
            return content;
         } else {
            if (rootView != view && rootView instanceof ViewGroup) {
               container = (ViewGroup)rootView;
            }

            return (ViewGroup)container;
         }
      }
   }

   private static InputMethodManager getInputMethodManager(View view) {
      return DrawableLoader.getSystemService(view.getContext(), InputMethodManager.class);
   }

   public static float getTotalElevation(View view) {
      float elevation = 0.0F;

      // Sums only the ancestors' elevations, not the view's own, stopping at the first parent that
      // is not a View.
      for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
         elevation += ((View)parent).getElevation();
      }

      return elevation;
   }

   public static void hideKeyboard(View view, boolean useController) {
      // The insets controller is tried first, only when asked for and available; otherwise the
      // input method manager hides the keyboard, and nothing happens when that manager is missing.
      if (useController) {
         InsetsController controller = ViewCompatHelper.getInsetsController(view);
         if (controller != null) {
            controller.hide(WindowInsetsWrapper.Type.keyboard());
            return;
         }
      }

      InputMethodManager manager = getInputMethodManager(view);
      if (manager != null) {
         manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
   }

   public static boolean isRtl(View view) {
      boolean rtl;
      // Only layout direction 1 counts as right-to-left.
      if (view.getLayoutDirection() == 1) {
         rtl = true;
      } else {
         rtl = false;
      }

      return rtl;
   }

   public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode defaultMode) {
      // Maps 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY, SCREEN and ADD; any
      // other number, such as 7, returns defaultMode unchanged.
      if (value != 3) {
         if (value != 5) {
            if (value != 9) {
               switch (value) {
                  case 14:
                     defaultMode = PorterDuff.Mode.MULTIPLY;
                     break;
                  case 15:
                     defaultMode = PorterDuff.Mode.SCREEN;
                     break;
                  case 16:
                     defaultMode = PorterDuff.Mode.ADD;
                     break;
                  default:
                     return defaultMode;
               }
            } else {
               defaultMode = PorterDuff.Mode.SRC_ATOP;
            }
         } else {
            defaultMode = PorterDuff.Mode.SRC_IN;
         }
      } else {
         defaultMode = PorterDuff.Mode.SRC_OVER;
      }

      return defaultMode;
   }

   public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
      if (view != null) {
         removeLayoutListenerFrom(view.getViewTreeObserver(), listener);
      }
   }

   public static void removeLayoutListenerFrom(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
      observer.removeOnGlobalLayoutListener(listener);
   }

   public static void requestInsetsWhenAttached(View view) {
      // If the view is not yet attached, a one-shot listener requests insets on attach and removes
      // itself first so it runs once.
      if (view.isAttachedToWindow()) {
         view.requestApplyInsets();
      } else {
         view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
               attachedView.removeOnAttachStateChangeListener(this);
               attachedView.requestApplyInsets();
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
            }
         });
      }
   }

   public static void showKeyboard(View view, boolean useController) {
      // Focus is requested at once, but showing the keyboard is posted to the view's queue so it
      // runs after this call returns.
      view.requestFocus();
      view.post(() -> showSoftInput2(view, useController));
   }

   public static void showSoftInput2(View view, boolean useController) {
      WindowInsetsWrapper.Type keyboard;
      if (useController) {
         InsetsController controller = ViewCompatHelper.getInsetsController(view);
         if (controller != null) {
            keyboard = WindowInsetsWrapper.Type.keyboard();
            controller.show(keyboard);
            return;
         }
      }

      // Fallback when the controller is not requested or not available.
      getInputMethodManager(view).showSoftInput(view, 1);
   }

   public interface InsetsListener {
      WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, ViewUtils.Padding padding);
   }

   /**
    * Mutable start, top, end and bottom padding; apply sets them as relative padding, so start and
    * end follow the layout direction.
    */
   public static class Padding {
      public int start;
      public int top;
      public int end;
      public int bottom;

      public Padding(int start, int top, int end, int bottom) {
         this.start = start;
         this.top = top;
         this.end = end;
         this.bottom = bottom;
      }

      /**
       * Copy constructor used to hand each insets pass its own copy of the captured padding.
       */
      public Padding(ViewUtils.Padding other) {
         this.start = other.start;
         this.top = other.top;
         this.end = other.end;
         this.bottom = other.bottom;
      }

      public void apply(View view) {
         view.setPaddingRelative(this.start, this.top, this.end, this.bottom);
      }
   }
}
