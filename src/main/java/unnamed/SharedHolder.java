/*
 * Abstract base exposing a single static, publicly assignable instance field shared across the
 * program.
 */
package unnamed;

public abstract class SharedHolder {
    public static SharedHolder instance;
}
