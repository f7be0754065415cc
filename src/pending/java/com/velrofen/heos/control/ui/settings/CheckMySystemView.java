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
    public void onDetachView()
    {
        getDataSet().setDoneListener(null);
        DetectorRegistry.unregisterDetector(monitor);
        super.onDetachView();
    }

    // =========================================================================
    // Callbacks
    // =========================================================================

    @Override
    public void onCancel()
    {
        monitor = null;
        super.onCancel();
    }

    @Override
    public void onBind(Page page)
    {
        super.onBind(page);
        getDataSet().setDoneListener(this);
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
            return super.isActive() && CheckMySystemView.this.isViewActive();
        }

        @Override
        public int getEventMask()
        {
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
        }

        @Override
        public int getPriority()
        {
            return 0;
        }

        @Override
        public boolean isRepeating()
        {
            return false;
        }

        @Override
        public void onEvent(int oldState, ConfigEventType eventType)
        {
            getDataSet().navigateBack();
        }

        @Override
        public String getName()
        {
            return "CheckMySystem view ACT monitor";
        }
    }
}
