/*
 * Shows a loaded Bitmap in the ImageView given to the constructor, through setImageBitmap on the
 * inherited view field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends ImageDisplayTarget<Bitmap>
{
    public ImageViewBitmapTarget (ImageView imageView)
    {
        super(imageView);
    }


    @Override
    protected void setBitmap (Bitmap resource)
    
    {
        view.setImageBitmap(resource);
    }
}
