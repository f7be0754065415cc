/*
 * A settings list for device control, with a switch that turns local device control on or off and
 * a list of options that is enabled only while the switch is on. onAttach records the preferences
 * as they stand, wires the switch and sets the list's state. Each switch change writes the
 * preference and refreshes the list. onDetach compares the current preferences with the recorded
 * ones and shows a message if either differs. While attached, the page calls back into this view
 * through CloudControlCallback.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.velrelor.aios.aci.AiosController;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppPreferences;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.ImageUtil;
import unnamed.Page;
import unnamed.StringResources;

/**
 * 
 * View that lets the user set device control options
 * 
 * 
 */
public class CloudControlOptionsView extends BaseDataListView implements CloudControlOptionsPage.CloudControlCallback
{
    // =========================================================================
    // Views
    // =========================================================================

    private CustomSwitch controlSwitch;

    private ListView optionsList;

    // ////////////////////////////////////////////////////////////////////////////
    // Instance data
    // ////////////////////////////////////////////////////////////////////////////

    AiosController.DeviceControl initialDeviceControl;
    /**
     * Values are snapshotted in onAttach and compared in notifyIfChanged on detach; only the final
     * state counts, so toggling the switch off and back on counts as no change.
     */
    boolean initialLocalControl;

    // =========================================================================
    // Listener
    // =========================================================================

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
    {
        // Keeps the switch, the options list and the stored preference in step. The list is dimmed
        // to alpha 127 of 255, about half, when local control is off, and set back to full opacity
        // at 255 when it is on.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            controlSwitch.setChecked(isChecked);
            optionsList.setEnabled(isChecked);
            AppPreferences.setLocalDeviceControl(isChecked);
            ImageUtil.setViewAlpha(optionsList, isChecked ? 255 : 127);

            // Refresh runs after the preference write, so any reload reads the new value.
            onRefresh();
        }
    };

    // =========================================================================
    // Constructor
    // =========================================================================

    /**
     * Constructor
     */
    public CloudControlOptionsView(Context context)
    {
        super(context);
    }

    /**
     * Constructor
     */
    public CloudControlOptionsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // =========================================================================
    // Query helpers
    // =========================================================================

    @Override
    public CloudControlOptionsPage getDataSet()
    {
        return (CloudControlOptionsPage)super.getDataSet();
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void onDetach()
    {
        getDataSet().setCallback(null);
        // The callback is cleared first, then the change check runs while the view is still
        // attached.
        notifyIfChanged();

        super.onDetach();
    }

    // =========================================================================
    // Display helpers
    // =========================================================================

    public void notifyIfChanged()
    {
        AiosController.DeviceControl op = AppPreferences.getDeviceControlOptions();
        boolean localControlEnabled = AppPreferences.isLocalDeviceControl();

        // Either difference triggers the message; for example, attaching with local control on and
        // detaching with it off shows it even if the options are unchanged.
        if ((initialLocalControl != localControlEnabled) || (initialDeviceControl != op))
        {
            // The settings differ from those seen on bind, so show a message
            ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.cloudControlChanged)));
        }
    }

    // =========================================================================
    // Callbacks
    // =========================================================================
    /**
     * Bind - Hook up all views
     */
    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        getDataSet().setCallback(this);

        // The snapshot is retaken on every attach, so the change message compares against the
        // state at the latest attach.
        initialDeviceControl = AppPreferences.getDeviceControlOptions();
        initialLocalControl = AppPreferences.isLocalDeviceControl();

        controlSwitch = (CustomSwitch)findViewById(AppResources.ViewIds.cloudControlSwitch);
        controlSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // The switch, the alpha and the enabled state all come from the same snapshot, so the view
        // opens matching the stored preference.
        controlSwitch.setSwitchState(initialLocalControl);

        optionsList = (ListView)findViewById(AppResources.ViewIds.cloudControlOptions);
        ImageUtil.setViewAlpha(optionsList, initialLocalControl ? 255 : 127);
        optionsList.setEnabled(initialLocalControl);
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void initViews(int baseLayout)
    {
        super.initViews(baseLayout);

        addMenuButton();
    }

    /**
     * The page's items fill the options list (cloudControlOptions), the list the switch enables.
     */
    @Override
    protected android.widget.AbsListView findListView()
    {
        return (ListView)findViewById(AppResources.ViewIds.cloudControlOptions);
    }
}
