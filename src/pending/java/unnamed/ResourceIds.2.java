package unnamed;

/**
 * Android resource ids held as mutable static fields.
 */
public final class ResourceIds {
    public static int resource7f08027e = 2131231358;
    public static int resource7f08027f = 2131231359;
    public static int resource7f080284 = 2131231364;
    public static int resource7f080288 = 2131231368;
    public static int resource7f08028d = 2131231373;
}
