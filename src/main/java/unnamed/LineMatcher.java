package unnamed;

/**
 * Matches a line against an expected line and carries two scale values.
 */
public class LineMatcher {

  private final String expectedLine;

  /**
   * The scales are not used by matches; they are only carried for callers.
   */
  public final float scaleY;
  public final float scaleX;

  public LineMatcher(String line, float scaleY, float scaleX) {
    this.expectedLine = line;
    this.scaleY = scaleY;
    this.scaleX = scaleX;
  }

  /**
   * Returns true if the lines are the same, ignoring capitalization and a possible '\r' at the end
   * of {@link #expectedLine} that is missing at the end of {@code line}.
   *
   * @param line The line to compare.
   */
  public boolean matches(String line) {
    // Ignore caps
    if (expectedLine.equalsIgnoreCase(line)) {
      return true;
    }
    // ignore a trailing carriage return
    if (expectedLine.endsWith("\r")) {
      // Only a trailing '\r' on expectedLine is ignored. "ABC\r" matches "abc", but "abc" does not
      // match "abc\r".
      String expectedLineWithoutReturn = expectedLine.substring(0, expectedLine.length() - 1);
      return expectedLineWithoutReturn.equalsIgnoreCase(line);
    }
    return false;
  }
}
