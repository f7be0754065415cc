/*
 * Contract for getting media duration and track info, and a player.
 */
package unnamed

interface MediaProvider {
    fun getDuration(query: MediaQuery): Long
    fun getTrackInfo(query: MediaQuery): Rect3
    fun getPlayer(): PlayerController?
}
