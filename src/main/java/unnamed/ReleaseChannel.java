package unnamed;

import java.util.Locale;

/**
 * Release channels and their lookup from a channel name.
 */
public enum ReleaseChannel
{
    /**
     * Development channel
     */
    DEV(0),

    /**
     * Debug channel
     */
    DEBUG(1),

    /**
     * Merge channel
     */
    MERGE(2),

    /**
     * Beta channel
     */
    BETA(3),

    /**
     * Pre-release production channel
     */
    PRODUCTION_PRE1(4),

    /**
     * Production test channel
     */
    PRODUCTION_TEST(5),

    /**
     * Production channel
     */
    PRODUCTION(6),

    ;

    private int level;

    ReleaseChannel(int level_)
    {
        level = level_;
    }

    /**
     * The first match wins: "beta" is checked before "pre" and "test", so "betatest" gives BETA.
     * "development" gives MERGE. Only exactly "dev" gives DEV. Anything else, including "", gives
     * PRODUCTION. A null channel throws NullPointerException.
     */
    public static ReleaseChannel fromString(String channel)
    {
        String lowerChannel = channel.toLowerCase(Locale.US);

        ReleaseChannel current;
        if (StringUtils.containsText(lowerChannel, "beta"))
            current = BETA;
        else if (StringUtils.containsText(lowerChannel, "pre"))
            current = PRODUCTION_PRE1;
        else if (StringUtils.containsText(lowerChannel, "test"))
            current = PRODUCTION_TEST;
        else if (StringUtils.containsText(lowerChannel, "merge") ||
                StringUtils.containsText(lowerChannel, "development"))
            current = MERGE;
        else if (StringUtils.containsText(lowerChannel, "debug"))
            current = DEBUG;
        else if (StringUtils.equalsIgnoreCase(lowerChannel, "dev"))
            current = DEV;
        else
            current = PRODUCTION;

        return current;
    }

    /**
     * PRODUCTION_PRE1 and PRODUCTION_TEST also count as production.
     */
    public static boolean isProduction(ReleaseChannel channel)
    {
        return channel == PRODUCTION || channel == PRODUCTION_PRE1 || channel == PRODUCTION_TEST;
    }

    public static boolean isDev(ReleaseChannel channel)
    {
        return channel == DEV;
    }

    /** Internal (not production) builds allow the test options, such as local device control. */
    public static boolean isInternal(ReleaseChannel channel)
    {
        return !isProduction(channel);
    }

    /** Production builds hide the extra settings and the phone's network details. */
    public static boolean isSpecial(ReleaseChannel channel)
    {
        return isProduction(channel);
    }

    public static boolean isRestricted(ReleaseChannel channel)
    {
        return isProduction(channel);
    }

    /** No channel differs in these: sign-in is needed, the usual texts are used, all are supported. */
    public static boolean isLoginNeeded(ReleaseChannel channel)
    {
        return true;
    }

    public static boolean usesAlternateText(ReleaseChannel channel)
    {
        return false;
    }

    public static boolean isSupportedRegion(ReleaseChannel channel)
    {
        return true;
    }
}
