package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stores per-object, per-attribute float slots. Any missing object, attribute or slot reads back
 * as NaN.
 */
public class PropertyValueStore {
    HashMap<Object, HashMap<String, float[]>> values = new HashMap<Object, HashMap<String, float[]>>();

    /**
     * A negative index is not checked here and makes the array access throw.
     */
    public float getFloat(Object animatedView, String attribute, int index) {
        if (!values.containsKey(animatedView)) {
            return Float.NaN;
        } else {
            HashMap<String, float[]> hashMap = values.get(animatedView);

            if (hashMap != null && hashMap.containsKey(attribute)) {
                float[] arrayPair = hashMap.get(attribute);
                if (arrayPair == null) {
                    return Float.NaN;
                }

                if (arrayPair.length > index) {
                    return arrayPair[index];
                } else {
                    return Float.NaN;
                }
            }
            return Float.NaN;
        }
    }

    /**
     * Creates the maps and arrays as needed. Slots created by growth hold 0, not NaN. For example,
     * writing index 2 to a length-1 array grows it to length 3, and slot 1 then reads 0.
     */
    public void putFloat(Object animatedView, String attribute, int index, float value) {
        if (!values.containsKey(animatedView)) {
            HashMap<String, float[]> hashMap = new HashMap<String, float[]>();
            float[] arrayPair = new float[index + 1];
            arrayPair[index] = value;
            hashMap.put(attribute, arrayPair);
            values.put(animatedView, hashMap);
        } else {
            HashMap<String, float[]> hashMap = values.get(animatedView);
            // A key present with a null map gets a fresh map. That map is stored below only when
            // the attribute is new to it.
            if (hashMap == null) {
                hashMap = new HashMap<String, float[]>();
            }

            if (!hashMap.containsKey(attribute)) {
                float[] arrayPair = new float[index + 1];
                arrayPair[index] = value;
                hashMap.put(attribute, arrayPair);
                values.put(animatedView, hashMap);
            } else {
                float[] arrayPair = hashMap.get(attribute);
                if (arrayPair == null) {
                    arrayPair = new float[]{};
                }

                if (arrayPair.length <= index) {
                    // Grows the array to exactly index + 1, keeping the existing values.
                    arrayPair = Arrays.copyOf(arrayPair, index + 1);
                }

                arrayPair[index] = value;
                // Stored again because copyOf returns a different array.
                hashMap.put(attribute, arrayPair);
            }
        }

    }
}
