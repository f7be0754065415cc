/*
 * Shows a one-time promotion screen with an accept button, a close button and back handling. Every
 * exit path first asks the user session to clear the promotion for the service from
 * ServiceProvider2.getAmazon() while tracker 16 is raised. On either outcome it finishes the
 * promotion feature and returns to the default view. Accepting also starts an authorization flow:
 * the service is asked for an authorization URL through OAuthUrlObserver, which later has
 * OpenAuthUrlRunnable open it. initViews must run before onCancel, because onCancel clears
 * listeners on the views that initViews looks up.
 */
package com.velrofen.heos.control.ui.settings.wizard.amazonpromo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.AmazonPromoFeature;
import unnamed.ServiceLocator;
import unnamed.ServiceProvider2;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public class AmazonPromotionView extends BaseDataView {
    public AmazonPromotionView(Context context) {
        super(context);
    }

    public AmazonPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private AutoFitTextView titleText2;
    private ImageView logoView;
    /**
     * Looked up from ServiceLocator in initViews, then finished on every exit path and on cancel.
     */
    private AmazonPromoFeature service;

    /**
     * Runs onSuccess or onFailure once the clear request settles. The observer callbacks post them
     * to the UI thread after 1000 ms. A non-success return code from clearPromotion shows the
     * error and runs onFailure at once on the calling thread.
     */
    private void clearPromotion2(final Runnable onSuccess, final Runnable onFailure) {
        int errorCode = UserSessionManager.getUser().clearPromotion(ServiceProvider2.getAmazon().getWrappedService(), new UserRequestObserver() {
            @Override
            public void success(User user) {
                Logger4.log("AmazonPromo", "clearPromotion(Amazon).success()");
                UiThread.postDelayed(onSuccess, 1000L);
            }

            @Override
            public void failure(User user, int errorCode) {
                Logger4.log("AmazonPromo", String.format(Locale.US, "clearPromotion(Amazon).failure(%d)", errorCode));
                ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
                UiThread.postDelayed(onFailure, 1000L);
            }
        });

        // The return code covers a request that never started; the observer's failure callback
        // covers a request that started and then failed.
        if (!ErrorController.isSuccessCode(errorCode)) {
            Logger4.log("AmazonPromo", String.format(Locale.US, "clearPromotion(Amazon) failed: %d", errorCode));
            ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
            onFailure.run();
        }
    }

    /**
     * Does nothing when getAmazon() returns null. Otherwise tracker 16 stays raised until
     * OAuthUrlObserver.complete dismisses it.
     */
    protected void startOAuth() {
        ContentServiceWrapper amazon = ServiceProvider2.getAmazon();
        if (amazon != null) {
            Tracker.raise(new Tracker(16));
            int errorCode = amazon.retrieveOAuthUrl(new OAuthUrlObserver(this, amazon));
            Logger4.log("AmazonPromo", String.format(Locale.US, "retrieveOAuthUrl() = %d", errorCode));

            if (!ErrorController.isSuccessCode(errorCode)) {
                // The error is created with the service id as its parameter.
                ErrorController.showError(ErrorController.createErrorWithParam(errorCode, amazon.getId()));
            }
        }
    }

    /**
     * Back always sends a clear request and returns false; both outcomes finish the feature and go
     * to the default view.
     */
    public boolean onBackPressed() {
        Tracker.raise(new Tracker(16));
        clearPromotion2(new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(16);
                service.finish();
                ViewHandlerProvider.showDefaultView();
            }
        }, new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(16);
                service.finish();
                ViewHandlerProvider.showDefaultView();
            }
        });
        return false;
    }

    @Override
    public void onCancel() {

        // The null check covers ServiceLocator having returned no feature. Listeners are detached
        // and the fields cleared so the views no longer reference this object.
        if (service != null) {
            service.finish();
        }

        titleText2.setOnClickListener(null);
        titleText2 = null;

        logoView.setOnClickListener(null);
        logoView = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenAmazonPromotion);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        service = ServiceLocator.get(AmazonPromoFeature.class);

        titleText2 = findViewById(ViewIds.promotion_accept);
        titleText2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.raise(new Tracker(16));
                clearPromotion2(new Runnable() {
                    @Override
                    public void run() {
                        // After a successful clear the screen is left first and only then does
                        // startOAuth run, so the authorization request begins after the default
                        // view is shown.
                        Tracker.dismiss(16);
                        service.finish();

                        ViewHandlerProvider.showDefaultView();

                        startOAuth();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Tracker.dismiss(16);
                        service.finish();
                        ViewHandlerProvider.showDefaultView();
                    }
                });
            }
        });

        // The close button takes the same clear-then-leave path as back, with no authorization
        // step.
        logoView = findViewById(ViewIds.promotion_close);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.raise(new Tracker(16));
                clearPromotion2(new Runnable() {
                    @Override
                    public void run() {
                        Tracker.dismiss(16);
                        service.finish();
                        ViewHandlerProvider.showDefaultView();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Tracker.dismiss(16);
                        service.finish();
                        ViewHandlerProvider.showDefaultView();
                    }
                });
            }
        });
    }
}
