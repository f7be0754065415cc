/*
 * Produces the Path of a possibly rounded rectangle for a Lottie shape from three animated values:
 * center position, size and corner radius. The constructor registers those animations with the
 * layer and listens to them. connect also subscribes to preceding simultaneous trim paths and
 * takes a RoundedCorners radius. Any change only marks the cached path invalid and asks the
 * drawable to redraw. getPath rebuilds the path lazily on the next call after invalidation,
 * applies the collected trims and caches the result.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class RoundedRectContent implements AnimatedValue.AnimationListener, ContentNode, PathProvider {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final String name;
    private final boolean hidden;
    private final LottieDrawable lottieDrawable;
    private final AnimatedValue<?, PointF> position;
    private final AnimatedValue<?, PointF> size;
    private final AnimatedValue<?, Float> cornerRadius;
    private final PathOperationList trimPaths = new PathOperationList();

    /**
     * Radius from a preceding RoundedCorners node, used only when the shape's own radius is zero.
     */
    private AnimatedValue<Float, Float> cornerRadiusAnimation = null;
    private boolean pathValid;

    public RoundedRectContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape rect) {
        name = rect.getName();
        hidden = rect.isHidden();
        this.lottieDrawable = lottieDrawable;
        position = rect.getPosition().createAnimation();
        size = rect.getSize().createAnimation();
        cornerRadius = rect.getCornerRadius().createAnimation();
        layer.addAnimation(position);
        layer.addAnimation(size);
        layer.addAnimation(cornerRadius);
        position.addUpdateListener(this);
        size.addUpdateListener(this);
        cornerRadius.addUpdateListener(this);
    }

    private void invalidatePath() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void connect(List<NamedNode> contentsBefore, List<NamedNode> contents) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            NamedNode content = contentsBefore.get(i);
            TrimPathContent trimPath;
            // Only trim paths in SIMULTANEOUSLY mode are applied to this path; other modes are
            // skipped here.
            if (content instanceof TrimPathContent && (trimPath = (TrimPathContent) content).getType() == ContentMergeMode.Mode.SIMULTANEOUSLY) {
                trimPaths.add(trimPath);
                trimPath.registerAnimationListener(this);
            } else if (content instanceof RoundedCorners) {
                cornerRadiusAnimation = ((RoundedCorners) content).getCornerRadius();
            }
        }
    }

    @Override
    public <T> void addValueCallback(T callbackType, ValueCallback<T> callback) {
        // Properties are matched by identity, and an unknown callback type is ignored.
        if (callbackType == LottieProperty.RECTANGLE_SIZE) {
            size.setValueCallback((ValueCallback<PointF>) callback);
        } else if (callbackType == LottieProperty.RECTANGLE_POSITION) {
            position.setValueCallback((ValueCallback<PointF>) callback);
        } else if (callbackType == LottieProperty.RECTANGLE_CORNER_RADIUS) {
            cornerRadius.setValueCallback((ValueCallback<Float>) callback);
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

        // A hidden shape yields an empty path, which is cached like any other.
        if (hidden) {
            pathValid = true;
            return path;
        }

        PointF size = this.size.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float radius = cornerRadius == null ? 0f : ((FloatKeyframe) cornerRadius).getFloatValue();
        // The RoundedCorners radius is capped at half the shorter side, and the check below
        // applies the same cap to the shape's own radius.
        if (radius == 0f && cornerRadiusAnimation != null) {
            radius = Math.min(cornerRadiusAnimation.getValue(), Math.min(halfWidth, halfHeight));
        }
        // Example: size 100x60 gives half sizes 50 and 30, so a radius of 40 becomes 30 and the
        // short sides become pure semicircles.
        float minDist = Math.min(halfWidth, halfHeight);
        if (radius > minDist) {
            radius = minDist;
        }
        PointF pos = this.position.getValue();
        // Position is the rectangle's center. The outline starts on the right edge just below the
        // top-right corner and runs down, then left along the bottom, up the left side and right
        // along the top, with a 90-degree arc at each corner. Example: center (0,0), size 100x60
        // and radius 10 start at (50,-20), draw a line to (50,20), then arc in the box
        // (30,10)-(50,30) to (40,30).
        path.moveTo(pos.x + halfWidth, (pos.y - halfHeight) + radius);
        path.lineTo(pos.x + halfWidth, (pos.y + halfHeight) - radius);
        if (radius > 0) {
            rect.set(
                    pos.x + halfWidth - 2 * radius,
                    pos.y + halfHeight - 2 * radius,
                    pos.x + halfWidth,
                    pos.y + halfHeight);

            // forceMoveTo false joins each arc to the current point instead of starting a new
            // contour.
            path.arcTo(rect, 0, 90, false);
        }

        path.lineTo((pos.x - halfWidth) + radius, pos.y + halfHeight);
        if (radius > 0) {
            rect.set(
                    pos.x - halfWidth,
                    pos.y + halfHeight - 2 * radius,
                    (pos.x - halfWidth) + 2 * radius,
                    pos.y + halfHeight);

            path.arcTo(rect, 90, 90, false);
        }

        path.lineTo(pos.x - halfWidth, (pos.y - halfHeight) + radius);
        if (radius > 0) {
            rect.set(
                    pos.x - halfWidth,
                    pos.y - halfHeight,
                    (pos.x - halfWidth) + 2 * radius,
                    (pos.y - halfHeight) + 2 * radius);

            path.arcTo(rect, 180, 90, false);
        }

        path.lineTo((pos.x + halfWidth) - radius, pos.y - halfHeight);
        if (radius > 0) {
            rect.set(
                    pos.x + halfWidth - 2 * radius,
                    pos.y - halfHeight,
                    pos.x + halfWidth,
                    (pos.y - halfHeight) + 2 * radius);

            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        // Trims run after the outline is closed, and the trimmed result is what gets cached.
        trimPaths.applyTo(path);

        pathValid = true;
        return path;
    }

    @Override
    public void onItemMoved(KeyPath keyPath, int level, List<KeyPath> accumulator, KeyPath partialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, level, accumulator, partialKeyPath, this);
    }
}
