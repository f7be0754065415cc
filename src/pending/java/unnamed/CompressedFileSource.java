/*
 * Supplies a local file as a report entry. buildEntry reads the whole file through openStream,
 * gzips it in memory and wraps the bytes in an entry named by the source id. A missing file, a
 * path that isn't a regular file or a read failure makes buildEntry return null instead of
 * throwing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Loads a source from a local file
 * 
 */
class CompressedFileSource implements EntrySource {
    private final String mimeType;

    private final File file;

    private final String sourceId;

    CompressedFileSource(String sourceId, String mimeType, File file) {
        this.sourceId = sourceId;
        this.mimeType = mimeType;
        this.file = file;
    }

    /**
     * Reads the file and returns its gzip-compressed contents, or null if it can't be read.
     */
    private byte[] readCompressedBytes() {

        // try-with-resources closes the gzip stream, buffer and file stream in reverse order, and
        // skips the null that openStream can return.
        try (final InputStream in = openStream();
             final ByteArrayOutputStream bos = new ByteArrayOutputStream();
             final GZIPOutputStream gZipOutputStream = new GZIPOutputStream(bos)) {

            if (in != null) {

                final byte[] data = new byte[8192];
                int available = 0;

                // read returns -1 at end of file, so the loop stops there; each chunk is at most
                // 8192 bytes.
                while ((available = in.read(data)) > 0) {

                    gZipOutputStream.write(data, 0, available);
                }

                // finish writes the gzip trailer before the bytes are taken; without it the output
                // would be cut short.
                gZipOutputStream.finish();
                return bos.toByteArray();

            } else {
                return null;
            }
        } catch (final IOException e) {
            return null;
        }
    }

    @Override
    public ReportData.Payload.Entry buildEntry() {
        final byte[] bytes = readCompressedBytes();
        if (bytes != null) {
            return ReportData.Payload.Entry.builder().setContents(bytes).setName(sourceId).build();
        }
        return null;

    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public InputStream openStream() {

        // The caller owns the returned stream and must close it.
        if (file.exists() && file.isFile()) {
            try {

                return new FileInputStream(file);

            } catch (final FileNotFoundException e) {
                return null;
            }
        }
        return null;
    }
}
