/*
 * Builds, configures and holds the ordered list of home-screen sections: fixed recents,
 * favourites, playlists, sources and quick-select sections, plus service, music and radio sections
 * made by factories from an optional layout configuration. buildSections collects every section,
 * sorts them by weight and stores the result in the shared sections list. getSections,
 * getSectionById and getSectionsByType all read that stored list, so they return an empty result
 * until a build has run. Each fixed section loads its own data, either once via loadData or as a
 * stream via loadDataFlow, whose adapter turns repository Resource values into LoadState values.
 */
package unnamed

import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ScreenNavigator
import com.velrofen.heos.phone.AppResources

/**
 * A single shared instance, so the stored sections list and the fixed section objects below are
 * shared by every caller.
 */
object HomeSectionsUseCase {

    /**
     * Referenced as favouritesManager only to obtain the favourites stream in
     * FavouritesSection.loadDataFlow; other calls go to UserUseCase directly.
     */
    private val favouritesManager = UserUseCase
    private val quickSelectsRepository: QuickSelectsRepository = DefaultQuickSelectsRepository()
    private val quickSelectStore = QuickSelectStore
    private val playlistsRepository: PlaylistsRepository = DefaultPlaylistsRepository
    private val recentsRepository: RecentsRepository = DefaultRecentsRepository()
    private val sourcesRepository: SourcesRepository = DefaultSourcesRepository()
    private val playerState: PlayerState = PlayerState.getInstance()
    private val serviceSectionFactory: ServiceSectionFactory = DefaultServiceSectionFactory()
    /**
     * Replaced as a whole by each buildSections call; until the first build, every lookup below
     * returns an empty list or null.
     */
    private var sections = emptyList<HomeSectionData>()

    private val musicSectionFactory: MusicSectionFactory = DefaultMusicSectionFactory()
    private val musicServicesFactory: MusicServicesFactory = DefaultMusicServicesFactory()
    private val radioSectionFactory: RadioSectionFactory = DefaultRadioSectionFactory()
    /**
     * The fixed sections are built once, when the object initialises, so their UUID ids stay the
     * same across rebuilds and getSectionById keeps finding them. Their weight and enabled values
     * are read from SectionSettings only at that moment and are not read again by buildSections.
     */
    private val recentsSection = RecentsSection(
        SectionType.RECENT,
        StringResources.getString(AppResources.StringIds.kG),
        SectionSettings.getWeight(SectionType.RECENT),
        SectionSettings.isEnabled(SectionType.RECENT),
        UUID.randomUUID().toString(),
        AppResources.ColorIds.C2,
        StringResources.getString(AppResources.StringIds.Io)
    )

    private val favouritesSection = FavouritesSection(
        SectionType.FAVOURITE_STATIONS,
        StringResources.getString(AppResources.StringIds.GE),
        SectionSettings.getWeight(SectionType.FAVOURITE_STATIONS),
        SectionSettings.isEnabled(SectionType.FAVOURITE_STATIONS),
        UUID.randomUUID().toString(),
        AppResources.ColorIds.z2,
        StringResources.getString(AppResources.StringIds.AE)
    )

    /**
     * Starts with no sources; the list is filled by loadData or the sources flow and adjusted per
     * settings in configureSection.
     */
    private val sourcesSection = SourcesSection(
        SectionType.SOURCES,
        StringResources.getString(AppResources.StringIds.lG),
        SectionSettings.getWeight(SectionType.SOURCES),
        SectionSettings.isEnabled(SectionType.SOURCES),
        emptyList(),
        refresh = SourcesRefreshHandler()
    )

    /**
     * Title and supported flag come from the quick-select store at initialisation; loadData and
     * the flow overwrite them with fresh values later.
     */
    private val quickSelectsSection = QuickSelectsSection(
        SectionType.QUICK_SELECT,
        quickSelectStore.getTitle(),
        SectionSettings.getWeight(SectionType.QUICK_SELECT),
        SectionSettings.isEnabled(SectionType.QUICK_SELECT),
        supported = quickSelectStore.isSupported(),
        items = emptyList(),
        renameHandler = QuickSelectRenameHandler(),
        deleteHandler = QuickSelectDeleteHandler()
    )

