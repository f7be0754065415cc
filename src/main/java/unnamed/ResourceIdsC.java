/*
 * Holds two view ids, assigned together on first class initialization.
 */
package unnamed;

public final class ResourceIdsC {
	public static int playerControlsId;
	public static int playerViewId;

	static {
		playerViewId = 2131363240;
		playerControlsId = 2131363780;
	}
}
