package unnamed;

/**
 * Logging stubs: every call does nothing and the log level is always -1.
 */
public final class DebugLog
{

    public static void log(String msg)
    {
    }

    public static void logWithArgs(String msg, Object obj, Object obj2)
    {
    }

    public static void logCode(String prefix, int errCode)
    {
    }

    /**
     * The level is always -1, whatever the tag.
     */
    public static int getLogLevel(String tag)
    {
        return -1;
    }

    public static void flush()
    {
    }

    public static void logWithThreeArgs(String msg, Object obj, Object obj2, Object obj3)
    {
    }
}
