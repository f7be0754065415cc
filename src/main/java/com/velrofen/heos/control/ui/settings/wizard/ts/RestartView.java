/*
 * Shows the last troubleshooting step. Its button records the end of the discovery session, logs
 * completion analytics, and shows a timed progress indicator before handing control on.
 * RestartPage inflates the layout and calls initViews, which looks up the shared troubleshooter
 * and wires the button. It also sets a support message whose web links go through
 * LinkClickMovementMethod with the controller's report flag. Back navigation is disabled, and
 * onCancel releases the controller and the button listener.
 */
package com.velrofen.heos.control.ui.settings.wizard.ts;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Date;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.ContentCategory;
import unnamed.DiscoverySession;
import unnamed.EventKey;
import unnamed.HtmlFormatter;
import unnamed.InputErrorHandler;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.FalsePositiveCounter;

public class RestartView extends BaseDataView {
    private DiscoveryTroubleshooter controller;
    private TextView restartButton;

    public RestartView(Context context) {
        super(context);
    }

    public RestartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onCancel() {
        controller = null;
        restartButton.setOnClickListener(null);
        restartButton = null;
        super.onCancel();
    }

    @Override
    public void initViews(int resId) {
        super.initViews(resId);
        controller = (DiscoveryTroubleshooter) ServiceLocator.get(DiscoveryTroubleshooter.class);
        restartButton = findViewById(AppResources.ViewIds.action_button);
        restartButton.setText(AppResources.StringIds.ts_restart);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session end is saved as the TROUBLESHOOTING trigger's ordinal plus the
                // current time in milliseconds since the epoch.
                AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.TROUBLESHOOTING.ordinal());
                AppPreferences.setDiscoverySessionEnd(new Date().getTime());
                // log analytics event
                Analytics.logEventWithData(ContentCategory.D_T_FALSE_POSITIVES, EventKey.FALSE_POSITIVE_COUNT, FalsePositiveCounter.countFor(controllerOf(RestartView.this).getFlowId()));
                // The false-positive count logged just above is looked up by the controller's flow
                // id; this completion event carries no parameters.
                Analytics.logEventWithParams(ContentCategory.D_T_COMPLETED, null);

                // Raises a progress tracker with id 16. The delayed task below dismisses the same
                // id, so the two must change together.
                Tracker.raise(new Tracker(16)
                        .setMessage(getResources().getString(AppResources.StringIds.ts_restart_progress)));
                // After the delay, the tracker is dismissed and ViewHandlerProvider.runWhenReady
                // is called with null.
                UiThread.postDelayed(() -> {
                    Tracker.dismiss(16);
                    ViewHandlerProvider.runWhenReady(null);
                }, 3000L);
            }
        });
        TextView message = findViewById(AppResources.ViewIds.restart_message);
        message.setText(Html.fromHtml(HtmlFormatter.format(StringResources.getString(AppResources.StringIds.ts_restart_support_message),
                StringResources.getString(AppResources.StringIds.ts_support_link))));
        message.setLinkTextColor(StringResources.getColor(AppResources.ColorIds.link));
        // The report flag is read once, when the view is built.
        message.setMovementMethod(new DeviceNotConnectedView.LinkClickMovementMethod(controller.isReportEnabled()));
    }

    static DiscoveryTroubleshooter controllerOf(RestartView view) {
        return view.controller;
    }

    public static class RestartPage extends InputErrorHandler {
        @Override
        public int getFlags() {
            // Returns the same flag value as the other troubleshooting pages.
            return 1048576;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.ts_restart_title);
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.ts_restart;
        }

        @Override
        public RestartView getView() {
            RestartView view = (RestartView) getInflater().inflate(getLayoutId(), null);
            // initViews runs before the view is returned to the caller.
            view.initViews(getLayoutId());
            return view;
        }
    }
}
