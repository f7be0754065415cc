/*
 * Watches an EditText and runs EmojiCompat over newly inserted text so emoji become spans. While
 * EmojiCompat is still loading, onTextChanged registers one lazily created callback; when loading
 * finishes, it posts a run to the view's handler that reprocesses the whole text and restores the
 * selection. setEnabled unregisters that callback and, when enabling, reprocesses the current text
 * at once. The callback holds the view only weakly, so a pending registration does not keep the
 * view alive.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher that runs EmojiCompat processing on the text of an EditText.
 */
final class EmojiTextWatcher implements TextWatcher {
    private final EditText editText;
    private final boolean useDefaultStyle;
    /**
     * No limit by default; passed to process as the most emoji to replace in one pass.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceStrategy = 0;
    private EmojiCompat.InitCallback initCallback;
    private boolean enabled;

    EmojiTextWatcher(EditText editText, boolean useDefaultStyle) {
        this.editText = editText;
        this.useDefaultStyle = useDefaultStyle;
        this.enabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // intentional no-op
    }

    private boolean shouldSkipProcessing() {
        return !this.enabled || (!this.useDefaultStyle && !EmojiCompat.isConfigured());
    }

    EmojiCompat.InitCallback getInitCallback() {
        // Created once and reused, so repeated edits during loading hand EmojiCompat the same
        // callback object rather than a new one each time.
        if (initCallback == null) {
            initCallback = new EditTextInitCallback(editText);
        }
        return initCallback;
    }

    public void setEnabled(boolean enabled) {
        // Only a real change acts; setting the same value again does nothing.
        if (this.enabled != enabled) {
            if (initCallback != null) {
                // Unregistering on both transitions means a load that finishes later does not
                // reprocess text for a watcher that was switched off.
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                // Text typed while disabled was never processed, so re-enabling reprocesses the
                // whole text if loading has already succeeded.
                reprocess(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Layout previews in the editor are left unprocessed.
        if (this.editText.isInEditMode()) {
            return;
        }
        if (shouldSkipProcessing()) {
            return;
        }
        // early return for removal
        if (before > count) {
            return;
        }
        // early return since the parameter is CharSequence and we can not process that
        if (!(s instanceof Spannable)) {
            return;
        }

        final int loadState = EmojiCompat.get().getLoadState();
        switch (loadState) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                final Spannable spannable = (Spannable) s;
                // Only the inserted range is processed: pasting 5 characters at offset 10
                // processes 10 to 15.
                EmojiCompat.get().process(spannable, start, start + count, maxEmojiCount, replaceStrategy);
                break;
            default:
                // Other states, such as a failed load, leave the text as it is; only loading or
                // not-yet-started states wait for the init callback.
                if (loadState == EmojiCompat.LOAD_STATE_LOADING
                        || loadState == EmojiCompat.LOAD_STATE_DEFAULT) {
                    EmojiCompat.get().registerInitCallback(getInitCallback());
                }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // intentional no-op
    }

    static void reprocess(final EditText editText, int loadState) {
        // Requires a successful load and an attached view; a null view, for example a collected
        // weak reference, is skipped.
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null
                && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // The selection is saved before and restored after processing, so the cursor keeps its
            // place once the whole text is processed.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            EmojiInputFilter.restoreSelection(editable, selectionStart, selectionEnd);
        }
    }

    static class EditTextInitCallback extends EmojiCompat.InitCallback implements Runnable {

        private final Reference<EditText> editTextRef;

        EditTextInitCallback(final EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        /**
         * Called when EmojiCompat has finished initializing; reprocesses the text on the UI thread.
         */
        @Override
        public void onInitialized() {
            super.onInitialized();
            final EditText editText = this.editTextRef.get();
            if (editText == null) {
                return;
            }
            final Handler handler = editText.getHandler();
            // A view that is not attached to a window has no handler and gets no reprocess.
            if (handler == null) {
                return;
            }
            handler.post(this);
        }

        @Override
        public void run() {
            // The weak reference may have been cleared by now; reprocess treats a null view as
            // nothing to do.
            EmojiTextWatcher.reprocess(this.editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
