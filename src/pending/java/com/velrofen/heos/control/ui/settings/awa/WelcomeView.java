package com.velrofen.heos.control.ui.settings.awa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ContentServiceWrapper;
import unnamed.EmptyScreen;
import unnamed.ErrorController;
import unnamed.HomeScreenStateHolder;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.NetworkMonitor;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;
import unnamed.Page;

/**
 * Welcome screen for the AWA service; it listens for network events so it can link the account
 * when the app resumes.
 */
public class WelcomeView extends BaseWelcomeServiceView implements NetworkMonitor.NetworkListener {

    /**
     * Static, so the flag and the code are shared by every instance and outlive a single view;
     * linking on resume only happens while linkOnResume is true.
     */
    private static boolean linkOnResume = false;

    private static String serviceCode;


    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Falls back to the bundled default home URL when the service reports an empty one.
     */
    private void showHomeUrl() {
        ContentServiceWrapper service = ServiceProvider2.getAwa();
        String url;
        if (service != null) {
            if(StringUtils.isEmpty(service.getHomeUrl())) {
                url = StringResources.getString(AppResources.StringIds.awa_default_home_url);
            } else {
                url = service.getHomeUrl();
            }
            Logger4.log("AWA", "Home URL:"+url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            ViewHandlerProvider.dispatchIntent(intent);
        } else {
            Logger4.log("AWA", "AWA Service not Available");
        }
    }

    @Override
    public void onEvent(NetworkMonitor.NetworkEvent event) {
        // Only a UI resume with linkOnResume set starts linking, so other network events and plain
        // resumes are ignored.
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME && linkOnResume) {
            final User user = UserSessionManager.getUser();
            final ContentServiceWrapper service = getPresenter().getService();
            if (user != null && service != null) {
                // The tracker with id 8 is stopped only on success; failure shows the error and
                // leaves it running.
                Tracker tracker = new Tracker(8);
                Tracker.start(tracker);
                UserRequestObserver observer = new UserRequestObserver() {
                    @Override
                    public void success(User user) {
                        Tracker.stop(8);
                        HomeScreenStateHolder.getInstance().refreshSections();
                        // Navigation is posted to the UI thread because the observer may be called
                        // on another thread.
                        UiThread.post(() -> {
                                Navigation.setCurrentScreen(Navigation.NavigationScreen.Home);
                                ViewHandlerProvider.showScreen(Navigation.NavigationScreen.Home);
                        });
                    }

                    @Override
                    public void failure(User user, int errorCode) {
                        ErrorController.showError(
                                ErrorController.createErrorWithParam(errorCode,
                                        service.getErrorCodeBase()));
                    }
                };

                // addService can fail at once, through its return code, or later, through
                // observer.failure, so both paths report the error against the service error base.
                int errorCode = user.addService(service.getWrappedService(), StringResources.getString(
                        AppResources.StringIds.awa_service_name), serviceCode, observer);
                if (!ErrorController.isSuccessCode(errorCode)) {
                    ErrorController.showError(
                            ErrorController.createErrorWithParam(errorCode, service.getErrorCodeBase()));
                }
            }
        }
    }

    @Override
    public int getTitleResId() {
        return AppResources.StringIds.awa_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.awa_welcome_icon;
    }



    @Override
    public int getSubtitleResId() {
        return AppResources.StringIds.awa_welcome_subtitle;
    }


    @Override
    public void logOAuthUrl(Metadata metadata) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(metadata.getMetadata(Metadata.MetadataKey.MD_URL)));
        ViewHandlerProvider.dispatchIntent(intent);
    }

    @Override
    public void onSignInRequested() {
        showHomeUrl();
    }

    @Override
    public void onHelpRequested() {
        requestOAuthUrl();
    }

    @Override
    public EmptyScreen getPresenter() {
        return (EmptyScreen) super.getPresenter();
    }

    /**
     * The listener is removed on detach and added on attach, so a detached view never gets resume
     * events.
     */
    @Override
    public void onDetach() {
        NetworkMonitor.removeListener(this);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        NetworkMonitor.addListener(this);
    }
}
