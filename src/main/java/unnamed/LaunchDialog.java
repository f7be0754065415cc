package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelFlow;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;
import com.velrofen.heos.phone.R;

/**
 * Shown over Home by StartupController.proceedLaunch when discovery sessions were recorded and no
 * setup runs. While the speaker last used is not online (start-up gave up waiting for it), it says
 * that no player was found and offers to add a device (the select-model setup flow from its first
 * step: power the speaker on, then brand, category, model and the model's setup method) or to
 * close. With that speaker online there is nothing to tell: the launch goes on to the start
 * screen chosen in App settings instead.
 */
public class LaunchDialog extends DialogFragment {

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (PlayerManager.getActivePlayer() == null) {
            super.show(manager, tag);
            return;
        }
        MainTab tab = MainTab.findByOrder(AppPreferences.getColdStartDestination());
        ViewHandlerProvider.selectTab(tab == MainTab.Rooms ? Navigation.NavigationScreen.Rooms
                : tab == MainTab.Search ? Navigation.NavigationScreen.Search
                : Navigation.NavigationScreen.Home);
        if (tab == MainTab.NowPlaying) {
            UiThread.post(NowPlayingBottomSheet::showPage);
        }
    }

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
