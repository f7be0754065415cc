/*
 * Builds and caches the Path of an animated ellipse for a Lottie drawable. Size and position come
 * from two animations registered with the owning layer; a change in either, or in a connected trim
 * path, clears the cache and asks the drawable to redraw. The next getPath call rebuilds the
 * outline from four cubic curves around the origin, shifts it to the animated position, closes it
 * and applies the trims.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Builds an ellipse path from animated size and position values.
 */
public class EllipseContent implements PathProvider, AnimatedValue.AnimationListener, ContentNode {

    private final Path path = new Path();
    private final com.airbnb.lottie.g lottieDrawable;
    private final String name;

    private final AnimatedValue<?, PointF> sizeAnimation;
    private final AnimatedValue<?, PointF> positionAnimation;
    private final EllipseData ellipseData;

    /**
     * Cache flag for path; cleared by invalidate and set again once getPath has rebuilt the path.
     */
    private boolean pathValid;
    private final PathOperationList trimPathModifiers = new PathOperationList();

    public EllipseContent(com.airbnb.lottie.g lottieDrawable, BaseLayer layer, EllipseData ellipseData) {
        this.name = ellipseData.getName();
        this.lottieDrawable = lottieDrawable;
        this.sizeAnimation = ellipseData.getSize().createAnimation();
        this.positionAnimation = ellipseData.getPosition().createAnimation();
        this.ellipseData = ellipseData;

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);

        // Listening on both animations makes every value change call onValueChanged, which
        // invalidates the cached path.
        sizeAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void connect(List<NamedNode> contentsBefore, List<NamedNode> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            NamedNode node = contentsBefore.get(i);
            // Only trim paths placed before this shape and using the simultaneous mode are
            // applied; the shape also listens to them so their changes invalidate the path.
            if (node instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) node;
                if (trimPath.getMode() == ContentMergeMode.Mode.SIMULTANEOUSLY) {
                    this.trimPathModifiers.add(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public <T> void onItemDropped(T property, ValueCallback<T> callback) {
        // Callbacks for any other property are ignored.
        if (property == LottieProperty.ELLIPSE_SIZE) {
            sizeAnimation.setValueCallback((ValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            positionAnimation.setValueCallback((ValueCallback<PointF>) callback);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();


        // A hidden ellipse yields the empty, reset path, which is still cached as valid.
        if (ellipseData.isHidden()) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        // Example: size (100, 50) gives half sizes 50 and 25 and control offsets of about 27.6 and
        // 13.8.
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // Control point factor for approximating a quarter ellipse with a cubic bezier.
        float cpw = halfWidth * 0.55228f;
        float cph = halfHeight * 0.55228f;

        path.reset();
        // Both directions start at the top point (0, -halfHeight); the reversed path goes through
        // the left side first, the other through the right side.
        if (ellipseData.isReversed()) {
            // Go counter_clockwise.
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cpw, -halfHeight, -halfWidth, 0 - cph, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cph, 0 - cpw, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cpw, halfHeight, halfWidth, 0 + cph, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cph, 0 + cpw, -halfHeight, 0, -halfHeight);
        } else {
            // Go clockwise.
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cpw, -halfHeight, halfWidth, 0 - cph, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cph, 0 + cpw, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cpw, halfHeight, -halfWidth, 0 + cph, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cph, 0 - cpw, -halfHeight, 0, -halfHeight);
        }

        PointF position = positionAnimation.getValue();
        // The outline is drawn centred on the origin, so offsetting by the position places its
        // centre there.
        path.offset(position.x, position.y);

        path.close();

        // Trims run last, on the already positioned and closed path.
        trimPathModifiers.applyTo(path);

        pathValid = true;
        return path;
    }

    @Override
    public void onItemMoved(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
