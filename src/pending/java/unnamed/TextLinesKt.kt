package unnamed

/**
 * Find the index just after the '\n' character that precedes the given position,
 * or 0 if there is none.
 */
fun CharSequence.findLineStart(start: Int): Int {
  var i = start
  // The scan stops at 0, so any position on the first line returns 0.
  while (i > 0) {
    if (this[i - 1] == '\n') {
      return i
    }
    i--
  }
  return 0
}

/**
 * Find the index of the '\n' character at the end of the line, starting at the given position.
 */
fun CharSequence.findLineEnd(start: Int): Int {
  var i = start
  // Returns the newline's own index, which is excluded from the line; with no newline the line
  // ends at length.
  while (i < length) {
    if (this[i] == '\n') {
      return i
    }
    i++
  }
  return length
}

/**
 * Calculate the character range of the line that contains the given position.
 */
fun CharSequence.getLineRange(start: Int): TextRange = TextRange(findLineStart(start), findLineEnd(start))