    private val playlistsSection = PlaylistsSection(
        SectionType.PLAYLISTS,
        StringResources.getString(AppResources.StringIds.HE),
        SectionSettings.getWeight(SectionType.PLAYLISTS),
        SectionSettings.isEnabled(SectionType.PLAYLISTS),
        UUID.randomUUID().toString(),
        AppResources.ColorIds.B2,
        StringResources.getString(AppResources.StringIds.BE)
    )

    /**
     * Rebuilds the list first, then configures each section in sorted order, so the returned list
     * and getSections() refer to the same freshly built list.
     */
    suspend fun getConfiguredHomeSections(
        settings: HomeSettings,
        config: LayoutConfig? = null
    ): List<HomeSectionData> {
        buildSections(config)
        sections.forEach { it.configureSection(settings) }
        return sections
    }

    fun getSections(): List<HomeSectionData> {
        return sections
    }

    /**
     * Returns the first section whose id matches, or null when none does or when no build has run
     * yet.
     */
    fun getSectionById(id: String): HomeSectionData? {
        return sections.firstOrNull { it.getId() == id }
    }

    /**
     * The order in which sections are added only matters for equal weights: sortedWith is a stable
     * sort, so sections with the same weight keep their insertion order.
     */
    fun buildSections(config: LayoutConfig?): List<HomeSectionData> {
        val sectionList = mutableListOf<HomeSectionData>()
        sectionList.add(recentsSection)
        sectionList.add(favouritesSection)
        // A null config gives the music-services factory an empty column list and adds no
        // per-column service sections.
        val services = config?.getColumns() ?: emptyList()
        val musicSections = musicServicesFactory.create(
            services,
            SectionSettings.getWeight(SectionType.MUSIC_SERVICES),
            SectionSettings.isEnabled(SectionType.MUSIC_SERVICES),
        )
        sectionList.add(musicSections)
        // Each column that has a source gets its own section, offset by 0.1 per column index so
        // the columns keep their order; with a base weight of 3.0, index 0 gets 3.0 and index 2
        // gets 3.2. Columns without a source are skipped, but they still use up an index.
        config?.getColumns()?.forEachIndexed { index, s ->
            val source = s.getSource()
            if (source != null)
                sectionList.add(
                    serviceSectionFactory.create(
                        source,
                        SectionSettings.getWeight(SectionType.MUSIC_SERVICES) + (index * 0.1),
                        SectionSettings.isEnabled(SectionType.MUSIC_SERVICES),
                        SectionSettings.getServiceSetting(
                            s.getServiceType() ?: ServiceCatalog.ServiceType.UNKNOWN
                        )
                    )
                )
        }
        // Sits at base weight plus 0.6, after the per-column sections at indices 0 to 5, whose
        // offsets stay below 0.6; sections from later columns reach or pass this weight.
        sectionList.add(
            musicSectionFactory.create(
                SectionSettings.getWeight(SectionType.MUSIC_SERVICES) + 0.6,
                SectionSettings.isEnabled(SectionType.MUSIC_SERVICES)
            )
        )
        sectionList.add(sourcesSection)
        sectionList.add(quickSelectsSection)

        // The radio section is added only when AppSettings is not restricted, ServiceLocator
        // returns a service, and a config was given.
        if (!AppSettings.isRestricted() && ServiceLocator.getService() != null && config != null) {
                sectionList.add(
                    radioSectionFactory.create(
                        SectionSettings.getWeight(SectionType.RADIO),
                        SectionSettings.isEnabled(SectionType.RADIO)
                    )
                )
        }

        sectionList.add(playlistsSection)
        // Ascending by weight; the sorted copy becomes the shared list that all getters read.
        sections = sectionList.sortedWith(SectionOrderComparator())
        return sections
    }


    /**
     * Filters the last built list; several factory-made sections can share a type, so this may
     * return more than one.
     */
    fun getSectionsByType(type: SectionType): List<HomeSectionData> {
        return sections.filter { it.getType() == type }
    }

    @JvmStatic
    fun clearSettings() {
        SectionSettings.reset()
    }

    fun reloadPlayerState() {
        playerState.reload()
    }

