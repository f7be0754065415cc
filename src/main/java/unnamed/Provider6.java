/*
 * Supplies an object on demand through a single untyped get method.
 */
package unnamed;

public interface Provider6 {
    public Object get();
}
