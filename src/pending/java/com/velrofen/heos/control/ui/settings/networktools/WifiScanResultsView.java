package com.velrofen.heos.control.ui.settings.networktools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseSettingsListView;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionItem;
import unnamed.AnalyticsScreen;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceDetector;
import unnamed.MenuItem2;
import unnamed.Page;

/**
 * Wi-Fi scan results screen with a refresh button, ascending/descending toggles and a sort-field
 * menu; the dataset does the sorting.
 */
public class WifiScanResultsView extends BaseSettingsListView implements WifiScanResultsList.ItemsListener {
    private View refreshButton;
    private View sortButton;
    private TextView sortLabel;
    private List<TextView> optionViews = new ArrayList<>();
    private DeviceDetector scanObserver;

    private class SortOrderClickListener implements View.OnClickListener {
        private boolean ascending;

        public SortOrderClickListener(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public void onClick(View view) {
            getDataSet().setAscending(ascending);
            // The order is already changed in the dataset; this only moves the highlight to the
            // tapped option.
            markOptionSelected(WifiScanResultsView.this, view);
        }
    }

    /**
     * Static accessor used by the menu actions to update the label that shows the current sort
     * field.
     */
    static TextView getSortLabel(WifiScanResultsView view) {
       return view.sortLabel;
    }

    static void markOptionSelected(WifiScanResultsView view, View selected) {
        view.highlightOption(selected);
    }

    private void highlightOption(View selected) {
        // Exactly one option ends up selected; any view not in optionViews leaves every option
        // unselected.
        for (TextView option : optionViews) {
            if (option == selected) {
                option.setSelected(true);
                option.setTextAppearance(option.getContext(), AppResources.Styles.selectedOptionText);
            } else {
                option.setSelected(false);
                option.setTextAppearance(option.getContext(), AppResources.Styles.optionText);
            }
        }
    }

    @Override
    public WifiScanResultsList getDataSet() {
        return (WifiScanResultsList) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // Detaching the listener stops dataset refreshes from reaching a view that is going away.
        getDataSet().setListener(null);
        DetectorRegistry.unregister(scanObserver);
        super.onDetach();
    }

    @Override
    public void onCancel() {
        refreshButton.setOnClickListener(null);
        refreshButton = null;
        sortButton.setOnClickListener(null);
        sortButton = null;
        sortLabel = null;
        // Clearing keeps a later initViews from adding a second pair of option views to the list.
        optionViews.clear();
        scanObserver = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page param) {
        super.onAttach(param);
        // Shows the dataset's current sort field, since the dataset can outlive this view and keep
        // its option.
        sortLabel.setText(WifiScanResultsList.getSortOptionName(getDataSet().getSortOption()));
        getDataSet().setListener(this);
        // scanObserver is created in initViews, which must run before this.
        DetectorRegistry.register(scanObserver);

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsDeviceSettings);
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);

        refreshButton = findViewById(AppResources.ViewIds.refreshButton);
        ((TextView)refreshButton).setText(getResources().getString(AppResources.StringIds.refresh));
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a scan refreshes the list through the dataset listener set in onAttach.
                getDataSet().startScan();
            }
        });

        TextView ascendingButton = (TextView)findViewById(AppResources.ViewIds.sortAscendingOption);
        ascendingButton.setText(getResources().getString(AppResources.StringIds.sortAscending));
        ascendingButton.setOnClickListener(new SortOrderClickListener(true));
        optionViews.add(ascendingButton);

        TextView descendingButton = (TextView)findViewById(AppResources.ViewIds.sortDescendingOption);
        descendingButton.setText(getResources().getString(AppResources.StringIds.sortDescending));
        descendingButton.setOnClickListener(new SortOrderClickListener(false));
        optionViews.add(descendingButton);

        // The dataset starts ascending, so the ascending option is highlighted to match; it is not
        // re-synced from the dataset on attach.
        highlightOption(ascendingButton);

        sortLabel = (TextView)findViewById(AppResources.ViewIds.sortOptionLabel);
        sortButton = findViewById(AppResources.ViewIds.sortOptionButton);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort menu can't be dismissed without a choice and shows no check marks.
                MenuItem2 menu = new MenuItem2(getResources().getString(AppResources.StringIds.sortBy)) {
                    @Override
                    public boolean isCancelable() {
                        return false;
                    }
                    @Override
                    public boolean isCheckable() {
                        return false;
                    }
                };
                // Each action sets the dataset option and then updates the label, so the label and
                // the order stay in step.
                menu.addAction(new ActionItem(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_NAME)) {
                    @Override
                    public void run() {
                        getDataSet().setSortOption(WifiScanResultsList.SORT_BY_NAME);
                        getSortLabel(WifiScanResultsView.this).setText(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_NAME));
                    }
                });
                menu.addAction(new ActionItem(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_SIGNAL)) {
                    @Override
                    public void run() {
                        getDataSet().setSortOption(WifiScanResultsList.SORT_BY_SIGNAL);
                        getSortLabel(WifiScanResultsView.this).setText(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_SIGNAL));
                    }
                });
                menu.addAction(new ActionItem(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_SECURITY)) {
                    @Override
                    public void run() {
                        getDataSet().setSortOption(WifiScanResultsList.SORT_BY_SECURITY);
                        getSortLabel(WifiScanResultsView.this).setText(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_SECURITY));
                    }
                });
                menu.addAction(new ActionItem(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_CHANNEL)) {
                    @Override
                    public void run() {
                        getDataSet().setSortOption(WifiScanResultsList.SORT_BY_CHANNEL);
                        getSortLabel(WifiScanResultsView.this).setText(WifiScanResultsList.getSortOptionName(WifiScanResultsList.SORT_BY_CHANNEL));
                    }
                });
                ViewHandlerProvider.sendHostAction(menu);
            }
        });

        scanObserver = new DeviceDetector() {
            @Override
            public boolean isActive() {
                return super.isActive() && WifiScanResultsView.this.isActive();
            }

            @Override
            public int getEventMask() {
                // Only removal events matter: this screen belongs to a single device.
                return ConfigEventType.CONFIG_OUT.getMask();
            }

            @Override
            public int getDetectorType() {
                return 0;
            }

            @Override
            public boolean isSingleShot() {
                return false;
            }

            @Override
            public void onDeviceEvent(int playerId, ConfigEventType type) {
                // Falls back to the default view only when the removed device is this one and the
                // provider no longer has it.
                if (playerId == getDataSet().getPlayerId()
                    && DeviceConfigProvider.getDevice(getDataSet().getPlayerId()) == null) {
                    ViewHandlerProvider.showDefaultView();
                }
            }

            @Override
            public String getName() {
                return "NetworkTools:WifiScanResultsView";
            }
        };
    }

    public WifiScanResultsView(Context context) {
        super(context);
    }

    public WifiScanResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
