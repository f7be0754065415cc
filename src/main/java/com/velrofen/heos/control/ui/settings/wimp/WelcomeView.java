/*
 * Supplies the title, subtitle and logo for the shared service welcome screen and handles its two
 * actions. Sign-in pushes a service sign-in page and help pushes a help page, both built for the
 * service taken from the presenter.
 */
package com.velrofen.heos.control.ui.settings.wimp;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.InputErrorHandler;
import unnamed.MoodMixHelpPage;
import unnamed.ServiceSignInPage;

public class WelcomeView extends BaseWelcomeServiceView {
    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public int getTitleResId() {
        return StringIds.wimp_welcome_title;
    }

    @Override
    public int getIconResId() {
        return ColorIds2.wimp_logo;
    }

    @Override
    public int getSubtitleResId() {
        return StringIds.wimp_welcome_subtitle;
    }

    @Override
    public void onSignInRequested() {
        // The presenter must implement InputErrorHandler or the cast throws ClassCastException.
        // The service it returns is passed straight to the new page.
        ViewHandlerProvider.pushView(new ServiceSignInPage(((InputErrorHandler) getPresenter()).getService()));
    }

    @Override
    public void onHelpRequested() {
        // Takes the service from the same presenter as sign-in, so both pages are built for one
        // service.
        ViewHandlerProvider.pushView(new MoodMixHelpPage(((InputErrorHandler) getPresenter()).getService()));
    }
}
