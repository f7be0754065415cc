/*
 * Publishes the music-service lists as a flow: each collection emits Idle, loads the services, and
 * sends a Success holding the selected and available lists. Reloads are triggered by login, logout
 * and service-open callbacks from ServiceProvider2, and by reset, which writes a timestamp into a
 * shared state flow the collector watches. Loading runs on the injected scope, gathers services
 * through a callback collector, appends a fixed More Music entry, sorts by limit and then splits
 * the list. Listeners are registered for each collection and removed when the producer closes.
 */
package unnamed

import com.velrofen.heos.control.ui.UiNavigator
import com.velrofen.heos.control.ui.media.sony.hires.HiResController
import com.velrofen.heos.phone.AppResources

/**
 * The scope drives both the flow's dispatch and every list-building step.
 */
class GetServicesFlowUseCaseImp(private val scope: Future2 = Dispatchers.background()) : ViewStateHolder {

    /**
     * Starts as null, so no reload fires until reset stores a timestamp; it is shared by every
     * active collection.
     */
    private val lastUpdated = StateFlowFactory.create<Long?>(null)

    override fun invoke(): Flow<Result<MspLists>> =
        FlowConverter.normalize(
            FlowConverter.onDispatcher(
                FlowConverter.fromCallback { producer ->
                    producer.send(Result.Idle())
                    // The initial load is launched rather than awaited, so the listener
                    // registration below goes ahead without waiting for it.
                    loadMspLists(producer)

                    val serviceListener = ServiceStateListener(this@GetServicesFlowUseCaseImp, producer)
                    val observerListener = ServiceEventListener(this@GetServicesFlowUseCaseImp, producer)
                    ServiceProvider2.addObserverListener(observerListener)
                    ServiceProvider2.addLoginListener(serviceListener)

                    CoroutineLauncher.launch(producer) {
                        lastUpdated.collect(
                            LastUpdateCollector(this@GetServicesFlowUseCaseImp, producer)
                        )
                    }

                    // Suspends until the consumer closes the producer, then detaches both
                    // listeners registered above so their callbacks stop reloading into this
                    // producer.
                    producer.awaitClosed { removeListeners(serviceListener, observerListener) }
                },
                scope
            )
        )

    override fun reset() {
        lastUpdated.setValue(System.currentTimeMillis())
    }

    /**
     * Each call launches an independent coroutine in the producer's scope, so overlapping triggers
     * can each send their own Success.
     */
    fun loadMspLists(producer: ContinuationSink<Result<MspLists>>) = CoroutineLauncher.launch(producer) {
        val mspLists = getMspLists()
        producer.send(Result.Success(mspLists))
    }

    private suspend fun getMspLists() = CoroutineLauncher.switchContext(scope) {
        val avaiableList = getServiceList().toMutableList()
        // Entries matching this condition stay available, all others are selected
        val selectedList = avaiableList.filterNot { it.extra != SourceType.TUNEIN && !it.enabled && (it.visible || !it.selected) && it.mode != ContentServiceWrapper.ServiceSource.MORE_MUSIC }
        // Whatever filterNot kept is removed from the mutable copy. For example, an entry whose
        // extra is not TUNEIN, with enabled false, visible true and a mode other than MORE_MUSIC,
        // meets the condition and remains available. The More Music entry always fails the
        // condition through its mode and becomes selected.
        avaiableList.removeAll(selectedList)

        MspLists(
            selectedList = selectedList,
            availableList = avaiableList.toList()
        )
    }

    private suspend fun getServiceList() = CoroutineLauncher.switchContext(scope) {
        val serviceList = mutableListOf<LayoutConfig>()

        ServiceProvider2.forEachService(ServiceCollector(serviceList), false)
        val moreMusic = MoreMusicService(
            StringResources.getString(AppResources.StringIds.moreMusicTitle),
            AppResources.ColorIds2.moreMusicColumns,
            AppResources.ColorIds.moreMusicRows,
            ContentServiceWrapper.ServiceSource.MORE_MUSIC,
            AppResources.ColorIds.moreMusicPriority
        )
        serviceList.add(moreMusic)

        // The More Music entry guarantees at least one element; the sort is ascending by limit and
        // stable, so entries with equal limits keep their collection order.
        if (serviceList.size > 1) {
            serviceList.sortWith(ServiceComparator())
        }

        // After sorting, the entry with the lowest limit is replaced by a hidden copy when the
        // home section is loaded; index 0 always exists because More Music was added.
        if (HomeSectionUseCase.isLoaded()) {
            serviceList[0] = serviceList[0].copyWithDefaults(hidden = true)
        }

        serviceList
    }

    private fun removeListeners(serviceListener: ServiceStateListener, stateListener: ServiceEventListener) {
        ServiceProvider2.removeLoginListener(serviceListener)
        ServiceProvider2.removeObserverListener(stateListener)
    }

