/*
 * apply casts its argument to DisposableHolder and disposes through its disposer.
 */
package unnamed;

final class DisposeOperation extends SchemaRegistry {
    @Override
    final void apply(Object obj) {
        ((DisposableHolder) obj).disposer.dispose();
    }
}
