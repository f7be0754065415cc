package unnamed

import com.velrelor.aios.aci.Track

/*
 * Track rows whose track is station-like: a track heard on a radio station, a track of an
 * internet stream, and a live broadcast. Lists that group entries (recents) count them as
 * stations rather than tracks.
 */

/** A track played from a radio station. */
open class RadioTrackItem(track: Track) : TrackItem(track)

/** A track of an internet stream. */
open class StreamTrackItem(track: Track) : TrackItem(track)

/** A live broadcast. */
open class LiveTrackItem(track: Track) : TrackItem(track)
