package com.velrofen.heos.control.ui.settings.wizard.avs;

import java.util.List;

import com.velrofen.heos.phone.AppResources;

import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.IndexedItemList;
import unnamed.Navigation;
import unnamed.SdkObserver;
import unnamed.StringResources;

/**
 * Base page for choosing devices to set up; device changes are reported through the Listener, and
 * nothing is reported while no listener is set.
 */
abstract public class DeviceListPage extends IndexedItemList
{
    public interface Listener
    {
        void onRefresh();
        void onDeviceSelected(int deviceId);
        void onDeviceDeselected(int deviceId);
    }

    private Listener listener;

    public DeviceListPage()
    {
        initialize();

        // The observer must be kept registered by the caller via getHost; it reacts only to
        // CONFIG_IN and CONFIG_OUT events.
        m_host = new SdkObserver()
        {
            @Override
            public String getName()
            {
                return "AVS.DeviceListPage.DeviceHost";
            }

            @Override
            public int getEventMask()
            {
                return ConfigEventType.CONFIG_IN.getMask() |
                       ConfigEventType.CONFIG_OUT.getMask();
            }

            @Override
            public int getPriority()
            {
                return 0;
            }

            @Override
            public boolean isPersistent()
            {
                return false;
            }

            @Override
            public void onEvent(int deviceId, ConfigEventType reason)
            {
                if (listener != null)
                {
                    // A device coming in is reported only if it still needs setup, while any
                    // device going out is reported as deselected, even one never selected.
                    if (reason == ConfigEventType.CONFIG_IN)
                    {
                        // The result is used without a null check, so a CONFIG_IN for a device the
                        // provider no longer knows would throw here.
                        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
                        if (device.shouldSetupAvs(false))
                        {
                            listener.onDeviceSelected(deviceId);
                        }
                    }
                    else
                    {
                        listener.onDeviceDeselected(deviceId);
                    }
                }
            }
        };
    }

    private SdkObserver m_host;
    public SdkObserver getHost() { return m_host; }

    @Override
    public int getPageFlags()
    {
        return 4194304;
    }

    public int getLayoutResId()
    {
        return AppResources.LayoutIds.device_list_view;
    }

    @Override
    public DeviceListView getView()
    {
        DeviceListView fragView = (DeviceListView)getInflater().inflate(
            getLayoutResId(),
            null);

        fragView.initViews(getLayoutResId());

        return fragView;
    }

    public void refreshDevices()
    {
        if (listener != null)
        {
            // The listener is copied first so that the callbacks below use the same listener even
            // if setListener runs during the walk.
            final Listener l = listener;
            // The list is cleared before the rescan, so only devices that still need setup come
            // back through onDeviceSelected.
            clear();
            DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>()
            {
                @Override
                public void onItem(DeviceConfigWrapper o)
                {
                    if (o.shouldSetupAvs(false))
                    {
                        l.onDeviceSelected(o.getDeviceId());
                    }
                }
            });
        }
    }

    public void onShow()
    {
    }

    @Override
    public void cancel()
    {
        // Dropping the observer here makes getHost return null after cancel.
        m_host = null;
        super.cancel();
    }

    @Override
    public String getTitle()
    {
        return StringResources.getString(AppResources.StringIds.device_list_title);
    }

    @Override
    public Navigation.NavigationScreen getNavigationScreen()
    {
        return Navigation.NavigationScreen.Settings;
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDevicesAdded(List<Integer> deviceIds);

    public abstract void onDeviceRemoved(int deviceId);

    public abstract void onDevicesRemoved(List<Integer> deviceIds);

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * Tells the listener a refresh is done; does nothing without a listener.
     */
    public void notifyFinished()
    {
        if (listener != null)
        {
            listener.onRefresh();
        }
    }
}
