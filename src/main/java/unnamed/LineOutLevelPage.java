package unnamed;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.LineOutLevelView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * The line-out level page of a device (variable or fixed), opened from the device hub's line-out
 * row: LineOutLevelView builds its rows and reads/sets the device's level; the page keeps the
 * device id, and getLevelName gives the hub row's subtitle. Its callers are PlayerView and
 * LineOutLevelView, as for the other classic settings pages (OutputModeSettings).
 */
public class LineOutLevelPage extends BasePage2
{
	private final int deviceId;

	public LineOutLevelPage(int deviceId)
	{
		this.deviceId = deviceId;
	}

	public int getDeviceId()
	{
		return deviceId;
	}

	/** The device's current level with the labels the page shows; empty for an unknown level. */
	public static String getLevelName(DeviceConfigWrapper device)
	{
		int label = 0;
		switch (device.getLineOutLevel())
		{
			case LOL_VARIABLE:
				label = device.usesAlternateLabels() ? StringIds.variableLevelAlt : StringIds.variableLevel;
				break;
			case LOL_FIXED:
				label = device.usesAlternateLabels() ? StringIds.fixedLevelAlt : StringIds.fixedLevel;
				break;
			default:
				break;
		}
		return (label != 0) ? StringResources.getString(label) : "";
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.line_out_level_view;
	}

	@Override
	public BaseDataView getView()
	{
		LineOutLevelView view = (LineOutLevelView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.line_out_level);
	}
}