    fun refreshPlaylists() {
        playlistsRepository.refresh(true)
    }

    fun refreshRecents() {
        recentsRepository.refresh()
    }

    /**
     * Writes each type's list index as its position, then saves once after all positions are set;
     * for [RECENT, PLAYLISTS], RECENT gets 0 and PLAYLISTS gets 1. Types not in the list are not
     * touched.
     */
    suspend fun updateSectionOrder(types: List<SectionType>) {
        withContext(z53.b()) {
            types.forEachIndexed { index, type -> SectionSettings.setPosition(type, index) }
            SectionSettings.save()
        }
    }


    fun refreshSources() {
        sourcesRepository.refresh()
    }

    /**
     * Only changes SectionSettings; section objects that already exist keep their own enabled
     * value until they are reconfigured or reloaded.
     */
    fun setSectionEnabled(type: SectionType, enabled: Boolean) {
        SectionSettings.setEnabled(type, enabled)
    }

    /**
     * A station-list collection section that shows at most ten favourites and resets its title
     * every time it is configured.
     */
    private class FavouritesSection(
        type: SectionType,
        title: String,
        weight: Double,
        enabled: Boolean,
        id: String,
        colorId: Int,
        subtitle: String,
    ) : CollectionData(
        isStationList = true,
        type = type,
        title = title,
        weight = weight,
        enabled = enabled,
        id = id,
        colorId = colorId,
        subtitle = subtitle,
    ) {
        override suspend fun configureSection(settings: HomeSettings) {
            super.configureSection(settings)
            setTitle(StringResources.getString(AppResources.StringIds.GE))
        }

        /**
         * The one-shot load keeps only the first ten favourites; a shorter list is kept whole.
         */
        override suspend fun loadData(forceClear: Boolean) {
            val result = UserUseCase.loadFavourites(true)
            setItems(result.take(10))
        }

        /**
         * flowOn moves the collection of the adapter below, including its setItems calls, onto the
         * given context.
         */
        override fun loadDataFlow(
            forceClear: Boolean,
            clearList: Boolean
        ): Flow<LoadState> {
            return flow(
                resource = favouritesManager.observeFavourites(forceClear),
                section = this
            ).flowOn(z53.b())
        }

        override suspend fun showAll() {
            UserUseCase.showFavourites(-1)
        }

        /**
         * Turns each favourites Resource into a LoadState. On Success it stores the items before
         * emitting Done, so a collector that sees Done can read the updated items.
         */
        private class flow(
            private val resource: Flow<Resource<List<BrowseItem>>>,
            private val section: FavouritesSection
        ) : Flow<LoadState> {
            override suspend fun collect(collector: FlowCollector<LoadState>) {
                resource.collect { resource ->
                    val state: LoadState = when (resource) {
                        is Resource.Loading -> {
                            LoadState.Loading()
                        }

                        is Resource.Error -> {
                            // Resource.Error is reported as a Loading state that carries two text
                            // resources, not as an error state.
                            LoadState.Loading(
                                TextResource.of(AppResources.StringIds.eA),
                                TextResource.of(AppResources.StringIds.Tk)
                            )
                        }

                        is Resource.Success -> {
                            section.setItems(resource.data.take(10))
                            LoadState.Done
                        }

                        is Resource.Failure -> {
                            // Failure and ErrorCode both become LoadState.Error: the first wraps
                            // the error message, the second wraps the numeric code as text.
                            LoadState.Error(Exception(resource.error.message))
                        }

                        is Resource.ErrorCode -> {
                            LoadState.Error(Exception(resource.code.toString()))
                        }
                    }
                    collector.emit(state)
                }
            }
        }
    }

