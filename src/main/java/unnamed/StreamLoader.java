package unnamed;

import java.io.InputStream;

/**
 * Stream block loader interface
 */
public interface StreamLoader {

    /**
     * Sets the source for stream blocks.
     * @param source Opened stream source
     */
    void setSource(Source source);

    /**
     * Closes the source blocks stream.
     */
    void close();

    /**
     * Supplies the blocks of an opened stream, one block for each next() call.
     */
    interface Source {

        /**
         * Reads next stream block.
         *
         * @return Next block
         */
        InputStream next();
    }
}
