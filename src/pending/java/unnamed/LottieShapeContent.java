/*
 * Holds a shape's animated properties in final fields: a transform, a position, a size, several
 * float keyframe animations and a corner radius. The only mutable state is a hidden flag.
 * createContent returns null, so this factory produces no content itself. createAnimation instead
 * passes the whole object to a new ShapeAnimation.
 */
package unnamed;

import android.graphics.PointF;

public class LottieShapeContent implements ContentFactory {
    private final TransformValue transform;
    private final ShapeKeyframeAnimation size;
    private final FloatKeyframeAnimation opacity;
    private final FloatKeyframeAnimation blur;
    private final FloatKeyframeAnimation strokeWidth;
    private final FloatKeyframeAnimation dashOffset;
    private final FloatKeyframeAnimation dashLength;
    private final AnimatableValue<PointF, PointF> position;
    private final RadiusValue cornerRadius;

    private boolean hidden = false;

    /**
     * Every property is null here, so the getters can return null.
     */
    public LottieShapeContent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * The parameter order differs from the field order. The four FloatKeyframeAnimation arguments
     * (opacity, strokeWidth, blur, dashOffset, dashLength) have the same type, so passing them in
     * the wrong order still compiles and quietly assigns the wrong animations.
     */
    public LottieShapeContent(TransformValue transform,
                                 AnimatableValue<PointF, PointF> position,
                                 ShapeKeyframeAnimation size,
                                 FloatKeyframeAnimation opacity,
                                 RadiusValue cornerRadius,
                                 FloatKeyframeAnimation strokeWidth,
                                 FloatKeyframeAnimation blur,
                                 FloatKeyframeAnimation dashOffset, FloatKeyframeAnimation dashLength) {
        this.transform = transform;
        this.position = position;
        this.size = size;
        this.opacity = opacity;
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
        this.blur = blur;
        this.dashOffset = dashOffset;
        this.dashLength = dashLength;
    }

    @Override
    public NamedNode createContent(com.airbnb.lottie.g drawable, AnimationComposition composition,
                                        BaseLayer layer) {
        // Every call returns null, whatever the drawable, composition and layer.
        return null;
    }

    /**
     * Each call builds a new ShapeAnimation tied to this object, so later setHidden calls are
     * visible through it.
     */
    public ShapeAnimation createAnimation() {
        return new ShapeAnimation(this);
    }

    public TransformValue getTransform() {
        return transform;
    }

    public FloatKeyframeAnimation getBlur() {
        return blur;
    }

    public RadiusValue getCornerRadius() {
        return cornerRadius;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public FloatKeyframeAnimation getOpacity() {
        return opacity;
    }

    public ShapeKeyframeAnimation getSize() {
        return size;
    }

    public FloatKeyframeAnimation getDashOffset() {
        return dashOffset;
    }

    public FloatKeyframeAnimation getDashLength() {
        return dashLength;
    }

    public FloatKeyframeAnimation getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * hidden starts false.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
