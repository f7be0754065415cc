/*
 * Animates ColorStops keyframes by interpolating into one reused ColorStops instance. getValue
 * overwrites and returns that same instance, so each result replaces the previous one.
 */
package unnamed;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation<ColorStops> {
    private final ColorStops mValue;

    public PathKeyframeAnimation(List<Keyframe<ColorStops>> keyframes) {
        super(keyframes);
        int pointsLength = 0;
        int i = 0;
        while (i < keyframes.size()) {
            ColorStops colorStop = keyframes.get(i).startValue;
            // The buffer is sized to the largest start value, with null counting as 0; sizes 3, 5
            // and null give 5.
            pointsLength = Math.max(pointsLength, colorStop != null ? colorStop.size() : 0);
            i++;
        }
        this.mValue = new ColorStops(new float[pointsLength], new int[pointsLength]);
    }

    @Override
    ColorStops getValue(Keyframe<ColorStops> keyframe, float keyframeProgress) {
        this.mValue.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return this.mValue;
    }
}
