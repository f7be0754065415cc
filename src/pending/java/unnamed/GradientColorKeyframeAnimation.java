/*
 * Prepares gradient keyframes so each keyframe's start and end ColorStops share the same stop
 * positions. When their position counts differ, both sides are copied with the sorted,
 * duplicate-free union of the two position arrays. The constructor rewrites the list in place
 * before the base class receives it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Gradient color value whose keyframes are given the same stop positions when the start and end
 * gradients have a different number of stops.
 */
public class GradientColorKeyframeAnimation extends BaseKeyframeAnimation<ColorStops, ColorStops> {

  public GradientColorKeyframeAnimation(List<Keyframe<ColorStops>> keyframes) {
    super(insertInterpolatedStops(keyframes));
  }

  private static Keyframe<ColorStops> interpolateColorStop(
          Keyframe<ColorStops> keyframe) {
    ColorStops startIndex = keyframe.startValue;
    ColorStops endValue = keyframe.endValue;

    // A keyframe with a missing side, or with equal counts even if the positions differ, is
    // returned unchanged.
    if (startIndex == null || endValue == null || startIndex.getPositions().length == endValue.getPositions().length) {
      return keyframe;
    }

    float[] interpolatedStops = mergeStops(startIndex.getPositions(), endValue.getPositions());

    return keyframe.copyWith(
        startIndex.copyWithPositions(interpolatedStops),
        endValue.copyWithPositions(interpolatedStops));
  }

  private static List<Keyframe<ColorStops>> insertInterpolatedStops(
          List<Keyframe<ColorStops>> keyframes) {
    for (int i = 0; i < keyframes.size(); i++) {
      keyframes.set(i, interpolateColorStop(keyframes.get(i)));
    }
    return keyframes;
  }

  // Merge both arrays, sorted and without duplicates
  static float[] mergeStops(float[] startIndex, float[] other) {
    // For example, {0, 0.5, 1} and {0, 1} concatenate and sort to {0, 0, 0.5, 1, 1}, then collapse
    // to {0, 0.5, 1}. last starts as NaN, which compares unequal to every float, so the first
    // value is always kept.
    int size = startIndex.length + other.length;
    float[] result = new float[size];
    System.arraycopy(startIndex, 0, result, 0, startIndex.length);
    System.arraycopy(other, 0, result, startIndex.length, other.length);
    Arrays.sort(result);
    float last = Float.NaN;
    int count = 0;
    for (int i = 0; i < size; i++) {
      float value = result[i];
      if (value != last) {
        result[count] = value;
        count++;
        last = result[i];
      }
    }
    return Arrays.copyOfRange(result, 0, count);
  }

  @Override
  public AnimatedValue<ColorStops, ColorStops> createAnimatedValue() {
    return new PathKeyframeAnimation(keyframes);
  }
}
