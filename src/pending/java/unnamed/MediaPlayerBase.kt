/*
 * Provides shared browse behavior: default flags, cancelling a query by token through the premium
 * service provider when one is available, and wrapping stations, shows and streams in their list
 * item types.
 */
package unnamed

import com.velrelor.aios.aci.Show
import com.velrelor.aios.aci.Station
import com.velrelor.aios.aci.Stream

abstract class MediaPlayerBase : BrowseRequest() {

    override fun getDefaultFlags(): Int = -240000

    override fun cancelQuery(token: Int) {
        ServiceProvider.getTuneInPremium()?.cancel(token)
    }

    override fun createStationItem(station: Station): BrowseStationItem = StationPlaylistItem(station)

    override fun createShowItem(show: Show): BindableItem =
        ShowPlaylistItem(show)

    override fun createStreamItem(stream: Stream): BindableItem = StreamItem(stream)
}
