/*
 * Runs the step-by-step pathway for creating an in-room speaker group and, if possible, adding
 * subwoofers, crossovers and a name. The group type picks a fixed step list (SubStepOrder), and
 * computeNextPage finds the step after the current one along with its progress numbers. next()
 * then either pushes that step's page or records the step as empty and moves on at once. The
 * callbacks of each page drive the flow: save or done goes to next(computeNextPage()), back goes
 * to goBack, and exit goes to close. All shared state lives in one MutableStateFlow: the step, a
 * history of (step, page) pairs, the leader id currentSeq, member ids and subwoofer ids.
 * Disbanding a group or removing a subwoofer runs on a lazily created main-thread scope, and
 * navigation continues only after the operation succeeds.
 */
package unnamed

import android.widget.Toast
import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.GroupFactory
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AssignChannelsPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.InRoomGroupCrossoversPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.RenameGroupPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.CreateInRoomGroupPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.sub.AddSubwooferPage
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CrossoversUseCaseImpl as QeConfig
import unnamed.LowPassMode as LfeMode
import unnamed.StringResources as ResourceText
import unnamed.ZoomState as ProgressInfo

/**
 * With a deviceId of 0 there is no starting device, so the initial member list is empty.
 * deviceRepo decides whether a first or second subwoofer can be added to a device.
 */
class CreateGroupPathway(private val deviceId: Int = 0, val groupType: GroupFactory.GroupType = GroupFactory.GroupType.GT_STEREO_PAIR, private val soundbarType: SoundbarSpeakerType? = null, private val deviceRepo: AddSubwooferUsecase = AddSubwooferUsecaseImpl()) {

    /**
     * Built during construction, so findJoinableDevices queries DeviceLookup at that point.
     * currentSeq starts as the starting device and is later replaced by the group leader's id.
     */
    private val state = MutableStateFlow(CreateGroupPathwayState(groupType = groupType, currentSeq = deviceId, memberIds = findJoinableDevices()))
    private var scope: CoroutineScope? = null
    private var job: Job? = null
    /**
     * String id of the subwoofer in play. It is cleared when the SUBWOOFER or SUBWOOFER_2 step is
     * entered. While it is null, computeNextPage skips SUBWOOFER_2 and the LPF steps show no page.
     */
    private var subwooferPid: String? = null
    /**
     * Device id of a subwoofer already in the leader's group, found in onCreated. A nonzero value
     * is copied into subIds at the SUBWOOFER step, and the add-subwoofer page is not shown.
     */
    var subwooferId: Int = 0
        private set

    fun setSubwooferPid(pid: String?) {
        subwooferPid = pid
    }

    companion object

    /**
     * Moves to the step after the current one. On a fresh state with no step yet, this shows the
     * first step of the order.
     */
    fun refresh() {
        val stepAndPage = computeNextPage()
        next(stepAndPage)
    }

    fun getState(): MutableStateFlow<CreateGroupPathwayState> {
        return state
    }

    /**
     * Builds the scope on first use. SupervisorJob keeps one failed child from cancelling the
     * others. Dispatchers.Main.immediate runs a launched block at once when the caller is already
     * on the main thread.
     */
    fun getScope(): CoroutineScope {
        if (job == null) {
            job = SupervisorJob()
            scope = CoroutineScope(Dispatchers.Main.immediate + job!!)
        }
        return scope!!
    }

    // Devices that are not already group members and can be grouped with the starting device
    private fun findJoinableDevices(): List<Int> {
        // Stays empty when deviceId is 0 or the device cannot be found.
        val list = emptyList<Int>().toMutableList()
        if (deviceId != 0) {
            val device = DeviceLookup.findDeviceById(deviceId)
            if (device != null) {
                for (other in DeviceLookup.getAllDeviceEntries()) {
                    // Devices that report GS_MEMBER are left out. Leaders and ungrouped devices
                    // are kept when the starting device can group with them.
                    if (other.updateGroupStatus(false) != AiosDevice.GroupStatus.GS_MEMBER && device.canGroupWith(other)) {
                        list.add(other.id)
                    }
                }
            }
        }
        return list
    }

