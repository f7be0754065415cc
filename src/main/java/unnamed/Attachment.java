/*
 * Exposes an attachment's name and its extra data as bytes.
 */
package unnamed;

public interface Attachment {
    byte[] getExtras();

    String getName();
}
