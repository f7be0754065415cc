/*
 * Builder over SomeProtoMessage starting from its default instance; each setter calls copyOnWrite
 * before changing instance and returns this for chaining.
 */
package unnamed;

/**
 * Builder for {@link SomeProtoMessage}.
 */
public final class ConfigMessageBuilder extends AbstractProtoMessage implements ProtoMessageOrBuilder {
  /**
   * The marker argument is ignored.
   */
  ConfigMessageBuilder(byte[] marker) {
    super(SomeProtoMessage.DEFAULT_INSTANCE);
  }

  public ConfigMessageBuilder setIntValue(int value) {
    copyOnWrite();
    ((SomeProtoMessage) instance).setVersion(value);
    return this;
  }

  /**
   * Calls build() on wrappedValue now and stores the resulting ValueMessage as the first value.
   */
  public ConfigMessageBuilder setWrappedValue(ValueMessageBuilder wrappedValue) {
    copyOnWrite();
    ((SomeProtoMessage) instance).setFirstValue((ValueMessage) wrappedValue.build());
    return this;
  }

  public ConfigMessageBuilder setValue(ValueMessage value) {
    copyOnWrite();
    ((SomeProtoMessage) instance).setSecondValue(value);
    return this;
  }

  public ConfigMessageBuilder setBooleanValue(boolean value) {
    copyOnWrite();
    ((SomeProtoMessage) instance).setFlag(value);
    return this;
  }

  /**
   * Ends in throw null, so it can never return a builder.
   */
  private ConfigMessageBuilder() {
    super(null);
    throw null;
  }
}
