/*
 * Hosts the low pass filter list on screen and ties its lifetime to the presenter that fills it.
 * On attach it registers as the presenter's refresh listener and then reads the current channel
 * from the device, so a checked item shows. On detach it clears that listener before the base view
 * tears down. Back, next and skip behaviour are all decided by the presenter's allows hooks.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class LS_SubwooferLowPassFilterSettingsView extends BaseDataListView implements LowPassFilterSettingsPresenter.LowPassFilterListener {

    public LS_SubwooferLowPassFilterSettingsView(Context context) {
        super(context);
    }

    @Override
    public LowPassFilterSettingsPresenter getDataSet() {
        return (LowPassFilterSettingsPresenter) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // Cleared first so that a later select on the presenter no longer calls back into a
        // detached view.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public boolean canGoBack() {
        return getDataSet().allowsBack();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        getDataSet().setListener(this);
        getDataSet().syncFromDevice();

        // The settings button is added only when the presenter allows skipping, and openSettings
        // checks the same hook again.
        if (getDataSet().allowsSkip())
            addSettingsButton();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }

    @Override
    protected void navigateBack() {
        if (getDataSet().allowsNext())
            super.navigateBack();
    }

    @Override
    protected void openSettings() {
        if (getDataSet().allowsSkip())
            super.openSettings();
    }

    public LS_SubwooferLowPassFilterSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
