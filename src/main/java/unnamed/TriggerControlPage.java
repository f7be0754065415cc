package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.ExtDeviceTriggerView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The trigger page of external device control, pushed from ControlMethodView's trigger row once
 * the trigger option is staged in ExternalDeviceControl: ExtDeviceTriggerView's trigger button
 * applies it, its power buttons turn the external device on or off.
 */
public class TriggerControlPage extends BasePage2
{
	private final int deviceId;

	public TriggerControlPage(int deviceId)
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
		return LayoutIds.ext_device_trigger_view;
	}

	@Override
	public BaseDataView getView()
	{
		ExtDeviceTriggerView view = (ExtDeviceTriggerView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/** The row's name. */
	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.controlTrigger);
	}
}
