/*
 * Three non-final static fields holding layout resource ids, read and reassignable at runtime.
 */
package unnamed;

public final class LayoutResourceIds {
    public static int firstResourceId = R.layout.design_bottom_navigation_item;
    public static int secondResourceId = R.layout.design_layout_snackbar_include;
    public static int thirdResourceId = R.layout.design_layout_tab_text;
}
