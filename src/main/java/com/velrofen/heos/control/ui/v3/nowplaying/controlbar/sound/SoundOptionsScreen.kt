/*
 * Builds the sound options screen: one inflated item per zone model of the attached
 * SoundOptionsPage, each binding tone sliders, setting rows, switches, step buttons and crossover
 * sliders to a SoundControlViewModel. onAttach registers the screen with the page, rebuilds the
 * items through onModelChanged and then scrolls to the bottom. bindItem looks up an item by zoneId
 * in a SparseArray and rebinds either every section or just one ToneParameter. Slider changes,
 * from a drag or a TalkBack scroll action, go through one progress listener per slider into the
 * model. onDetach unregisters, detaches listeners and clears the item map.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.children
import androidx.core.view.isVisible

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.components.SeekBarWithTicks
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.phone.R
import com.velrelor.aios.aci.AudioConfigCapability

import unnamed.AnalyticsScreen
import unnamed.AppPreferences
import unnamed.Page
import unnamed.DeviceConfigProvider
import unnamed.LayoutConstants
import unnamed.NowPlayingViewModel2
import unnamed.RepeatingTouchListener
import unnamed.SoundOptionsItemBinding
import unnamed.SoundOptionsBindingBase
import unnamed.SoundSettings
import unnamed.ToneParameter
import unnamed.bindLevelSlider
import unnamed.bindSettingRow
import unnamed.bindStepButton
import unnamed.bindSwitchRow
import unnamed.bindVisibility

/**
 * Screen that also acts as SoundOptionsPage.SoundOptionsView; its overrides onModelChanged,
 * bindItem and onHapticFeedback are the view side, and onAttach passes this to the page through
 * setListener.
 */
class SoundOptionsScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Screen(context, attrs), SoundOptionsPage.SoundOptionsView {

    /**
     * Item bindings keyed by zoneId, refilled by onModelChanged and read by bindItem and onDetach.
     * SparseArray.append replaces the value for a key that is already present, so a repeated
     * zoneId leaves the earlier item in the container but no longer reachable from bindItem.
     */
    private val itemScreens = SparseArray<SoundOptionsItemBinding>()

    // Set before a programmatic progress change so the change listener still forwards it
    private var suppressSeekCallbacks = false

    /**
     * Alpha pair used across bindItem: full opacity for usable controls, 0.3 to dim disabled ones.
     */
    private val enabledAlpha = 1f
    private val disabledAlpha = 0.3f

    /**
     * Unregisters from the page first, so no model callback can rebind views that are being
     * removed. Then drops the item views and the four tone slider listeners of each item, and
     * points host navigation back at the now playing screen.
     */
    override fun onDetach() {
        presenter?.setListener(null)
        presenter?.binding?.optionsContainer?.removeAllViews()
        for (i in 0..<itemScreens.size()) {
            itemScreens.valueAt(i).soundLevelTreble.seekBar.setProgressListener(null)
            itemScreens.valueAt(i).soundLevelBass.seekBar.setProgressListener(null)
            itemScreens.valueAt(i).soundLevelBalance.seekBar.setProgressListener(null)
            itemScreens.valueAt(i).soundLevelSubwoofer.seekBar.setProgressListener(null)
        }
        // All of this reads presenter before super.onDetach runs.
        itemScreens.clear()
        // Navigation is reported from here and from onAttach.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUINowPlaying)
        super.onDetach()
    }

    /**
     * Null when there is no current item or it is not a SoundOptionsPage, so every use goes
     * through a safe call or returns early.
     */
    val presenter: SoundOptionsPage?
        get() = currentItem as? SoundOptionsPage

