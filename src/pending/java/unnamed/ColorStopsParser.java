/*
 * Turns a flat list of numbers from JSON into gradient color stops. Each group of four values is a
 * stop position followed by red, green and blue in the 0..1 range, which become opaque ARGB
 * colors. Values past colorCount * 4 are read as (position, alpha) pairs. mergeExtraStops takes
 * the union of both position lists: each color stop gets an alpha interpolated by colorForStop,
 * and each opacity-only position gets a color blended by colorBetween from its neighbouring color
 * stops.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorStopsParser implements ValueParser<ColorStops> {

    /**
     * Number of four-value color stops to read; -1 makes parse derive it from the data size. parse
     * can overwrite it, and the new value stays for later calls on this instance.
     */
    private int colorCount;

    public ColorStopsParser(int colorCount) {
        this.colorCount = colorCount;
    }

    /**
     * Merges the opacity stops that follow the color stops in the flat array,
     * i.e. [stop, red, green, blue, ... stop, alpha, stop, alpha], into the parsed gradient.
     * Every position from either list becomes a stop of the result.
     */
    private ColorStops mergeExtraStops(ColorStops baseGradient, List<Float> rawValues) {
        // Color stops use the first colorCount * 4 values; with nothing beyond them the gradient
        // comes back unchanged.
        int numStops = colorCount * 4;
        if (rawValues.size() <= numStops) {
            return baseGradient;
        }
        float[] basePositions = baseGradient.getPositions();
        int[] baseColors = baseGradient.getColors();

        // Now we know we went over so we're parsing an opacity stop list as well.
        int alphaCount = (rawValues.size() - numStops) / 2;
        float[] alphaPositions = new float[alphaCount];
        float[] alphaValues = new float[alphaCount];
        // numStops is a multiple of four, so even indices hold alpha positions and odd ones alpha
        // values; index advances once each pair is complete.
        for (int i = numStops, index = 0; i < rawValues.size(); i++) {
            if (i % 2 == 0) {
                alphaPositions[index] = rawValues.get(i);
            } else {
                alphaValues[index] = rawValues.get(i);
                index++;
            }
        }
        float[] positions = mergeSorted(baseGradient.getPositions(), alphaPositions);
        int[] colors = new int[positions.length];
        for (int i = 0; i < colors.length; i++) {
            float pos = positions[i];
            // Example: color stops at 0 and 1 plus the pair (0.5, 0.5) give positions [0, 0.5, 1].
            // 0 and 1 are absent from the alpha list, so they keep their colors with alpha 0.5,
            // while 0.5 is missing from the color list and gets the two colors blended with
            // fraction 0.5.
            int basePosIndex = Arrays.binarySearch(basePositions, pos);
            int alphaPosIndex = Arrays.binarySearch(alphaPositions, pos);
            if (basePosIndex >= 0 && alphaPosIndex <= 0) {
                // The position is a color stop: keep its color and interpolate the alpha.
                colors[i] = colorForStop(pos, baseColors[basePosIndex], alphaPositions, alphaValues);
            } else {
                if (alphaPosIndex < 0) {
                    alphaPosIndex = -(alphaPosIndex + 1);
                }
                // The stop does not exist in the color list, we need to interpolate it from the
                // nearest real color stops.
                colors[i] = colorBetween(pos, alphaValues[alphaPosIndex], basePositions, baseColors);
            }
        }
        return new ColorStops(positions, colors);
    }

    /**
     * Keeps the RGB of color and takes alpha from the opacity stops: the first alpha value when
     * there is only one or pos is at or before the first alpha position, otherwise a linear blend
     * of the surrounding pair, or the last value once pos reaches the end. Alpha is scaled by 0xFF
     * and truncated.
     */
    private int colorForStop(float pos, int color, float[] alphaPos, float[] alphaValues) {
        if (alphaValues.length < 2 || pos <= alphaPos[0]) {
            return Color.argb(
                    (int) (alphaValues[0] * 0xFF),
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
            );
        } else {
            for (int i = 1; i < alphaPos.length; i++) {
                if (alphaPos[i] >= pos || i == alphaPos.length - 1) {
                    float alpha;
                    if (alphaPos[i] <= pos) {
                        alpha = alphaValues[i];
                    } else {
                        // Fraction of the way from alphaPos[i - 1] to alphaPos[i]; with positions
                        // 0 and 1 and pos 0.25 it is 0.25.
                        float f = (pos - alphaPos[i - 1]) / (alphaPos[i] - alphaPos[i - 1]);
                        alpha = MathUtils.lerp(alphaValues[i - 1], alphaValues[i], f);
                    }
                    return Color.argb(
                            (int) (alpha * 0xFF),
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)
                    );
                }
            }
            ErrorDisplay.show("Unreachable code.");
            return 0;
        }
    }

    /**
     * Merges two ascending arrays; a value present in both is written once.
     */
    protected static float[] mergeSorted(float[] a, float[] b) {
        // Either empty input returns the other array itself, not a copy.
        if (a.length == 0) {
            return b;
        }
        if (b.length == 0) {
            return a;
        }
        float[] out = new float[a.length + b.length];
        int aIndex = 0;
        int bIndex = 0;
        int duplicates = 0;
        for (int i = 0; i < out.length; i++) {
            // NaN marks an exhausted array; every comparison with NaN is false, so the isNaN
            // checks decide which side is taken.
            float aVal = aIndex < a.length ? a[aIndex] : Float.NaN;
            float bVal = bIndex < b.length ? b[bIndex] : Float.NaN;
            if (Float.isNaN(bVal) || aVal < bVal) {
                out[i] = aVal;
                aIndex++;
            } else if (Float.isNaN(aVal) || bVal < aVal) {
                out[i] = bVal;
                bIndex++;
            } else {
                out[i] = aVal;
                aIndex++;
                bIndex++;
                duplicates++;
            }
        }
        // Example: a = [0, 1] and b = [0.5, 1] fill out with 0, 0.5, 1 and a trailing NaN;
        // duplicates is 1, so the copy trims the result to three values.
        if (duplicates == 0) {
            return out;
        }
        // Make sure the duplicates are filtered out.
        return Arrays.copyOf(out, out.length - duplicates);
    }

    /**
     * Returns the colors blended at pos with alpha replaced by alpha * 255, truncated. With fewer
     * than two stops or pos equal to the first position the first color is returned as is; at or
     * past the last position the last color is used.
     */
    int colorBetween(float pos, float alpha, float[] positions, int[] colors) {
        if (colors.length < 2 || pos == positions[0]) {
            return colors[0];
        }
        // Find the color stops around pos and blend between them.
        for (int i = 1; i < positions.length; i++) {
            if (positions[i] >= pos || i == positions.length - 1) {
                if (i == positions.length - 1 && pos >= positions[i]) {
                    return Color.argb((int) (alpha * 255), 
                            Color.red(colors[i]), 
                            Color.green(colors[i]),
                            Color.blue(colors[i]));
                }
                float f = (pos - positions[i - 1]) / (positions[i] - positions[i - 1]);
                int color = ArgbInterpolator.interpolate(f, colors[i-1], colors[i]);
                return Color.argb((int) (alpha * 255), 
                        Color.red(color), 
                        Color.green(color),
                        Color.blue(color));
            }
        }
        ErrorDisplay.show("Unreachable code.");
        return 0;
    }

    @Override
    public ColorStops parse(JsonReader reader, float scale) throws IOException {
        List<Float> data = new ArrayList<>();
        // The values may come wrapped in a JSON array or as the reader's current sequence; the
        // array is opened and closed only in the first case.
        boolean usingArray = reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY;
        if (usingArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            data.add((float) reader.nextDouble());
        }
        // Only exactly four values whose position is 1 take this path: [1, 0.2, 0.4, 0.6] becomes
        // [0, 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6].
        if (data.size() == 4 && data.get(0) == 1f) {
            // A single color stop is expanded into two stops at 0 and 1 with the same color.
            data.set(0, 0f);
            data.add(1f);
            data.add(data.get(1));
            data.add(data.get(2));
            data.add(data.get(3));
            colorCount = 2;
        }
        if (usingArray) {
            reader.endArray();
        }
        if (colorCount == -1) {
            // Every four values then make one stop, so 8 values give two stops.
            colorCount = data.size() / 4;
        }
        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < colorCount * 4; i++) {
            int colorIndex = i / 4;
            double value = data.get(i);
            switch (i % 4) {
                case 0:
                    // 0.01 is added to the stop's own value, so stops at 0.5 and 0.5 become 0.5
                    // and 0.51.
                    if (colorIndex > 0 && positions[colorIndex - 1] >= value) {
                        // Make sure each stop offset is larger than the last.
                        positions[colorIndex] = (float) value + 0.01f;
                    } else {
                        positions[colorIndex] = (float) value;
                    }
                    break;
                case 1:
                    // Channels are scaled and truncated, so 1.0 gives 255 and 0.5 gives 127; r and
                    // g persist until the blue value completes the stop.
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    b = (int) (value * 255);
                    colors[colorIndex] = Color.argb(255, r, g, b);
                    break;
            }
        }
        ColorStops colorStops = new ColorStops(positions, colors);
        // The full list is passed so values beyond the color stops become opacity stops.
        return mergeExtraStops(colorStops, data);
    }

}
