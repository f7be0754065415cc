/*
 * Writes protobuf-style wire data into a caller-supplied byte array. It tracks a write position
 * that starts at 0 and a limit taken from the length argument. Varints, fixed-width little-endian
 * values, raw bytes, and length-prefixed strings, bytes and messages all advance the position, and
 * each tagged writer emits the field tag as a varint first. Running past the end of the array is
 * turned into EncoderOutOfSpaceException.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

final class ByteArrayEncoder extends ProtoEncoder {
    private final byte[] buffer;
    private final int limit;
    private int position;

    ByteArrayEncoder(byte[] bArr, int i, int i2) {
        super(null);
        int length = bArr.length;
        // OR-ing length - i2 with i2 gives a negative result when either value is negative, so
        // this one test accepts only 0 <= i2 <= length. With length 10 and i2 12, -2 | 12 is
        // negative and the constructor fails.
        if ((length - i2 | i2) >= 0) {
            this.buffer = bArr;
            this.position = 0;
            this.limit = i2;
            return;
        }
        EncodingErrors.invalidArgument(String.format(Locale.US, "Array range is invalid. Buffer.length=%d, offset=%d, length=%d", new Object[]{Integer.valueOf(length), 0, Integer.valueOf(i2)}));
        throw null;
    }

    @Override
    public final void writeFixed32NoTag(int i) throws IOException {
        // Stores the four bytes lowest first, so 0x01020304 becomes 04 03 02 01. The position
        // moves only after all four stores succeed.
        int i2 = this.position;
        try {
            byte[] bArr = this.buffer;
            bArr[i2] = (byte) i;
            bArr[i2 + 1] = (byte) (i >> 8);
            bArr[i2 + 2] = (byte) (i >> 16);
            bArr[i2 + 3] = (byte) (i >> 24);
            this.position = i2 + 4;
        } catch (IndexOutOfBoundsException e) {
            throw new EncoderOutOfSpaceException(i2, this.limit, 4, e);
        }
    }

    @Override
    public final void writeUInt64NoTag(long j) throws IOException {
        int i = this.position;
        // A 64-bit varint needs at most 10 bytes (64 bits at 7 per byte), so the unchecked
        // UnsafeBytes path runs only when at least that many remain; otherwise each store is
        // bounds-checked.
        if (!ProtoEncoder.HAS_UNSAFE_ARRAY_OPERATIONS || this.limit - i < 10) {
            while (true) {
                // Each byte carries 7 low bits and sets bit 128 while more bits remain, so 300 is
                // written as 172 (44 | 128) followed by 2.
                if ((j & -128) == 0) {
                    try {
                        byte[] bArr = this.buffer;
                        bArr[i] = (byte) ((int) j);
                    } catch (IndexOutOfBoundsException e) {
                        throw new EncoderOutOfSpaceException(i + 1, this.limit, 1, e);
                    }
                    this.position = i + 1;
                    return;
                } else {
                    try {
                        byte[] bArr2 = this.buffer;
                        bArr2[i] = (byte) ((((int) j) & 127) | 128);
                    } catch (IndexOutOfBoundsException e2) {
                        throw new EncoderOutOfSpaceException(i + 1, this.limit, 1, e2);
                    }
                    // The unsigned shift lets negative inputs run out of bits after 10 bytes
                    // instead of refilling with sign bits.
                    j >>>= 7;
                    i++;
                }
            }
        } else {
            while (true) {
                byte[] bArr3 = this.buffer;
                if ((j & -128) == 0) {
                    UnsafeBytes.putByte(bArr3, i, (byte) ((int) j));
                    this.position = i + 1;
                    return;
                }
                UnsafeBytes.putByte(bArr3, i, (byte) ((((int) j) & 127) | 128));
                j >>>= 7;
                i++;
            }
        }
    }

    @Override
    public final void writeFixed64NoTag(long j) throws IOException {
        // Same lowest-first layout as writeFixed32NoTag, over eight bytes.
        int i = this.position;
        try {
            byte[] bArr = this.buffer;
            bArr[i] = (byte) ((int) j);
            bArr[i + 1] = (byte) ((int) (j >> 8));
            bArr[i + 2] = (byte) ((int) (j >> 16));
            bArr[i + 3] = (byte) ((int) (j >> 24));
            bArr[i + 4] = (byte) ((int) (j >> 32));
            bArr[i + 5] = (byte) ((int) (j >> 40));
            bArr[i + 6] = (byte) ((int) (j >> 48));
            bArr[i + 7] = (byte) ((int) (j >> 56));
            this.position = i + 8;
        } catch (IndexOutOfBoundsException e) {
            throw new EncoderOutOfSpaceException(i, this.limit, 8, e);
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        writeRaw(bArr, i, i2);
    }

    @Override
    public final void writeStringNoTag(String str) throws IOException {
        int i = this.position;
        try {
            // A Java char encodes to at most 3 UTF-8 bytes. So when the varint width for length*3
            // equals the width for length, the size of the length prefix is known before encoding.
            int i2 = ProtoEncoder.computeUInt32SizeNoTag(str.length() * 3);
            int lengthSize = ProtoEncoder.computeUInt32SizeNoTag(str.length());
            if (lengthSize == i2) {
                // Reserves lengthSize bytes, encodes the string after them, then rewinds to write
                // the real byte count and jumps back to the end. A 40-char string reserves 1 byte,
                // since 120 still fits in one varint byte.
                int i3 = i + lengthSize;
                this.position = i3;
                int end = Utf8Codec.encode(str, this.buffer, i3, this.limit - i3);
                this.position = i;
                writeUInt32NoTag((end - i) - lengthSize);
                this.position = end;
                return;
            }
            // Covers the wider case, such as 50 chars, where 150 needs two bytes but 50 needs one:
            // the exact UTF-8 length is computed first and written as the prefix.
            writeUInt32NoTag(Utf8Codec.encodedLength(str));
            byte[] bArr = this.buffer;
            int i4 = this.position;
            this.position = Utf8Codec.encode(str, bArr, i4, this.limit - i4);
        } catch (InvalidSurrogateException e) {
            // Rewinds over anything partly written before handing the string to
            // inefficientWriteStringNoTag.
            this.position = i;
            inefficientWriteStringNoTag(str, e);
        } catch (IndexOutOfBoundsException e2) {
            throw new EncoderOutOfSpaceException(e2);
        }
    }

    @Override
    public final int spaceLeft() {
        return this.limit - this.position;
    }

    public final void writeRaw(byte[] bArr, int i, int i2) throws IOException {
        try {
            // System.arraycopy throws without modifying the destination when the range does not
            // fit, and the position advances only after a successful copy.
            System.arraycopy(bArr, i, this.buffer, this.position, i2);
            this.position += i2;
        } catch (IndexOutOfBoundsException e) {
            throw new EncoderOutOfSpaceException(this.position, this.limit, i2, e);
        }
    }

    @Override
    public final void writeTag(int i, int i2) throws IOException {
        // A tag is the field number shifted left 3 with the wire type in the low bits. The varint
        // writers below use i << 3 alone (wire type 0), while 5, 1 and 2 mark fixed32, fixed64 and
        // length-delimited values.
        writeUInt32NoTag((i << 3) | i2);
    }

    @Override
    public final void writeInt32(int i, int i2) throws IOException {
        writeUInt32NoTag(i << 3);
        writeInt32NoTag(i2);
    }

    @Override
    public final void writeUInt32(int i, int i2) throws IOException {
        writeUInt32NoTag(i << 3);
        writeUInt32NoTag(i2);
    }

    @Override
    public final void writeFixed32(int i, int i2) throws IOException {
        writeUInt32NoTag((i << 3) | 5);
        writeFixed32NoTag(i2);
    }

    @Override
    public final void writeUInt64(int i, long j) throws IOException {
        writeUInt32NoTag(i << 3);
        writeUInt64NoTag(j);
    }

    @Override
    public final void writeFixed64(int i, long j) throws IOException {
        writeUInt32NoTag((i << 3) | 1);
        writeFixed64NoTag(j);
    }

    @Override
    public final void writeBool(int i, boolean z) throws IOException {
        writeUInt32NoTag(i << 3);
        writeByte(z ? (byte) 1 : 0);
    }

    @Override
    public final void writeString(int i, String str) throws IOException {
        writeUInt32NoTag((i << 3) | 2);
        writeStringNoTag(str);
    }

    @Override
    public final void writeBytes(int i, ByteSource2 bytes) throws IOException {
        writeUInt32NoTag((i << 3) | 2);
        writeBytesNoTag(bytes);
    }

    @Override
    public final void writeBytesNoTag(ByteSource2 bytes) throws IOException {
        writeUInt32NoTag(bytes.size());
        bytes.writeTo(this);
    }

    @Override
    public final void writeByteArrayNoTag(byte[] bArr, int i, int i2) throws IOException {
        writeUInt32NoTag(i2);
        writeRaw(bArr, i, i2);
    }

    @Override
    final void writeMessage(int i, EncodableMessage message, MessageSchema schema) throws IOException {
        writeUInt32NoTag((i << 3) | 2);
        // The length prefix comes from the message's own size computation, using the same schema
        // that then writes the body.
        writeUInt32NoTag(((AbstractEncodableMessage) message).computeSerializedSize(schema));
        schema.writeTo(message, wrapper);
    }

    @Override
    public final void writeMessageSetExtension(int i, EncodableMessage message) throws IOException {
        // 11 and 12 bracket the entry. Between them, the type id is written as field 2, and 26,
        // which is (3 << 3) | 2, tags field 3 as a length-delimited message.
        writeUInt32NoTag(11);
        writeUInt32(2, i);
        writeUInt32NoTag(26);
        writeMessageNoTag(message);
        writeUInt32NoTag(12);
    }

    @Override
    public final void writeRawMessageSetExtension(int i, ByteSource2 bytes) throws IOException {
        writeUInt32NoTag(11);
        writeUInt32(2, i);
        writeBytes(3, bytes);
        writeUInt32NoTag(12);
    }

    @Override
    public final void writeMessageNoTag(EncodableMessage message) throws IOException {
        writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(this);
    }

    @Override
    public final void writeByte(byte b) throws IOException {
        int i = this.position;
        try {
            byte[] bArr = this.buffer;
            bArr[i] = b;
        } catch (IndexOutOfBoundsException e) {
            throw new EncoderOutOfSpaceException(i + 1, this.limit, 1, e);
        }
        this.position = i + 1;
    }

    @Override
    public final void writeInt32NoTag(int i) throws IOException {
        // Negative values go through the 64-bit path sign-extended, so they always take 10 bytes;
        // -1 becomes nine 255 bytes followed by 1.
        if (i >= 0) {
            writeUInt32NoTag(i);
        } else {
            writeUInt64NoTag(i);
        }
    }

    @Override
    public final void writeUInt32NoTag(int i) throws IOException {
        int i3 = this.position;
        while (true) {
            int i4 = i & -128;
            if (i4 == 0) {
                try {
                    byte[] bArr = this.buffer;
                    bArr[i3] = (byte) i;
                } catch (IndexOutOfBoundsException e) {
                    throw new EncoderOutOfSpaceException(i3 + 1, this.limit, 1, e);
                }
                this.position = i3 + 1;
                return;
            } else {
                try {
                    byte[] bArr2 = this.buffer;
                    bArr2[i3] = (byte) ((i & 127) | 128);
                } catch (IndexOutOfBoundsException e2) {
                    throw new EncoderOutOfSpaceException(i3 + 1, this.limit, 1, e2);
                }
                i >>>= 7;
                i3++;
            }
        }
    }
}
