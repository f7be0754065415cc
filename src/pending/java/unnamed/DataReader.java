/*
 * Base ByteSource with no-op rewind and close and no mark support, where reset always throws.
 */
package unnamed;

public abstract class DataReader implements ByteSource {

  @Override
  public void rewind() {}

  protected final void ensureAvailable(int n) {
    if (remaining() < n) {
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public void close() {}
  
  @Override
  public boolean markSupported() {
    return false;
  }

  /**
   * Reads four unsigned bytes as a big-endian int after checking that four remain, e.g. 01 00 00
   * 02 gives 16777218.
   */
  public final int readInt() {
    ensureAvailable(4);

    return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
  }

  @Override
  public void reset() {
    throw new UnsupportedOperationException();
  }
  
}
