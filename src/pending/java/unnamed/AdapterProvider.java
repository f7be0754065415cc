/*
 * Single-method contract for anything that can hand out its Adapter2.
 */
package unnamed;

public interface AdapterProvider {
    Adapter2<?> getAdapter();
}
