/*
 * Contract for an item with a readable, settable title that can be closed.
 */
package unnamed;

public interface TitledPage
{
    void close();

    String getTitle();

    void setTitle(final String title);
}
