/*
 * Mutable int-edged rectangle with a scale; width and height subtract opposite edges.
 */
package unnamed;

public class Rect2
{
	public int left;
	public int top;
	public int right;
	public int bottom;
	public float scale;

	public int getHeight()
	{
		return this.bottom - this.top;
	}

	public int getWidth()
	{
		return this.right - this.left;
	}
}
