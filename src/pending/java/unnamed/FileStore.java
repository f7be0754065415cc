/*
 * Stores a protobuf message in a private app file and reads it back, with both operations wrapped
 * as deferred callables. Reads and writes on the same FileStore instance lock on that instance, so
 * a read cannot overlap a write made through it. A missing or unparsable file on read is logged
 * and yields null instead of an error.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileStore {

    private final Application application;
    private final String fileName;

    public FileStore(final Application app, String storeFileName) {
        this.application = app;
        this.fileName = storeFileName;
    }

    public <T extends AbstractMessageLite> Maybe<T> readCache(final MessageParser<T> messageParser) {
        return Maybe.fromCallable(() -> {
            // The lock is the FileStore object itself. Two FileStore instances created with the
            // same file name do not share it.
            synchronized (this) {
                try (final FileInputStream inputStream = application.openFileInput(fileName)) {
                    // Parses the whole file stream with the caller's parser. The stream is closed
                    // by try-with-resources whether parsing succeeds or throws.
                    return messageParser.parseFrom(inputStream);
                } catch (InvalidProtocolBufferException | FileNotFoundException recoverableException) {
                    // A missing or unparsable cache file is not fatal: log it and yield null.
                    Logger3.log("Recoverable exception while reading cache: " + recoverableException.getMessage());
                }
            }
            return null;
        });
    }

    public BaseEventListener writeCache(final AbstractMessageLite info) {
        return BaseEventListener.fromCallable(() -> {

            synchronized (this) {
                // MODE_PRIVATE replaces any existing file, so each write stores only the latest
                // message.
                try (final FileOutputStream outputStream = application.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    outputStream.write(info.toByteArray());
                }
            }

            // Other I/O failures from opening or writing are not caught here, so they propagate
            // out of the callable.
            return info;
        });

    }
}
