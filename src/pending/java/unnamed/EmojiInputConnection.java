/*
 * Wraps a TextView's InputConnection so that EmojiCompat gets the first chance to handle text
 * deletion, and the wrapped connection is used only when EmojiCompat declines. At construction,
 * EmojiCompat updates the EditorInfo when the library is configured. Both deletion paths read the
 * Editable from the TextView, not from the connection, and pass it with the lengths to the
 * delegate.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

final class EmojiInputConnection extends InputConnectionWrapper {

    private final EmojiDelegate delegate;
    private final TextView textView;

    EmojiInputConnection(TextView textView, InputConnection ic,
            EditorInfo editorInfo) {
        this(textView, ic, editorInfo, new EmojiDelegate());
    }

    /**
     * The delegate is taken as an argument, so another implementation can stand in for the
     * EmojiCompat calls.
     */
    EmojiInputConnection(TextView textView, InputConnection ic,
            EditorInfo editorInfo, EmojiDelegate emojiDelegate) {
        super(ic, false);
        this.textView = textView;
        delegate = emojiDelegate;
        delegate.initEditorInfo(editorInfo);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editable = getEditable();
        // The || short-circuits: when the delegate returns true, the wrapped connection is not
        // asked to delete.
        return delegate.deleteSurroundingText2(this, editable, beforeLength, afterLength,
                false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editable = getEditable();
        // The final true tells EmojiCompat that the lengths count code points rather than chars.
        return delegate.deleteSurroundingText2(this, editable, beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }


    private Editable getEditable() {
        return textView.getEditableText();
    }

    public static class EmojiDelegate {
        public void initEditorInfo(EditorInfo outAttrs) {
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().updateEditorInfo(outAttrs);
            }
        }

        public boolean deleteSurroundingText2(InputConnection inputConnection, Editable editable,
                int beforeLength, int afterLength, boolean inCodePoints) {
            return EmojiCompat.handleDeleteSurroundingText(inputConnection, editable, beforeLength,
                    afterLength, inCodePoints);
        }
    }
}
