package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BrandProvider.Brand as AvrType

/**
 * The Home tab's state (one for the app: HomePage, the permission result and the service sign-in
 * listeners reach it through getInstance()). It keeps the home sections (the account's recently
 * played, favourite stations and playlists rows), loads them, and maps them to the HomeState that
 * HomeScreen draws; connectionState is the brand of the AVR the active zone is led by (NONE when
 * it is not an AVR), which shows the AVR button. The screen's events come in through handleEvent.
 */
class HomeScreenStateHolder private constructor() : BaseStateHolder() {

    private val state = MutableStateFlow(HomeState(coldLoading = true))

    /** What the home screen shows. */
    val uiState: StateFlow<HomeState> = state.asStateFlow()

    private val connection = MutableStateFlow(AvrType.NONE)

    /** The brand of the active zone's AVR, or NONE. */
    val connectionState: StateFlow<AvrType> = connection.asStateFlow()

    /** True while a refresh the user asked for (pull or Refresh event) runs. */
    var isLoading: Boolean by mutableStateOf(false)
        private set

    private var sections: List<HomeSectionData> = emptyList()
    private var loadJob: Job? = null

    /**
     * The room the user makes the active one (Rooms tab) has its own sources (a HiFi's tuner and CD, an AV
     * receiver's inputs), so the source tiles load again when the active player changes.
     */
    private val activePlayerDetector = object : DeviceDetector() {
        override fun getCount(): Int = ConfigEventType.NEW_CURRENT.getMask()

        override fun getPosition(): Int = 0

        override fun bind(position: Int, variant: ConfigEventType) {
            scope().launch {
                updateConnection()
                sections.filterIsInstance<SourcesSection>().forEach { it.load(false) }
                publish()
            }
        }

        override fun getName(): String = "Home: the active player's sources"
    }

    init {
        DetectorRegistry.register(activePlayerDetector)
        reloadSections()
        // The music-service tiles come from their own source (MspResourceSource): Home shows them
        // again each time that source has new tiles (a service announced, signed in or out).
        scope().launch {
            MspResourceSource.instance().getResourceFlow().collect { resource ->
                sections.filterIsInstance<ServicesSection>().forEach { it.update(resource) }
                publish()
            }
        }
        // A playlist created or deleted (PlaylistsRepository's signal) loads the playlists row again, past the cache.
        scope().launch {
            PlaylistsRepository.changes.collect {
                sections.filterIsInstance<PlaylistsSection>().forEach { it.reload() }
                publish()
            }
        }
    }

    /**
     * Runs what a home screen event asks for. The settings and learn-more links carry the
     * navigation HomeScreen attached to them.
     */
    fun handleEvent(event: UiAction) {
        when (event) {
            is UiAction.Refresh -> refresh()
            is UiAction.SettingsClick -> event.navigate()
            is UiAction.LearnMoreClick -> event.navigate()
            is UiAction.AvrButtonClick -> {
                event.navigate()
                openAvrApp(connection.value)
            }
            is UiAction.TabClick -> {
                state.update { st -> st.copy(
                    tabList = st.tabList.map { it.copy(selected = it.name == event.tab.name) }
                ) }
                Navigation.NavigationScreen.values().firstOrNull { it.name == event.tab.name }?.let {
                    ViewHandlerProvider.selectTabInternal(it, true)
                }
            }
            // A tile opens its item as a list row does (play or browse into it, by its kind).
            is UiAction.ItemClick -> findItem(event.tile, event.state)?.let { BaseDataMarshal.handleItemClick(it) }
            is UiAction.ItemLongClick -> findItem(event.tile, event.state)?.let { BaseDataMarshal.handleItemClick(it) }
            // A button tile (a music service or a source) opens what it stands for.
            is UiAction.ButtonClick -> (sections.firstOrNull { it.sectionKey == event.state.id } as? ButtonSection)?.let { section ->
                scope().launch { section.open(event.tile) }
            }
            is UiAction.ButtonLongClick -> Unit
            // A section's title (or its action) opens the section's own page.
            is UiAction.TitleClick -> openSection(event.state.id)
            is UiAction.MspActionClick -> openSection(event.stateId)
            is UiAction.ToolTipClose -> state.update { it.copy(showToolTip = false) }
            // The home rows are not paged.
            is UiAction.LoadMore -> Unit
        }
    }

    /**
     * Loads a tile's artwork when it is shown and its artwork is not there yet, and puts the
     * loaded paths into the tile.
     */
    suspend fun loadImage(tile: CollectionTileState, banner: BannerState) {
        if (tile.artworkState == ArtworkState.LOADED && tile.thumbnailPath.isNotEmpty()) return
        val section = sections.firstOrNull { it.sectionKey == banner.id } as? CollectionData ?: return
        val item = section.findItem(tile.id) ?: return
        val thumb = section.cachedArtworkSession.loadImagesOneShot(item)
        state.update { st -> st.copy(sectionList = st.sectionList.map { s ->
            if (s is SectionState && s.id == banner.id) {
                s.copy(items = s.items.map {
                    if (it.id == tile.id) it.copy(thumbnailPath = thumb.thumbnailPath, artworkState = thumb.artworkState) else it
                })
            } else {
                s
            }
        }) }
    }

