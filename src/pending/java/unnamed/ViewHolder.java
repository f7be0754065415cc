/*
 * Base for views that display an in-app message: subclasses supply the container, image view, root
 * view and a layout listener wired to action click listeners. The static helpers bind button text
 * and colors and tint backgrounds from hex color strings. A bad background color is logged rather
 * than thrown.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Map;

public abstract class ViewHolder {
   final DisplayDensity parent;
   final LayoutInflater inflater;
   protected final InAppMessage config;

   protected ViewHolder(DisplayDensity parent, LayoutInflater inflater, InAppMessage config) {
      this.parent = parent;
      this.inflater = inflater;
      this.config = config;
   }

   public static void setButtonBackground(Button button, String hexColor) {
      try {
         // Wraps the current background for tinting and sets the wrapped drawable back on the
         // button so the tint shows.
         Drawable background = DrawableTinting.wrap(button.getBackground());
         DrawableTinting.setTint(background, Color.parseColor(hexColor));
         button.setBackground(background);
      } catch (IllegalArgumentException e) {
         DisplayLogger.logError("Error parsing background color: " + e.toString());
      }
   }

   /**
    * The text color is parsed outside any try, so a malformed text color throws
    * IllegalArgumentException from here, unlike the background color.
    */
   public static void bindButton(Button button, ButtonModel model) {
      String textColor = model.getText().getHexColor();
      setButtonBackground(button, model.getBackgroundHexColor());
      button.setText(model.getText().getText());
      button.setTextColor(Color.parseColor(textColor));
   }

   public abstract ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(
           Map<MessageAction, View.OnClickListener> actionListeners, View.OnClickListener listener);

   /**
    * Defaults are not visible and, from getClickListener, no click listener; subclasses override
    * as needed.
    */
   public boolean isVisible() {
      return false;
   }

   public DisplayDensity getParent() {
      return this.parent;
   }

   public abstract ViewGroup getContainer();

   public abstract ImageView getImageView();

   public View.OnClickListener getClickListener() {
      return null;
   }

   public abstract View getView();

   protected void bindClickListener(Button button, View.OnClickListener listener) {
      if (button != null) {
         button.setOnClickListener(listener);
      }

   }

   protected void setViewBackground(View view, String hexColor) {
      // Skips a null view or an empty color string; a color that Color.parseColor rejects is
      // logged together with the offending text.
      if (view != null && !TextUtils.isEmpty(hexColor)) {
         try {
            view.setBackgroundColor(Color.parseColor(hexColor));
         } catch (IllegalArgumentException e) {
            DisplayLogger.logError("Error parsing background color: " + e.toString() + " color: " + hexColor);
         }
      }

   }
}