    /**
     * A collection section for user playlists, loaded either through a browse request bridged into
     * a coroutine or through the playlists repository stream.
     */
    private class PlaylistsSection(
        type: SectionType,
        title: String,
        weight: Double,
        enabled: Boolean,
        id: String,
        colorId: Int,
        subtitle: String,
    ) : CollectionData(
        type = type,
        title = title,
        weight = weight,
        enabled = enabled,
        id = id,
        colorId = colorId,
        subtitle = subtitle,
    ) {

        /**
         * The count passed to retrievePlaylists in each request, whatever range is asked for.
         */
        private val playlistLimit = 200

        /**
         * Each call builds a new request object bound to whichever user the session manager
         * returns at the moment it starts or cancels.
         */
        override suspend fun createRequest(): BrowseRequest {
            return object : BrowseRequest() {
                override fun cancelQuery(filterId: Int) {
                    UserSessionManager.getUser()?.cancel(filterId)
                }

                override fun startRequest(
                    from: Int,
                    to: Int
                ): Int {
                    // With no current user, no request is sent and the INVALID_NULL_ARG status
                    // code is returned instead.
                    return UserSessionManager.getUser()?.retrievePlaylists(
                        this,
                        from,
                        playlistLimit
                    ) ?: Status.Result.INVALID_NULL_ARG.getCode()
                }
            }
        }

        override suspend fun configureSection(settings: HomeSettings) {
            super.configureSection(settings)
            setTitle(StringResources.getString(AppResources.StringIds.HE))
        }
        /**
         * Stores the fetched playlists first, then passes them back through bf1 with a count of 11
         * when the section is selectable and 10 otherwise, and stores that result.
         */
        override suspend fun loadData(forceClear: Boolean) {
            val request = createRequest()
            val response = fetchPlaylists(request)
            setItems(response)
            val take = if (isSelectable()) 11 else 10
            setItems(bf1.A0(bf1.H0(getItems(), take)))
        }

        // Runs the request and suspends until it reports its items or an error.
        private suspend fun fetchPlaylists(
            request: BrowseRequest,
        ): List<BrowseItem> {
            // The continuation may be resumed only once, so exactly one of onError or onResult has
            // to fire for each execution.
            return withContext(z53.b()) {
                suspendCancellableCoroutine<List<BrowseItem>> { continuation ->
                    continuation.invokeOnCancellation {
                        launch(z53.c()) {
                            request.cancelRequest()
                        }
                        request.setListener(null)
                    }

                    val callback =
                        object : SuspendingRequest(request) {
                            override fun onError(status: Int, message: Metadata?, code: Int) {
                                // An error resumes with an empty list instead of throwing, so
                                // loadData stores no playlists rather than failing.
                                continuation.resume(emptyList())
                                request.cancelRequest()
                                request.setListener(null)
                            }

                            override fun onResult(code: Int) {
                                // Only BrowseItem instances are kept from the collected items;
                                // entries of any other type are dropped.
                                continuation.resume(items.filterIsInstance<BrowseItem>())
                                request.setListener(null)
                            }
                        }

                    // Execution starts only after the cancellation handler is registered, so a
                    // cancel at any point after the start is handled.
                    callback.execute()
                }
            }
        }

        override fun loadDataFlow(
            forceClear: Boolean,
            clearList: Boolean
        ): Flow<LoadState> {
            // Same adapter pattern as favourites, except that the item count depends on whether
            // the section is selectable.
            return flow(playlistsRepository.observe(forceClear), this).flowOn(z53.b())
        }

        override suspend fun showAll() {
            UserUseCase.showPlaylists(-1)
        }

        private class flow(
            private val resource: Flow<Resource<List<BrowseItem>>>,
            private val section: PlaylistsSection
        ) : Flow<LoadState> {
            override suspend fun collect(collector: FlowCollector<LoadState>) {
                resource.collect { resource ->
                    val state: LoadState = when (resource) {
                        is Resource.Loading -> {
                            LoadState.Loading()
                        }

                        is Resource.Error -> {
                            LoadState.Loading(
                                TextResource.of(AppResources.StringIds.eA),
                                TextResource.of(AppResources.StringIds.Tk)
                            )
                        }

                        is Resource.Success -> {
                            // Keeps 11 items when the section is selectable and 10 otherwise; for
                            // example, a 30-item Success stores 10 in a non-selectable section.
                            section.setItems(resource.data.take(if (section.isSelectable()) 11 else 10))
                            LoadState.Done
                        }

                        is Resource.Failure -> {
                            LoadState.Error(Exception(resource.error.message))
                        }

                        is Resource.ErrorCode -> {
                            LoadState.Error(Exception(resource.code.toString()))
                        }
                    }
                    collector.emit(state)
                }
            }
        }
    }

