package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelFlow;
import com.velrofen.heos.phone.R;

/**
 * Shown over Home by StartupController.proceedLaunch when discovery sessions were recorded but no
 * speaker is known: says that no player was found and offers to add a device (the select-model
 * setup flow from its first step: power the speaker on, then brand, category, model and the
 * model's setup method) or to close.
 */
public class LaunchDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.noPlayerTitle)
                .setMessage(R.string.noPlayerMessage)
                .setPositiveButton(R.string.add_device, (dialog, which) ->
                        ServiceLocator.get(SelectModelFlow.class).pushPowerOn())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