    /**
     * The step after state.step comes from the stored or derived step list. A step not in the list
     * gives index -1, which becomes 0, the first step. Past the last index the value is held at
     * the last step, so calling this again at the end returns the same step.
     */
    fun computeNextPage(): Pair<PathwayStep, ProgressInfo> {
        // Derive the step order from the group type unless one was already set
        val stepOrder = state.value.stepOrder ?: when (state.value.groupType) {
            GroupFactory.GroupType.GT_SURROUND, GroupFactory.GroupType.GT_LCR -> SubStepOrder.SURROUND
            GroupFactory.GroupType.GT_SUBWOOFER -> SubStepOrder.OTHER
            GroupFactory.GroupType.GT_STEREO_PAIR -> SubStepOrder.STEREO_PAIR
            // For GT_NONE, the subwoofer-only order is used when a first subwoofer can be added.
            // The second-subwoofer order is used when only a second one can. Otherwise it falls
            // back to subwoofer-only.
            GroupFactory.GroupType.GT_NONE -> if (deviceRepo.canAddSubwoofer(deviceId)) {
                SubStepOrder.SUBWOOFER_ONLY
            } else if (deviceRepo.canAddSecondSubwoofer(deviceId)) {
                SubStepOrder.SEC_SUBWOOFER_ONLY
            } else {
                SubStepOrder.SUBWOOFER_ONLY
            }
        }
        val steps = stepOrder.steps

        // Stored so later calls take state.stepOrder and skip the when, keeping one list for the
        // whole pathway.
        state.update { s -> s.copy(stepOrder = stepOrder) }

        var currentIndex = steps.indexOf(state.value.step)
        currentIndex++ // Next step
        currentIndex = currentIndex.coerceAtMost(steps.lastIndex)

        var nextElement = steps[currentIndex]
        Logger4.debug("CreateGroupPathway", "Next step for ${state.value.step} is $nextElement")

        // Skip SUBWOOFER_2 when no subwoofer was added
        if (steps != SubStepOrder.SEC_SUBWOOFER_ONLY.steps && nextElement == PathwayStep.SUBWOOFER_2 && subwooferPid == null) {
            Logger4.debug("CreateGroupPathway", "Skipping SUBWOOFER_2 because no subwoofer was added")
            // currentIndex points at SUBWOOFER_2, so adding 2 skips both it and the step that
            // follows it. If that runs past the end, COMPLETE is used.
            currentIndex += 2
            nextElement = steps.getOrNull(currentIndex) ?: PathwayStep.COMPLETE // set completed if there's not another step to go to
        }

        // Calculate progress for the nextElement
        // CROSSOVERS_LPF does not count as a step of its own
        val effectiveHistory = steps.filter { it != PathwayStep.CROSSOVERS_LPF }

        // This is -1 when nextElement is CROSSOVERS_LPF, since that step is filtered out, or when
        // it is not in the list at all.
        val nextElementIndex = effectiveHistory.indexOf(nextElement)

        val progressInfo = if (nextElement == PathwayStep.CROSSOVERS_LPF) {
            val subIndexInFull = effectiveHistory.indexOf(PathwayStep.SUBWOOFER)

            // The LPF page shares the subwoofer page's number. For example, with SUBWOOFER at
            // index 2 of a 5-entry filtered list, it shows step 3 of 5 and passes the fixed
            // overlap values.
            val visualStep = (subIndexInFull + 1).coerceIn( // Virtual step is where Subwoofer is + 1
                IntRange(1, effectiveHistory.size)
            )
            ProgressInfo(
                totalSteps = effectiveHistory.size,
                currentStep = visualStep,
                overlapStart = 4.0f,
                overlapWidth = 5.0f
            )
        } else {
            // For example, an index of 1 shows step 2. An index of -1 gives 0, which is clamped up
            // to step 1.
            val visualStep = (nextElementIndex + 1).coerceIn(
                IntRange(1, effectiveHistory.size)
            )
            ProgressInfo(
                totalSteps = effectiveHistory.size,
                currentStep = visualStep
            )
        }
        return nextElement to progressInfo
    }