    /**
     * The quick-select section; it holds a device name, title, supported flag and quick-select
     * list, all taken from the quick-select store or its repository.
     */
    private class QuickSelectsSection(
        type: SectionType,
        title: String,
        weight: Double,
        enabled: Boolean,
        supported: Boolean,
        items: List<QuickSelect>,
        renameHandler: QuickSelectRenameHandler,
        deleteHandler: QuickSelectDeleteHandler
    ) : QuickSelectData(
        isSupported = supported,
        items = items,
        isHasMore = true,
        renameHandler = renameHandler,
        deleteHandler = deleteHandler,
        type = type,
        weight = weight,
        title = title,
        enabled = enabled,
        isSelectable = false
    ) {
        override suspend fun loadData(forceClear: Boolean) {
            // Uses the device name of the currently selected player, or an empty string when no
            // player or media player is selected.
            setDeviceName(
                PlayerManager.getSelected()?.getMediaPlayer()?.getDeviceName() ?: ""
            )
            setTitle(quickSelectStore.getTitle())
            setSupported(quickSelectStore.isSupported())
            setQuickSelects(quickSelectStore.loadQuickSelects())
        }


        override fun loadDataFlow(
            forceClear: Boolean,
            clearList: Boolean
        ): Flow<LoadState> {
            return flow(quickSelectsRepository.observe(), this).flowOn(z53.b())
        }

        /**
         * The state is enabled only when the section is enabled and quick selects are supported,
         * so an enabled but unsupported section is reported as disabled. Each quick select becomes
         * a tile holding its name and id.
         */
        override suspend fun mapToState(
            forceClear: Boolean,
            loadState: LoadState,
            clearList: Boolean
        ): SectionState {
            return QuickSelectsSectionState(
                getId(),
                isEnabled() && isSupported(),
                getWeight(),
                loadState,
                getDeviceName(),
                getSubtitle(),
                getQuickSelects().map {
                    TileState(it.getName(), it.getId())
                },
                success = true,
                clearList = forceClear
            )
        }

        /**
         * Does nothing unless a media player is selected; otherwise it opens the quick-select
         * screen with index -1.
         */
        override suspend fun showAll() {
            val player = PlayerManager.getSelected()?.getMediaPlayer()
            if (player != null) {
                player.getId()
                val screen = QuickSelectsScreen()
                screen.setSelectedIndex(-1)
                ScreenNavigator.show(screen)
            }
        }

        /**
         * On Success all four fields are copied from the repository data before Done is emitted;
         * every Resource is also logged.
         */
        private class flow(
            private val resource: Flow<Resource<QuickSelectsData>>,
            private val section: QuickSelectsSection
        ) : Flow<LoadState> {
            override suspend fun collect(collector: FlowCollector<LoadState>) {
                resource.collect { resource ->
                    Logger.debug("QUICKSELECTFLOW", "Resource: $resource")
                    val state: LoadState = when (resource) {
                        is Resource.Loading -> {
                            LoadState.Loading()
                        }

                        is Resource.Error -> {
                            LoadState.Loading(
                                TextResource.of(AppResources.StringIds.eA),
                                TextResource.of(AppResources.StringIds.Tk)
                            )
                        }

                        is Resource.Success -> {
                            section.setDeviceName(resource.data.getDeviceName())
                            section.setTitle(resource.data.getTitle())
                            section.setSupported(resource.data.isSupported())
                            section.setQuickSelects(resource.data.getQuickSelects())
                            LoadState.Done
                        }

                        is Resource.Failure -> {
                            LoadState.Error(Exception(resource.error.message))
                        }

                        is Resource.ErrorCode -> {
                            LoadState.Error(Exception(resource.code.toString()))
                        }
                    }
                    collector.emit(state)
                }
            }
        }
    }

