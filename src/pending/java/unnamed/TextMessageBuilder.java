/*
 * Builds a TextMessage starting from TextMessage.DEFAULT_INSTANCE. setText calls copyOnWrite
 * before changing the instance and returns this for chaining.
 */
package unnamed;

public final class TextMessageBuilder extends AbstractProtoMessage implements TextMessageOrBuilder
{
    private TextMessageBuilder()
    {
        super(null);
        throw null;
    }

    TextMessageBuilder(byte[] bytes)
    {
        super(TextMessage.DEFAULT_INSTANCE);
    }

    public final TextMessageBuilder setText(String asString)
    {
        copyOnWrite();

        ((TextMessage)instance).setText(asString);

        return this;
    }
}
