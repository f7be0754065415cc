/*
 * Rounds a float up to an Int: 2.1f gives 3.
 */
package unnamed

import kotlin.math.ceil

fun ceilToInt(value: Float): Int = ceil(value).toInt()
