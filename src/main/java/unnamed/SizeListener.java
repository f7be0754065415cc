/*
 * Callback that receives the new width and height after a size change.
 */
package unnamed;

public interface SizeListener
{
    void onSizeChanged(final int width, final int height);
}
