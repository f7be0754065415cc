/*
 * Sends values to one named endpoint. It keeps the context, name, key type, byte converter and
 * dispatcher given at construction. Each send combines them with the given codec into a
 * PayloadEncoder. The dispatcher receives that encoder along with the callback.
 */
package unnamed;

final class TransportImpl<T> implements Transport<T> {
    private final TransportDispatcher transportOptions;
    private final ContentOwner context;
    private final String endpoint;
    private final KeyType encoder;
    private final Converter<T, byte[]> payloadSerializer;

    TransportImpl(
            ContentOwner options,
            String name,
            KeyType type,
            Converter<T, byte[]> converter,
            TransportDispatcher transport) {
        this.context = options;
        this.endpoint = name;
        this.encoder = type;
        this.payloadSerializer = converter;
        this.transportOptions = transport;
    }

    @Override
    public void send(Codec<T> codec) {
        // The single-argument form passes a callback that ignores the result.
        send(codec, result -> {});
    }

    @Override
    public void send(Codec<T> codec, ScheduleCallback callback) {
        transportOptions.dispatch(
                PayloadEncoder.newBuilder()
                        .setOptions(context)
                        .setValueCodec(codec)
                        .setName(endpoint)
                        .setConverter(payloadSerializer)
                        .setType(encoder)
                        .build(),
                callback);
    }

    ContentOwner getContext() {
        return context;
    }
}
