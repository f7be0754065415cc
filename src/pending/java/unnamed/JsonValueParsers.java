/*
 * Turns values from a streaming JsonReader into floats, colors and scaled points. parsePoint picks
 * a layout from the next token: bare numbers inside an array that is already open, an array of x,
 * y and optional extras, or an object with x and y keys. Every layout multiplies both coordinates
 * by scale. parsePoints opens each inner array itself and closes it after parsePoint, which is why
 * the number layout leaves the array open. Extra trailing values in any array are skipped.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class JsonValueParsers {

    /**
     * Name table for selectName: index 0 is x and index 1 is y.
     */
    private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    private static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
            reader.skipValue();
        }
        reader.endArray();

        return new PointF(x * scale, y * scale);
    }

    /**
     * Expects the reader inside an open array. It reads two numbers, skips the rest and leaves
     * closing the array to the caller.
     */
    private static PointF parseNumberPoint(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();

        while (reader.hasNext()) {
            reader.skipValue();
        }
        return new PointF(x * scale, y * scale);
    }

    private static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
        float x = 0;
        float y = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys other than x and y are skipped together with their values. A missing key leaves
            // that coordinate at 0; for example, an object with only y 3 and scale 2 gives (0, 6).
            switch (reader.selectName(POINT_NAMES)) {
                case 0:
                    x = parseFloatValue(reader);
                    break;
                case 1:
                    y = parseFloatValue(reader);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
    }

    static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Components are fractions scaled to 0..255 and truncated by the cast; for example, [1,
        // 0.5, 0] gives r 255, g 127, b 0. Any fourth value is skipped, and alpha is always 255.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return parseNumberPoint(reader, scale);
            case BEGIN_ARRAY:
                return parseArrayPoint(reader, scale);
            case BEGIN_OBJECT:
                return parseObjectPoint(reader, scale);
            default:
                Logger.warn("Unknown point starts with ", reader.peek());
                return null;
        }
    }

    static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // Loops while the next element is an array. For example, [[1, 2], [3, 4, 5]] with scale 2
        // yields (2, 4) and (6, 8), and the extra 5 is skipped.
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    static float parseFloatValue(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        // A number is returned as it is, and for an array only the first element counts. Any other
        // token logs a warning and yields 0.
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                DebugLog.warn("Unknown value for token of type ", token);
                return 0.0f;
        }
    }
}
