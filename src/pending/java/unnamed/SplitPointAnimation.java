/*
 * Animates a point by driving two separate float animations, one for x and one for y, from a
 * single progress value. setProgress pushes the progress to both, caches their values in
 * pointValue and notifies listeners. getValue returns that cached point, except that a coordinate
 * takes its value callback's result when a callback is set and its animation has a current
 * keyframe. The returned PointF is one shared object reused on every call.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class SplitPointAnimation extends AnimatedValue<PointF, PointF> {
    /**
     * Raw x and y from the two child animations, refreshed on each setProgress.
     */
    private final PointF pointValue = new PointF();
    /**
     * The single object handed back by getValueInternal and overwritten on each call.
     */
    private final PointF resultPoint = new PointF();
    private final AnimatedValue<Float, Float> xAnimation;
    protected ValueCallback<Float> xValueCallback;
    private final AnimatedValue<Float, Float> yAnimation;
    protected ValueCallback<Float> yValueCallback;

    public SplitPointAnimation(AnimatedValue<Float, Float> xAnimation, AnimatedValue<Float, Float> yAnimation) {
        // The empty keyframe list means values come entirely from the two child animations.
        super(Collections.EMPTY_LIST);
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Re-applying the current progress fills pointValue from the children at construction, so
        // getValue has data before any progress change.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float f) {
        this.xAnimation.setProgress(f);
        this.yAnimation.setProgress(f);
        this.pointValue.set(this.xAnimation.getValue().floatValue(), this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        // getValueInternal ignores its keyframe and progress arguments, so null and 0 are passed.
        return getValueInternal(null, 0.0f);
    }

    @Override
    PointF getValueInternal(Keyframe<PointF> keyframe, float f) {
        Float xValue;
        ValueCallback<Float> valueCallback = this.xValueCallback;
        Float yValue = null;
        Keyframe<Float> xKeyframe;
        // The x callback is used only when the x animation has a current keyframe; a missing end
        // frame falls back to the start frame, giving a zero-length span.
        if (valueCallback != null && (xKeyframe = this.xAnimation.getCurrentKeyframe()) != null) {
            float startFrame = xKeyframe.startFrame;
            Float endFrame = xKeyframe.endFrame;
            xValue = this.xValueCallback.getValue(startFrame, endFrame == null ? startFrame : endFrame.floatValue(), xKeyframe.startValue, xKeyframe.endValue, this.xAnimation.getLinearProgress(), this.xAnimation.getInterpolatedProgress(), this.xAnimation.getProgress());
        } else {
            xValue = null;
        }
        if (this.yValueCallback != null) {
            Keyframe<Float> yKeyframe = this.yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float startFrame = yKeyframe.startFrame;
                Float endFrame = yKeyframe.endFrame;
                yValue = this.yValueCallback.getValue(startFrame, endFrame == null ? startFrame : endFrame.floatValue(), yKeyframe.startValue, yKeyframe.endValue, this.yAnimation.getLinearProgress(), this.yAnimation.getInterpolatedProgress(), this.yAnimation.getProgress());
            }
        }
        // Each coordinate is chosen separately, using the callback's value if one came back and
        // otherwise the cached coordinate; e.g. an x callback returning 5 with pointValue (2, 3)
        // and no y callback gives (5, 3).
        if (xValue == null) {
            this.resultPoint.set(this.pointValue.x, 0.0f);
        } else {
            this.resultPoint.set(xValue.floatValue(), 0.0f);
        }
        if (yValue != null) {
            PointF pointF = this.resultPoint;
            pointF.set(pointF.x, yValue.floatValue());
        } else {
            PointF pointF2 = this.resultPoint;
            pointF2.set(pointF2.x, this.pointValue.y);
        }
        return this.resultPoint;
    }

    public void setXAnimation(ValueCallback<Float> valueCallback) {
        ValueCallback<Float> previousCallback = this.xValueCallback;
        if (previousCallback != null) {
            // The previous callback is unbound before the new one is bound to this animation;
            // passing null just removes the current x callback.
            previousCallback.setAnimation(null);
        }
        this.xValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    public void setYAnimation(ValueCallback<Float> valueCallback) {
        ValueCallback<Float> previousCallback = this.yValueCallback;
        if (previousCallback != null) {
            // Same swap as setXAnimation, for the y coordinate.
            previousCallback.setAnimation(null);
        }
        this.yValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }
}
