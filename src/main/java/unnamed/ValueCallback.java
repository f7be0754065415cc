/*
 * Supplies a value to a Lottie animation frame. interpolate loads its seven frame arguments into
 * the single LottieFrameInfo helper held by this callback and passes the result of set to
 * computeValue. By default computeValue ignores it and returns the constructor's value, which is
 * null for the no-argument form. Subclasses override computeValue to vary the value per frame.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T> {
   private final LottieFrameInfo<T> helper;
   protected T value;
   private BaseKeyframeAnimation<?, ?> callback;

   public ValueCallback() {
      this.helper = new LottieFrameInfo();
      this.value = null;
   }

   public ValueCallback(T value) {
      this.helper = new LottieFrameInfo();
      this.value = value;
   }

   public T computeValue(LottieFrameInfo<T> iHelper) {
      return this.value;
   }

    public final T interpolate(float minInputValue, float maxInputValue, T minOutputValue, T maxOutputValue,
                               float curInputValue, float curLinearKeyFrameProgress, float curAnimatedValueProgress) {
        return this.computeValue(this.helper.set(minInputValue, maxInputValue, minOutputValue, maxOutputValue, curInputValue, curLinearKeyFrameProgress, curAnimatedValueProgress));
    }


   public final void setCallback(BaseKeyframeAnimation<?, ?> animatedValue) {
      this.callback = animatedValue;
   }


}
