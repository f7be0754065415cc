/*
 * Base for typed memory access through a held sun.misc.Unsafe instance; subclasses supply the
 * primitive get and put operations on a target object at a given offset.
 */
package unnamed;

import sun.misc.Unsafe;

abstract class UnsafeMemoryAccessor {
    final Unsafe unsafe;

    public abstract boolean getBoolean(Object target, long offset);

    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    UnsafeMemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }
}
