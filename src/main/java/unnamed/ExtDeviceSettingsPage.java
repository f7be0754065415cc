package unnamed;

/**
 * The external device's settings page, pushed from the settings button of the network device
 * pages (ExtDeviceIpSelectView, ExtDeviceIpManualView) with the speaker's id and a mode; its
 * callers give it the title. Its view is in no file, so it shows the plain settings list.
 */
public class ExtDeviceSettingsPage extends BasePage2
{
	private final int deviceId;
	private final int mode;

	public ExtDeviceSettingsPage(int deviceId, int mode)
	{
		this.deviceId = deviceId;
		this.mode = mode;
	}

	/** The page's one mode (its callers only ever pass this). */
	public static int getDefaultMode()
	{
		return 0;
	}
}
