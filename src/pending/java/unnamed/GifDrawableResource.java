/*
 * Resource wrapper for a GifAnimationDrawable. Size and class come from the drawable, prepare
 * readies its first frame for drawing, and release stops the animation before recycling it.
 */
package unnamed;

public class GifDrawableResource extends DrawableHolder<GifAnimationDrawable> implements InitializableResource {
    public GifDrawableResource(GifAnimationDrawable t) {
        super(t);
    }

    @Override
    public void release() {
        drawable.stop();
        drawable.recycle();
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public Class<GifAnimationDrawable> getResourceClass() {
        return GifAnimationDrawable.class;
    }

    @Override
    public void prepare() {
        drawable.getFirstFrame().prepareToDraw();
    }
}
