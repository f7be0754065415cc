package unnamed;

/**
 * Holds a single view resource id.
 */
public final class ViewIds2 {


	// View resource id
	public static int viewId = 0x7f0a07c2;
	
	
}
