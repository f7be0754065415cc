/*
 * Configures the shared welcome view for TuneIn and handles its sign-in and help actions. A
 * sign-in request never signs in here. For the country code "cn" it shows an error and stops.
 * Otherwise it shows a dialog whose positive button starts an installed TuneIn app or opens its
 * store listing. Help pushes a player screen built from the presenter's player state.
 */
package com.velrofen.heos.control.ui.settings.tunein;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AppContext;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.PlayerScreen;
import unnamed.PlayerViewModel;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UserSessionManager;

public class WelcomeView extends BaseWelcomeServiceView {

    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitleResId() {
        return com.velrofen.heos.phone.AppResources.StringIds.kp;
    }

    @Override
    public int getIconResId() {
        return com.velrofen.heos.phone.AppResources.ColorIds2.Z9;
    }

    @Override
    public int getSubtitleResId() {
        return com.velrofen.heos.phone.AppResources.StringIds.Kc;
    }

    @Override
    public void onSignInRequested() {
        // This check runs before any package lookup, so in this case the error shows without any
        // dialog buttons.
        if(StringUtils.areEqual(UserSessionManager.getCountry(), "cn")) {
            ErrorController.showError(new ErrorMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Kc), StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Lc)));
            return;
        }

        PackageManager packageManager = AppContext.get().getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage("tunein.player");
        // When both packages are installed, the radiotime.player launch intent replaces the
        // tunein.player one.
        Intent radioTimeIntent = packageManager.getLaunchIntentForPackage("radiotime.player");
        if(radioTimeIntent != null) {
            launchIntent = radioTimeIntent;
        }

        // Both strings put the service name into a localized template, and only one of them is
        // used, chosen by whether a launch intent was found.
        final String upgradeText = String.format(Locale.getDefault(), StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Hs), ServiceProvider2.getTuneIn().getName()),
                installText = String.format(Locale.getDefault(), StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.El), ServiceProvider2.getTuneIn().getName());

        // Without an installed app the button opens the store listing instead
        final Intent target = launchIntent;
        // The copy in target exists because launchIntent is reassigned above, so it cannot be
        // captured by the anonymous class. The label shows the install text when launchIntent is
        // null and the upgrade text otherwise.
        ErrorMessage error = new ErrorMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Kc
        ), StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Lc)).addButton(new ActionButton(launchIntent == null ? installText : upgradeText, new ActionButton.ButtonAction() {
            @Override
            public void onAction() {
                if (target != null) {
                    // The new-task flag is set on both intents so they can be started outside the
                    // current activity's task.
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ViewHandlerProvider.dispatchIntent(target);
                } else {
                    // This branch runs only when neither package has a launch intent, and the
                    // store link always names tunein.player.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", "tunein.player")));
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ViewHandlerProvider.dispatchIntent(marketIntent);
                }


            }
        }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.sy),
                null, ActionButton.ButtonType.NEGATIVE));

        // The dialog carries the upgrade or install button plus a negative button that has no
        // action attached.
        ErrorController.showError(error);

    }

    @Override
    public void onHelpRequested() {
        // The presenter must be a PlayerViewModel or the cast throws, and the screen gets the
        // player state read at the moment of the tap.
        ViewHandlerProvider.pushView(new PlayerScreen(((PlayerViewModel) getPresenter()).getPlayerState()));
    }
}
