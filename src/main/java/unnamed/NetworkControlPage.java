package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.ExtDeviceIpSelectView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The network page of external device control, pushed from ControlMethodView's network row once
 * the network option is staged in ExternalDeviceControl; the page picks the network device
 * (ExtDeviceIpSelectView).
 */
public class NetworkControlPage extends BasePage2
{
	private final int deviceId;

	public NetworkControlPage(int deviceId)
	{
		this.deviceId = deviceId;
	}

	public int getDeviceId()
	{
		return deviceId;
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.ext_device_ip_select_view;
	}

	@Override
	public BaseDataView getView()
	{
		ExtDeviceIpSelectView view = (ExtDeviceIpSelectView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/** The row's name. */
	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.controlNetwork);
	}
}
