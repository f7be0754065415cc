package unnamed;

final class LazyFieldAccessor extends Transformer3 {
    // Replaces the shared empty instance with a fresh one before handing it out.
    @Override
    final Object transform(Object o) {
        GeneratedMessageLite2 message = (GeneratedMessageLite2) o;
        UnknownFields unknownFields = message.unknownFields;
        // Identity check against the shared empty instance, so writes through the returned object
        // never reach that shared value.
        if (unknownFields == UnknownFields.emptyInstance()) {
            unknownFields = UnknownFields.newInstance();
            message.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    /**
     * Freezes the unknown fields that the message currently holds.
     */
    @Override
    final void consume(Object o) {
        ((GeneratedMessageLite2) o).unknownFields.makeImmutable();
    }
}
