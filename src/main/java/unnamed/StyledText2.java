/*
 * Immutable text-and-color pair that can only be created through its builder, which refuses an
 * empty color. Equality and hashing combine both fields, and text may be null.
 */
package unnamed;

import android.text.TextUtils;

public class StyledText2 {
    private final String text;
    private final String color;

    /**
     * Private, so build is the only caller and color is never null or empty here; equals and
     * hashCode rely on that when they call color's methods.
     */
    private StyledText2(String text, String color) {
        this.text = text;
        this.color = color;
    }

    public static StyledTextBuilder builder() {
        return new StyledTextBuilder();
    }

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StyledText2)) {
            return false;
        }

        StyledText2 other = (StyledText2) o;
        // Different hash codes mean different fields, so this rejects most mismatches before any
        // string is compared.
        if (this.hashCode() != other.hashCode())
            return false;

        if ((this.text == null && other.text != null) ||
                (this.text != null && !this.text.equals(other.text)))
            return false;
        if (!this.color.equals(other.color))
            return false;
        return true;

    }

    @Override
    public int hashCode() {
        int hashCode;
        // Null text adds nothing: text "a" with color "b" gives 97 + 98 = 195, while null text
        // with color "b" gives 98.
        if (this.text != null) {
            hashCode = this.text.hashCode() + this.color.hashCode();
        } else {
            hashCode = this.color.hashCode();


        }
        return hashCode;
    }

    public static class StyledTextBuilder {
        private String text;
        private String color;

        public StyledText2 build() {
            // With a null or empty color an error message is shown and null is returned, so
            // callers must check the result; text may stay null.
            if (!TextUtils.isEmpty(color))
                return new StyledText2(text, color);
            else
                ErrorDisplay.show("Text model must have a color");
            return null;
        }

        public StyledTextBuilder color(String color) {
            this.color = color;
            return this;
        }

        public StyledTextBuilder text(String text) {
            this.text = text;
            return this;
        }

    }
}
