/*
 * Smooths a stream of packed float pairs over a window of up to three samples. After reset(), the
 * next pushes average fewer samples until the window refills.
 */
package unnamed

class RollingAverageFilter {
  private var index = 0
  private var buffer = LongArrayList()

  fun reset() {
    index = 0
    buffer.clear()
  }

  // Keeps the last three packed samples and returns their component-wise average.
  fun push(l: Long): Long {
    // While fewer than three samples exist it appends. After that, index cycles 0, 1, 2 and
    // overwrites the oldest, so the fourth push replaces slot 0.
    if (buffer.size == 3) {
      buffer[index++] = l
    } else {
      buffer.add(l)
    }
    if (index == 3) {
      index = 0
    }
    val high = average(buffer, ::unpackHigh)
    val low = average(buffer, ::unpackLow)
    return PackingUtils.of((high.toRawBits().toLong() shl 32) or (low.toRawBits().toLong() and 0xFFFFFFFFL))
  }

  internal companion object {
    private fun unpackLow(l: Long): Float = Float.fromBits((PackingUtils.of(l) and 0xFFFFFFFFL).toInt())
    private fun unpackHigh(l: Long): Float = Float.fromBits((PackingUtils.of(l) shr 32).toInt())
    private fun average(list: LongList, selector: (Long) -> Float): Float {
      val values = list.elements
      val size = list.size
      var sum = 0f
      for (i in 0 until size) sum += selector.invoke(values[i])
      // Because push always adds a sample first, size is at least 1 here.
      return sum / list.size
    }
  }
}
