/*
 * Final page of the system update flow, showing a retry, update-complete or app-update screen. On
 * attach it reads the metadata and the AppUpdateInfo link from SystemUpdateController and picks
 * the screen in showUpdateResult. Button handlers end the update session, move to the info step,
 * or open a store or web link after a delay. Back handling records when the update was proposed
 * and resumes the flow. FinishPage inflates the layout and calls initViews before the view is
 * attached.
 */
package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.ReleaseChannel;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.UiThread;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public class FinishView extends BaseDataView {
    private TextView titleText22;
    private TextView subtitleText;
    private ImageView iconView;
    private LinearLayout contentLayout;
    private LinearLayout actionsLayout;
    private TextView messageText;
    private TextView statusText;
    private AutoFitTextView primaryButton;
    private AutoFitTextView secondaryButton;
    /**
     * Fetched in initViews and used by every handler; it is null after onCancel.
     */
    private SystemUpdateController updateState;

    public FinishView(Context context) {
        super(context);
    }

    public FinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean hasPendingUpdate() {
        return updateState.needsRetry();
    }

    private void acknowledgeUpdate() {
        updateState.endUpdateSession();
    }

    /**
     * The session ends immediately, and the link opens 2000 ms later. In production the store app
     * is targeted with this package name, using the Amazon scheme on Amazon devices and the Play
     * market scheme elsewhere, plus NEW_TASK. Outside production, the metadata's MD_URL is opened
     * when metadata is present. Launch exceptions are logged and not rethrown.
     */
    private void openStoreOrLink(final Metadata metadata) {
        updateState.endUpdateSession();
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                if (SystemUpdateController.isProductionEnv()) {
                    if (AppInfo.isAmazonDevice()) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(Locale.US, "amzn://apps/android?p=%s", AppInfo.getPackageName())));
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(Locale.US, "market://details?id=%s", AppInfo.getPackageName())));
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (metadata != null) {
                    intent = new Intent("android.intent.action.VIEW");
                    String urlText = metadata.getMetadata(Metadata.MetadataKey.MD_URL);
                    // Restores escaped ampersands, so "a?x=1&amp;y=2" becomes "a?x=1&y=2" before
                    // parsing.
                    String fixedUrl = urlText.replace("&amp;", "&");
                    intent.setData(Uri.parse(fixedUrl));
                }

                try {
                    ViewHandlerProvider.dispatchIntent(intent);
                } catch (Exception launchError) {
                    Logger4.error("Update", "Could not launch Google play link", launchError);
                }

            }
        }, 2000L);
    }

    private void onLaterClicked(View view) {
        updateState.showInfoStep();
    }

    /**
     * The skip, retry and done handlers all end the update session; they differ only in which
     * button carries them.
     */
    private void onSkipClicked(View view) {
        acknowledgeUpdate();
    }

    private void onRetryClicked(View view) {
        acknowledgeUpdate();
    }

    private void onOpenLinkClicked(Metadata metadata, View view) {
        openStoreOrLink(metadata);
    }

    private void onDoneClicked(View view) {
        acknowledgeUpdate();
    }

    /**
     * Retry screen. When scanPlayers(true) reports players, the primary button goes to the info
     * step and a visible secondary Done button ends the session. Otherwise the primary button ends
     * the session and the secondary button is hidden. The primary button's text is set only in the
     * first case.
     */
    private void showUpdateInProgress() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }

        if (iconView != null) {
            iconView.setImageResource(AppResources.DrawableIds.retryIcon);
        }

        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.VISIBLE);
            messageText.setText(getResources().getString(AppResources.StringIds.retryTitle));
            boolean playersFound = SystemUpdateController.scanPlayers(true);
            if (playersFound) {
                statusText.setText(AppResources.StringIds.retryAvailableStatus);
                primaryButton.setText(getResources().getString(AppResources.StringIds.infoLabel));
                primaryButton.setOnClickListener(view -> onLaterClicked(view));
                secondaryButton.setText(getResources().getString(AppResources.StringIds.doneLabel));
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setOnClickListener(view -> onSkipClicked(view));
            } else {
                statusText.setText(AppResources.StringIds.retryUnavailableStatus);
                primaryButton.setOnClickListener(view -> onRetryClicked(view));
                secondaryButton.setVisibility(View.GONE);
            }
        }

    }

    private void showIdleState() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }

        if (iconView != null) {
            iconView.setImageResource(AppResources.DrawableIds.completeIcon);
        }

        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.VISIBLE);
        }

        if (statusText != null) {
            // isNotResumed selects the pending variant of the completion text.
            statusText.setText(getResources().getString(updateState.isNotResumed() ? AppResources.StringIds.updateCompletePendingStatus : AppResources.StringIds.updateCompleteStatus));
        }

    }

    /**
     * Nothing is drawn unless attached. When both metadata and link are null, needsRetry chooses
     * between the firmware retry screen and the complete screen with Done. When either is present,
     * needsRetry chooses the app retry screen; otherwise the app update screen is shown. Example:
     * metadata null, link set, needsRetry false and isNotResumed true give the required title with
     * subtitle and an Update button that passes null metadata to openStoreOrLink.
     */
    private void showUpdateResult(final Metadata metadata, AppUpdateInfo link) {
        if (isAttached()) {
            if (metadata == null && link == null) {
                if (hasPendingUpdate()) {
                    showUpdateInProgress();
                    titleText22.setText(getResources().getString(AppResources.StringIds.retryFirmwareTitle));
                } else {
                    showIdleState();
                    ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSystemUpdateComplete);
                    primaryButton.setVisibility(View.VISIBLE);
                    primaryButton.setText(getResources().getString(AppResources.StringIds.doneLabel));
                    primaryButton.setOnClickListener(view -> onDoneClicked(view));
                }
            } else if (hasPendingUpdate()) {
                showUpdateInProgress();
                titleText22.setText(getResources().getString(AppResources.StringIds.retryAppTitle));
            } else {
                if (updateState.isNotResumed()) {
                    titleText22.setText(getResources().getString(AppResources.StringIds.appUpdateRequiredTitle));
                    subtitleText.setText(getResources().getString(AppResources.StringIds.appUpdateRequiredSubtitle));
                    subtitleText.setVisibility(View.VISIBLE);
                } else {
                    titleText22.setText(getResources().getString(AppResources.StringIds.appUpdateTitle));
                    subtitleText.setVisibility(View.GONE);
                }

                // Uses the resource-id overload of setText, which resolves the string itself.
                primaryButton.setText(AppResources.StringIds.updateAppLabel);
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setOnClickListener(view -> onOpenLinkClicked(metadata, view));
            }

        }
    }

    public boolean onBackPressed() {
        // The proposal time is recorded and the flow resumed only when not yet resumed or on the
        // DEV channel. false is returned in every case.
        if (updateState.isNotResumed() || AppPreferences.getRegion() == ReleaseChannel.DEV) {
            AppPreferences.setSystemUpdateProposed(System.currentTimeMillis());
            updateState.resumeUpdateFlow();
        }

        return false;
    }

    @Override
    public void onCancel() {
        contentLayout = null;
        titleText22 = null;
        subtitleText = null;
        iconView = null;
        actionsLayout = null;
        statusText = null;
        // Click listeners are cleared before the buttons are dropped so that they stop referring
        // to this view.
        primaryButton.setOnClickListener(null);
        primaryButton = null;
        secondaryButton.setOnClickListener(null);
        secondaryButton = null;
        updateState = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Cleared so that no earlier title remains if showUpdateResult draws nothing.
        titleText22.setText("");
        // The menu button is added only when the flow is not resumed and metadata exists.
        if (updateState.isNotResumed() && SystemUpdateController.getMetadata() != null) {
            addMenuButton();
        }

        showUpdateResult(SystemUpdateController.getMetadata(), SystemUpdateController.getLink());
    }

    @Override
    public void initViews(int layoutid) {
        super.initViews(layoutid);
        contentLayout = findViewById(AppResources.ViewIds.updateContent);
        titleText22 = findViewById(AppResources.ViewIds.updateTitle);
        subtitleText = findViewById(AppResources.ViewIds.updateSubtitle);
        iconView = findViewById(AppResources.ViewIds.updateIcon);
        actionsLayout = findViewById(AppResources.ViewIds.updateActions);
        messageText = findViewById(AppResources.ViewIds.updateMessage);
        statusText = findViewById(AppResources.ViewIds.updateStatus);
        primaryButton = findViewById(AppResources.ViewIds.primaryButton);
        secondaryButton = findViewById(AppResources.ViewIds.secondaryButton);
        updateState = (SystemUpdateController) ServiceLocator.get(SystemUpdateController.class);
        // Reports the app-update-available screen at setup; showUpdateResult reports the complete
        // screen instead on the Done path.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSystemUpdateAppUpdateAvail);
    }

    @Override
    protected void navigateBack() {
        AppPreferences.setSystemUpdateProposed(System.currentTimeMillis());
        updateState.resumeUpdateFlow();
    }

    public static class FinishPage extends InputErrorHandler {
        @Override
        public int getFlags() {
            return 8;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.systemUpdateTitle);
        }

        @Override
        public Navigation.NavigationScreen getMode() {
            return Navigation.NavigationScreen.Settings;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.finishView;
        }

        @Override
        public FinishView getView() {
            // Inflated without a parent, and initViews runs before returning, so every field is
            // set before onAttach.
            FinishView view = (FinishView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
