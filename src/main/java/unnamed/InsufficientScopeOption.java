package unnamed;

public enum InsufficientScopeOption {
	/**
	 * Option to fail authorization when the requested scopes are insufficient.
	 */
	FAIL_ON_INSUFFICIENT_SCOPE("com.amazon.identity.auth.device.authorization.failOnInsufficientScope");

	/**
	 * The key for the option.
	 */
	public final String key;
	
	private InsufficientScopeOption(final String key) {
		this.key = key;
	};
}
