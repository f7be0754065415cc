package unnamed

/**
 * A compact, value-class–backed **bounds descriptor**.
 *
 * Internally packs four 15-bit integers (`start`, `top`, `end`, `bottom`) and a 1-bit
 * flag into a single [Long].
 *
 * ### Bit layout (LSB → MSB)
 * - `[0:14]`   **start** (15 bits)
 * - `[15:29]`  **top** (15 bits)
 * - `[30:44]`  **end** (15 bits)
 * - `[45:59]`  **bottom** (15 bits)
 * - `[60:62]`  *(unused)*
 * - `[63]`     **rtl** flag
 */
@JvmInline
value class PlayerState(private val packed: Long) {
// --- Factory and packing helpers ---

  companion object {
    /** All fields zero. */
    val ZERO = PlayerState(0)

    /**
     * Each value keeps only its low 15 bits, so 0..32767 round-trip; 32768 packs as 0 and -1 as
     * 32767. Example: pack(1, 2, 3, 4, false) = 1 + (2 shl 15) + (3 shl 30) + (4 shl 45).
     */
    fun pack(start: Int, top: Int, end: Int, bottom: Int, rtl: Boolean): Long =
      packComponent(start, 0) or
              packComponent(top, 1) or
              packComponent(end, 2) or
              packComponent(bottom, 3) or
              (if (rtl) Long.MIN_VALUE else 0L)

    /**
     * index * 15 gives shifts of 0, 15, 30 and 45.
     */
    private fun packComponent(value: Int, index: Int): Long =
      (value and 0x7FFF).toLong() shl (index * 15)

    /**
     * The mask drops higher components and the sign extension from shr, so the rtl bit never leaks
     * into a field.
     */
    private fun unpackComponent(packed: Long, index: Int): Int =
      (packed shr (index * 15)).toInt() and 0x7FFF
  }

  // --- Component accessors ---

  /** Start. */
  val start: Int
    get() = unpackComponent(packed, 0)

  /** Top. */
  val top: Int
    get() = unpackComponent(packed, 1)

  /** End. */
  val end: Int
    get() = unpackComponent(packed, 2)

  /** Bottom. */
  val bottom: Int
    get() = unpackComponent(packed, 3)

  /** When set, start and end swap sides in a non-LTR layout direction. */
  val rtl: Boolean
    get() = (packed and Long.MIN_VALUE) != 0L

  /** Left edge for the given layout direction. */
  fun left(layoutDirection: LayoutDirection): Int =
    if (rtl && layoutDirection != LayoutDirection.Ltr) end else start

  /** Right edge for the given layout direction. */
  fun right(layoutDirection: LayoutDirection): Int =
    if (rtl && layoutDirection != LayoutDirection.Ltr) start else end
}
