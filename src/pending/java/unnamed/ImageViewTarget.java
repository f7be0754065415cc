/*
 * Shows a loaded resource in an ImageView and starts it if it is Animatable, then stops and
 * restarts that animation when the host stops and starts. Subclasses supply setResource. On load
 * start, failure and clearing, the resource is reset to null and a placeholder or error drawable
 * is set directly on the view.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget<Z> extends ViewBoundTarget<ImageView, Z>
        implements Listener4.ViewHost {
    /**
     * The last resource that was set, if it was Animatable; null otherwise, including after a
     * reset to null.
     */
    private Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    private void updateAnimatable(Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    private void setResourceAndAnimate(Z resource) {
        setResource(resource);
        updateAnimatable(resource);
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceAndAnimate(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, Listener4<? super Z> transition) {
        // When the transition is missing or declines, the target sets the resource itself; when
        // the transition has applied it, only the animation is tracked and started.
        if (transition == null || !transition.apply(resource, this)) {
            setResourceAndAnimate(resource);
        } else {
            updateAnimatable(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // The old animation is stopped before the reset, because the reset only drops the
        // reference without stopping it.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceAndAnimate(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        setResourceAndAnimate(null);
        setDrawable(placeholder);
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    protected abstract void setResource(Z resource);
}
