/*
 * Drives the crossover settings page for one group. It keeps an OptimizedChoiceState in a
 * MutableStateFlow and exposes it read-only. On creation, a coroutine reads the controller's
 * current frequency (key) and its data source, and from them builds the initial choice names, the
 * radio options, the subtitle and a pending frequency for Save. User events go to onEvent. Each
 * selection is first applied through controller.select, and the state is updated only when that
 * call returns true. After each successful change the subtitle is recomputed from the controller.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.StringIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.BasePage
import unnamed.ButtonRadioState
import unnamed.LowPassMode as ChannelType
import unnamed.Selectable as CrossoverController
import unnamed.CrossoverFrequency
import unnamed.CrossoversUseCaseImpl
import unnamed.Navigation
import unnamed.OptimizedChoiceState
import unnamed.ZoomState as PageContext
import unnamed.PageView
import unnamed.StringResources

class InRoomGroupCrossoversPage @JvmOverloads constructor(
    pageContext: PageContext? = null,
    private val groupId: Int,
    private val pageTitle: String? = null,
    val channelCount: Int,
    val controller: CrossoverController = CrossoversUseCaseImpl(
        deviceId = groupId
    ),
    private val onBack: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null,
    val onSave: (() -> Unit)? = null
) : BasePage(
) {
    /**
     * Data source for the optimized support flag (true, false or null), the display name, the
     * frequency list, the default frequency and the channel type.
     */
    private val data = controller.data
    private val state = MutableStateFlow(OptimizedChoiceState())
    internal val stateFlow: StateFlow<OptimizedChoiceState> = state.asStateFlow()

    init {
        scope.launch {
            // Requires controller.key to be set; if it is null, the !! throws inside the
            // coroutine.
            val initialSet = controller.key!!

            // The optimized choice is preselected only when optimized support is known (non-null)
            // and either a Save callback exists or the current hz counts as optimized. For
            // example, getOptimized() == true, onSave null and a non-optimized hz gives false.
            val showOptimized = data.getOptimized() != null && (onSave != null || controller.isOptimized(initialSet.hz))
            val hasSave = onSave != null
            state.update {
                // The name is the "unavailable" text when optimized is false; otherwise it is the
                // default text when there is no display name, or the named text otherwise.
                // initialSet is what Save applies later: the default frequency or OPTIMIZED when
                // preselected, otherwise the current key.
                OptimizedChoiceState(
                    optimizedChoiceSupported = data.getOptimized() != null,
                    optimizedChoiceName = if (data.getOptimized() == false)
                        StringResources.getString(StringIds.crossoverExplainUnavailable)
                    else if (data.getDisplayName()
                            .isNullOrEmpty()
                    ) StringResources.getString(StringIds.crossoverExplainDefault) else StringResources.getFormattedString(
                        StringIds.crossoverExplainNamed,
                        data.getDisplayName()
                    ),
                    optimizedChoiceSelected = showOptimized,
                    otherChoiceName = if (data.getFrequencies().isEmpty()) StringResources.getString(data.getDefaultFrequency().labelRes) else StringResources.getString(
                        StringIds.crossoverChooseMessage
                    ),
                    otherOptions = data.getFrequencies().map {
                        // The ordinal doubles as the button id, so Select events can map back to a
                        // frequency by ordinal.
                        ButtonRadioState(
                            buttonId = it.ordinal,
                            selected = initialSet.hz == it.hz,
                            labelResId = it.labelRes
                        )
                    },
                    needTip = data.getOptimized() == true,
                    showNext = hasSave,
                    initialSet = if (showOptimized) (if (data.getOptimized() == false) data.getDefaultFrequency() else CrossoverFrequency.OPTIMIZED) else initialSet,
                    title = channelCount,
                    message = resolveSubtitleRes()
                )
            }
        }

    }

    /**
     * Reads controller.key on every call, so the result follows the latest successful select. An
     * optimized or list-less CROSSOVER channel gets the default subtitle, and any channel type
     * other than CROSSOVER or LFE gets defaultSubtitle.
     */
    private fun resolveSubtitleRes(): Int {
        val initialSet = controller.key!!
        val isOptimized = controller.isOptimized(initialSet.hz)

        return when (data.getChannelType()) {
            ChannelType.CROSSOVER -> if (isOptimized || data.getFrequencies().isEmpty()) StringIds.crossoverSubtitleDefault else StringIds.crossoverSubtitleCustom
            ChannelType.LFE -> StringIds.lfeSubtitle
            else -> StringIds.defaultSubtitle
        }
    }

    /**
     * Recomputes only the subtitle and leaves the rest of the state untouched.
     */
    private fun refreshState() {
        state.update {
            it.copy(
                message = resolveSubtitleRes()
            )
        }
    }

