/*
 * Three non-final static fields holding drawable resource ids, reassignable at runtime.
 */
package unnamed;

public final class IconResourceIds {
    public static int firstIconId = R.drawable.ic_arrow_back_white;
    public static int secondIconId = R.drawable.ic_arrow_forward_white;
    public static int thirdIconId = R.drawable.ic_close_white;
}
