/*
 * Writes exactly one value per field context. reset sets the target field and inline flag and
 * clears the encoded mark. Each encode call checks that mark, writes through ValueWriter and
 * returns this encoder.
 */
package unnamed;

import java.io.IOException;

class FieldValueEncoder implements ValueEncoder {
  private FieldDescriptor field;
  private boolean encoded = false;
  private boolean inline = false;
  private final ValueWriter encoder;

  private void assertNotEncoded() {
    // A second encode before reset throws EncodingException. The mark is set before the write, so
    // a write that fails still counts as the value.
    if (this.encoded) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    this.encoded = true;
  }

  FieldValueEncoder(ValueWriter encoder) {
    this.encoder = encoder;
  }

  @Override
  public ValueEncoder encodeString(String value) throws IOException {
    assertNotEncoded();
    this.encoder.writeString(this.field, value, this.inline);
    return this;
  }

  @Override
  public ValueEncoder encodeBoolean(boolean value) throws IOException {
    assertNotEncoded();
    this.encoder.writeBoolean(this.field, value, this.inline);
    return this;
  }

  /**
   * Must run before the first encode, because the field is null until it is set here.
   */
  void reset(FieldDescriptor field, boolean inline) {
    this.encoded = false;
    this.field = field;
    this.inline = inline;
  }
}
