/*
 * A helper that always throws FileNotFoundException, with the message text followed by the path.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileErrors
{
    public static void throwFileError(String message, Object path) throws FileNotFoundException
    {
        throw new FileNotFoundException(new StringBuilder(message).append(path).toString());
    }
}
