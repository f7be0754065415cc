package unnamed;

import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The network page of external device control, pushed from ControlMethodView's network row once
 * the network option is staged in ExternalDeviceControl; the page picks the network device
 * (ExtDeviceIpSelectView's, still in src/pending: until it comes in the page shows the settings
 * list). Written from its callers.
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

	/** GUESS: the row's name. */
	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.controlNetwork);
	}
}
