/*
 * Fills the shared welcome screen and branches on region for sign-in. When SiriusXmSource reports
 * a user in Canada, a SiriusXmRegisterScreen is pushed in-app. Otherwise the subscribe URL is
 * opened. The help action pushes SiriusXmSignInScreen, and both in-app screens inherit the
 * presenter page's back-enabled flag.
 */
package com.velrofen.heos.control.ui.settings.siriusxm;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.SiriusXmRegisterScreen;
import unnamed.SiriusXmSignInScreen;
import unnamed.SiriusXmSource;
import unnamed.SiriusXmWelcomePage;
import unnamed.ServiceProvider2;

public class WelcomeView extends BaseWelcomeServiceView {

    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitleResId() {
        return AppResources.StringIds.siriusxm_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.siriusxm_logo;
    }

    @Override
    public int getSubtitleResId() {
        return AppResources.StringIds.siriusxm_welcome_subtitle;
    }

    /**
     * For example, if isUserInCanada() returns true, a register screen built with the back flag
     * and true is pushed. If it returns false, openSubscribeUrl(true) runs instead and no screen
     * is pushed.
     */
    @Override
    public void onSignInRequested() {
        ServiceProvider2.getSirius();
        if (SiriusXmSource.isUserInCanada()) {
            // The presenter must be a SiriusXmWelcomePage or this cast throws.
            SiriusXmWelcomePage siriusXMPage = (SiriusXmWelcomePage) getPresenter();
            SiriusXmRegisterScreen screen = new SiriusXmRegisterScreen(siriusXMPage.isBackEnabled(), true);
            ViewHandlerProvider.pushView(screen);
        } else {
            ServiceProvider2.getSirius();
            SiriusXmSource.openSubscribeUrl(true);
        }
    }

    @Override
    public void onHelpRequested() {
        // Casts the presenter the same way as sign-in, so the help action has the same
        // presenter-type requirement.
        SiriusXmWelcomePage siriusXMPage = (SiriusXmWelcomePage) getPresenter();
        SiriusXmSignInScreen signInView = new SiriusXmSignInScreen(siriusXMPage.isBackEnabled());
        ViewHandlerProvider.pushView(signInView);
    }
}
