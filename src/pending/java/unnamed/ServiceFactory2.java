/*
 * Package-level factories returning a new SystemTimeSource or SecondaryStore as Store.
 */
package unnamed;

public abstract class ServiceFactory2 {
    static Store newPrimary() {
        return new SystemTimeSource();
    }

    static Store newSecondary() {
        return new SecondaryStore();
    }
}
