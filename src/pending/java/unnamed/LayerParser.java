/*
 * Reads name, index, shape data and hidden flag from a JSON object, skipping any other keys, and
 * builds a ShapeLayer.
 */
package unnamed;

import java.io.IOException;

class LayerParser {
    static JsonReader.Options KEY_NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

    static ShapeLayer parse(JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        int id = 0;

        boolean isHidden = false;
        ShapeData shapeGroup = null;
        // There is no beginObject or endObject here, so the caller must open the object first and
        // close it afterwards.
        while (reader.hasNext()) {
            switch (reader.selectName(KEY_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    id = reader.nextInt();
                    break;
                case 2:
                    shapeGroup = ShapeParser.parse(reader, composition);
                    break;
                case 3:
                    isHidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }

        // Missing keys keep their defaults: null name and shape, id 0, not hidden.
        return new ShapeLayer(name, id, shapeGroup, isHidden);
    }
}