    private class ServiceCollector(
        private val list: MutableList<LayoutConfig>,
    ) : Callback3<ContentServiceWrapper>() {

        override fun onItem(service: ContentServiceWrapper?) {
            // Null services and GoogleCastSource or RhapsodyHelper instances are skipped and never
            // appear in either list.
            if (service == null || service is GoogleCastSource || service is RhapsodyHelper) return

            val source = service.getSource()
            val sectionState = HomeSectionUseCase.getSectionState(source)

            list.add(
                CollectedService(
                    columns = service.getTotalCount(),
                    rows = service.getRows(),
                    spacing = service.getSpacing(),
                    mode = service.getSource(),
                    extra = service.createViewModel(),
                    title = service.name,
                    subtitle = service.getSubtitle(),
                    limit = sectionState.limit(),
                    enabled = service.isEnabled(),
                    visible = service.loginRequired(),
                    pinned = service.loginAvailable(),
                    selected = sectionState.isSelected(),
                    expanded = service.isExpanded(),
                    hidden = sectionState.isHidden(),
                    locked = service.canRefresh(),
                    service = service
                )
            )

        }

        private class CollectedService(
            private val service: ContentServiceWrapper,
            columns: Int,
            rows: Int,
            spacing: Int,
            mode: ContentServiceWrapper.ServiceSource,
            extra: SourceType,
            title: String,
            subtitle: String,
            limit: Int,
            enabled: Boolean,
            visible: Boolean,
            pinned: Boolean,
            selected: Boolean,
            expanded: Boolean,
            hidden: Boolean,
            locked: Boolean,
        ) : LayoutConfig(
            columns = columns,
            rows = rows,
            spacing = spacing,
            mode = mode,
            extra = extra,
            title = title,
            subtitle = subtitle,
            limit = limit,
            enabled = enabled,
            visible = visible,
            pinned = pinned,
            selected = selected,
            expanded = expanded,
            hidden = hidden,
            locked = locked
        ) {

            /**
             * The three lifecycle hooks open the same service in ROOT, HOME and SIGN_OUT modes
             * respectively, always passing -1.
             */
            override fun init() {
                ServiceProvider2.openAction(service.id, ServiceProvider2.OpenMode.ROOT, -1).run()
            }

            override fun start() {
                ServiceProvider2.openAction(service.id, ServiceProvider2.OpenMode.HOME, -1).run()
            }

            override fun stop() {
                ServiceProvider2.openAction(service.id, ServiceProvider2.OpenMode.SIGN_OUT, -1).run()
            }
        }
    }

    private class ServiceComparator : Comparator<LayoutConfig> {
        override fun compare(tsA: LayoutConfig, tsB: LayoutConfig): Int {
            return compareValues(tsA.limit, tsB.limit)
        }
    }

    /**
     * A limit of 1000 places this entry after every service with a smaller limit once sorted.
     */
    private class MoreMusicService(
        title: String,
        columns: Int,
        rows: Int,
        mode: ContentServiceWrapper.ServiceSource,
        priority: Int,
    ) : LayoutConfig (
        title = title,
        columns = columns,
        rows = rows,
        mode = mode,
        priority = priority,
        limit = 1000
    ) {
        override fun init() {
            UiNavigator.pushView(MoreMusicPage())
        }
    }

    private class ServiceStateListener(
        private val owner: GetServicesFlowUseCaseImp,
        private val producer: ContinuationSink<Result<MspLists>>,
    ) : ServiceProvider2.LoginListener {

        override fun isActive(): Boolean {
            return true
        }

        /**
         * Any login reloads the lists; the Hi-Res prompt is shown only for a non-silent login of a
         * service that isSonyHiRes accepts.
         */
        override fun onServiceLogin(service: ContentServiceWrapper, silent: Boolean, code: Int) {
            owner.loadMspLists(producer)
            if (ServiceProvider2.isSonyHiRes(service) && !silent) {
                HiResController.instance.show()
            }
        }

        override fun onServiceLogout(service: ContentServiceWrapper) {
            owner.loadMspLists(producer)
        }
    }

    private class ServiceEventListener(
        private val owner: GetServicesFlowUseCaseImp,
        private val producer: ContinuationSink<Result<MspLists>>,
    ) : ServiceProvider2.ObserverListener {

        override fun isActive(): Boolean {
            return true
        }

        /**
         * Opening a service reloads the lists and applies the same non-silent Hi-Res prompt rule
         * as login.
         */
        override fun onOpenService(service: ContentServiceWrapper, silent: Boolean) {
            owner.loadMspLists(producer)
            if (ServiceProvider2.isSonyHiRes(service) && !silent) {
                HiResController.instance.show()
            }
        }
    }

    private class LastUpdateCollector(
        private val owner: GetServicesFlowUseCaseImp,
        private val producer: ContinuationSink<Result<MspLists>>
    ) : FlowCollector<Long?> {
        /**
         * The initial null is ignored; each non-null timestamp from reset triggers a reload.
         */
        override suspend fun emit(value: Long?) {
            if (value != null) owner.loadMspLists(producer)
        }
    }

    companion object
}
