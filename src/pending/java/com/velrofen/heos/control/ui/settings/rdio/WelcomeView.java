package com.velrofen.heos.control.ui.settings.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.RdioRegisterScreen;
import unnamed.RdioWelcomePage;

/**
 * Rdio welcome screen; both buttons start the OAuth flow.
 */
public class WelcomeView extends BaseWelcomeServiceView {

    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitleResId() {
        return AppResources.StringIds.rdio_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.rdio_logo;
    }

    @Override
    public int getSubtitleResId() {
        return AppResources.StringIds.rdio_welcome_subtitle;
    }

    /**
     * Receives the OAuth metadata and pushes a register screen for its URL. The presenter must be
     * an RdioWelcomePage or the cast throws.
     */
    @Override
    public void logOAuthUrl(Metadata metadata) {
        String url = metadata.getMetadata(Metadata.MetadataKey.MD_URL);
        RdioWelcomePage rdioPage = (RdioWelcomePage) getPresenter();
        RdioRegisterScreen screen = new RdioRegisterScreen(rdioPage.getParams(), url);
        ViewHandlerProvider.pushView(screen);
    }

    /**
     * Sign-in and help take the same path: fetch the OAuth URL, then continue in logOAuthUrl.
     */
    @Override
    public void onSignInRequested() {
        requestOAuthUrl();
    }

    @Override
    public void onHelpRequested() {
        requestOAuthUrl();
    }
}
