/*
 * Runs text typed into a TextView through EmojiCompat as an input filter. While the emoji data is
 * not ready, filter returns the text as is and registers one lazily created EmojiRefresher. Once
 * loading finishes, the refresher posts itself to the view's handler and reprocesses the whole
 * current text, keeping the selection. The refresher holds the view and the filter only weakly,
 * and it does nothing if the filter is no longer installed on the view.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiInputFilter implements InputFilter {

    private final TextView textView;
    private EmojiCompat.InitCallback processor;

    /**
     * Restores a range when both ends are known and a cursor when only one is. It does nothing
     * when both are negative, since Selection reports -1 for a missing end.
     */
    static void restoreSelection(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }

    EmojiInputFilter(TextView tv) {
        textView = tv;
    }

    /**
     * Creates the refresher on first use and reuses it afterwards, so repeated registrations pass
     * the same callback object.
     */
    EmojiCompat.InitCallback getProcessor() {
        if (processor == null) {
            processor = new EmojiRefresher(textView, this);
        }

        return processor;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // In the layout editor EmojiCompat is not used, and input passes through unchanged.
        if (textView.isInEditMode()) {
            return source;
        } else {
            switch (EmojiCompat.get().getLoadState()) {
                case 1:
                    // Input that is the view's whole current text, going into an empty destination
                    // at 0, is taken as unchanged and returned unprocessed.
                    boolean textUnchanged = dend == 0 && dstart == 0
                            && dest.length() == 0 && source == textView.getText();
                    // replace text only when text is changed.
                    if (!textUnchanged && source != null) {
                        if (start == 0 && end == source.length()) {
                            return EmojiCompat.get().process(source, 0, source.length());
                        } else {
                            final CharSequence result =
                                    source.subSequence(start, end);
                            return EmojiCompat.get().process(result, 0, result.length());
                        }
                    }
                    return source;
                case 3:
                case 0:
                    // Not loaded yet: refresh the text once loading has finished.
                    EmojiCompat.get().registerInitCallback(getProcessor());
                // Cases 3 and 0 fall through to here after registering, so they also return the
                // source unchanged.
                default:
                    return source;
            }
        }
    }

    static class EmojiRefresher extends EmojiCompat.InitCallback implements Runnable {

        private final Reference<TextView> viewRef;
        private final Reference<EmojiInputFilter> filterRef;

        EmojiRefresher(final TextView textView,
                       final EmojiInputFilter emojiFilter) {
            viewRef = new WeakReference<>(textView);
            filterRef = new WeakReference<>(emojiFilter);
        }

        /**
         * Returns true if the {@link TextView}'s input filter has been set to
         * the given filter.
         */
        private boolean hasFilter(final TextView textView,
                                  final InputFilter filter) {
            if (filter != null && textView != null) {
                final InputFilter[] filters = textView.getFilters();
                if (filters == null) {
                    return false;
                }
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] == filter) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            final TextView value = viewRef.get();
            if (value != null) {
                // When getHandler returns null, the refresh is skipped.
                final Handler handler = value.getHandler();
                if (handler != null) {
                    handler.post(this);
                }
            }
        }

        @Override
        public void run() {
            final TextView textView = viewRef.get();
            // Stops when the view or the filter has been collected, or when the filter was removed
            // from the view; hasFilter checks this by identity.
            if (!hasFilter(textView, filterRef.get())) {
                return;
            }

            if (textView.isAttachedToWindow()) {
                final CharSequence text = textView.getText();
                final CharSequence result =
                        EmojiCompat.get().process(text);
                // The text is replaced only when processing returned a new object. The selection
                // is read from that result before setText and set on it again afterwards.
                if (text != result) {
                    final int selStart = Selection.getSelectionStart(result);
                    final int selEnd = Selection.getSelectionEnd(result);
                    textView.setText(result);
                    if (result instanceof Spannable) {
                        restoreSelection((Spannable) result, selStart, selEnd);
                    }
                }
            }
        }
    }
}
