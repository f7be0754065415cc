/*
 * Fills the shared welcome screen with a title and logo, forces visibility off through
 * resolveVisibility, and leaves sign-in empty. The help action shows a two-button dialog. Its
 * positive button pushes NapsterSignInPage only when the service exists and is not yet enabled for
 * the current user.
 */
package com.velrofen.heos.control.ui.settings.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.NapsterSignInPage;
import unnamed.ServiceProvider2;
import unnamed.StringResources2;

public class WelcomeView extends BaseWelcomeServiceView {

    public WelcomeView(Context context) {
        super(context);
    }

    @Override
    public int getTitleResId() {
        return AppResources.StringIds.rhapsody_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.rhapsody_logo;
    }

    /**
     * Zero means no subtitle resource is referenced.
     */
    @Override
    public int getSubtitleResId() {
        return 0;
    }

    /**
     * Ignores the isEnabled argument and always returns false, whatever state the caller passes
     * in.
     */
    @Override
    public boolean resolveVisibility(boolean isEnabled) {
        return false;
    }

    @Override
    public void onSignInRequested() {
    }

    /**
     * Builds the ErrorMessage from three string resources (title, message and positive label),
     * attaches the positive and negative buttons, and then hands the dialog to ErrorController for
     * display.
     */
    @Override
    public void onHelpRequested() {
        ErrorMessage cancelError = new ErrorMessage(
                StringResources2.getString(AppResources.StringIds.rhapsody_dialog_title),
                StringResources2.getString(AppResources.StringIds.rhapsody_dialog_message));
        ActionButton settings = new ActionButton(
                StringResources2.getString(AppResources.StringIds.rhapsody_dialog_positive),
                new ActionButton.ButtonAction() {
                    @Override
                    public void onAction() {
                        // The service is re-fetched when the button is pressed, not when the
                        // dialog is built. If it is null, or already enabled for the user, the
                        // button does not navigate anywhere.
                        ContentServiceWrapper rhapsodyService = ServiceProvider2.getNapster();
                        if (rhapsodyService != null && !rhapsodyService.isEnabledForCurrentUser()) {
                            // The new page receives the presenter's service, so the presenter must
                            // be set before the button is tapped.
                            NapsterSignInPage accountsScreen = new NapsterSignInPage(getPresenter().getService());
                            ViewHandlerProvider.pushView(accountsScreen);
                        }
                    }
                },
                ActionButton.ButtonType.POSITIVE
        );
        cancelError.addButton(settings);
        // The negative button has a null label and a null action, so its text and behaviour are
        // whatever ActionButton applies for that case.
        ActionButton cancelButton = new ActionButton(null, null, ActionButton.ButtonType.NEGATIVE);
        cancelError.addButton(cancelButton);
        ErrorController.showError(cancelError);
    }

    /**
     * This constructor lets the view be inflated from XML, in addition to the Context-only
     * constructor above.
     */
    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
