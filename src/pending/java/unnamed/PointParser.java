/*
 * Reads animated point values from a streaming JSON reader. parseKeyframes accepts either an array
 * of keyframes or one static point scaled by the display scale. parsePosition walks an object
 * whose "k" field feeds parseKeyframes and whose "x" and "y" fields give separate float
 * animations; keyframes win when both are present.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses point keyframes from JSON, or separate "x" and "y" values that are combined.
 */
public class PointParser {
  /**
   * The order fixes the indices that selectName returns: 0 for "k", 1 for "x", 2 for "y".
   */
  private static final JsonTokenReader.FieldNames KEY_NAMES = JsonTokenReader.FieldNames.of("k", "x", "y");

  public static KeyframedPointValue parseKeyframes(
      JsonTokenReader reader, AnimationComposition composition) throws IOException {
    List<AnimationKeyframe<PointF>> points = new ArrayList<>();

    if (reader.peek() == JsonTokenReader.TokenType.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        points.add(PathKeyframeParser.parse(reader, composition));
      }
      reader.endArray();
      // Runs once the array is fully read, so every keyframe is already in the list when end
      // frames are set.
      KeyframeUtils.setEndFrames(points);
    } else {
      points.add(new AnimationKeyframe<>(JsonValueUtils.parsePoint(reader, DisplayUtils.getScale())));
    }

    return new KeyframedPointValue(points);
  }

  static AnimatableProperty<PointF, PointF> parsePosition(
      JsonTokenReader reader, AnimationComposition composition) throws IOException {
    KeyframedPointValue keyframeAnimation = null;
    AnimatableFloat xAnimation = null;
    AnimatableFloat yAnimation = null;

    boolean hasExpression = false;

    reader.beginObject();
    while (reader.peek() != JsonTokenReader.TokenType.END_OBJECT) {
      switch (reader.selectName(KEY_NAMES)) {
        case 0:
          keyframeAnimation = parseKeyframes(reader, composition);
          break;
        case 1:
          if (reader.peek() == JsonTokenReader.TokenType.STRING) {
            reader.skipValue();
            hasExpression = true;
          } else {
            xAnimation = FloatValueParser.parse(reader, composition);
          }
          break;
        case 2:
          if (reader.peek() == JsonTokenReader.TokenType.STRING) {
            reader.skipValue();
            hasExpression = true;
          } else {
            yAnimation = FloatValueParser.parse(reader, composition);
          }
          break;
        default:
          // An unknown key must skip both its name and its value, so the reader stays positioned
          // on the next field.
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    if (hasExpression) {
      composition.addWarning("Lottie doesn't support expressions.");
    }

    if (keyframeAnimation != null) {
      return keyframeAnimation;
    } else {
      // With no "k" field the result splits into x and y, and either stays null if its field was
      // absent or was an expression string.
      return new SplitPointValue(xAnimation, yAnimation);
    }
  }
}
