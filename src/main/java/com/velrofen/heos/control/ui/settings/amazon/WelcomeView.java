/*
 * Supplies the Amazon variant of the service welcome screen: its title and icon resources, a
 * subtitle id of 0, and a visibility result that is always false. Sign-in opens the Amazon
 * service's home URL in a view intent, but only when the service and a non-empty URL are present.
 * Help calls requestOAuthUrl, and logOAuthUrl opens the URL carried in the given metadata and then
 * navigates back.
 */
package com.velrofen.heos.control.ui.settings.amazon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ContentServiceWrapper;
import unnamed.AppPreferences;
import unnamed.Navigation;
import unnamed.PlaylistSource;
import unnamed.ServiceProvider2;
import unnamed.StringUtils;

public class WelcomeView extends BaseWelcomeServiceView {

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeView(Context context) {
        super(context);
    }

    @Override
    public int getTitleResId() {
        return AppResources.StringIds.amazon_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.amazon_welcome_icon;
    }



    @Override
    public int getSubtitleResId() {
        return 0;
    }

    @Override
    public void logOAuthUrl(Metadata metadata) {
        // The Home tab is selected before the browser intent only when
        // AppPreferences.isAlwaysTrue() returns true.
        if (AppPreferences.isAlwaysTrue()) Navigation.selectTab(Navigation.NavigationScreen.Home);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(metadata.getMetadata(Metadata.MetadataKey.MD_URL)));
        ViewHandlerProvider.dispatchIntent(intent);
        // navigateBack runs right after the intent is handed to ViewHandlerProvider, so this
        // welcome screen is left on every call.
        navigateBack();
    }

    @Override
    public boolean resolveVisibility(boolean isOffline) {
        return false;
    }

    @Override
    protected boolean isOffline() {
        // isOffline delegates to the presenter, which getPresenter below casts to PlaylistSource.
        return getPresenter().isServiceOffline();
    }

    @Override
    public void onSignInRequested() {
        ContentServiceWrapper wrapper = ServiceProvider2.getAmazon();
        if (wrapper != null) {
            String url = wrapper.getHomeUrl();
            if (!StringUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ViewHandlerProvider.dispatchIntent(intent);
            }
        }
    }

    @Override
    public void onHelpRequested() {
        requestOAuthUrl();
    }

    @Override
    public PlaylistSource getPresenter() {
        return (PlaylistSource) super.getPresenter();
    }
}
