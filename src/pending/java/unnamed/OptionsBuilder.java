/*
 * Builds an OptionsMessage one boolean option at a time, starting from
 * OptionsMessage.DEFAULT_INSTANCE. Each setter calls copyOnWrite() before changing the message
 * held in instance, then returns this so calls can be chained. Instances come only through the
 * package-level constructor, because the no-argument constructor throws.
 */
package unnamed;

public final class OptionsBuilder extends LiteMessageBuilder implements LiteMessageAccessor {
    OptionsBuilder(byte[] marker) {
        super(OptionsMessage.DEFAULT_INSTANCE);
    }

    public final OptionsBuilder setOptionOne(boolean value) {
        // copyOnWrite must run before the cast and mutation, because instance starts as the shared
        // default message.
        copyOnWrite();
        ((OptionsMessage)instance).setOptionOne(value);
        return this;
    }

    public final OptionsBuilder setOptionTwo(boolean value) {
        copyOnWrite();
        ((OptionsMessage)instance).setOptionTwo(value);
        return this;
    }

    public final OptionsBuilder setOptionThree(boolean value) {
        copyOnWrite();
        ((OptionsMessage)instance).setOptionThree(value);
        return this;
    }

    public final OptionsBuilder setOptionFour(boolean value) {
        copyOnWrite();
        ((OptionsMessage)instance).setOptionFour(value);
        return this;
    }

    public final OptionsBuilder setOptionFive(boolean value) {
        copyOnWrite();
        ((OptionsMessage)instance).setOptionFive(value);
        return this;
    }

    public final OptionsBuilder setOptionSix(boolean value) {
        copyOnWrite();
        ((OptionsMessage)instance).setOptionSix(value);
        return this;
    }

    public final OptionsBuilder setOptionSeven(boolean value) {
        copyOnWrite();
        ((OptionsMessage)instance).setOptionSeven(value);
        return this;
    }

    private OptionsBuilder() {
        // Throwing here means this constructor can never produce a usable builder.
        super(null);
        throw null;
    }
}