    override fun onModelChanged() {
        val presenter = this.presenter ?: return

        // Removes only children whose id is sound_options_item and keeps every other child. The
        // index is not advanced after a removal because the next child shifts into slot i.
        // Example: [item, item, footer] → remove at 0 → [item, footer] → remove at 0 → [footer] →
        // footer kept, i becomes 1, loop ends.
        var i = 0
        while (i < presenter.binding.optionsContainer.childCount) {
            val view = presenter.binding.optionsContainer.getChildAt(i)
            if (view.id == R.id.sound_options_item) {
                presenter.binding.optionsContainer.removeView(view)
                continue
            }
            i++
        }

        // The map is rebuilt from scratch so it matches the new set of item views.
        itemScreens.clear()
        for (model in presenter.models) {
            // Inflated with no parent, so the root has no layout params until addView gives it the
            // container's default ones.
            val binding = SoundOptionsItemBinding.inflate(
                ViewHandlerProvider.getInflater(), null, false
            )
            // The lifecycle owner lets the binding's observed values update the item. Each item
            // shares the NowPlayingViewModel2 instance and gets its own model.
            binding.setLifecycleOwner(presenter.lifecycleOwner())
            binding.setNowPlayingModel(NowPlayingViewModel2.getInstance())
            binding.setModel(model)
            // Stored before bindItem, which finds the item view by zoneId and returns early if it
            // is absent.
            itemScreens.append(model.zoneId, binding)

            bindItem(model)

            // Inserting at childCount - 1 keeps the container's last existing child at the end,
            // and the items appear in models order before it. If the container is empty the index
            // is -1, and addView then appends.
            presenter.binding.optionsContainer.addView(
                binding.root, presenter.binding.optionsContainer.childCount - 1
            )
            // The cast needs the container to produce LinearLayoutCompat.LayoutParams for the
            // newly added root; any other container type throws here.
            val params = binding.root.layoutParams as LinearLayoutCompat.LayoutParams
            // Start, end and bottom get the dimension resource margin; the top margin is left
            // unchanged.
            val margin = resources.getDimensionPixelSize(R.dimen.sound_options_item_margin)
            params.marginStart = margin
            params.marginEnd = margin
            params.bottomMargin = margin
            binding.root.layoutParams = params
        }
    }

