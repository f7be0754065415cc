package unnamed;

/**
 * A plain text row that runs an action when tapped (ExtDeviceIpSelectView's "enter IP manually"),
 * a menu row with a title and an optional icon.
 */
public class TextActionItem extends MenuItem2
{
	public TextActionItem(String text, int iconResId)
	{
		super(text, iconResId);
	}
}
