/*
 * List screen for picking a location held by a LocationDataSet. Tapping a row selects that row's
 * entry in the data set, enables the button found under the next-button id and refreshes the list;
 * that button's listener then sets the data set's location to the selected one. Back presses and
 * back navigation go to the data set's goBack, and settings open only when the data set is not at
 * its root. onAttach restores the button state, the list position and the hint's visibility from
 * the data set.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.CountryList;
import unnamed.LocationDataSet;
import unnamed.LocationItem;
import unnamed.Page;

public class AccountLocationView extends BaseDataListView {
    private View clearButton;
    /**
     * Commits whichever location is selected at the moment; the button is enabled only after a row
     * tap or when onAttach finds a selection.
     */
    private final OnClickListener clearClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AccountLocationView.this.getDataSet().setLocation(AccountLocationView.this.getDataSet().getSelectedLocation());
        }
    };
    private View locationsHint;

    /**
     * Does nothing when the layout has no next button or it was cleared in onCancel.
     */
    private void setClearEnabled(boolean enabled) {
        if (this.clearButton != null) {
            this.clearButton.setEnabled(enabled);
        }
    }

    @Override
    public LocationDataSet getDataSet() {
        return (LocationDataSet) super.getDataSet();
    }

    public boolean onBackPressed() {
        getDataSet().goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        getDataSet().goBack();
    }

    @Override
    protected void openSettings() {
        // At the root of the data set the settings request is ignored.
        if (!getDataSet().isAtRoot()) {
            super.openSettings();
        }
    }

    @Override
    public void onCancel() {
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(null);
        }
        this.clearButton = null;
        super.onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes getItems2, whose entries are cast to LocationItem.
        CountryList.Entry location = ((LocationItem) getItems2().get(position)).getLocation();
        getDataSet().selectLocation(location);
        setClearEnabled(true);
        onRefresh();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        int visibility = View.VISIBLE;
        setClearEnabled(getDataSet().getSelectedLocation() != null);
        // A negative index means nothing is selected, so the list is not scrolled.
        int index = getDataSet().getSelectedIndex();
        if (index >= 0) {
            getListView().setSelection(index);
        }
        View view = this.locationsHint;
        // The hint starts out visible and is hidden only when the data set says it should not be
        // shown.
        if (!getDataSet().shouldShowHint()) {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
        onRefresh();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        // The layout may lack this button, so every use of clearButton checks for null.
        this.clearButton = findViewById(AppResources.ViewIds.next_button);
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(this.clearClickListener);
        }
        getListView().setFastScrollAlwaysVisible(true);
        this.locationsHint = findViewById(AppResources.ViewIds.locations_hint);
    }

    public AccountLocationView(Context context) {
        super(context);
    }

    public AccountLocationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
