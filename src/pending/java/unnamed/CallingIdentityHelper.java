package unnamed;

import android.os.Binder;

interface CallingIdentityHelper {
	/**
	 * Runs the callable; if it throws a {@link SecurityException}, runs it
	 * again with the calling identity cleared.
	 *
	 * @param callable
	 *             The callable to execute.
	 * @return The result of executing that callable.
	 */
	public static Object callWithClearedIdentity(IdentityCallable callable) {
		try {
			return callable.call();
		} catch (SecurityException e) {
			final long token = Binder.clearCallingIdentity();
			try {
				return callable.call();
			} finally {
				Binder.restoreCallingIdentity(token);
			}
		}
	}

	Object lookup(String packageName);
}
