/*
 * Pairs an int with a String. getLabel returns the String, and getValue returns the int.
 */
package unnamed;

public class LabeledValue {

    private final int label;
    private final String value;

    public LabeledValue(final int label, final String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return this.value;
    }

    public int getValue() {
        return this.label;
    }
}
