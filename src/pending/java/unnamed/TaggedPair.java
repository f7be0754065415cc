/*
 * Holds two PairValue objects, each with an arbitrary tag, in public final fields assigned once by
 * the constructor.
 */
package unnamed;

final class TaggedPair {

  public final PairValue first;
  public final Object firstTag;
  public final PairValue second;
  public final Object secondTag;

  public TaggedPair(PairValue first, Object firstTag, PairValue second,
      Object secondTag) {
    this.first = first;
    this.firstTag = firstTag;
    this.second = second;
    this.secondTag = secondTag;
  }

}
