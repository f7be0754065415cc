/*
 * Adapts UnknownFieldSet to the schema operations of FieldSetSchema. It reads and writes the
 * unknownFields field of a GeneratedMessage and hands sizing, writing and field adds to the set
 * itself. getBuilderFromMessage swaps a message's empty() set for a new instance stored on the
 * message, so fields added to the returned set land in that message.
 */
package unnamed;

import java.io.IOException;

class UnknownFieldSetSchema extends FieldSetSchema<UnknownFieldSet, UnknownFieldSet> {
    @Override
    UnknownFieldSet getUnknownFields(Object message) {
        // Casts without a check, so the message must be a GeneratedMessage or a ClassCastException
        // follows.
        return ((GeneratedMessage) message).unknownFields;
    }

    @Override
    int getSerializedSize(UnknownFieldSet fields) {
        return fields.getSerializedSize();
    }

    @Override
    int getSerializedSizeAsMessageSet(UnknownFieldSet fields) {
        return fields.getSerializedSizeAsMessageSet();
    }

    @Override
    UnknownFieldSet merge(UnknownFieldSet source, UnknownFieldSet sink) {
        // An empty sink leaves source as the result; an empty source goes to the static merge;
        // otherwise sink is merged into source through mergeFrom and that result is returned.
        if (UnknownFieldSet.empty().equals(sink)) {
            return source;
        }
        if (UnknownFieldSet.empty().equals(source)) {
            return UnknownFieldSet.merge(source, sink);
        }
        return source.mergeFrom(sink);
    }

    @Override
    UnknownFieldSet newBuilder() {
        return UnknownFieldSet.newInstance();
    }


    @Override
    void setToMessage(Object message, UnknownFieldSet fields) {
        setUnknownFields(message, fields);
    }

    @Override
    void setUnknownFields(Object message, UnknownFieldSet fields) {
        ((GeneratedMessage) message).unknownFields = fields;
    }

    @Override
    UnknownFieldSet toImmutable(UnknownFieldSet fields) {
        // Freezes the given set in place and returns the same object, not a copy.
        fields.makeImmutable();
        return fields;
    }

    @Override
    void writeTo(UnknownFieldSet fields, MessageWriter writer) throws IOException {
        fields.writeTo(writer);
    }

    @Override
    void writeAsMessageSetTo(UnknownFieldSet fields, MessageWriter writer)
            throws IOException {
        fields.writeAsMessageSetTo(writer);
    }

    @Override
    boolean hasExtensions(ExtensionRegistryLite registryLite) {
        // Reports no extensions, whatever the registry holds.
        return false;
    }

    @Override
    UnknownFieldSet getBuilderFromMessage(Object message) {
        UnknownFieldSet unknownFields = getUnknownFields(message);
        // Compares by identity with the empty() instance, so only that exact object is replaced;
        // an empty set that is another instance is returned as is.
        if (unknownFields == UnknownFieldSet.empty()) {
            unknownFields = UnknownFieldSet.newInstance();
            setUnknownFields(message, unknownFields);
        }
        return unknownFields;
    }

    @Override
    void makeImmutable(Object message) {
        getUnknownFields(message).makeImmutable();
    }

    /**
     * Each add method combines the field number with the wire type into a tag and stores the value
     * under that tag.
     */
    @Override
    void addVarint(UnknownFieldSet field, int fieldNumber, long value) {
        // wire type 0: varint
        field.addField(WireFormat.makeTag(fieldNumber, 0), value);
    }

    @Override
    void addLengthDelimited(UnknownFieldSet field, int fieldNumber, RawElement value) {
        // wire type 2: length-delimited
        field.addField(
                WireFormat.makeTag(fieldNumber, 2),
                value);
    }

    @Override
    void addFixed32(UnknownFieldSet field, int fieldNumber, int value) {
        // wire type 5: fixed 32-bit
        field.addField(WireFormat.makeTag(fieldNumber, 5), value);
    }

    @Override
    void addFixed64(UnknownFieldSet field, int fieldNumber, long value) {
        // wire type 1: fixed 64-bit
        field.addField(WireFormat.makeTag(fieldNumber, 1), value);
    }

    @Override
    void addGroup(UnknownFieldSet field, int fieldNumber, UnknownFieldSet subFieldSet) {
        // wire type 3: start group
        field.addField(WireFormat.makeTag(fieldNumber, 3), subFieldSet);
    }
}
