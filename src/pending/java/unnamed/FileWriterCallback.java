package unnamed;

import java.io.File;

/**
 * Callback that writes data to a file.
 *
 * @param <DataType> the type of object being written.
 */
public interface FileWriterCallback<DataType> {
  /**
   * Writes the data to the given file.
   *
   * @param data the data being written.
   * @param file the file the data should be written to.
   * @param options the set of options to apply to this operation.
   */
  public boolean writeTo(DataType data, File file, Options options);
}
