/*
 * Reads a PointF from the next JSON value, multiplying both coordinates by scale. Arrays and
 * objects go to JsonValueParsers.parsePoint; a bare number is read as x and then y, and any
 * remaining values in the enclosing container are skipped.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Parses a point from a JSON array, a JSON object or a pair of numbers.
 */
public class PointFParser implements ValueParser<PointF> {
  public static final PointFParser PARSER = new PointFParser();

  private PointFParser() {
  }

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonReader.JsonToken token = reader.peek();
    switch (token) {
      case BEGIN_ARRAY:
        return JsonValueParsers.parsePoint(reader, scale);
      case BEGIN_OBJECT:
        return JsonValueParsers.parsePoint(reader, scale);
      case NUMBER:
        // Reads two consecutive numbers; for example, 3 and 4 at scale 2 give (6, 8).
        PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
        while (reader.hasNext()) {
          reader.skipValue();
        }
        return point;
      default:
        // Any other token is reported through ParseErrors.fail; the null return is reached only if
        // fail returns.
        ParseErrors.fail("Cannot convert json to point. Next token is ", token);
        return null;
    }
  }
}
