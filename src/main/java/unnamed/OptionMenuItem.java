package unnamed;

/**
 * A row of a list of choices (ExtDeviceTypeView's device types): a menu row whose chosen one is
 * marked by its caller.
 */
public class OptionMenuItem extends MenuItem2
{
	public OptionMenuItem(String title, int iconResId)
	{
		super(title, iconResId);
	}
}