    /**
     * The recents collection section; it has no browse request of its own and turns itself off
     * whenever it holds no items.
     */
    private class RecentsSection(
        type: SectionType,
        title: String,
        weight: Double,
        enabled: Boolean,
        id: String,
        colorId: Int,
        subtitle: String,
    ) : CollectionData(
        type = type,
        title = title,
        weight = weight,
        enabled = enabled,
        id = id,
        colorId = colorId,
        subtitle = subtitle
    ) {
        /**
         * Returning null leaves loading to the inherited loadData and the recents repository
         * stream.
         */
        override suspend fun createRequest(): BrowseRequest? {
            return null
        }

        override suspend fun configureSection(settings: HomeSettings) {
            super.configureSection(settings)
            // Takes the enabled flag from the HomeSettings passed in, overriding the value
            // captured from SectionSettings at construction.
            setEnabled(settings.isEnabled(getType()))
            setTitle(StringResources.getString(AppResources.StringIds.kG))
        }

        /**
         * After loading, an empty list disables the section even when SectionSettings has it
         * enabled; a non-empty list follows SectionSettings.
         */
        override suspend fun loadData(forceClear: Boolean) {
            super.loadData(forceClear)
            setEnabled(if (getItems().isEmpty()) false else SectionSettings.isEnabled(SectionType.RECENT))
        }

        override fun loadDataFlow(
            forceClear: Boolean,
            clearList: Boolean
        ): Flow<LoadState> {
            return flow(recentsRepository.observe(forceClear), this).flowOn(z53.b())
        }

        /**
         * Builds on the inherited state and rewrites each item's heading by matching it to this
         * section's item data by id.
         */
        override suspend fun mapToState(
            forceClear: Boolean,
            loadState: LoadState,
            clearList: Boolean
        ): CollectionSectionState {
            val listItems = super.mapToState(forceClear, loadState, clearList) as CollectionSectionState
            return listItems.copy(
                loadState = loadState,
                items = listItems.getItems().map { item ->
                    val itemData = getItems().find { it.getId() == item.getId() }
                    // Items that show a delete control and have matching data get a heading
                    // formatted with their music source's display name, or an empty heading when
                    // that name is null or empty.
                    if (item.getShowDelete() && itemData != null) {
                        val sName = MusicSource.getDisplayName(MusicSource.fromMedia(itemData.getCurrentMedia()))
                        item.copy(
                            heading = if (sName != null && sName.isNotEmpty())
                                StringResources.getFormattedString(AppResources.StringIds.Mo, sName)
                            else ""
                        )
                    } else if (itemData is PlaylistItem || (itemData?.getCurrentMedia()?.isPlaylist() == true)) {
                        // Playlist items, and items whose current media is a playlist, get an
                        // empty heading; items with no matching data fall through to the last
                        // branch and stay unchanged.
                        item.copy(
                            heading = ""
                        )
                    } else {
                        item
                    }

                }
            )
        }

        override suspend fun showAll() {
            UserUseCase.showRecents(-1)
        }

        private class flow(
            private val resource: Flow<Resource<List<BrowseItem>>>,
            private val section: RecentsSection
        ) : Flow<LoadState> {
            override suspend fun collect(collector: FlowCollector<LoadState>) {
                resource.collect { resource ->
                    val state: LoadState = when (resource) {
                        is Resource.Loading -> {
                            LoadState.Loading()
                        }

                        is Resource.Error -> {
                            LoadState.Loading(
                                TextResource.of(AppResources.StringIds.eA),
                                TextResource.of(AppResources.StringIds.Tk)
                            )
                        }

                        is Resource.Success -> {
                            // Recents are stored whole, with no item cap, unlike favourites and
                            // playlists.
                            section.setItems(resource.data)
                            LoadState.Done
                        }

                        is Resource.Failure -> {
                            LoadState.Error(Exception(resource.error.message))
                        }

                        is Resource.ErrorCode -> {
                            LoadState.Error(Exception(resource.code.toString()))
                        }
                    }
                    collector.emit(state)
                }
            }
        }
    }

