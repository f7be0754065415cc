/*
 * Keeps a cache entry's raw bytes under a key and an encoding, and serves them either as a plain
 * stream or as a gzip-compressed response entry. Null or empty bytes make both paths return null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class GzipCacheEntry implements CacheEntry {

    private final String key;
    private final String encoding;
    private final byte[] rawBytes;

    GzipCacheEntry(String key, String encoding, byte[] rawBytes) {
        this.key = key;
        this.encoding = encoding;
        this.rawBytes = rawBytes;
    }

    private byte[] gzipBytes() {
        if (isEmpty()) {
            return null;
        }

        try {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 GZIPOutputStream gzipOut = new GZIPOutputStream(baos)) {
                gzipOut.write(rawBytes);
                // finish writes the gzip trailer into the buffer before its bytes are copied;
                // without it the copied array would lack the end of the compressed data.
                gzipOut.finish();
                return baos.toByteArray();
            }
        } catch (IOException e) {
            // A compression failure returns null, which toResponse passes on as a null entry.
            return null;
        }
    }

    private boolean isEmpty() {
        return rawBytes == null || rawBytes.length == 0;
    }

    @Override
    public NetworkResponse.Payload.Entry toResponse() {
        byte[] gzipped = gzipBytes();
        if (gzipped == null) {
            return null;
        }

        // The entry carries the compressed bytes under the key as its name; the encoding is not
        // put on it.
        return NetworkResponse.Payload.Entry.builder()
                .setContents(gzipped)
                .setName(key)
                .build();
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public InputStream getInputStream() {
        if (isEmpty()) {
            return null;
        }

        return new ByteArrayInputStream(rawBytes);
    }
}
