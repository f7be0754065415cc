package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextClassificationRequests {
    /**
     * The two ints are handed to the platform builder as the text range.
     */
    public static TextClassification.Request.Builder newRequestBuilder(CharSequence charSequence, int i, int i2) {
        return new TextClassification.Request.Builder(charSequence, i, i2);
    }
}