    /** Maps the sections to the screen again, without loading them (their items changed). */
    fun refreshSections() {
        scope().launch { publish() }
    }

    /**
     * Builds the section list again (a sign-in, sign-out or permission change alters what the
     * home screen offers) and loads every section.
     */
    fun reloadSections() {
        sections = buildSections()
        load(force = false, showLoading = false)
    }

    /** Reloads every section from the server, with the loading indicator. */
    fun refresh() {
        load(force = true, showLoading = true)
    }

    /** Shows the home tooltip (the customise-home tip) the next time the screen draws. */
    fun markTooltipPending() {
        state.update { it.copy(showToolTip = true) }
    }

    private fun load(force: Boolean, showLoading: Boolean) {
        loadJob?.cancel()
        isLoading = showLoading
        loadJob = scope().launch {
            updateConnection()
            try {
                sections.forEach { section ->
                    section.load(force)
                    publish()
                }
            } finally {
                // A load cancelled by a newer one leaves the indicator to that one.
                if (isActive) isLoading = false
                state.update { it.copy(coldLoading = false) }
            }
        }
    }

    private suspend fun publish() {
        // The order and shown flag the user set in Home settings (CustomizeHomeHolder).
        sections.forEach { it.updateFrom(HomeSectionSettings) }
        val mapped = sections.filter { it.expanded }.map { it.mapToState() }
        // update: the main thread (markTooltipPending, the screen's events) writes the state too.
        state.update { s -> s.copy(
            sectionList = mapped.sortedBy { it.order },
            avrType = connection.value,
        ) }
    }

    private fun updateConnection() {
        val leaderId = PlayerManager.getActivePlayer()?.getLeader()?.getId()
        val device = leaderId?.let { DeviceConfigProvider.getDevice(it) }
        connection.value = when {
            device == null || !device.isAvrFamily() -> AvrType.NONE
            device.getDeviceBrand() == ConfigDevice.DeviceBrand.BRAND_MARANTZ -> AvrType.MARANTZ
            else -> AvrType.DENON
        }
    }

    /**
     * The AVR button opens the brand's AVR app (the app button the title bar shows), or its store
     * page when the app is not installed.
     */
    private fun openAvrApp(type: AvrType) {
        if (type == AvrType.NONE) return
        val pkg = StringResources.getString(if (type == AvrType.MARANTZ) R.string.marantz_app_package else R.string.denon_app_package)
        val intent = if (ViewHandlerProvider.hostHasOption(pkg)) {
            AppContext.getAppContext().packageManager.getLaunchIntentForPackage(pkg)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        }
        intent?.let { ViewHandlerProvider.dispatchIntent(it) }
    }

    private fun findItem(tile: CollectionTileState, banner: BannerState): ImageDataItem? {
        val section = sections.firstOrNull { it.sectionKey == banner.id } as? CollectionData ?: return null
        return section.findItem(tile.id)
    }

    private fun openSection(id: String) {
        val section = sections.firstOrNull { it.sectionKey == id } ?: return
        scope().launch { section.sync() }
    }

    private fun buildSections(): List<HomeSectionData> = listOf(
        AccountSection(
            SectionType.RECENT, 1.0, StringResources.getString(R.string.category_recents),
            available = { DeviceControl.getFeedbackService() != null },
            spec = {
                ContentRequestSpec({ observer, sort, order, _, _ ->
                    DeviceControl.getFeedbackService()?.retrieveHistory(observer, Media.MediaType.MEDIA_UNDEFINED, sort, order)
                        ?: Status.Result.INVALID_NULL_ARG.code
                }, {
                    UserSessionManager.getUser()?.cancel(it)
                })
            },
            open = { UserUseCase.openRecents(0) }
        ),
        AccountSection(
            SectionType.FAVOURITE_STATIONS, 2.0, StringResources.getString(R.string.category_favorites),
            available = { UserSessionManager.getUser() != null },
            spec = {
                object : ContentRequestSpec({ observer, sort, order, _, _ ->
                    UserSessionManager.getUser()?.retrieveBookmarks(observer, sort, order) ?: Status.Result.INVALID_NULL_ARG.code
                }, {
                    UserSessionManager.getUser()?.cancel(it)
                }) {
                    override fun createStationItem(station: com.velrelor.aios.aci.Station?): GenericItem {
                        return EntryItem(station, true)
                    }
                }
            },
            open = { UserUseCase.openFavourites(0) }
        ),
        PlaylistsSection(),
        ServicesSection(),
        SourcesSection(),
    )

