package unnamed;

abstract class PayloadEncoder {

  /** Creates a new builder of {@link PayloadEncoder} objects. */
  public static Builder newBuilder() {
    return  new ConverterBase.Builder();
  }

  public abstract KeyType getType();

  public abstract String getName();

  public abstract ContentOwner getOptions();

  abstract Codec<?> getValueCodec();

  abstract Converter<?, byte[]> getConverter();

  /** Runs the codec's value through the converter. */
  public byte[] encode() {
    // This uses a raw cast, because the codec's value type and the converter's input type are not
    // checked against each other. A mismatch fails only at run time.
    return (byte[]) ((Converter) getConverter()).apply(getValueCodec().getValue());
  }


  /** Builder for {@link PayloadEncoder}. */
  public abstract static class Builder {
    abstract Builder setType(KeyType type);

    abstract Builder setValueCodec(Codec<?> valueCodec);

    abstract Builder setConverter(Converter<?, byte[]> converter);

    public abstract Builder setOptions(ContentOwner options);

    public abstract Builder setName(String name);

    public abstract PayloadEncoder build();
  }
}