/**
 * Clearing initialSet after an explicit choice means Save reapplies the load-time frequency only
 * while the user has changed nothing.
 */
fun onEvent(optChoiceEvent: ChoiceEvent) {
    when (optChoiceEvent) {
        is ChoiceEvent.Select -> {
            val frequency = data.getFrequencies().find {
                it.ordinal == optChoiceEvent.button.buttonId
            }
            // An id that matches no frequency is a no-op.
            if (frequency != null) {
                if (controller.select(frequency)) {
                    state.update {
                        it.copy(
                            otherOptions = it.otherOptions.map {
                                it.copy(
                                    selected = it.buttonId == optChoiceEvent.button.buttonId
                                )
                            },
                            initialSet = null
                        )
                    }
                    refreshState()
                }
            }
        }
        ChoiceEvent.Next -> {
            // This is the same frequency that init picks for initialSet when the optimized choice
            // is preselected.
            val frequency = if (data.getOptimized() == false) data.getDefaultFrequency() else CrossoverFrequency.OPTIMIZED
            if (controller.select(frequency)) {
                state.update {
                    it.copy(
                        optimizedChoiceSelected = true,
                        otherOptions = it.otherOptions.map {
                            it.copy(
                                selected = false
                            )
                        },
                        initialSet = null
                    )
                }

                // The subtitle is refreshed only when optimized support is known.
                if (data.getOptimized() != null) {
                    refreshState()
                }
            }
        }
        ChoiceEvent.Reset -> {
            val otherOptionsUnspecified = data.getFrequencies().isEmpty()

            val frequency = data.getDefaultFrequency()
            if (controller.select(frequency)) {
                state.update { currentState ->
                    val updatedOptions = if (otherOptionsUnspecified) {
                        // With no frequency list there are no radio options left to mark.
                        emptyList()
                    } else {
                        // Marks only the option whose ordinal equals the default frequency's
                        // ordinal.
                        currentState.otherOptions.map { previous ->
                            previous.copy(
                                selected = previous.buttonId == frequency.ordinal
                            )
                        }
                    }

                    currentState.copy(
                        optimizedChoiceSelected = false,
                        otherOptions = updatedOptions,
                        initialSet = null
                    )
                }

                if (data.getOptimized() != null) {
                    refreshState()
                }
            }
        }
        // Without an onBack callback, navigation falls back to the default view.
        ChoiceEvent.Back -> {
            if (onBack != null) {
                onBack()
            } else ViewHandlerProvider.showDefaultView()
        }
        ChoiceEvent.Close -> {
            // Without an onClose callback, the current screen's tab is selected and then
            // reselected.
            if (onClose != null) onClose() else {
                Navigation.selectTab(Navigation.getCurrentScreen())
                ViewHandlerProvider.reselectCurrentTab()
            }
        }
        ChoiceEvent.Save -> {
            // The pending frequency is applied before onSave runs, and onSave runs even when
            // initialSet is null.
            state.value.initialSet?.let {
                controller.select(it)
            }

            onSave?.invoke()
        }
    }
}

    override fun getIndex(): Int {
        return 0
    }

    override fun getTitle(): String {
        return ""
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Requires AppContext.get() to be non-null, and calls onPostContent on the new screen before
     * returning it.
     */
    override fun getView(): PageView {
        val v = InRoomGroupCrossoversScreen(AppContext.get()!!)
        v.onPostContent()
        return v
    }

    /**
     * Not an override, so it is reached only through a direct call on this class.
     */
    fun isTopLevel(): Boolean {
        return true
    }

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Settings
    }
}