    // Back nav
    private fun goBack() {
        // Nothing has been shown yet, so back does nothing.
        if (state.value.history.isEmpty()) {
            return
        }
        // retrieve last step
        val history = state.value.history.toMutableList()
        // Popping the only entry leaves the pathway completely, so the default view is shown
        // instead of a previous step.
        val last = history.removeAt(history.lastIndex)
        if (history.isEmpty()) {
            Logger4.debug("CreateGroupPathway", "Go back from ${last.first} to before started...")
            ViewHandlerProvider.showDefaultView()
            return
        }

        // The step we return to
        val bTo = history[history.lastIndex].first

        Logger4.debug("CreateGroupPathway", "Go back from ${last.first} to $bTo")
        // The branches that disband the group or remove the subwoofer call goBackTo only from the
        // collector's success path. On an error, a dialog is shown and the state and history stay
        // as they were.
        when (bTo) {
            PathwayStep.CREATE -> {
                // For GT_SUBWOOFER, going back onto CREATE is a plain step back. That group is
                // disbanded when going back onto SUBWOOFER instead.
                if (groupType != GroupFactory.GroupType.GT_SUBWOOFER) {
                    Logger4.debug("CreateGroupPathway", "   ungroup without confirmation: multiple devices")
                    ungroup { goBackTo(history, last, bTo) }
                    return
                }
            }

            PathwayStep.SUBWOOFER -> {
                if (groupType == GroupFactory.GroupType.GT_SUBWOOFER) {
                    Logger4.debug("CreateGroupPathway", "   ungroup without confirmation: Sub + Single device")
                    ungroup { goBackTo(history, last, bTo) }
                    return
                }
                // A SUBWOOFER step that showed a page may have added a subwoofer, so the subwoofer
                // is removed from the leader's group before returning there. A skipped step just
                // steps back, and goBackTo then skips past it again.
                if (!isStepEmpty()) {
                    Logger4.debug("CreateGroupPathway", "   remove sub from multiple devices group")
                    removeSub { goBackTo(history, last, bTo) }
                    return
                }
                goBackTo(history, last, bTo)
                return
            }

            else -> {}
        }
        goBackTo(history, last, bTo)
    }

    /**
     * Steps of the pathway without pages are passed over. For example, with a history of
     * CREATE(page), CHANNELS(null), SUBWOOFER(page), going back pops SUBWOOFER, finds CHANNELS
     * empty and calls goBack again. That pops CHANNELS and lands on CREATE, where the CREATE
     * branch of goBack applies.
     */
    private fun goBackTo(history: List<Pair<PathwayStep, BasePage?>>, removed: Pair<PathwayStep, BasePage?>, bto: PathwayStep) {

        Logger4.debug("CreateGroupPathway", "backInt to $bto")

        state.update { s ->
            s.copy(
                step = bto,
                history = history
            )
        }
        // Only an entry that pushed a page has a view to leave. Empty steps pushed nothing.
        if (removed.second != null) {
            Logger4.debug("CreateGroupPathway", "   Navigate back from non-empty step=${removed.first}")
            ViewHandlerProvider.showDefaultView()
        }

        if (history.isNotEmpty() && isStepEmpty()) {
            Logger4.debug("CreateGroupPathway", "   Skip over empty step=${history.last().first}")
            goBack() // GO Back again
        }
    }

    // return true if the most recent step in the pathway is empty
    private fun isStepEmpty(): Boolean {
        // An empty history also counts as empty, because lastOrNull gives null. goBackTo checks
        // isNotEmpty before relying on this.
        val last = state.value.history.lastOrNull()
        return last?.second == null
    }

