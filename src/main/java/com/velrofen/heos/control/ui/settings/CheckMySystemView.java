/*
 * A settings list backed by a SystemSettingsPage that reloads when the page reports it is done,
 * and leaves the page when a configuration event arrives. initViews creates the inner monitor.
 * onAttach makes this view the page's done listener and registers the monitor with
 * DetectorRegistry, and onDetach undoes both, so the pair stays tied to the attach lifetime. The
 * monitor also counts itself active only while the view is attached.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceDetector;
import unnamed.Page;

public class CheckMySystemView extends BaseDataListView implements SystemSettingsPage.SettingsDoneCallback
{
    // =========================================================================
    // Constructor
    // =========================================================================

    /**
     * Constructor
     */
    public CheckMySystemView(Context context)
    {
        super(context);
    }

    // =========================================================================
    // Data
    // =========================================================================

    private CheckMySystemMonitor monitor;

    /**
     * Constructor
     */
    public CheckMySystemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // =========================================================================
    // Query helpers
    // =========================================================================

    @Override
    public SystemSettingsPage getDataSet()
    {
        return (SystemSettingsPage)super.getDataSet();
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void onDetach()
    {
        // The done listener is cleared before detaching, so the page no longer calls onDone on a
        // view that has left the screen.
        getDataSet().setDoneListener(null);
        DetectorRegistry.unregisterDetector(monitor);
        super.onDetach();
    }

    // =========================================================================
    // Callbacks
    // =========================================================================

    @Override
    public void onDone()
    {
        onRefresh();
    }

    @Override
    public void onCancel()
    {
        // Drops the monitor reference; initViews is where a fresh one is created.
        monitor = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        getDataSet().setDoneListener(this);
        // Registration relies on initViews having created the monitor before attach.
        DetectorRegistry.registerDetector(monitor);
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void initViews(int baseLayout)
    {
        super.initViews(baseLayout);

        monitor = new CheckMySystemMonitor();

        addMenuButton();
    }

    /**
     * Leaves the page when a configuration event arrives while the view is active.
     */
    private class CheckMySystemMonitor extends DeviceDetector
    {
        @Override
        public boolean isActive()
        {
            // Both the base check and the outer view's attach state must hold, so events that
            // arrive while the view is detached are not acted on.
            return super.isActive() && CheckMySystemView.this.isAttached();
        }

        @Override
        public int getCount()
        {
            // Returns the bitwise OR of the CONFIG_IN and CONFIG_OUT masks, selecting both event
            // types.
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
        }

        @Override
        public int getPosition()
        {
            return 0;
        }

        @Override
        public boolean isExpandable()
        {
            return true;
        }

        @Override
        public void bind(int oldState, ConfigEventType eventType)
        {
            // Any matching event, whatever the old state, takes the user back a page.
            navigateBack();
        }

        @Override
        public String getName()
        {
            return "CheckMySystem view ACT monitor";
        }
    }
}
