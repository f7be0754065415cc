/*
 * Adds emoji handling to an EditText. Construction attaches an EmojiTextWatcher and a cached
 * editable factory to the field, and the wrap methods let the owning view route its key listener
 * and input connection through emoji-aware wrappers. setEnabled toggles only the watcher. Every
 * call goes through an EditTextHelperImpl, which overrides each method of EditTextHelperBase.
 */
package unnamed;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiEditTextHelper {
    private final EditTextHelperBase impl;
    private int maxLength = Integer.MAX_VALUE;
    private int minLength = 0;

    public EmojiEditTextHelper(EditText editText, boolean z) {
        NullChecks.checkNotNull(editText, "editText cannot be null");
        this.impl = new EditTextHelperImpl(editText, z);
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return this.impl.wrapKeyListener(keyListener);
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        // A null connection is returned as null without reaching the implementation.
        if (inputConnection == null) {
            return null;
        }
        return this.impl.onCreateInputConnection(inputConnection, editorInfo);
    }

    private static class EditTextHelperImpl extends EditTextHelperBase {
        private final EditText editText;
        private final EmojiTextWatcher watcher;

        EditTextHelperImpl(EditText editText2, boolean z) {
            this.editText = editText2;
            // The watcher receives the same boolean passed to the helper's constructor and is
            // registered on the field right away.
            this.watcher = new EmojiTextWatcher(editText2, z);
            editText2.addTextChangedListener(this.watcher);
            editText2.setEditableFactory(CachedEditableFactory.getInstance());
        }

        @Override
        KeyListener wrapKeyListener(KeyListener keyListener) {
            // A listener that is already wrapped is returned as it is, so repeated calls do not
            // stack wrappers. Null stays null, and NumberKeyListener instances are left unwrapped.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new EmojiKeyListener(keyListener);
        }

        @Override
        InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            // Same guard as the key listener: an existing EmojiInputConnection is not wrapped
            // again.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            }
            return new EmojiInputConnection(this.editText, inputConnection, editorInfo);
        }

        @Override
        void setEnabled(boolean z) {
            this.watcher.setEnabled(z);
        }
    }

    public void setEnabled(boolean z) {
        this.impl.setEnabled(z);
    }

    static class EditTextHelperBase {
        EditTextHelperBase() {
        }

        KeyListener wrapKeyListener(KeyListener keyListener) {
            throw null;
        }

        InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            throw null;
        }

        void setEnabled(boolean z) {
            throw null;
        }
    }
}