    /**
     * A success closes at once. A failure past CREATE, with a group type other than GT_NONE and an
     * existing group, first asks for confirmation. Confirming disbands the group and then closes,
     * while cancelling leaves everything in place. Every other case closes without asking.
     */
    private fun close(isSuccess: Boolean) {
        Logger4.debug("CreateGroupPathway", "close")

        // Shows the view matched by DeviceMatchFilter, so each pathway page shown after that list
        // is gone.
        val shutItDown: () -> Unit = { ViewHandlerProvider.showViewWithFilter(DeviceMatchFilter()) }

        if (!isSuccess) {
            // This relies on the declaration order of PathwayStep, where every step declared after
            // CREATE counts as past it.
            val stepsSoFar = state.value.history.last().first.ordinal

            if (stepsSoFar > PathwayStep.CREATE.ordinal && groupType != GroupFactory.GroupType.GT_NONE) {
                val current = DeviceLookup.findDeviceById(state.value.currentSeq)
                val group = current?.getGroup()
                if (group != null) {
                    // Ask for confirmation; confirming disbands the group before closing
                    val dialog = DialogModel(
                        title = ResourceText.getString(AppResources.StringIds.closeDialogTitle),
                        message = ResourceText.getString(AppResources.StringIds.closeDialogMessage),
                    ).addButton(
                        DialogOption(
                            text = ResourceText.getString(AppResources.StringIds.closeDialogConfirm),
                            action = object :
                                DialogOption.OptionAction() {
                                override fun onConfirmed() {
                                    ungroup(shutItDown)
                                }
                            },
                            style = DialogOption.OptionStyle.POSITIVE
                        )
                    ).addButton(
                        DialogOption(
                            text = ResourceText.getString(AppResources.StringIds.closeDialogCancel),
                            action = DialogOption.OptionAction(),
                            style = DialogOption.OptionStyle.NEGATIVE
                        )
                    )
                    ErrorController.showDialog(dialog)
                    return
                }
            }
        }

        shutItDown()
    }

    /**
     * Steps with a null page are recorded too, so goBack and isStepEmpty can find and pass over
     * them.
     */
    private fun goForward(step: PathwayStep, page: BasePage?) {

        Logger4.debug("CreateGroupPathway", "Go forward to $step with page=$page")
        state.update { s ->
            val newHistory = s.history.toMutableList()
            newHistory.add(step to page) // add the step and page we're navigating to

            if (page != null) {
                // Open the page in the pathway
                ViewHandlerProvider.pushView(page)
            }

            s.copy(step = step, history = newHistory)
        }
    }

    /**
     * With one selected device, that device becomes currentSeq. With several, the one that reports
     * GS_LEADER becomes currentSeq and the rest become memberIds. For example, selecting A, B and
     * C with B leading gives currentSeq B and memberIds [A, C].
     */
    private fun onCreated(members: List<DeviceChoiceState>) {

        Logger4.debug("CreateGroupPathway", "create done with list: $members")

        // Pid list
        val memberIdList = members.map { it.id }
        // This also clears the list for a single selection. The CHANNELS step then shows a page
        // only for a stereo pair.
        state.update { s -> s.copy(memberIds = emptyList()) }

        if (members.size == 1) {
            val single = members[0]
            val memberDevice = DeviceLookup.findDeviceByName(single.id)
            if (memberDevice != null) {
                state.update { s -> s.copy(currentSeq = memberDevice.deviceId) }
            }
        } else {

            // Find the leader from that list
            val devices = DeviceLookup.getAllDevices()
            val memberObject = devices.filter {
                // Selected entries are matched by machineId against the choice ids.
                memberIdList.contains(it.machineId)
            }

            // Non-leader members are appended to memberIds, which starts empty for each selection.
            memberObject.forEach { device ->
                val found = DeviceLookup.findDeviceById(device.deviceId)
                // If no selected device reports GS_LEADER, currentSeq keeps its earlier value.
                if (found?.updateGroupStatus(false) == AiosDevice.GroupStatus.GS_LEADER) {
                    val leader = device
                    Logger4.debug("CreateGroupPathway", "Set leader to $leader")
                    state.update { s -> s.copy(currentSeq = leader.deviceId) }
                    // Remember the subwoofer that is already part of the leader's group
                    val group = DeviceLookup.findDeviceById(leader.deviceId)?.getGroup()
                    // An existing GC_SUBWOOFER member sets subwooferId, so the SUBWOOFER step
                    // records it instead of offering the add page.
                    val subMember = group?.listOfMembers?.find { it.channel == AiosDevice.GroupChannel.GC_SUBWOOFER }
                    if (subMember != null) {
                        val subDevice = DeviceLookup.findDeviceByName(subMember.id)
                        if (subDevice != null) {
                            subwooferId = subDevice.deviceId
                            subwooferPid = subMember.id
                        }
                    }
                } else {
                    // add members to our running list of members
                    state.update { s ->
                        val list = s.memberIds.toMutableList()
                        list.add(device.deviceId)
                        Logger4.debug("CreateGroupPathway", "Add $device to members, total = $list")
                        s.copy(memberIds = list)
                    }
                }

            }

        }
        next(computeNextPage())
        return
    }

