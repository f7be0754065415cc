/*
 * Keyframe animation for int values blended by ArgbInterpolator. A value callback is tried first
 * when the keyframe has an end frame, and a non-null answer wins. Otherwise the two values are
 * blended at a progress clamped to 0..1, so 1.5 acts as 1.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {
   public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
      super(keyframes);
   }

   public int getCurrentIntValue() {
      return this.computeIntValue(this.getCurrentKeyframe(), this.getInterpolatedProgress());
   }

   public int computeIntValue(Keyframe<Integer> keyframe, float progress) {
      if (keyframe.startValue != null && keyframe.endValue != null) {
         if (this.valueCallback != null && keyframe.endFrame != null) {
            Integer value = (Integer)this.valueCallback.interpolate(keyframe.startFrame, (Float)keyframe.endFrame, (Integer)keyframe.startValue, (Integer)keyframe.endValue, progress, this.getInterpolatedProgress(), this.getFrameProgress());
            if (value != null) {
               return value;
            }
         }

         return ArgbInterpolator.interpolateInt(MathUtils.clamp(progress, 0.0F, 1.0F), (Integer)keyframe.startValue, (Integer)keyframe.endValue);
      }

      // A keyframe missing either value is reported through Preconditions4.fail, and 0 is returned
      // if that call returns.
      Preconditions4.fail("Missing values for keyframe.");
      return 0;
   }

   @Override
   Integer interpolateValue(Keyframe<Integer> keyframe, float progress) {
      return this.computeIntValue(keyframe, progress);
   }
}