    /**
     * A home row of the signed-in account (the same queries as the pages UserUseCase opens): it
     * loads through its request spec while the account (or the history service) is there, and is
     * empty otherwise; its title opens the full page.
     */
    private class AccountSection(
        type: SectionType,
        weight: Double,
        heading: String,
        private val available: () -> Boolean,
        private val spec: () -> ContentRequestSpec,
        private val open: () -> Unit,
    ) : CollectionData(type = type, weight = weight, heading = heading, selectable = false) {

        override suspend fun loadCachedData(): ContentRequestSpec? = if (available()) spec() else null

        override suspend fun sync() {
            open()
        }
    }

    /**
     * The account's playlists row: its items are the playlists GetHeosPlaylistsFlowUseCaseImpl gives (a load waits
     * for its answer), and its title opens the Playlists page.
     */
    private class PlaylistsSection : CollectionData(
        type = SectionType.PLAYLISTS, weight = 3.0, heading = StringResources.getString(R.string.playlists), selectable = false,
    ) {

        fun update(result: Result<List<ImageDataItem>>) {
            when (result) {
                is Result.Success -> items = result.data.take(10)
                // Signed out, or no answer: no playlists.
                is Result.Error -> items = emptyList()
                else -> Unit
            }
        }

        override suspend fun load(refresh: Boolean) {
            if (UserSessionManager.getUser() == null) {
                items = emptyList()
            } else {
                update(GetHeosPlaylistsFlowUseCaseImpl(refresh).first { it is Result.Success || it is Result.Error })
            }
        }

        /** Asks the service past its cache (forceRefresh) and takes the answer. */
        suspend fun reload() = coroutineScope {
            val answer = async(start = CoroutineStart.UNDISPATCHED) {
                // The first result is the one the flow starts with (the list held so far, or Loading).
                GetHeosPlaylistsFlowUseCaseImpl(false).drop(1).first { it is Result.Success || it is Result.Error }
            }
            GetHeosPlaylistsFlowUseCaseImpl.forceRefresh()
            update(answer.await())
        }

        override suspend fun sync() {
            UserUseCase.openPlaylists(0)
        }
    }

    /**
     * A home row of button tiles (ButtonRowState); open runs what a tile stands for.
     */
    private abstract class ButtonSection(type: SectionType, heading: String) :
        HomeSectionData(type, 0.0, heading, expanded = true) {

        /** The tiles, each with what it opens. */
        protected var tiles: List<Pair<Tile, suspend () -> Unit>> = emptyList()

        suspend fun open(tile: Tile) {
            tiles.firstOrNull { it.first == tile }?.second?.invoke()
        }

        override suspend fun mapToState(closed: Boolean, initialState: ContentState, refresh: Boolean): BannerState =
            ButtonRowState(sectionKey, weight, title, tiles.map { it.first })

        override suspend fun sync() = Unit
    }

    /**
     * The music services (MspResourceSource's tiles: the services usable by the account that are
     * switched on for Home); a tile opens the service at its root (its tile's init).
     */
    private class ServicesSection : ButtonSection(SectionType.MUSIC_SERVICES, StringResources.getString(R.string.musicServicesTitle)) {

        fun update(resource: HomeServiceUseCase.HomeState) {
            tiles = resource.tiles.filter { it.mode != null && it.mode != ContentServiceWrapper.ServiceSource.MORE_MUSIC }.map { config ->
                val source = config.mode!!
                Tile(title = config.title) to suspend { MspResourceSource.instance().addObserver(source) }
            }
        }

        override suspend fun load(refresh: Boolean) {
            update(MspResourceSource.instance().getCurrentResource())
        }

        /** Its heading opens the music services list (ServiceListPage). */
        override suspend fun sync() {
            ViewHandlerProvider.pushView(ServiceListPage())
        }
    }

    /**
     * The player's own sources (SourcesUseCase: Bluetooth, music servers, USB, inputs, TV, AVR
     * inputs, CD, tuner, this phone), the ones switched on, in their tile order.
     */
    private class SourcesSection : ButtonSection(SectionType.SOURCES, StringResources.getString(R.string.musicSourcesTitle)) {

        override suspend fun load(refresh: Boolean) {
            SourcesUseCase.updateSourceList()
            tiles = SourcesUseCase.getSourcesList().filter { it.visible }.map { source ->
                Tile(title = source.title, icon = source.icon) to suspend { source.tile?.let { SourcesUseCase.selectSource(it) } ?: Unit }
            }
        }
    }

    companion object {
        private val shared: HomeScreenStateHolder by lazy { HomeScreenStateHolder() }

        @JvmStatic
        fun getInstance(): HomeScreenStateHolder = shared
    }
}
