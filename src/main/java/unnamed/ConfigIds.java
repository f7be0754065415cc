/*
 * Static, mutable holders for a mode default, attribute ids and a flag.
 */
package unnamed;

public final class ConfigIds
{

	public static int			defaultMode	= 0x00000001;

	// Attribute resource ids
	public static int[] attrIds	= {
        0x7f0400a9,
        0x7f04013a,
        0x7f040454, };

	public static int				flag;
}
