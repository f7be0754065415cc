package unnamed;

import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The IR page of external device control, pushed from ControlMethodView's IR row once the IR
 * option is staged in ExternalDeviceControl; the page picks the device type and input
 * (ExtDeviceTypeView's, still in src/pending: until it comes in the page shows the settings list).
 * Written from its callers.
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

	/** GUESS: the row's name. */
	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.controlIr);
	}
}
