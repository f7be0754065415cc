package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.ExtDeviceIpManualView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The page for typing a network device's IP address, pushed from ExtDeviceIpSelectView's "enter IP
 * manually" row: it keeps the speaker's id and whether the device now set is one typed by hand
 * (not among the devices found); ExtDeviceIpManualView shows it.
 */
public class ExtDeviceIpManualPage extends BasePage2
{
	private final int deviceId;
	private final boolean manualDevice;

	public ExtDeviceIpManualPage(int deviceId, boolean manualDevice)
	{
		this.deviceId = deviceId;
		this.manualDevice = manualDevice;
	}

	public int getDeviceId()
	{
		return deviceId;
	}

	public boolean isManualDevice()
	{
		return manualDevice;
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.ext_device_ip_manual_view;
	}

	@Override
	public BaseDataView getView()
	{
		ExtDeviceIpManualView view = (ExtDeviceIpManualView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/** The row's name. */
	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.enter_ip_manually);
	}
}
