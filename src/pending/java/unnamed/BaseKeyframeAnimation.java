/*
 * Holds an animated value's keyframe list and reports whether the value changes over time: an
 * empty list counts as static, and so does a single keyframe that is itself static. toString
 * prints the keyframes as values=[...], or an empty string when there are none.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

abstract class BaseKeyframeAnimation<V, O> implements AnimatableValue<V, O>{
    final List<Keyframe<V>> keyframes;

    BaseKeyframeAnimation(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        if (keyframes.isEmpty()) {
            return true;
        } else {
            return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (!keyframes.isEmpty()) {
            result.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return result.toString();
    }
}
