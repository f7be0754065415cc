/*
 * Float element whose value may come from parsed content. While value is NaN and content exists,
 * floatValue or intValue parses it and caches the result, so later calls skip parsing.
 */
package unnamed;

public class LazyFloat extends ParsedElement {
  float value;

  public LazyFloat(float f) {
    super(null);
    value = f;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj instanceof LazyFloat) {
      float f1 = floatValue();
      float f2 = ((LazyFloat) obj).floatValue();
      // Two NaNs count as equal here, unlike ==, while 0.0 and -0.0 are equal through ==.
      if (Float.isNaN(f1) && Float.isNaN(f2)) return true;
      if (f1 == f2) return true;
    }
    return false;
  }

  @Override
  public float floatValue() {
    if (Float.isNaN(value)) {
      if (hasContent()) value = Float.parseFloat(getContent());
    }
    return value;
  }

  @Override
  public int intValue() {
    if (Float.isNaN(value)) {
      // Integer.parseInt rejects text such as "1.5" with NumberFormatException; content "42"
      // caches 42.0 and returns 42.
      if (hasContent()) value = Integer.parseInt(getContent());
    }
    return (int) value;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Both zeros map to 0 so that 0.0 and -0.0, which equals treats as equal, also hash alike.
    result = 31 * result + ((value != 0.0f) ? Float.floatToIntBits(value) : 0);
    return result;
  }
}
