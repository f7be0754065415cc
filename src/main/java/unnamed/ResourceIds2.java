/*
 * Holds four mutable static integer resource ids for a survey layout and its prompt text, dialog
 * button and progress bar.
 */
package unnamed;

public final class ResourceIds2 {
	public static int surveyLayoutId = 2131558508;
	public static int promptTextId = 2131558516;
	public static int dialogButtonId = 2131558583;
	public static int progressBarId = 2131558740;
}
