/*
 * Wraps a non-null Drawable as a Holder, with wrap mapping null to null. recycle does nothing, and
 * getSize counts four bytes per intrinsic pixel, clamped to at least 1.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class DrawableResource extends DrawableWrapper2<Drawable> {
    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    static Holder<Drawable> wrap(Drawable drawable) {
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.wrapped.getClass();
    }

    @Override
    public int getSize() {
        return Math.max(1, this.wrapped.getIntrinsicWidth() * this.wrapped.getIntrinsicHeight() * 4);
    }
}
