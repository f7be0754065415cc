/*
 * Connects a list screen to a SourcesPage data set. onAttach reports the music sources screen,
 * registers this view as the change listener and refreshes the toggle state. onDetach clears the
 * listener, and canClose refuses to close the screen while a toggle change is pending.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.AnalyticsScreen;
import unnamed.Page;

public class SourcesView extends BaseDataListView implements SourcesPage.SourcesChangeListener {
    public SourcesView(Context context) {
        super(context);
    }

    public SourcesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SourcesPage getDataSet()
    {
        // The cast throws ClassCastException for any other data set type.
        return (SourcesPage)super.getDataSet();
    }

    @Override
    public void onDetach() {
        getDataSet().setChangeListener(null);
        super.onDetach();
    }

    @Override
    public boolean canClose()
    {
        // Returns false while isTogglePending is true, keeping the screen open until the change
        // completes.
        return !getDataSet().isTogglePending();
    }

    @Override
    public void onAttach(Page data) {
		super.onAttach(data);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsMusicSources);
        getDataSet().setChangeListener(this);
        getDataSet().refreshToggle();
    }

    @Override
    public void initViews(int position)
    {
        super.initViews(position);
        addMenuButton();
    }
}
