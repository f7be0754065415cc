/*
 * Receives media active-state changes and start and stop events, and describes a media entry as
 * text.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry

interface MediaCallback
{
	fun onActiveChanged(aIsActive: Boolean)
	fun onStart()
	fun onStop()
	fun describeMedia(aMediaEntry: MediaEntry, aMedia: Media): String
}