    override fun onAttach(page: Page?) {
        // presenter is read only after super.onAttach(page) has run.
        super.onAttach(page)
        this.presenter?.setListener(this)

        // Rebuilds the items right after registering, so the screen shows the current models
        // without waiting for a change.
        onModelChanged()

        // Posted so the scroll runs after this attach pass returns, once the newly added items
        // have had a chance to be laid out.
        post { scrollToBottom(this) }

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSoundOptions)
    }

    override fun bindViews() {
        super.bindViews()
        // Lays out the control bar after the base class has bound its views.
        layoutControlBar()
    }

    override fun onHapticFeedback(feedbackConstant: Int) {
        performHapticIfEnabled(feedbackConstant)
    }

    private fun performHapticIfEnabled(feedbackConstant: Int) {
        // Haptics are gated on this preference; when it returns false the feedback request is
        // dropped.
        if (AppPreferences.isIntroduceShownLegacy()) {
            performHapticFeedback(feedbackConstant)
        }
    }

    /**
     * c narrows the rebind to one ToneParameter, and null rebinds every tone section. Device
     * rules, touch listeners, rows, crossover sliders and volume run on every call whatever c is.
     * A null model looks up key 0 and then returns.
     */
    override fun bindItem(model: SoundControlViewModel?, c: ToneParameter?) {
        val view = itemScreens.get(model?.zoneId ?: 0) ?: return
        model ?: return

        // Device rules change model flags before any control reads them. When no device is found
        // for the zone, they are skipped.
        val device = DeviceConfigProvider.getDevice(model.zoneId)
        if (device != null) {
            if (device.isAmpModel() || device.isAvrFamily()) {
                // For amp or AVR devices in this sound mode, Dolby, subwoofer and mute support are
                // turned off, and the subwoofer settings are replaced by a copy with enabled =
                // false.
                if (device.audioConfig.soundMode.name == "SOUND_MODE_DIRECT") {
                    model.isDolbyActive = false
                    model.isSubwooferSupported = false
                    model.isMuteSupported = false

                    model.updateSubwooferLevel(transform = { copyWithDefaults(it) })
                }
            }
            // && binds tighter than ||, so this reads (tone controls and Dolby support) or
            // soundbar. It runs after the direct mode block, so when both match, these assignments
            // overwrite the flags set there.
            if (device.hasToneControls() && device.hasDolbySupport() || device.isSoundbar()) {
                // With the tone control option OFF, Dolby and mute support become false; the
                // subwoofer flag follows the device's own setting.
                val toneEnabled = device.audioConfig.toneControlOption != AudioConfigCapability.ToneControlOption.TONE_CONTROL_OPTION_OFF
                model.isDolbyActive = toneEnabled
                model.isMuteSupported = toneEnabled
                model.isSubwooferSupported = device.audioConfig.isSubwooferEnabled

                // The Dolby switch is only enabled and undimmed here; the Dolby row further down
                // reads its isEnabled back from this switch.
                view.soundDolbySwitch.isEnabled = model.isDolbyAvailable()
                view.soundDolby.alpha = if (model.isDolbyAvailable()) enabledAlpha else disabledAlpha

                // On non-soundbar devices, reset is disabled and dimmed while Dolby is on.
                if (!device.isSoundbar()) {
                    view.soundResetButton.isEnabled = !model.isDolbyEnabled()
                    view.soundResetButton.alpha =
                        if (model.isDolbyEnabled()) disabledAlpha else enabledAlpha
                }
            }
            if (model.hasTiltBass() && model.hasEqualizer()) {
                // place the tilt bass row right before the equalizer group
                view.soundTiltBass.let {
                    // indexOfChild is evaluated after the removal, so the row lands just before
                    // the group whichever side it started on. Repeated calls leave the order
                    // unchanged. If the group is not a child of soundListener, the index is -1 and
                    // the row is appended.
                    view.soundListener.removeView(it)
                    view.soundListener.addView(it, view.soundListener.indexOfChild(view.soundEqualizerGroup))
                }

            }
        }

        // Hold-to-repeat listeners that call the model on each RepeatingTouchListener tick. Each
        // bindItem call installs new instances over the old ones.
        view.soundBassDown.setOnTouchListener(StepUpTouchListener(model))
        view.soundTrebleDown.setOnTouchListener(StepDownTouchListener(model))

        if (c == null || c == ToneParameter.TREBLE) {
            // The title, bar, min, max and value labels are dimmed together, so the whole treble
            // row reads as disabled.
            val treble = model.isTrebleEnabled()
            val alpha = if (treble) enabledAlpha else disabledAlpha
            view.soundLevelTreble.seekBar.bindSeekBar(
                model, ToneParameter.TREBLE, treble
            )
            view.soundLevelTreble.titleView.alpha = alpha
            view.soundLevelTreble.seekBar.alpha = alpha
            view.soundLevelTreble.minLabel.alpha = alpha
            view.soundLevelTreble.maxLabel.alpha = alpha
            view.soundLevelTreble.valueLabel.alpha = alpha
        }

        if (c == null || c == ToneParameter.BASS) {
            val bass = model.isBassEnabled()
            val alpha = if (bass) enabledAlpha else disabledAlpha
            view.soundLevelBass.seekBar.bindSeekBar(
                model, ToneParameter.BASS, bass
            )
            view.soundLevelBass.titleView.alpha = alpha
            view.soundLevelBass.seekBar.alpha = alpha
            view.soundLevelBass.minLabel.alpha = alpha
            view.soundLevelBass.maxLabel.alpha = alpha
            view.soundLevelBass.valueLabel.alpha = alpha
        }

        // Only a full rebind touches the equalizer group. When the equalizer is off, the controls
        // are dimmed and the details are hidden; other children are left alone.
        if (c == null) {
            if (model.hasEqualizer()) {
                view.soundEqualizerGroup.children.forEach { soundEqualizerItem ->
                    when (soundEqualizerItem.id) {
                        R.id.sound_options_equalizer_controls -> {
                            soundEqualizerItem.alpha = if (model.equalizerEnabled().value) 1f else 0.3f
                        }

                        R.id.sound_options_equalizer_details -> {
                            soundEqualizerItem.visibility = if (model.equalizerEnabled().value) VISIBLE else GONE
                        }
                    }
                }
            }
        }

        if (c == null || c == ToneParameter.BALANCE) {
            val balance = model.isBalanceEnabled()
            val alpha = if (balance) enabledAlpha else disabledAlpha
            view.soundLevelBalance.seekBar.bindSeekBar(
                model, ToneParameter.BALANCE, balance
            )
            view.soundLevelBalance.titleView.alpha = alpha
            view.soundLevelBalance.seekBar.alpha = alpha
            view.soundLevelBalance.minLabel.alpha = alpha
            view.soundLevelBalance.maxLabel.alpha = alpha
            view.soundLevelBalance.valueLabel.alpha = alpha
        }

        if (c == null || c == ToneParameter.SUB) {
            // The subwoofer's enabled state comes from the primary sound state, not from a model
            // flag.
            val subwoofer = model.soundState().value.primary.enabled
            val alpha = if (subwoofer) enabledAlpha else disabledAlpha
            view.soundLevelSubwoofer.seekBar.bindSeekBar(
                model, ToneParameter.SUB, subwoofer
            )
            view.soundLevelSubwoofer.titleView.alpha = alpha
            view.soundLevelSubwoofer.seekBar.alpha = alpha
            view.soundLevelSubwoofer.minLabel.alpha = alpha
            view.soundLevelSubwoofer.maxLabel.alpha = alpha
            view.soundLevelSubwoofer.valueLabel.alpha = alpha
        }

        if (c == null || c == ToneParameter.DTSX) {
            // DTSX is always bound as enabled, and its row alpha is not touched here.
            val dtsx = true
            view.soundLevelDTSX.seekBar.bindSeekBar(
                model, ToneParameter.DTSX, dtsx
            )
        }

        val crossover = model.isCrossoverAvailable()
        view.soundCrossoverSwitch.alpha = if (crossover) enabledAlpha else disabledAlpha

        // Rows hidden at this point are skipped, so their title, value and click handler stay as
        // previously bound.
        if (view.soundTiltBass.isVisible) {
            val soundSlider = view.soundTiltBass
            val title = context.getString(R.string.sound_options_tilt_bass)
            bindSettingRow(
                soundSlider, title, model.tiltBassValue(), view.soundTiltBass.isEnabled, { toggleMode(model) }
            )
        }

        if (view.soundSurroundTextView.isVisible) {
            // The surround row shows the primary sound state and resets sub level 0; the next row
            // uses the secondary state and sub level 1.
            val soundSurroundBinding = model.soundState().value.primary
            bindSettingRow(
                view.soundSurroundTextView,
                soundSurroundBinding.title,
                soundSurroundBinding.valueText,
                soundSurroundBinding.enabled,
                { resetSubLevel(model) }
            )
        }

        if (view.soundSubwooferLevelTextView.isVisible) {
            val soundSurroundBinding = model.soundState().value.secondary
            bindSettingRow(
                view.soundSubwooferLevelTextView,
                soundSurroundBinding.title,
                soundSurroundBinding.valueText,
                soundSurroundBinding.enabled,
                { resetSecondSubLevel(model) }
            )
        }

        if (view.soundLeveling.isVisible) {
            val soundSlider = view.soundLeveling
            val title = context.getString(R.string.sound_options_leveling)
            // The content description fills the format string with the leveling label, for a row
            // that shows no value.
            val instructionMessage =
                context.getString(R.string.sound_options_opens_format, context.getString(R.string.sound_options_leveling))
            bindSettingRow(
                soundSlider, title, enabled = view.soundLeveling.isEnabled,
                onClick = { applyBassLevel(model) }, contentDescription = instructionMessage
            )
        }

        if (view.soundListeningMode.isVisible) {
            val soundSlider = view.soundListeningMode
            val title = context.getString(R.string.sound_options_listening_mode)
            bindSettingRow(
                soundSlider, title, model.listeningModeValue(), view.soundListeningMode.isEnabled,
                { applyTrebleLevel(model) }
            )
        }

        if (view.soundInputTextView.isVisible) {
            val soundSlider = view.soundInputTextView
            val title = context.getString(R.string.sound_options_input)
            bindSettingRow(
                soundSlider, title, model.inputValue(), view.soundInputTextView.isEnabled,
                { applyDefaultSetting(model) }
            )
        }

        if (view.soundMuteTextView.isVisible) {
            val soundSlider = view.soundMuteTextView
            val title = context.getString(R.string.sound_options_dialog)
            bindSettingRow(
                soundSlider, title, model.dialogValue(), view.soundMuteTextView.isEnabled,
                { resetDialog(model) }
            )
        }

        if (view.soundEqualizerTextView.isVisible) {
            val soundSlider = view.soundEqualizerTextView
            val title = context.getString(R.string.sound_options_equalizer)
            bindSettingRow(
                soundSlider, title, model.equalizerValue(), view.soundEqualizerTextView.isEnabled,
                { resetEqualizer(model) }
            )
        }

        if (view.soundToneControl.isVisible) {
            val soundSlider = view.soundToneControl
            val title = context.getString(R.string.sound_options_tone_control)
            val instructionMessage =
                context.getString(R.string.sound_options_settings_format, context.getString(R.string.sound_options_tone_control))
            bindSettingRow(
                soundSlider, title, enabled = view.soundToneControl.isEnabled,
                onClick = { resetSubwoofer(model) }, contentDescription = instructionMessage
            )
        }

        // The enabled state comes from the switch, as set by the device block above; when that
        // block did not run, the switch keeps its previous state.
        if (view.soundDolby.isVisible) {
            bindSwitchRow(
                view.soundDolby,
                context.getString(R.string.sound_options_dolby),
                view.soundDolbySwitch.isEnabled,
                model.isDolbyEnabled()
            ) { toggleDolby(model) }
        }

        if (view.soundCrossoverSwitch.isVisible) {
            bindSwitchRow(
                view.soundCrossoverSwitch, model.crossoverTitle(), model.isCrossoverAvailable(), model.isCrossoverEnabled()
            ) { toggleEnabled(model) }
        }

        if (view.soundResetButton.isVisible) {
            val soundSlider = view.soundResetButton
            val title = context.getString(R.string.sound_options_reset)
            val instructionMessage =
                context.getString(R.string.sound_options_reset_description)
            // isButton marks this row as a button rather than a setting row.
            bindSettingRow(
                soundSlider,
                title,
                enabled = view.soundResetButton.isEnabled,
                onClick = { resetBalance(model) },
                contentDescription = instructionMessage,
                isButton = true
            )
        }

        // The crossover sliders send notifyVolumeChanged(level, true, group): center 0, subwoofer
        // 1, bass main 2, and treble main, surround and height use the model's group getters. Each
        // container's visibility follows a predicate on sectionStates().
        bindLevelSlider(view.crossoverCenterRow, view.crossoverCenterSlider, view.crossoverCenterValue) {
            applyLevelZero(model, it)
        }

        bindVisibility(view.crossoverCenterContainer, model.sectionStates()) {
            it.showCrossoverCenter()
        }

        bindStepButton(view.soundBassDown, R.string.sound_options_step_up, R.string.sound_options_step_up_description, model.stepState()) {
            stepUp(model)
        }

        bindStepButton(view.soundTrebleDown, R.string.sound_options_step_down, R.string.sound_options_step_down_description, model.stepState()) {
            stepDown(model)
        }

        bindLevelSlider(
            view.crossoverSubwooferRow, view.crossoverSubwooferSlider, view.crossoverSubwooferValue
        ) {
            applyLevelOne(model, it)
        }

        bindVisibility(view.crossoverSubwooferContainer, model.sectionStates()) {
            it.showCrossoverSubwoofer()
        }

        bindLevelSlider(view.crossoverBassMainRow, view.crossoverBassMainSlider, view.crossoverBassMainValue) {
            applyLevelTwo(model, it)
        }

        bindVisibility(view.crossoverBassMainContainer, model.sectionStates()) {
            it.showCrossoverBassMain()
        }

        bindLevelSlider(
            view.crossoverTrebleMainRow, view.crossoverTrebleMainSlider, view.crossoverTrebleMainValue
        ) {
            applyLevelForMode(model, it)
        }

        bindVisibility(view.crossoverTrebleMainContainer, model.sectionStates()) {
            it.showCrossoverTrebleMain()
        }

        bindLevelSlider(
            view.crossoverSurroundRow, view.crossoverSurroundSlider, view.crossoverSurroundValue
        ) {
            applyLevelForModeAlt(model, it)
        }

        bindVisibility(view.crossoverSurroundContainer, model.sectionStates()) {
            it.showCrossoverSurround()
        }

        bindLevelSlider(view.crossoverHeightRow, view.crossoverHeightSlider, view.crossoverHeightValue) {
            applyLevelForModeThird(model, it)
        }

        bindVisibility(view.crossoverHeightContainer, model.sectionStates()) {
            it.showCrossoverHeight()
        }

        // The volume row belongs to the page's binding, not to the item, so every item's bindItem
        // call rebinds the same shared row. All arguments may be null.
        val binding = presenter?.binding
        bindLevelSlider(binding?.volumeRow, binding?.volumeSlider, binding?.volumeText) {
            changeVolume(binding, it)
        }

        if (binding != null) {
            val controller = binding.soundControl
            if (controller != null) {
                // The identity mapping shows the volume controls exactly when volumeEnabled() is
                // true.
                bindVisibility(binding.volumeControls, controller.volumeEnabled()) { it }
            }
        }
    }

    /**
     * Each tick of a held button is one model step.
     */
    private class StepUpTouchListener(private val model: SoundControlViewModel) :
        RepeatingTouchListener() {
        override fun onTick() {
            model.stepUp()
        }
    }

    private class StepDownTouchListener(private val model: SoundControlViewModel) :
        RepeatingTouchListener() {
        override fun onTick() {
            model.stepDown()
        }
    }

    // Configures the slider range, progress, looks and listeners for one tone parameter
    private fun SeekBarWithTicks.bindSeekBar(
        model: SoundControlViewModel, type: ToneParameter, enabled: Boolean
    ) {
        // The getLevelForTone value set as the scale is also the step size the accessibility
        // helper uses for scroll actions.
        setScale(model.getLevelForTone(type, model).toFloat())
        // These are when expressions over an enum, so adding a ToneParameter will not compile
        // until each of these gets a branch.
        min = when (type) {
            ToneParameter.TREBLE -> model.trebleMin()
            ToneParameter.BASS -> model.bassMin()
            ToneParameter.BALANCE -> model.balanceMin()
            ToneParameter.SUB -> model.soundState().value.primary.min
            ToneParameter.DTSX -> model.dtsxMin()
        }
        max = when (type) {
            ToneParameter.TREBLE -> model.trebleMax()
            ToneParameter.BASS -> model.bassMax()
            ToneParameter.BALANCE -> model.balanceMax()
            ToneParameter.SUB -> model.soundState().value.primary.max
            ToneParameter.DTSX -> model.dtsxMax()
        }

        // Disabled sliders show a placeholder position. Treble, bass and balance use max / 2 with
        // integer division (max 7 gives 3), the subwoofer uses its defaultValue, and DTSX halves
        // its value.
        val progress = when (type) {
            ToneParameter.TREBLE -> if (enabled) model.trebleValue() else model.trebleMax() / 2
            ToneParameter.BASS -> if (enabled) model.bassValue() else model.bassMax() / 2
            ToneParameter.BALANCE -> if (enabled) model.balanceValue() else model.balanceMax() / 2
            ToneParameter.SUB -> with(model.soundState().value.primary) {
                if (enabled) {
                    value
                } else defaultValue
            }

            ToneParameter.DTSX -> {
                val range = model.dtsxValue()
                if (enabled) {
                    range
                } else range / 2
            }
        }
        scaledProgress = progress

        // Balance is drawn around the zone's range center from rangeCenterFor; every other type
        // uses the automatic range.
        when (type) {
            ToneParameter.TREBLE -> updateRangeAuto(true)
            ToneParameter.BASS -> updateRangeAuto(true)
            ToneParameter.BALANCE -> updateRangeCentered(SoundControlViewModel.rangeCenterFor(model.zoneId))
            ToneParameter.SUB -> updateRangeAuto(true)
            ToneParameter.DTSX -> updateRangeAuto(true)
        }
        // DTSX has no range highlight or offset; every other type turns both on.
        if (type == ToneParameter.DTSX) {
            setRangeHighlighted(false)
            setOffsetEnabled(false)
        } else {
            setRangeHighlighted(true)
            setOffsetEnabled(true)
        }
        applyProgressDrawable(true)
        setThumbResource(-1, if (enabled) R.drawable.sound_options_thumb_enabled else R.drawable.sound_options_thumb_disabled)
        // Every item inflates the same layout, so sliders in different zones share view ids. With
        // this off, saved hierarchy state cannot restore one zone's progress into another;
        // progress always comes from the model.
        isSaveFromParentEnabled = false

        setSeekEnabled(enabled)
        (parent as? ViewGroup)?.apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

            isFocusable = true

            isClickable = true

            isEnabled = enabled

            // make entire slider container accessible
            ViewCompat.setAccessibilityDelegate(
                this,
                SliderAccessibilityHelper(model, type, this@bindSeekBar, enabled, this@SoundOptionsScreen)
            )
        }

        // Replaces any previous listener, so repeated binds leave exactly one listener on each
        // slider.
        setProgressListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // The callback's SeekBar is mapped back to its SeekBarWithTicks through the view
                // tag. When the tag is absent, a level of 0 is used.
                val tickMarksBar = seekBar?.getTag(R.id.sound_options_seek_bar_with_ticks) as? SeekBarWithTicks

                val per = tickMarksBar?.scaledProgress ?: 0
                // Only user drags, or changes flagged by the accessibility helper, reach the
                // model. Other programmatic changes update the bar without sending a level.
                if (fromUser || suppressSeekCallbacks) {
                    val changedBar = seekBar?.getTag(R.id.sound_options_seek_bar_with_ticks) as? SeekBarWithTicks
                    model.onLevelChanged(type, changedBar?.scaledProgress ?: 0)

                    // update content description when progress changes
                    (changedBar?.parent as? ViewGroup)?.apply {
                        // per was read before onLevelChanged, so the spoken text describes the
                        // progress of this callback.
                        contentDescription = model.describeLevel(type, per, model, enabled)
                    }

                    // force talkback to speak again
                    (changedBar?.parent as? ViewGroup)?.apply {
                        announceForAccessibility(contentDescription)
                    }
                }
                // Cleared on every callback, so a flag set by an accessibility action covers only
                // the next progress change.
                suppressSeekCallbacks = false
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Start and stop bracket a drag; the stop call sends the final scaled progress.
                model.onLevelTrackingStarted(type)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = (seekBar?.getTag(R.id.sound_options_seek_bar_with_ticks) as? SeekBarWithTicks)?.scaledProgress ?: 0
                model.onLevelTrackingStopped(type, progress)
            }
        })
    }

    /**
     * Lets TalkBack treat a slider container as a slider and step it with scroll gestures.
     */
    private class SliderAccessibilityHelper(
        private val model: SoundControlViewModel,
        private val type: ToneParameter,
        private val slider: SeekBarWithTicks,
        private val isEnabled: Boolean,
        private val container: SoundOptionsScreen
    ) : AccessibilityDelegateCompat() {
        /**
         * The container is exposed as a SeekBar class with the current level as its description.
         * Marking it scrollable and adding both scroll actions lets swipe gestures step the value.
         */
        override fun onInitializeAccessibilityNodeInfo(
            host: View, info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            // tell TalkBack to treat this view like a SeekBar
            info.className = SeekBar::class.java.name

            info.contentDescription = model.describeLevel(type, slider.scaledProgress, model, isEnabled)

            info.isScrollable = true

            info.isEnabled = isEnabled

            info.isFocusable = true

            // this lets TalkBack use swipe up and down to increment and decrement the slider
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)

        }

        override fun performAccessibilityAction(
            host: View, action: Int, args: Bundle?
        ): Boolean {
            // The step is the tone's getLevelForTone value, raised to at least 1 so each action
            // moves the slider. Example: step 0 becomes 1, so forward from 4 gives 5.
            val step = model.getLevelForTone(type, model).coerceAtLeast(1)

            val currentProgress = slider.scaledProgress

            // The flag is set before progress changes, so the listener forwards the value even
            // though fromUser is false. No bounds are applied here, and both actions report
            // handled.
            return when (action) {
                // right swipe
                AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD -> {
                    container.suppressSeekCallbacks = true
                    slider.scaledProgress = currentProgress + step
                    true
                }

                // left swipe
                AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD -> {
                    container.suppressSeekCallbacks = true
                    slider.scaledProgress = currentProgress - step
                    true
                }

                else -> super.performAccessibilityAction(host, action, args)
            }
        }
    }

    private fun layoutControlBar() {
        // Replaces the control bar's layout params entirely, constraining it between the two
        // anchors. When presenter or an anchor is null, 0 is used, which is ConstraintLayout's
        // parent id, so the bar is constrained to the parent edges.
        val params = ConstraintLayout.LayoutParams(
            LayoutConstants.WIDTH, LayoutConstants.HEIGHT
        )
        params.topToBottom = presenter?.binding?.controlBarTopAnchor?.id ?: 0
        params.bottomToTop = presenter?.binding?.controlBarBottomAnchor?.id ?: 0
        presenter?.binding?.controlBar?.layoutParams = params
    }

    companion object {
        /**
         * Companion helpers map each row or slider to a single model call.
         */
        private fun applyDefaultSetting(model: SoundControlViewModel) {
            model.notifyDiracRequested()
        }

        /**
         * Returns without scrolling when the page, binding or scroll view is null. Otherwise it
         * jumps to the bottom of the scroll view.
         */
        private fun scrollToBottom(screen: SoundOptionsScreen) {
            val presenter = screen.presenter ?: return
            val binding = presenter.binding ?: return
            val scrollView = binding.scrollView ?: return
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        private fun applyLevelOne(model: SoundControlViewModel, level: Int) {
            // Group 1 is the subwoofer crossover; center uses 0 and bass main uses 2.
            model.notifyVolumeChanged(level, true, 1)
        }

        private fun applyLevelForMode(model: SoundControlViewModel, level: Int) {
            model.notifyVolumeChanged(level, true, model.trebleMainGroup())
        }

        private fun applyLevelForModeAlt(model: SoundControlViewModel, level: Int) {
            model.notifyVolumeChanged(
                level, true, model.surroundGroup()
            )
        }

        private fun resetEqualizer(model: SoundControlViewModel) {
            model.resetEqualizer()
        }

        private fun applyLevelForModeThird(model: SoundControlViewModel, level: Int) {
            model.notifyVolumeChanged(
                level, true, model.heightGroup()
            )
        }

        private fun applyLevelTwo(model: SoundControlViewModel, level: Int) {
            model.notifyVolumeChanged(level, true, 2)
        }

        private fun resetSubwoofer(model: SoundControlViewModel) {
            model.resetSubwoofer()
        }

        private fun toggleMode(model: SoundControlViewModel) {
            model.toggleMode()
        }

        private fun toggleDolby(model: SoundControlViewModel) {
            // Reads the current state and sends its negation; the crossover toggle below works the
            // same way.
            model.setDolbyEnabled(!model.isDolbyEnabled())
        }

        private fun resetDialog(model: SoundControlViewModel) {
            model.resetDialog()
        }

        private fun toggleEnabled(model: SoundControlViewModel) {
            val enable = !model.isCrossoverEnabled()
            model.setCrossoverEnabled(enable)
        }

        private fun resetBalance(model: SoundControlViewModel) {
            model.resetBalance()
        }

        private fun resetSubLevel(model: SoundControlViewModel) {
            // Index 0 matches the primary sound state row, and index 1 the secondary one.
            model.resetSubLevel(0)
        }

        private fun resetSecondSubLevel(model: SoundControlViewModel) {
            model.resetSubLevel(1)
        }

        private fun stepUp(model: SoundControlViewModel) {
            model.stepUp()
        }

        private fun stepDown(model: SoundControlViewModel) {
            model.stepDown()
        }

        private fun applyBassLevel(model: SoundControlViewModel) {
            model.applyBassLevel()
        }

        private fun applyTrebleLevel(model: SoundControlViewModel) {
            model.applyTrebleLevel()
        }

        private fun applyLevelZero(model: SoundControlViewModel, level: Int) {
            model.notifyVolumeChanged(level, true, 0)
        }

        private fun changeVolume(binding: SoundOptionsBindingBase?, level: Int) {
            // Does nothing when the binding or its soundControl is null.
            binding?.soundControl?.changeVolume(level, true)
        }

        private fun copyWithDefaults(soundSettings: SoundSettings): SoundSettings {
            // Only enabled changes; every other field of the settings is copied as is.
            return soundSettings.copy(enabled = false)
        }
    }
}
