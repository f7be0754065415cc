package com.velrofen.heos.control.ui.settings.wizard.ts;

import com.velrelor.aios.aci.DeviceInfo;
import com.velrelor.aios.aci.MultiIntResult;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.DeviceControl;
import unnamed.DeviceEntry;
import unnamed.ItemNode;
import unnamed.MenuItem2;
import unnamed.StringResources;

/**
 * List page of devices the troubleshooter was told failed; each row can be checked and the checked
 * row's device is kept for the next step.
 */
public class TroubleshootDeviceListView extends BasePage2
{
    public interface SelectionListener
    {
        void onSelectionChanged();
    }

    private DeviceEntry selectedDevice;
    private SelectionListener listener;

    /**
     * Static bridge so the row action can reach the private selection update.
     */
    static void onItemClicked(TroubleshootDeviceListView view, MenuItem2 item)
    {
        view.updateSelection(item);
    }

    // Marks only the chosen item and remembers the device attached to it
    private void updateSelection(MenuItem2 selected)
    {
        // Every row is visited so the check mark moves rather than accumulating; rows are assumed
        // to all be MenuItem2.
        for (ItemNode node : getItems())
        {
            MenuItem2 current = (MenuItem2) node;
            boolean active = (current == selected);
            current.setSelectionIcon(active ? AppResources.DrawableIds.check_mark : 0);
            // Reads the clicked item's device on each pass, so the stored device always ends up
            // being the clicked row's, even if it carries none.
            selectedDevice = (DeviceEntry) selected.getExtraValue(AppResources.ViewIds.device_entry_tag);
        }
        // The listener is optional; without one the selection is stored but nobody is told.
        if (listener != null)
        {
            listener.onSelectionChanged();
        }
    }

    @Override
    public int getOptions()
    {
        return 1048576;
    }

    @Override
    public int getLayoutId()
    {
        return AppResources.LayoutIds.troubleshoot_device_list;
    }

    public DeviceEntry getSelectedDevice()
    {
        return selectedDevice;
    }

    @Override
    public DeviceListView getView()
    {
        DeviceListView listView = (DeviceListView) getLayoutInflater().inflate(getLayoutId(), null);
        listView.initViews(getLayoutId());
        return listView;
    }

    /**
     * Rebuilds the list from scratch, so calling it twice gives no duplicate rows; returns this so
     * it can be chained after construction.
     */
    public TroubleshootDeviceListView loadDevices()
    {
        clear();
        MultiIntResult netDetails = DeviceControl.getNumFailedDevices();
        if (netDetails != null)
        {
            // Index 1 holds the count of failed devices and index 0 the network passed back when
            // fetching each one.
            int numPlayers = netDetails.getValue(1);
            int networks = netDetails.getValue(0);
            for (int i = 0; i < numPlayers; i++)
            {
                DeviceInfo deviceInfo = DeviceControl.getFailedDevice(networks, i);
                // Slots that yield no info are skipped, so the list can hold fewer rows than the
                // reported count.
                if (deviceInfo != null)
                {
                    DeviceEntry entry = new DeviceEntry();
                    entry.setInfo(deviceInfo);
                    MenuItem2 item = new MenuItem2(entry.deviceName, 0);
                    item.setItemCode(AppResources.LayoutIds.troubleshoot_device_item);
                    item.setItemAction(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            onItemClicked(TroubleshootDeviceListView.this, item);
                        }
                    });
                    // The device is stored on the row under this tag so updateSelection can read
                    // it back.
                    item.putExtraValue(AppResources.ViewIds.device_entry_tag, entry);
                    addItem(item);
                }
            }
        }
        return this;
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public String getTitle()
    {
        return StringResources.getString(AppResources.StringIds.troubleshoot_devices_title);
    }
}
