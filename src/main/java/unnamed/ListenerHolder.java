/*
 * Stores a single Listener, which each setListener call replaces; passing null clears it.
 */
package unnamed;

public class ListenerHolder {
	public interface Listener {

	}

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
