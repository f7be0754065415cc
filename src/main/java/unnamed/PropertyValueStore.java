/*
 * Stores float values per object, per attribute name and per slot index, growing each slot array
 * as needed. getFloat returns Float.NaN for anything never stored and only reads; putFloat creates
 * the inner map and array on first use.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class PropertyValueStore {
    /**
     * The outer key is the object and the inner key the attribute name; unwritten slots below the
     * highest written one read as 0.0.
     */
    HashMap<Object, HashMap<String, float[]>> values = new HashMap<Object, HashMap<String, float[]>>();

    public float getFloat(Object animatedView, String attribute, int index) {
        if (!values.containsKey(animatedView)) {
            return Float.NaN;
        } else {
            HashMap<String, float[]> attributeSlots = values.get(animatedView);

            if (attributeSlots != null && attributeSlots.containsKey(attribute)) {
                float[] slots = attributeSlots.get(attribute);
                if (slots == null) {
                    return Float.NaN;
                }

                // Example: after putFloat(v, "x", 2, 1.5f) the array is {0, 0, 1.5}, so index 0
                // gives 0.0, index 2 gives 1.5 and index 3 gives NaN; a negative index passes this
                // test and throws ArrayIndexOutOfBoundsException.
                if (slots.length > index) {
                    return slots[index];
                } else {
                    return Float.NaN;
                }
            }
            return Float.NaN;
        }
    }

    public void putFloat(Object animatedView, String attribute, int index, float value) {
        if (!values.containsKey(animatedView)) {
            HashMap<String, float[]> attributeSlots = new HashMap<String, float[]>();
            // The array is sized index + 1 so that the index fits; a negative index throws here or
            // on the store below.
            float[] slots = new float[index + 1];
            slots[index] = value;
            attributeSlots.put(attribute, slots);
            values.put(animatedView, attributeSlots);
        } else {
            HashMap<String, float[]> attributeSlots = values.get(animatedView);
            if (attributeSlots == null) {
                attributeSlots = new HashMap<String, float[]>();
            }

            if (!attributeSlots.containsKey(attribute)) {
                float[] slots = new float[index + 1];
                slots[index] = value;
                attributeSlots.put(attribute, slots);
                values.put(animatedView, attributeSlots);
            } else {
                float[] slots = attributeSlots.get(attribute);
                if (slots == null) {
                    slots = new float[]{};
                }

                if (slots.length <= index) {
                    // copyOf keeps the existing slots and pads the new ones with 0.0; the grown
                    // array is a new object, which is why it is put back into the map.
                    slots = Arrays.copyOf(slots, index + 1);
                }

                slots[index] = value;
                attributeSlots.put(attribute, slots);
            }
        }

    }
}
