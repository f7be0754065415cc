package unnamed;

import com.velrelor.aios.aci.ExtNetworkDevice;

/**
 * A row of ExtDeviceIpSelectView's list: one external device the speaker found on the network,
 * by its name (its IP address below).
 */
public class NetworkDeviceItem extends MenuItem2
{
	public NetworkDeviceItem(ExtNetworkDevice device)
	{
		super(device.getName(), 0);
		setSubtitle(device.getIP());
	}
}
