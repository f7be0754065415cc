/*
 * Abstract base for a home screen section that holds its display metadata while subclasses supply
 * loading, mapping to a BannerState and syncing. updateFrom pulls the expanded flag and weight
 * from a SectionSource keyed by this section's data. loadDataFlow runs load inside a channelFlow,
 * emitting Loading first and Loaded when load returns, while two timers race it. If load runs past
 * ten seconds, collectors see the slow Loading, then Error, then Loaded.
 */
package unnamed

import com.velrofen.heos.phone.AppResources
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

abstract class HomeSectionData(
    val data: SectionType,
    weight: Double,
    var title: String,
    val subtitle: String? = null,
    var expanded: Boolean,
    val visible: Boolean = false,
    val sectionKey: String = UUID.randomUUID().toString(),
    val locked: Boolean = true,
    private val state: BannerState? = null
) {
    /**
     * Only updateFrom changes the weight after construction, since the setter is private.
     */
    var weight: Double = weight
        private set

    abstract suspend fun load(refresh: Boolean)

    abstract suspend fun mapToState(
        closed: Boolean = false, initialState: ContentState = ContentState.Loaded, refresh: Boolean = true
    ): BannerState

    abstract suspend fun sync()

    open suspend fun updateFrom(source: SectionSource) {
        expanded = source.expandedFor(data)
        weight = source.weightFor(data)
    }

    /**
     * Both timer coroutines are children of the channelFlow scope, so they stop with it when
     * collection ends.
     */
    open fun loadDataFlow(refresh: Boolean = true, showLoading: Boolean = false): Flow<ContentState> = channelFlow {
        // Reports a slow load after two seconds and an error after ten, unless loading finishes first
        val delayJob: Job = launch {
            delay(2000)
            Logger2.debug("FLOW", "DELAYED")
            send(ContentState.Loading(StringResources.getString(AppResources.Other.STRING_ID_POI), StringResources.getString(AppResources.Other.STRING_ID_EXTERNAL_LINK_WARN_TITLE)))
        }
        val errorJob = launch {
            delay(10000)
            Logger2.debug("FLOW", "ERROR SOMETHING WENT WRONG")
            send(ContentState.Error(Exception("Something went wrong")))
        }

        send(ContentState.Loading())
        Logger2.debug("FLOW", "LOADING")
        load(refresh)
        Logger2.debug("FLOW", "LOADED")
        // Cancelling both timers before sending Loaded keeps a late Loading or Error from arriving
        // after Loaded.
        delayJob.cancel()
        errorJob.cancel()
        send(ContentState.Loaded)
    }
}
