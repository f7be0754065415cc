/*
 * Always throws a CipherException with the given message, so fail never returns.
 */
package unnamed;

public final class ThrowUtil
{
    public static void fail(final String message) throws CipherException
    {
        throw new CipherException(message);
    }
}
