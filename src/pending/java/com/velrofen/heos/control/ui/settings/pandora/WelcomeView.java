package com.velrofen.heos.control.ui.settings.pandora;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.PandoraWelcomePage;
import unnamed.SignInFragment;
import unnamed.StringResources2;

/**
 * Pandora welcome screen; sign-in opens an external URL rather than an in-app form.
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
        return AppResources.StringIds.pandora_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.pandora_logo;
    }

    @Override
    public int getSubtitleResId() {
        return AppResources.StringIds.pandora_welcome_subtitle;
    }

    /**
     * Hands an ACTION_VIEW intent to the view handler, so the URL from the string resources opens
     * outside this screen.
     */
    @Override
    public void onSignInRequested() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(StringResources2.getString(AppResources.StringIds.pandora_welcome_url)));
        ViewHandlerProvider.dispatchIntent(intent);
    }

    /**
     * The cast assumes the presenter is always a PandoraWelcomePage; any other presenter throws
     * ClassCastException here.
     */
    @Override
    public void onHelpRequested() {
        SignInFragment pandoraSignInView = new SignInFragment(((PandoraWelcomePage) getPresenter()).getParams());
        ViewHandlerProvider.pushView(pandoraSignInView);
    }
}
