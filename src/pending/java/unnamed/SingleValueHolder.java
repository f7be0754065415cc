/*
 * Holds one non-null value fixed at construction. Its size is always one, clear does nothing, and
 * its type is the value's runtime class.
 */
package unnamed;

public class SingleValueHolder<T> implements Holder<T> {

  protected final T value;

  public SingleValueHolder(T value) {
    this.value = Preconditions3.checkNotNull(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Class<T> getType() {
    return (Class<T>) value.getClass();
  }

  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void clear() {
  }
}
