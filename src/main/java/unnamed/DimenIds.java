/*
 * Holds two static, non-final int resource ids, so callers can reassign them at run time.
 */
package unnamed;

public final class DimenIds {
    public static int primaryResId = 2131165337;
    public static int secondaryResId = 2131165338;
}
