/*
 * Contract for objects that report two flags: whether active and whether visible.
 */
package unnamed;

public interface StateCheckable {
    boolean isActive();

    boolean isVisible();
}
