/*
 * Enum with one mode constant whose apiLevel field holds 19.
 */
package unnamed;

public enum MergePathsMode {
  MergePathsApi19(19);

  public final int apiLevel;

  MergePathsMode(int apiLevel) {
    this.apiLevel = apiLevel;
  }
}
