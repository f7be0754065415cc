/*
 * Holds one layout resource id, assigned once in a static initializer.
 */
package unnamed;

public final class ResourceIdsA {
	public static int remoteControlLayoutId;
	
	static {
		ResourceIdsA.remoteControlLayoutId = 2131231235;
	}
}
