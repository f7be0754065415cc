/*
 * Declares operations on messages passed as Object: creating them, merging from another message or
 * from a byte range, freezing, comparing, sizing, checking initialization and writing.
 */
package unnamed;

import java.io.IOException;

interface MessageSchema<T> {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean equalsMessage(Object message, Object other);

    int getUnknownFieldsSize(Object message);

    int getSerializedSize(Object message);

    boolean isInitialized(Object message);

    void writeTo(Object message, MessageWriter writer) throws IOException;

    void mergeFromBytes(Object message, byte[] data, int offset, int length, MessageHolder messageHolder) throws IOException;

    Object newInstance();
}
