/*
 * Animation with no keyframes whose value always comes from its value callback, fed the fixed
 * value as both start and end along with the current progress.
 */
package unnamed;

import java.util.Collections;

public class ConstantKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
   private final A value;

   public ConstantKeyframeAnimation(ValueCallback<A> valueCallback) {
      this(valueCallback, null);
   }

   public ConstantKeyframeAnimation(ValueCallback<A> valueCallback, A value) {
      super(Collections.EMPTY_LIST);
      this.setValueCallback(valueCallback);
      this.value = value;
   }

   @Override
   float getEndProgress() {
      return 1.0F;
   }

   @Override
   public A getValue() {
      ValueCallback valueCallback = this.valueCallback;
      A value = this.value;
      // Requires a value callback; with the one-argument constructor the fixed value passed in is
      // null.
      return (A)valueCallback.getValueInternal(0.0F, 0.0F, value, value, this.getProgress(), this.getProgress(), this.getProgress());
   }

   @Override
   A getValue(Keyframe<K> keyframe, float keyframeProgress) {
      return this.getValue();
   }

   @Override
   public void notifyValueChanged() {
      if (this.valueCallback != null) {
         super.notifyValueChanged();
      }
   }

   @Override
   public void setProgress(float progress) {
      // Only stores the progress, without notifying listeners.
      this.progress = progress;
   }
}
