package unnamed;

/**
 * Holds a fixed value by default. Subclasses override computeValue to derive a value from the
 * interpolation inputs.
 */
public class ValueCallback<T> {
   private final ValueBuilder<T> helper;
   protected T value;
   private AnimatedValue<?, ?> callback;

   public ValueCallback() {
      this.helper = new ValueBuilder();
      this.value = null;
   }

   public ValueCallback(T value) {
      this.helper = new ValueBuilder();
      this.value = value;
   }

   public T computeValue(ValueBuilder<T> iHelper) {
      return this.value;
   }

    public final T interpolate(float minInputValue, float maxInputValue, T minOutputValue, T maxOutputValue,
                               float curInputValue, float curLinearKeyFrameProgress, float curAnimatedValueProgress) {
        // Arguments pass through the helper owned by this instance before computeValue sees them.
        return this.computeValue(this.helper.h(minInputValue, maxInputValue, minOutputValue, maxOutputValue, curInputValue, curLinearKeyFrameProgress, curAnimatedValueProgress));
    }


   public final void setCallback(AnimatedValue<?, ?> animatedValue) {
      this.callback = animatedValue;
   }


}
