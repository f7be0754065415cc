package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser {
    static JsonReader.Options KEY_NAMES = JsonReader.Options.of("k");

    static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, AnimationComposition composition, float scale,
                                                ValueParser<T> valueParser, boolean allowFrameRateChange) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        // A string here is an expression; it adds a warning and returns an empty list.
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();

        while (reader.hasNext()) {
            // Only the "k" key holds keyframes; every other key is skipped.
            if (reader.selectName(KEY_NAMES) != 0) {
                reader.skipValue();
                continue;
            }

            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                // An array that starts with a number is one static value, not a list of animated
                // keyframes.
                if (reader.peek() == JsonToken.NUMBER) {
                    // For properties in which the static value is an array of numbers.
                    keyframes.add(KeyframeFactory.create(
                            reader, composition, scale, valueParser, false, allowFrameRateChange));
                } else {
                    // Otherwise each array element is an animated keyframe object.
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeFactory.create(
                                reader, composition, scale, valueParser, true, allowFrameRateChange));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(KeyframeFactory.create(
                        reader, composition, scale, valueParser, false, allowFrameRateChange));
            }
        }
        reader.endObject();

        // Linking needs every keyframe parsed first, since each takes its end from the next one.
        linkKeyframes(keyframes);

        return keyframes;
    }

    /**
     * The list must not be empty: get(size - 1) throws on an empty list.
     */
    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            // In the json, the keyframes only contain their starting value and time. Therefore, the
            // end frame is pulled from the start value of the next keyframe.
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            // Starts at 0, 10 and 20 give end frames 10 and 20 for the first two keyframes.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;

                // A path keyframe rebuilds its path once its end value is known.
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
        }
        Keyframe<T> lastKeyframe = keyframes.get(size - 1);
        // A single keyframe is always kept, even without values.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            // The only purpose the last keyframe has is to provide the end frame of the previous
            // keyframe. If it doesn't have a valid value, it can be ignored.
            keyframes.remove(lastKeyframe);
        }
    }
}