    /**
     * Assigning channels can move leadership, so currentSeq plus the members are rescanned for a
     * device reporting GS_LEADER. currentSeq comes first, so it wins if it still leads. For
     * example, with currentSeq 5, members [7, 9] and 7 now leading, the result is currentSeq 7 and
     * members [5, 9].
     */
    private fun applyChannelChange() {
        val currentList = listOf(state.value.currentSeq)
        val mergedIds = (currentList + state.value.memberIds).distinct()
        val newLeader = mergedIds.firstOrNull { n ->
            DeviceLookup.findDeviceById(n)?.updateGroupStatus(false) == AiosDevice.GroupStatus.GS_LEADER
        }
        if (newLeader != null && newLeader != state.value.currentSeq) {
            Logger4.debug("CreateGroupPathway", "Leader changed from ${state.value.currentSeq} to $newLeader after channel change")
            state.update { s -> s.copy(currentSeq = newLeader, memberIds = mergedIds.filter { it != newLeader }) }
        }

    }

    /**
     * The tracker is dismissed by SubRemovalResultCollector. onDone runs only when the removal
     * reports success.
     */
    private fun removeSub(onDone: () -> Unit) {
        Logger4.debug("CreateGroupPathway", "Sub needs to be removed...")
        Tracker.show(SubRemovalTimeout())
        getScope().launch {
            AddSubwooferUsecaseImpl().removeSubwoofer(state.value.currentSeq).collect(SubRemovalResultCollector(onDone))
        }
    }

    /**
     * The same pattern applies to disbanding the group led by currentSeq. onDone runs only on
     * success.
     */
    private fun ungroup(onDone: () -> Unit) {
        Logger4.debug("CreateGroupPathway", "Group needs to be disbanded...")
        Tracker.show(UngroupTimeout())
        getScope().launch {
            GroupManagerImpl().disband(state.value.currentSeq).collect(UngroupResultCollector(onDone))
        }
    }

