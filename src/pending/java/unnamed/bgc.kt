/*
 * Inline wrapper around a Long with three named constants. toString names a value by comparing it
 * with these constants and prints Invalid for anything else.
 */
package unnamed

@JvmInline
internal value class bgc private constructor(private val raw: Long) {

  override fun toString(): String = when (this) {
    unspecified -> "Unspecified"
    sp -> "Sp"
    em -> "Em"
    else -> "Invalid"
  }

  companion object {
    val em: bgc = bgc(0x0000000200000000L)
    val unspecified: bgc = bgc(0x0000000000000000L)
    val sp: bgc = bgc(0x0000000100000000L)
  }
}
