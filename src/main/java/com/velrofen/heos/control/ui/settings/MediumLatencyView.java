/*
 * Shows the sound-grouping settings list for a player with a summary line, and on detach logs an
 * analytics event when the enabled state changed. On attach it registers as the
 * MediumLatencySettings data set's listener, asks the set to refresh and writes the summary into
 * the status label. On detach it reports the change, then unregisters.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.ContentCategory;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.SoundGroupingBundle;

public class MediumLatencyView
        extends BaseDataListView
        implements MediumLatencySettings.MediumLatencyListener {

    private TextView statusLabel;

    /**
     * Constructs the view.
     *
     * @param context reference to application context.
     */
    public MediumLatencyView(final Context context) {
        super(context);
    }

    public MediumLatencyView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    public MediumLatencySettings getDataSet() {
        return (MediumLatencySettings) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // The change is reported before the listener is removed and the base class detaches, while
        // the data set is still reachable.
        sendGroupingSetting();
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void initViews(final int layoutRes) {
        super.initViews(layoutRes);

        addMenuButton();

        // The label must be found here because onAttach writes to it without a null check.
        statusLabel = findViewById(AppResources.ViewIds.soundGroupingStatus);
    }

    @Override
    public void onCancel() {
        statusLabel = null;

        super.onCancel();
    }

    @Override
    public void onAttach(final Page page) {
        super.onAttach(page);

        // The listener is set before refresh, so updates triggered by the refresh reach this view.
        getDataSet().setListener(this);
        getDataSet().refresh();

        // The summary is put into the localized format string using US number formatting.
        statusLabel.setText(
                String.format(Locale.US, StringResources.getString(AppResources.StringIds.soundGroupingSummary),
                        getDataSet().getSummary()));

        ViewHandlerProvider.setHostNavigation(
                AnalyticsScreen.screenSettingsTVSoundGrouping);
    }

    /**
     * Compares the data set's active field with isEnabledAfterRefresh() and logs only when they
     * differ. The bundle's third value is 1 for enabled and 0 for disabled; the fourth is always
     * 0. For example, active false and enabled true log (playerId, label, 1, 0).
     */
    private void sendGroupingSetting() {
        boolean hasChanged;
        SoundGroupingBundle theBundle;

        boolean currentGroupingState =
                getDataSet().isEnabledAfterRefresh();
        hasChanged =
                getDataSet().active != getDataSet().isEnabledAfterRefresh();
        if (hasChanged) {
            if (currentGroupingState) {
                theBundle = new SoundGroupingBundle(
                        getDataSet().getPlayerId(),
                        SoundGroupingBundle.SoundGroupingSetting.SoundGroupingEnabled
                                .getLabel(),
                        1, 0);

                Analytics.logEventWithParams(
                        ContentCategory.HEOS_DEVICE_SETTING_CHANGED,
                        theBundle);
            } else {
                theBundle = new SoundGroupingBundle(
                        getDataSet().getPlayerId(),
                        SoundGroupingBundle.SoundGroupingSetting.SoundGroupingEnabled
                                .getLabel(),
                        0, 0);

                Analytics.logEventWithParams(
                        ContentCategory.HEOS_DEVICE_SETTING_CHANGED,
                        theBundle);
            }
        }
    }
}
