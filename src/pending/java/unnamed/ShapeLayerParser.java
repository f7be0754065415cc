/*
 * Reads one JSON object into a named animatable float. It takes the name, a float animation parsed
 * by ShapeParser and a hidden flag, and skips every other key. A hidden object yields null, and a
 * missing name or rotation stays null in the result.
 */
package unnamed;

import java.io.IOException;

public class ShapeLayerParser {

  private static final JsonReader.Options KEYS = JsonReader.Options.of("nm", "r", "hd");

  static NamedAnimatableFloat parse(
      JsonReader reader, AnimationComposition composition)
      throws IOException {
    String name = null;
    FloatKeyframeAnimation rotation = null;

    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(KEYS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          rotation = ShapeParser.parseFloat(reader, composition, true);
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
          break;
      }
    }

    if (hidden) {
      return null;
    }
    return new NamedAnimatableFloat(name, rotation);
  }

}
