/*
 * Encodes objects with encoders chosen per class and set up through Builder. Builder collects
 * value encoders and block encoders by class, plus a fallback that throws for any class without
 * one. build() copies both maps, so later registrations do not affect a built serializer. writeTo
 * makes a new StreamEncoder for each call, and encodeToBytes collects its output into a byte
 * array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ObjectSerializer2 {
    ObjectSerializer2(Map<Class<?>, TypeEncoder<?>> encoders, Map<Class<?>, BlockEncoder<?>> blockEncoders, TypeEncoder<Object> fallbackEncoder) {
        super();
        this.encoders = encoders;
        this.blockEncoders = blockEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static ObjectSerializer2.Builder builder() {
        return new ObjectSerializer2.Builder();
    }

    public byte[] encodeToBytes(Object value) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            this.writeTo(value, output);
        }
        catch(IOException e) {
        }

        return output.toByteArray();
    }

    private final Map<Class<?>, BlockEncoder<?>> blockEncoders;
    private final Map<Class<?>, TypeEncoder<?>> encoders;
    private final TypeEncoder<Object> fallbackEncoder;

    public void writeTo(Object value, OutputStream stream) throws IOException {
        new StreamEncoder(stream, this.encoders, this.blockEncoders, this.fallbackEncoder).encode(value);
    }

    public static final class Builder implements Registrar<Builder> {
        private static final TypeEncoder<Object> throwingEncoder;

        static {
            // Fallback for classes with no registered encoder; it fails with the value's canonical
            // class name.
            throwingEncoder = (value, context) -> {
                throw new ProcessingException("Couldn\'t find encoder for type " + value.getClass().getCanonicalName());
            };
        }

        public Builder() {
            super();
            this.encoders = new HashMap();
            this.blockEncoders = new HashMap();
            this.fallbackEncoder = Builder.throwingEncoder;
        }

        public ObjectSerializer2 build() {
            return new ObjectSerializer2(new HashMap(this.encoders), new HashMap(this.blockEncoders), this.fallbackEncoder);
        }

        /**
         * Lets a config object call register on this builder, then returns the builder for
         * chaining.
         */
        public Builder registerModules(EncoderConfig config) {
            config.configure(this);
            return this;
        }

        /**
         * Registering a class replaces any earlier value encoder for it and drops any block
         * encoder for it, so each class keeps one encoder and the last registration wins.
         */
        @Override
        public <U> Builder register(Class<U> type, TypeEncoder<? super U> encoder) {
            this.encoders.put(type, encoder);
            this.blockEncoders.remove(type);
            return this;
        }

        private final Map<Class<?>, BlockEncoder<?>> blockEncoders;
        private final Map<Class<?>, TypeEncoder<?>> encoders;
        private TypeEncoder<Object> fallbackEncoder;
    }

}