    /**
     * Each branch either pushes a page whose callbacks advance or leave later, or records an empty
     * step and recurses right away. Several skipped steps therefore chain in one call.
     */
    private fun next(stepAndPage: Pair<PathwayStep /*step*/, ProgressInfo /*page's progress*/>) {
        val step = stepAndPage.first
        val progress = stepAndPage.second
        when (step) {
            PathwayStep.CREATE -> {
                goForward(step,
                    page = CreateInRoomGroupPage(
                        owner = progress,
                        groupType = state.value.groupType,
                        speakerMode = this.soundbarType,
                        onCloseRequest = { goBack() },
                        onDoneRequest = { close(false) },
                        onDevicesSelected = ::onCreated
                    )
                )
                return
            }

            PathwayStep.CHANNELS -> {
                Logger4.debug("CreateGroupPathway", "Check Assign channels, state = ${state.value}")

                // The channels page is shown for a stereo pair, or when more than one non-leader
                // member exists. For example, a two-device surround group has one member, so this
                // step is skipped.
                if (state.value.memberIds.size > 1 || groupType == GroupFactory.GroupType.GT_STEREO_PAIR) {
                    val id = state.value.currentSeq
                    goForward(
                        step,
                        page = AssignChannelsPage(
                            pageArgs = progress,
                            groupId = id,
                            onDismiss = {
                                applyChannelChange()
                                next(computeNextPage())
                            },
                            onBack = { goBack() },
                            onExit = { close(false) }
                        )
                    )
                } else {
                    goForward(step, page = null)
                    next(computeNextPage()) /*跳过空步骤*/
                }
                return
            }
            PathwayStep.SUBWOOFER -> { // sub just the first one
                getScope().launch {
                    Logger4.debug("CreateGroupPathway", "add subwoofer step, state = ${state.value}")
                    // A subwoofer that was already grouped goes into subIds, so the LPF and HPF
                    // steps see that a subwoofer is present.
                    if (subwooferId != 0) {
                        state.update { s ->
                            val list = s.subIds.toMutableList()
                            list.add(subwooferId)
                            s.copy(subIds = list)
                        }
                    }
                    // After this, the pid stays null until onSubwooferChosen or setSubwooferPid
                    // sets it again.
                    subwooferPid = null
                    if (deviceRepo.canAddSubwoofer(state.value.currentSeq) && subwooferId == 0) {
                        Logger4.info("CreateGroupPathway", "Can add subwoofer to ${state.value.currentSeq}")
                        val currentSeq: Int = state.value.currentSeq
                        // True for any group type except GT_NONE and GT_SUBWOOFER. It is passed to
                        // the page as isGroupTarget.
                        val isSecond = !listOf(
                            GroupFactory.GroupType.GT_NONE,
                            GroupFactory.GroupType.GT_SUBWOOFER
                        ).contains(groupType)
                        goForward(
                            step,
                            page = AddSubwooferPage(
                                parentState = progress,
                                targetDeviceId = currentSeq,
                                isGroupTarget = isSecond,
                                onBack = { goBack() },
                                onDone = { close(false) },
                                onSubwooferSelected = ::onSubwooferChosen,
                            )
                        )
                    } else {
                        Logger4.info("CreateGroupPathway", "skipping subwoofer step, cannot add subwoofer to ${state.value.currentSeq}")
                        goForward(step, page = null)
                        next(computeNextPage()) /*跳过空步骤*/
                    }
                }
                return
            }
            PathwayStep.SUBWOOFER_2 -> {
                // This clears any pid from the first subwoofer. Only a second pick lets
                // CROSSOVERS_LPF_2 show its page.
                subwooferPid = null
                if (deviceRepo.canAddSecondSubwoofer(state.value.currentSeq)) {
                    Logger4.info("CreateGroupPathway", "Can add second subwoofer to ${state.value.currentSeq}")
                    goForward(step,
                        page = AddSubwooferPage(
                            parentState = progress,
                            targetDeviceId = state.value.currentSeq,
                            isGroupTarget = false,
                            loading = false,
                            onBack = { goBack() },
                            onDone = { close(false) },
                            onSubwooferSelected = ::onSubwooferChosen,
                        )
                    )
                } else {
                    Logger4.info("CreateGroupPathway", "skipping second subwoofer step, cannot add second subwoofer to ${state.value.currentSeq}")
                    goForward(step, page = null)
                    next(computeNextPage()) /*跳过空步骤*/
                }
                return

            }
            PathwayStep.CROSSOVERS_LPF, PathwayStep.CROSSOVERS_LPF_2 -> {
                Logger4.debug("CreateGroupPathway", "LPF step, state = ${state.value}")
                val subId = subwooferPid
                // The page needs both a recorded subwoofer id and a pid, because the pid is the
                // member id passed to the crossover controller.
                if (state.value.subIds.isEmpty() || subId == null) {
                    Logger4.info("CreateGroupPathway", "skipping LPF step, no subwoofer selected")
                    goForward(step, page = null)
                    next(computeNextPage()) /*跳过空步骤*/
                } else {
                    goForward(step,
                        page = InRoomGroupCrossoversPage(
                            pageContext = progress,
                            groupId = state.value.currentSeq,
                            channelCount = AppResources.StringIds.lowPassTitle,
                            controller = QeConfig(
                                deviceId = state.value.currentSeq,
                                memberId = subId,
                                speaker = SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER,
                                crossoverClass = if (DeviceLookup.findDeviceByName(subId)?.isBwBass == true) LfeMode.LFE_OPTIMIZED else LfeMode.WIRELESS_LOWPASS

                            ),
                            onBack = { goBack() },
                            onClose = { close(false) },
                            onSave = { next(computeNextPage()) }
                            )
                    ) // add lpf page
                }
                return
            }
            PathwayStep.CROSSOVERS_HPF -> {
                // HPF only applies to surround groups with rear speakers
                val check = DeviceLookup.findDeviceById(state.value.currentSeq)
                val group = check?.getGroup()
                // This is null when the leader or its group cannot be found, and the != true check
                // below treats that as no surround.
                val hasSurround = group?.let { g ->
                    listOf(AiosDevice.GroupType.GT_SURROUND_GROUP, AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND).contains(g.groupType) &&
                            // look for rear speakers
                            g.listOfMembers.any { m ->
                                listOf(AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT, AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT,
                                    AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO).contains(m.channel)
                            }
                }

                // The high-pass page is shown only for a surround or stereo-pair-surround group
                // with a rear channel and at least one recorded subwoofer.
                if (hasSurround != true || state.value.subIds.isEmpty()) {
                    goForward(step, page = null)
                    next(computeNextPage()) /*跳过空步骤*/
                } else {
                    goForward(step,
                        page = InRoomGroupCrossoversPage(
                            pageContext = progress,
                            groupId = state.value.currentSeq,
                            channelCount = AppResources.StringIds.highPassTitle,
                            onBack = { goBack() },
                            onClose = { close(false) },
                            onSave = { next(computeNextPage()) }
                        )
                    )
                }
                return
            }
            PathwayStep.NAME -> {
                goForward(step,
                    page = RenameGroupPage(
                        owner = progress,
                        groupId = state.value.currentSeq,
                        groupType = state.value.groupType,
                        onCancel = { goBack() },
                        onDismiss = { close(false) },
                        onRenamed = {
                            next(computeNextPage())
                        }
                        ))
                return
            }
            // auto eq
            PathwayStep.ROOM_EQ -> {
                Toast.makeText(AppContext.get(), "Room EQ: Soon", Toast.LENGTH_SHORT).show()
                goForward(step, page = null)
                next(computeNextPage())
                return
            }
            PathwayStep.COMPLETE -> {
                // The tracker stays on screen for 1000 ms. The pathway then closes as a success,
                // with no confirmation, and the tracker is dismissed.
                Tracker.show(Tracker(16))
                getScope().launch {
                    delay(1000)
                    close(true)
                    Tracker.dismiss(16)
                }
                return
            }
        }
    }

    /**
     * A null choice advances without recording anything, so subwooferPid stays null and the next
     * step's checks skip the subwoofer-dependent steps. A choice found by name is added to subIds
     * with its pid and then advances. A choice the lookup cannot find leaves the state and page
     * unchanged.
     */
    private fun onSubwooferChosen(chosen: DeviceChoiceState?) {
        if (chosen == null) {
            val nextStep = computeNextPage()
            next(nextStep)
            return
        } else {
            val device = DeviceLookup.findDeviceByName(chosen.id)
            if (device != null) {
                state.update { s ->
                    val list = s.subIds.toMutableList()
                    list.add(device.deviceId)
                    subwooferPid = chosen.id
                    s.copy(subIds = list)
                }
                val nextStep = computeNextPage()
                next(nextStep)
            }
        }
    }
}
