/*
 * Builds an uppercase identifier: the hex form of a 10-byte block holding wall-clock seconds,
 * milliseconds, a per-class counter and the process id, followed by the first 12 characters of a
 * seed hash.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class UniqueId {
    /**
     * Computed once when the class loads, from a random UUID and the current time, so two
     * processes with the same time, counter and pid still get different suffixes.
     */
    private static final String seed = IoUtils.hash(UUID.randomUUID().toString() + System.currentTimeMillis());
    /**
     * Starts at 0 and is incremented before use, so the first id carries counter 1.
     */
    private static final AtomicLong counter = new AtomicLong(0);

    private final String value;

    UniqueId() {
        // 4 bytes seconds, 2 bytes milliseconds, 2 bytes counter, 2 bytes pid
        byte[] buffer = new byte[10];
        writeTimestamp(buffer);
        writeCounter(buffer);
        writePid(buffer);
        final String first = IoUtils.toHex(buffer);
        // The three substrings rejoin the first 20 characters of the hex in order, so the value is
        // that hex followed by 12 seed characters, then uppercased.
        value = String.format(Locale.US, "%s%s%s%s", first.substring(0, 12), first.substring(12, 16), first.subSequence(16, 20), seed.substring(0, 12)).toUpperCase(Locale.US);
    }

    private static byte[] intToBytes(long value) {
        ByteBuffer b = ByteBuffer.allocate(4);
        // The cast keeps only the low 32 bits; ByteBuffer writes big-endian by default, so byte 0
        // is the most significant.
        b.putInt((int)value);
        b.order(ByteOrder.BIG_ENDIAN);
        b.position(0);
        return b.array();
    }

    private static byte[] shortToBytes(long value) {
        ByteBuffer b = ByteBuffer.allocate(2);
        b.putShort((short) value);
        b.order(ByteOrder.BIG_ENDIAN);
        b.position(0);
        return b.array();
    }

    private void writePid(byte[] output) {
        // Only the low 16 bits of the pid are kept.
        short index = Integer.valueOf(android.os.Process.myPid()).shortValue();
        byte[] data = shortToBytes(index);
        output[8] = data[0];
        output[9] = data[1];
    }

    private void writeCounter(byte[] output) {
        // For example, counter 65,537 is written as 0x0001, so the two bytes repeat every 65,536
        // ids.
        long index = counter.incrementAndGet();
        // only the low 16 bits are kept
        byte[] data = shortToBytes(index);
        output[6] = data[0];
        output[7] = data[1];
    }

    private void writeTimestamp(byte[] output) {
        // For example, total 12,345 gives seconds 12, written as 0x0000000C, and milliseconds 345,
        // written as 0x0159.
        long total = new Date().getTime();
        long seconds = total / 1000;
        long milliseconds = total % 1000;

        // milliseconds is max 16 bits (SHORT)
        byte[] data = intToBytes(seconds);
        output[0] = data[0];
        output[1] = data[1];
        output[2] = data[2];
        output[3] = data[3];
        data = shortToBytes(milliseconds);
        output[4] = data[0];
        output[5] = data[1];
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
