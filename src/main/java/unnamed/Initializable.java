package unnamed;

public interface Initializable {
	/**
	 * Reports whether the implementer has finished its setup.
	 */
	public boolean isInitialized();
}