    /**
     * The sources section; it shows a tile for each visible source and has a refresh handler that
     * refreshes one service type.
     */
    private class SourcesSection(
        type: SectionType,
        title: String,
        weight: Double,
        enabled: Boolean,
        items: List<SourceInfo>,
        refresh: SourcesRefreshHandler
    ) : SourceData(
        type = type,
        title = title,
        weight = weight,
        enabled = enabled,
        items = items,
        refresh = refresh,
        isSelectable = false
    ) {
        /**
         * Visibility and title are taken from the settings for each source that has a tile;
         * sources without a tile are left as they are.
         */
        override suspend fun configureSection(settings: HomeSettings) {
            super.configureSection(settings)
            setTitle(StringResources.getString(AppResources.StringIds.lG))
            setSourceList(
                getSourceList().map {
                    val tile = it.getTile()
                    if (tile != null) {
                        it.copy(
                            visible = settings.isSourceVisible(tile),
                            title = settings.getSourceTitle(tile)
                        )
                    } else {
                        it
                    }
                }
            )
        }

        /**
         * Reloads the sources use case before reading its list, so the list returned reflects that
         * reload.
         */
        override suspend fun loadData(forceClear: Boolean) {
            SourcesUseCase.reload()
            setSourceList(SourcesUseCase.getSources())
        }

        override fun loadDataFlow(
            forceClear: Boolean,
            clearList: Boolean
        ): Flow<LoadState> {
            return flow(sourcesRepository.observe(), this).flowOn(z53.b())
        }


        /**
         * Sources marked invisible are left out, so a source hidden in settings has no tile even
         * though it stays in the stored list.
         */
        override suspend fun mapToState(
            forceClear: Boolean,
            loadState: LoadState,
            clearList: Boolean
        ): SectionState {
            val tiles = getSourceList().mapNotNull {
                if (it.isVisible()) {
                    SourceTileMapper.map(it)
                } else null
            }
            return SourcesSectionState(
                getId(),
                isEnabled(),
                getWeight(),
                loadState,
                getSubtitle(),
                tiles,
                success = true,
                clearList = forceClear
            )
        }

        override suspend fun showAll() {
            ScreenNavigator.show(SourcesScreen())
        }

        /**
         * On Success the whole source list is replaced; each Resource is logged before it is
         * mapped.
         */
        private class flow(
            private val resource: Flow<Resource<List<SourceInfo>>>,
            private val section: SourcesSection
        ) : Flow<LoadState> {
            override suspend fun collect(collector: FlowCollector<LoadState>) {
                resource.collect { resource ->
                    Logger.debug("SectionFlow", resource.toString())
                    val state: LoadState = when (resource) {
                        is Resource.Loading -> {
                            LoadState.Loading()
                        }

                        is Resource.Error -> {
                            LoadState.Loading(
                                TextResource.of(AppResources.StringIds.eA),
                                TextResource.of(AppResources.StringIds.Tk)
                            )
                        }

                        is Resource.Success -> {
                            section.setSourceList(resource.data)
                            LoadState.Done
                        }

                        is Resource.Failure -> {
                            LoadState.Error(Exception(resource.error.message))
                        }

                        is Resource.ErrorCode -> {
                            LoadState.Error(Exception(resource.code.toString()))
                        }
                    }
                    collector.emit(state)
                }
            }
        }
    }

    /**
     * Orders sections by ascending weight using Double comparison; equal weights compare as 0 and
     * keep their insertion order under the stable sort.
     */
    private class SectionOrderComparator : Comparator<HomeSectionData> {
        override fun compare(first: HomeSectionData, second: HomeSectionData): Int {
            return first.getWeight().compareTo(second.getWeight())
        }
    }

    /**
     * A suspending function object that refreshes a single service type; passed to SourcesSection
     * as its refresh handler.
     */
    private class SourcesRefreshHandler : suspend (ServiceCatalog.ServiceType) -> Unit {
        override suspend fun invoke(type: ServiceCatalog.ServiceType) {
            SourcesUseCase.refreshService(type)
        }
    }

    /**
     * The rename and delete handlers pass the given name straight to the quick-select store.
     */
    private class QuickSelectRenameHandler : suspend (String) -> Unit {
        override suspend fun invoke(name: String) {
            quickSelectStore.rename(name)
        }
    }

    private class QuickSelectDeleteHandler : suspend (String) -> Unit {
        override suspend fun invoke(name: String) {
            quickSelectStore.delete(name)
        }
    }
}
