/*
 * Holds four attribute resource ids as public static ints that are not final.
 */
package unnamed;

public final class ZoneStyleIds {
	
	public static int attrFirst 	= 0x7f01001e;
	public static int attrSecond 	= 0x7f01001f;
	public static int attrThird 	= 0x7f010020;
	public static int attrFourth 	= 0x7f010021;
}
