/*
 * Chooses an image target for an ImageView from the requested resource class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTranscoders {

    @SuppressWarnings("unchecked")
    public <Z> ViewTarget<ImageView, Z> transcodeFor(ImageView imageView, Class<Z> clazz) {
        // Bitmap needs an exact class match, while any Drawable subtype, such as BitmapDrawable,
        // takes the drawable branch.
        if (Bitmap.class.equals(clazz)) {
            return (ViewTarget<ImageView, Z>) new ImageViewBitmapTarget(imageView);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ViewTarget<ImageView, Z>) new ImageViewDrawableTarget(imageView);
        } else {
            // After reporting, null is returned, so callers must handle a null target for other
            // classes.
            ErrorHelper.report("Unhandled class: ", clazz, ", try .as*(Class).transcode(ResourceTranscoder)");
            return null;
        }
    }
}
