/*
 * Holds noop, a static method that does nothing when called.
 */
package unnamed;

public final class EmptyHelpers
{

	public static void noop()
	{
	}

}
