/*
 * Keyframe animation over Float values whose createAnimation wraps the inherited keyframe list in
 * a FloatKeyframe.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    public FloatKeyframeAnimation(List<Keyframe<Float>> list) {
        super(list);
    }

    @Override // unnamed.BaseKeyframeAnimation
    public FloatKeyframe createAnimation() {
        return new FloatKeyframe(this.keyframes);
    }
}
