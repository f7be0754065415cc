/*
 * Encodes two yes/no checks as bits: 1 for the level check, 2 for the flag check, 3 for both.
 */
package unnamed

fun threshold(companion: fd4.a): fd4 = companion.g()

fun computeFlags(level: fd4, flags: Int) = combineFlags(level.compareTo(threshold(fd4.C)) >= 0, bd4.f(flags, bd4.b.a()))
fun combineFlags(single: Boolean, italic: Boolean) = if (single) if (italic) 3 else 1 else if (italic) 2 else 0
