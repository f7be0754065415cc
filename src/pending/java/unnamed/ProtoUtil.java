package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtil {
    static final Charset UTF8;

    public static final byte[] EMPTY_BYTES;

    static {
        // Only UTF-8 and the empty array are kept; the other results are discarded.
        Charset.forName("US-ASCII");
        UTF8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(ProtoUtil.EMPTY_BYTES);
        final int zero = ZigZag.ZERO;
        final ByteArrayInput input = new ByteArrayInput(ProtoUtil.EMPTY_BYTES, 0, 0, false, null);
        try {
            input.pushLimit(0);
        }
        catch (final CipherException cause) {
            throw new IllegalArgumentException(cause);
        }
    }

    // The name argument is not used; the reported name is always "messageType".
    static Object checkNotNull(final Object o, final String s) {
        if (o != null) {
            return o;
        }
        NullReporter.reportNull("messageType");
        return null;
    }

    /**
     * 1231 and 1237 match the values Boolean.hashCode returns for true and false.
     */
    public static int hashBoolean(boolean b) {
        return (b ? 1231 : 1237);
    }

    /**
     * Folds the n3 bytes of array starting at index n2 into n with the usual multiply-by-31 step.
     */
    static int hashBytes(int n, final byte[] array, final int n2, final int n3) {
        for (int i = n2; i < n2 + n3; ++i) {
            n = n * 31 + array[i];
        }
        return n;
    }

    // Always fails for extendable messages.
    static boolean checkMessage(final ProtoMessage message) {
        if (message instanceof ExtendableProtoMessage) {
            throw null;
        }
        return false;
    }
}
