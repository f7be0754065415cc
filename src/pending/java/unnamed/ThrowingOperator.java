/*
 * Reflective handler whose applyTo calls complete() and then throws a NullPointerException, so it
 * never returns a value.
 */
package unnamed;

public class ThrowingOperator extends ReflectiveHandler {
    public ThrowingOperator(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public Object applyTo(Object receiver, Object value) {
        this.complete();
        throw null;
    }
}
