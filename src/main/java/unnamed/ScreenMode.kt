/*
 * Lists the screen states: now playing, room selected or default.
 */
package unnamed

enum class ScreenMode
{
	NOW_PLAYING,

	ROOM_SELECTED,

	DEFAULT

}
