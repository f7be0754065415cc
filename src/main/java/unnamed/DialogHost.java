package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a page in a dialog over the current screen (the sound options list's bass menu): the
 * page's view under its title, attached while the dialog shows and let go when it closes.
 */
public final class DialogHost {
    private DialogHost() {
    }

    public static void showPage(final Page page) {
        Activity activity = AppContext.getActivity();
        if (activity == null) {
            return;
        }
        final PageView view = page.getView();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(page.getTitle())
                .setView((View) view)
                .create();
        dialog.setOnShowListener(d -> view.onAttach(page));
        dialog.setOnDismissListener(d -> {
            view.onDetach();
            view.onCancel();
        });
        dialog.show();
    }
}
