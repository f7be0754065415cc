/*
 * Append-only store of typed values in parallel key and value arrays per type, each with its own
 * count; adding the same key twice keeps both entries.
 */
package unnamed;

import java.util.Arrays;

/**
 * Stores int, float and String values under int keys.
 */
public class TypedBundle {
    /**
     * intKeys[i] pairs with intValues[i] for i below mCountInt; slots past the count are unused.
     */
    int[] intKeys = new int[10];
    int[] intValues = new int[10];
    int mCountInt = 0;

    int[] floatKeys = new int[10];
    float[] floatValues = new float[10];
    int mCountFloat = 0;

    int[] stringKeys = new int[5];
    String[] stringValues = new String[5];
    int mCountString = 0;

    int[] boolKeys = new int[4];
    boolean[] boolValues = new boolean[4];
    int mCountBoolean = 0;

    public void addFloat(int key, float value) {
        // When full, both arrays double together, so keys and values stay aligned. Example: the
        // eleventh float finds count 10 at length 10 and grows both to 20.
        if (mCountFloat >= floatKeys.length) {
            floatKeys = Arrays.copyOf(floatKeys, floatKeys.length * 2);
            floatValues = Arrays.copyOf(floatValues, floatValues.length * 2);
        }
        floatKeys[mCountFloat] = key;
        floatValues[mCountFloat++] = value;
    }

    public void addInt(int key, int value) {
        if (mCountInt >= intKeys.length) {
            intKeys = Arrays.copyOf(intKeys, intKeys.length * 2);
            intValues = Arrays.copyOf(intValues, intValues.length * 2);
        }
        intKeys[mCountInt] = key;
        intValues[mCountInt++] = value;
    }

    public void addString(int key, String value) {
        if (mCountString >= stringKeys.length) {
            stringKeys = Arrays.copyOf(stringKeys, stringKeys.length * 2);
            stringValues = Arrays.copyOf(stringValues, stringValues.length * 2);
        }
        stringKeys[mCountString] = key;
        stringValues[mCountString++] = value;
    }

    @Override
    public String toString() {
        // Reports only the four counts, not the stored keys or values.
        return "TypedBundle{" +
                "mCountInt=" + mCountInt +
                ", mCountFloat=" + mCountFloat +
                ", mCountString=" + mCountString +
                ", mCountBoolean=" + mCountBoolean +
                '}';
    }
}
