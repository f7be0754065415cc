package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.ExtDeviceTypeView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The IR page of external device control, pushed from ControlMethodView's IR row once the IR
 * option is staged in ExternalDeviceControl; the page picks the device type and input
 * (ExtDeviceTypeView).
 */
public class IrControlPage extends BasePage2
{
	private final int deviceId;

	public IrControlPage(int deviceId)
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
		return LayoutIds.ext_device_type_view;
	}

	@Override
	public BaseDataView getView()
	{
		ExtDeviceTypeView view = (ExtDeviceTypeView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/** The row's name. */
	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.controlIr);
	}
}
