package com.velrofen.heos.control.ui.settings.cobrowse;

import android.content.Intent;
import android.net.Uri;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.Logger4;
import unnamed.SettingsCallback;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.DeviceReport;

/**
 * Handles the "reportanissue" settings. In China it opens the support URL; elsewhere it builds a
 * device report with the config.
 */
class ReportIssueSettingsCallback extends SettingsCallback {

    final String incidentId;
    final boolean supportMode;

    ReportIssueSettingsCallback(String incidentId, boolean supportMode) {
        this.incidentId = incidentId;
        this.supportMode = supportMode;
    }

    @Override
    public void onSettings(String json) {
        if (AppPreferences.isInChina()) {
            String url;
            try {
                // If the service JSON lacks "chinaSupport", the bundled default config is used
                // instead. Any other failure is logged and no page opens.
                try {
                    JSONObject object = new JSONObject(json);
                    url = object.getString("chinaSupport");
                } catch (JSONException e) {
                    JSONObject object = new JSONObject(StringResources.getRawString(AppResources.SetupImageIdsAlt.default_feedback_config));
                    url = object.getString("chinaSupport");
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ViewHandlerProvider.dispatchIntent(i);
            } catch (Exception e1) {
                Logger4.errorWithException("Feedback", "Error: Report an issue failed", e1);
            }
            // The waiting tracker is stopped on the China path whether the link opened or not.
            Tracker.stop(16);
            return;
        }

        String configJson = json;

        // An empty config falls back to the bundled default so the report can still go ahead.
        if (StringUtils.isEmpty(configJson)) {
            configJson = StringResources.getRawString(AppResources.SetupImageIdsAlt.default_feedback_config);
            Logger4.error("Feedback", "Error: config string is not available - Retrieve Default Configuration");
        }

        DeviceReport.startReport(new ReportTicketCallback(this, configJson));
    }
}
