package unnamed;

/**
 * Utilities to decode zig-zag encoded int and long values.
 */
public class ZigZag {

  public static final int ZERO = 0;
  
  ZigZag(byte[] datas) {
  }
  
  /**
   * Decodes a value using the ZigZag algorithm.
   */
  public static int decodeInt(int val) {
    // Even inputs map to non-negative results and odd ones to negative: 4 gives 2, 5 gives -3. The
    // unsigned shift keeps the sign bit out.
    return (val >>> 1) ^ -(val & 1);
  }

  /**
   * Decodes a value using the ZigZag algorithm.
   */
  public static long decodeLong(long val) {
    // This is the same mapping on 64 bits. The mask must be 1L so that the negation spans the full
    // long width.
    return (val >>> 1) ^ -(val & 1L);
  }
  
}
