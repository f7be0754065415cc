/*
 * Callback pair for the two transitions of an action view: collapsed and expanded.
 */
package unnamed;

@Deprecated
public interface ActionViewListener {
    void onActionViewCollapsed();

    void onActionViewExpanded();
}
