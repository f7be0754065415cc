/*
 * Holds three Extractor references and an ExtractorConfig as public final fields, each set once in
 * the constructor.
 */
package unnamed;

public class DataHolder {
  public final Extractor first;
  public final Extractor second;
  public final Extractor third;
  public final ExtractorConfig config;

  public DataHolder(Extractor extractor, Extractor extractor2, Extractor extractor3, ExtractorConfig right) {
    this.second = extractor2;
    this.first = extractor;
    this.third = extractor3;
    this.config = right;
  }
}
