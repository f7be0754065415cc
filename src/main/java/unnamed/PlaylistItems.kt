package unnamed

import com.velrelor.aios.aci.Show
import com.velrelor.aios.aci.Station
import com.velrelor.aios.aci.Stream

/*
 * The rows of a TuneIn premium list (MediaHighlightFilter's items): a station, a stream and a show, shown as the
 * browse lists show them.
 */

class StationPlaylistItem(station: Station?) : StationItem(station)

class StreamPlaylistItem(stream: Stream?) : EntryItem(stream)

class ShowPlaylistItem(show: Show?) : ShowItem(show)
