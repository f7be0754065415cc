/*
 * Wraps a single supplied Dialog in a DialogFragment. newInstance stores the dialog, clears its
 * cancel and dismiss listeners, and keeps an optional cancel listener that onCancel forwards to.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * This fragment will be a container for a single Dialog.
 */
public class DialogHolderFragment extends DialogFragment {

   private Dialog dialog;
   private Dialog defaultDialog;

   private DialogInterface.OnCancelListener cancelListener;

   public static DialogHolderFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancel) {
       DialogHolderFragment dialogHolderFragment = new DialogHolderFragment();
       dialogHolderFragment.dialog = Checks.checkNotNull(dialog, "Cannot display null dialog");

       // Listeners already set on the dialog are removed, so only the fragment's own handling of
       // cancel and dismiss remains.
       dialog.setOnCancelListener(null);
       dialog.setOnDismissListener(null);

       dialogHolderFragment.dialog = dialog;

       if (cancel != null)
           dialogHolderFragment.cancelListener = cancel;

       return dialogHolderFragment;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
       if (cancelListener != null) {
           cancelListener.onCancel(dialogInterface);
       }
   }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog field is not saved in any Bundle, so a fragment recreated by the system holds
        // none. It then stops showing as a dialog and returns a placeholder AlertDialog, built
        // once per instance.
        if (dialog == null) {
            setShowsDialog(false);
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(Checks.checkNotNull(getActivity())).create();
            }
            return defaultDialog;
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
       super.show(manager, tag);
    }    
 }
