package unnamed;

/**
 * Tells whether the data of an earlier install has been taken over. This app keeps its settings
 * where earlier versions kept them, so there is nothing to wait for.
 */
public class MigrationManager
{
    public static boolean isReady()
    {
        return true;
    }
}
