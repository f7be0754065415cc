/*
 * Renders a timer panel: an optional header, a row with the title and detail text, a duration
 * picker shown only while editing, and a full-width button whose label and spinner depend on the
 * timer status. TimerDialog creates two holders once, a Boolean for whether the duration menu is
 * open and a Long of pending minutes, and passes them down through TimerSwitchContent,
 * SwitchContent and DurationList. Picking a duration writes the minutes, closes the menu and emits
 * SetDuration. The button goes through handleTimerClick, which maps status and editing mode to
 * Start, Stop or Pause. All TimerAction values leave through the onAction callback.
 */
package unnamed

import com.velrofen.heos.phone.R

/**
 * Draws the trailing element of the duration field by passing the current menu flag to fu3.a.b.
 * composer.o gets (changed and 3) != 2 plus bit 0, so changed = 2 gives false for the first
 * argument; when o returns false, composer.L() runs instead of drawing.
 */
private fun SwitchContent(
    isDialogVisible: jg7<Boolean>,
    composer: jv1,
    changed: Int
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (pv1.k()) {
            pv1.n(-1139462504, changed, -1, "com.velrofen.heos.control.ui.v3.nowplaying.timer.TimerDialog.<anonymous>.<anonymous>.<anonymous> (TimerDialog.kt:157)")
        }
        fu3.a
                .b(readFlag(isDialogVisible), null, composer, fu3.c shl 6, 2)

        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
}

/**
 * Dismiss handler for the duration menu: it only clears the shared open flag and sends no action.
 */
private fun hideDialog(isDialogVisible: jg7<Boolean>) {
    setFlag(isDialogVisible, false)
}

/**
 * Emits one menu row per entry of state.durationOptions, in iteration order, so an empty list
 * yields no rows.
 */
private fun DurationList(
    state: PlaybackState,
    onAction: (TimerAction) -> Unit,
    pendingMinutes: jg7<Long>,
    isDialogVisible: jg7<Boolean>,
    menuScope: bh1,
    composer: jv1,
    changed: Int
) {
    if (composer.o((changed and 0x11) != 16, changed and 1)) {
        if (pv1.k()) {
            pv1.n(653320799, changed, -1, "com.velrofen.heos.control.ui.v3.nowplaying.timer.TimerDialog.<anonymous>.<anonymous>.<anonymous> (TimerDialog.kt:171)")
        }
        val iterator = state.durationOptions
                .iterator()

        while (iterator.hasNext()) {
            val minutes = iterator.next()
            val label = cl1.d(-1467852278, true, { labelComposer: jv1, labelChanged: Int ->
                DurationLabel(minutes, labelComposer, labelChanged)
            }, composer, 54)
            // The cached click lambda is rebuilt when composer.d(minutes) or composer.U(onAction)
            // is true, or when the slot still holds the jv1.a.a() sentinel. Both checks run on
            // every row because Kotlin's `or` on Booleans does not short-circuit, so each row
            // makes the same calls.
            val invalid = composer.d(minutes) or composer.U(onAction)
            var onClick = composer.C()
            if (invalid || onClick == jv1.a.a()) {
                onClick = { selectDuration(minutes, onAction, pendingMinutes, isDialogVisible) }
                composer.s(onClick)
            }
            // Each row pairs its label with its click lambda and a color set built from the
            // theme's l() color.
            am.e(label, onClick as () -> Unit, null, null, null, false,
                    o07.a.h(g15.a.a(composer, g15.b).l(), 0L, 0L, 0L, 0L, 0L, composer, o07.e shl 18, 62), null, null,
                    composer, 6, 444)
        }

        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
}

/**
 * Passes R.string.timer_duration with minutes as its only argument to apb.c and draws the result
 * in the theme's l() color. TimerSwitchContent uses the same resource and argument shape for the
 * field text, so a row's label matches the field once that row is picked.
 */
private fun DurationLabel(minutes: Long, composer: jv1, changed: Int) {
    if (!composer.o((changed and 3) != 2, changed and 0x1)) {
        composer.L()
        return
    }

    if (pv1.k()) {
        pv1.n(-1467852278, changed, -1, "com.velrofen.heos.control.ui.v3.nowplaying.timer.TimerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TimerDialog.kt:174)")
    }

    TextCellGeneralKt.renderMenuItemText(
        apb.c(R.string.timer_duration, arrayOf<Any>(minutes), composer, 0),
        null,
        g15.a.a(composer, g15.b).l(),
        null,
        null,
        0,
        0,
        composer,
        0,
        122
    )

    if (pv1.k()) {
        pv1.m()
    }
}

/**
 * Updates local state before notifying: pendingMinutes takes the chosen value, which
 * handleTimerClick later reads as the Start duration. The menu flag goes false, then
 * SetDuration(minutes) is sent.
 */
private fun selectDuration(
    minutes: Long,
    onAction: (TimerAction) -> Unit,
    pendingMinutes: jg7<Long>,
    isDialogVisible: jg7<Boolean>
) {
    setDuration(pendingMinutes, minutes)
    setFlag(isDialogVisible, false)
    onAction(TimerAction.SetDuration(minutes))
}

/**
 * STOPPED with editing sends Start(pending); STOPPED without editing sends Stop. RUNNING with
 * editing sends Start(pending); RUNNING without editing sends Pause. PENDING sends Stop whether or
 * not editing is on. Example: with 30 picked in the menu and status RUNNING while editing, a click
 * sends Start(30).
 */
private fun handleTimerClick(
    state: PlaybackState,
    onAction: (TimerAction) -> Unit,
    pendingMinutes: jg7<Long>
) {
    when (state.status) {
        TimerStatus.STOPPED -> {
            if (state.isEditing) {
                onAction(TimerAction.Start(readDuration(pendingMinutes)))
            } else {
                onAction(TimerAction.Stop)
            }
        }

        TimerStatus.RUNNING -> {
            if (state.isEditing) {
                onAction(TimerAction.Start(readDuration(pendingMinutes)))
            } else {
                onAction(TimerAction.Pause)
            }
        }

        TimerStatus.PENDING -> onAction(TimerAction.Stop)
    }
}

/**
 * Button content: a 24 dp spinner and an 8 dp gap appear only while PENDING, followed by
 * state.buttonText.
 */
fun TimerContent(
    state: PlaybackState,
    spinnerAngle: wjb<Float>,
    rowScope: t0a,
    composer: jv1,
    changed: Int
) {

    if (!composer.o((changed and 0x11) != 16, changed and 1)) {
        composer.L()
        return
    }

    if (pv1.k()) {
        pv1.n(-861260288, changed, -1, "com.velrofen.heos.control.ui.v3.nowplaying.timer.TimerDialog.<anonymous> (TimerDialog.kt:232)")
    }

    if (state.status == TimerStatus.PENDING) {
        composer.V(329459937)

        val painter = h78.c(R.drawable.ic_spinner, composer, 0)
        val modifier = p77.a
        val modifier2 = l3b.q(modifier, w93.s(24.0f))

        // The rotation lambda is rebuilt only when composer.U(spinnerAngle) is true or the slot
        // holds the sentinel. It reads the angle each time it is invoked with a layer, not when it
        // is created.
        val invalid = composer.U(spinnerAngle)
        var rotation = composer.C()
        if (invalid || rotation == jv1.a.a()) {
            rotation = { layer: xo4 -> applySpinnerRotation(spinnerAngle, layer) }
            composer.s(rotation)
        }

        ab5.c(painter, null, vo4.c(modifier2, rotation as (xo4) -> Unit), null, null, 0.0f, null, composer, d78.H or 0x30, 120)

        kfb.a(l3b.v(modifier, w93.s(8.0f)), composer, 6)
        composer.P()
    } else {
        // The non-pending branch still makes a V/P pair with its own key, so both branches make
        // matching calls.
        composer.V(329829922)
        composer.P()
    }

    val text = state.buttonText

    // Dimmed while the timer is pending
    val alpha = if (state.status == TimerStatus.PENDING) 0.2f else 1.0f
    // of1.l receives the theme's l() color and the alpha. For example, PENDING gives 0.2f, and
    // every other status gives 1.0f.
    val textColor = of1.l(g15.a.a(composer, g15.b).l(), alpha, 0.0f, 0.0f, 0.0f, 14, null)

    val textAlign = v1c.h(v1c.b.a())

    TextCellGeneralKt.renderTextGeneralSubtitleLight(
        text,
        null,
        textColor,
        null,
        textAlign,
        false,
        0,
        0,
        composer,
        0,
        234
    )

    if (pv1.k()) {
        pv1.m()
    }
}


/**
 * Re-entry point used by the restart lambda at the end of TimerDialog. It forwards the arguments
 * and sets bit 0 of changed before ah9.a, so changed 0x30 becomes 0x31.
 */
fun TimerDialogWrapper(
    modifier: p77,
    state: PlaybackState,
    onAction: (TimerAction) -> Unit,
    changed: Int,
    defaults: Int,
    composer: jv1,
    recomposeChanged: Int
) {
    TimerDialog(modifier, state, onAction, composer, ah9.a(changed or 1), defaults)
}

/**
 * dirty starts as changed and gains two bits per parameter: modifier uses mask 6, state uses mask
 * 0x30 and onAction uses mask 0x180. The lower bit of each pair (2, 16, 128) is set when the check
 * returns false, and the upper bit (4, 32, 256) when it returns true. No check is made when the
 * caller already set bits in that mask or the parameter is defaulted.
 */
fun TimerDialog(
    modifier: p77,
    state: PlaybackState,
    onAction: (TimerAction) -> Unit,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer = composer.g(556168771)
    // Bit 0 of defaults: modifier not given, bit 2: onAction not given
    val modifierDefault = defaults and 1
    var currentModifier: p77
    if (modifierDefault != 0) {
        // A defaulted modifier is marked with both bits (6). Its real value p77.a is substituted
        // later, inside the guarded branch.
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 6) == 0) {
        currentModifier = modifier
        dirty = (if (restartComposer.U(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
    }
    if ((changed and 0x30) == 0) {
        // state has no default slot, so E checks it whenever the caller left mask 0x30 empty.
        dirty = dirty or (if (restartComposer.E(state)) 32 else 16)
    }
    val onActionDefault = defaults and 4
    var currentOnAction: (TimerAction) -> Unit
    if (onActionDefault != 0) {
        dirty = dirty or 0x180
        currentOnAction = onAction
    } else if ((changed and 0x180) == 0) {
        currentOnAction = onAction
        dirty = dirty or (if (restartComposer.E(onAction)) 256 else 128)
    } else {
        currentOnAction = onAction
    }
    // dirty and 0x93 equals 146 (0x92) only when bits 2, 16 and 128 are set and bit 0 is clear. So
    // dirty = 0x92 makes the first argument false, while 0x94 makes it true. When o returns false,
    // only restartComposer.L() runs.
    if (restartComposer.o((dirty and 0x93) != 146, dirty and 1)) {
        if (modifierDefault != 0) {
            currentModifier = p77.a
        }
        // A defaulted onAction becomes a no-op lambda calling ignoreAction. It is built only when
        // the slot holds the sentinel, so the same instance is reused afterwards.
        if (onActionDefault != 0) {
            var noOp = restartComposer.C()
            if (noOp == jv1.a.a()) {
                noOp = { action: TimerAction -> ignoreAction(action) }
                restartComposer.s(noOp)
            }
            currentOnAction = noOp as (TimerAction) -> Unit
        }
        if (pv1.k()) {
            pv1.n(556168771, dirty, -1, "com.velrofen.heos.control.ui.v3.nowplaying.timer.TimerDialog (TimerDialog.kt:78)")
        }
        // Both holders are created only while their slot holds the sentinel. The menu flag starts
        // false, and pendingMinutes is set once from bf1.f0(state.durationOptions); later changes
        // to durationOptions do not reset it.
        var flagValue = restartComposer.C()
        val composerCompanion = jv1.a
        if (flagValue == composerCompanion.a()) {
            flagValue = o9b.h(false, null, 2, null)
            restartComposer.s(flagValue)
        }
        val isDialogVisible = flagValue as jg7<Boolean>
        var durationValue = restartComposer.C()
        if (durationValue == composerCompanion.a()) {
            durationValue = o9b.h(bf1.f0(state.durationOptions), null, 2, null)
            restartComposer.s(durationValue)
        }
        val pendingMinutes = durationValue as jg7<Long>
        // Both ns.b and ek5.g are labelled "loading_spinner". The resulting value is read only
        // inside TimerContent's rotation lambda.
        val spinnerAngle: wjb<Float> = ns.b(ek5.g("loading_spinner", restartComposer, 6, 0), "loading_spinner", restartComposer, xj5.f or 0x30, 0)

        // The column node is set up in this order: policy, locals, hash, z5d.f, then the
        // materialized modifier. It is created with F when restartComposer.e() is true; otherwise
        // r() is called. The row below repeats the same sequence.
        val columnModifier = l3b.h(currentModifier, 0.0f, 1, null)
        val arrangement = ry.a
        val columnArrangement = arrangement.j()
        val alignment = pc.a
        val columnPolicy = yg1.a(columnArrangement, alignment.k(), restartComposer, 0)
        val columnHash = kt1.b(restartComposer, 0).hashCode()
        val columnLocals = restartComposer.q()
        val columnMaterialized = iv1.e(restartComposer, columnModifier)
        val node = su1.b
        val columnFactory = node.b()
        if (restartComposer.j() == null) {
            kt1.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(columnFactory)
        } else {
            restartComposer.r()
        }
        val columnUpdater = z5d.c(restartComposer)
        z5d.g(columnUpdater, columnPolicy, node.d())
        z5d.g(columnUpdater, columnLocals, node.f())
        z5d.g(columnUpdater, columnHash, node.c())
        z5d.f(columnUpdater, node.a())
        z5d.g(columnUpdater, columnMaterialized, node.e())

        // The header appears only when state.showHeader is set. It is R.string.timer_notice, full
        // width, in the theme's j() color, followed by a 24 dp spacer.
        if (state.showHeader) {
            restartComposer.V(1696276662)
            val headerText = apb.b(R.string.timer_notice, restartComposer, 0)
            val headerColor = g15.a.a(restartComposer, g15.b).j()
            val headerCompanion = p77.a
            TextCellGeneralKt.renderHeaderText(headerText, null, l3b.h(headerCompanion, 0.0f, 1, null), headerColor, null, v1c.h(v1c.b.a()), 0, 0, restartComposer, 384, 210)
            kfb.a(l3b.i(headerCompanion, w93.s(24.0f)), restartComposer, 6)
            restartComposer.P()
        } else {
            restartComposer.V(1696602441)
            restartComposer.P()
        }

        val modifierCompanion = p77.a
        // The row fills the width with 16 dp padding, and its policy uses arrangement.i() with
        // alignment.i().
        val rowModifier = d48.m(l3b.h(modifierCompanion, 0.0f, 1, null), w93.s(16.0f))
        val rowAlignment = alignment.i()
        val rowPolicy = q0a.b(arrangement.i(), rowAlignment, restartComposer, 48)
        val rowHash = kt1.b(restartComposer, 0).hashCode()
        val rowLocals = restartComposer.q()
        val rowMaterialized = iv1.e(restartComposer, rowModifier)
        val rowFactory = node.b()
        if (restartComposer.j() == null) {
            kt1.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(rowFactory)
        } else {
            restartComposer.r()
        }
        val rowUpdater = z5d.c(restartComposer)
        z5d.g(rowUpdater, rowPolicy, node.d())
        z5d.g(rowUpdater, rowLocals, node.f())
        z5d.g(rowUpdater, rowHash, node.c())
        z5d.f(rowUpdater, node.a())
        z5d.g(rowUpdater, rowMaterialized, node.e())
        val rowScope = u0a.a

        // The arrow appears only while editing: a 26 dp icon passed through uz9.a with 180.0f,
        // then an 8 dp gap.
        if (state.isEditing) {
            restartComposer.V(616824500)
            val arrowModifier = uz9.a(l3b.q(modifierCompanion, w93.s(26.0f)), 180.0f)
            u95.c(h78.c(R.drawable.ic_arrow, restartComposer, 0), null, arrowModifier, g15.a.a(restartComposer, g15.b).j(), restartComposer, d78.H or 0x1b0, 0)
            kfb.a(l3b.v(modifierCompanion, w93.s(8.0f)), restartComposer, 6)
            restartComposer.P()
        } else {
            restartComposer.V(617209861)
            restartComposer.P()
        }

        val title = state.title
        // The title is weighted 1.0f, so it takes the row's remaining width. Its style is
        // theme.e(...).r() while editing and .q() otherwise; the single P() after the if/else
        // closes whichever V opened.
        val titleModifier = t0a.b(rowScope, modifierCompanion, 1.0f, false, 2, null)
        val theme = g15.a
        val themeKey = g15.b
        val titleColor = theme.a(restartComposer, themeKey).l()
        val textAlignCompanion = v1c.b
        val titleAlign = v1c.h(textAlignCompanion.f())
        val overflow = pec.a.b()
        val titleStyle: nfc
        if (state.isEditing) {
            restartComposer.V(1682488247)
            titleStyle = theme.e(restartComposer, themeKey).r()
        } else {
            restartComposer.V(1682489940)
            titleStyle = theme.e(restartComposer, themeKey).q()
        }
        restartComposer.P()
        cdc.j(title, titleModifier, titleColor, null, 0L, null, null, null, 0L, null, titleAlign, 0L, overflow, false, 0, 0, null, titleStyle, restartComposer, 0, 384,
                125944)
        kfb.a(l3b.v(modifierCompanion, w93.s(20.0f)), restartComposer, 6)
        TextCellGeneralKt.renderDetailText(state.detail, null, null, theme.a(restartComposer, themeKey).j(), null, v1c.h(textAlignCompanion.b()), 0, 0, restartComposer, 0, 214)

        // The trailing icon appears only outside editing and sends Stop through emitCancel. Its
        // lambda is rebuilt when dirty shows 256 in mask 0x380 (onAction reported changed) or the
        // slot holds the sentinel.
        if (!state.isEditing) {
            restartComposer.V(617917839)
            val onActionChanged = (dirty and 0x380) == 256
            var onStop = restartComposer.C()
            if (onActionChanged || onStop == composerCompanion.a()) {
                val action = currentOnAction
                onStop = { emitCancel(action) }
                restartComposer.s(onStop)
            }
            n95.b(onStop as () -> Unit, null, false, null, ys1.a.c(), restartComposer, 24576, 14)
            restartComposer.P()
        } else {
            restartComposer.V(618431013)
            restartComposer.P()
        }
        // Closes the row, so the items after this go into the column.
        restartComposer.v()

        // The duration picker appears only while editing. onExpandedChange writes the picker's
        // value straight into isDialogVisible and is cached once, capturing that holder.
        if (state.isEditing) {
            restartComposer.V(1698562013)
            val boxModifier = d48.n(l3b.h(modifierCompanion, 0.0f, 1, null), w93.s(16.0f), w93.s(8.0f))
            val expanded = readFlag(isDialogVisible)
            var onExpandedChange = restartComposer.C()
            if (onExpandedChange == composerCompanion.a()) {
                onExpandedChange = { value: Boolean -> onFlagChanged(isDialogVisible, value) }
                restartComposer.s(onExpandedChange)
            }
            val action = currentOnAction
            ru3.h(expanded, onExpandedChange as (Boolean) -> Unit, boxModifier,
                    cl1.d(184512673, true, { boxScope: cu3, boxComposer: jv1, boxChanged: Int ->
                        TimerSwitchContent(pendingMinutes, isDialogVisible, state, action, boxScope, boxComposer, boxChanged)
                    }, restartComposer, 54), restartComposer, 3504, 0)
            restartComposer.P()
        } else {
            restartComposer.V(1700705353)
            restartComposer.P()
        }

        // A full-width 2 dp spacer with the theme's g() background sits below the picker; v() then
        // closes the column.
        kfb.a(bc0.d(l3b.i(l3b.h(modifierCompanion, 0.0f, 1, null), w93.s(2.0f)), theme.a(restartComposer, themeKey).g(), null, 2, null), restartComposer, 0)
        restartComposer.v()

        val buttonModifier = l3b.h(modifierCompanion, 0.0f, 1, null)
        val buttonShape = gi9.a()
        val buttonDefaults = bu0.a
        val containerColor = theme.a(restartComposer, themeKey).e()
        val buttonColors = buttonDefaults.q(containerColor, 0L, 0L, 0L, restartComposer, bu0.r shl 12, 14)
        // The button is disabled while PENDING, matching the dimmed text and spinner in
        // TimerContent.
        val enabled = state.status != TimerStatus.PENDING
        // The click lambda captures state, so it is rebuilt when E(state) is true or onAction
        // reported changed (256). Otherwise the cached lambda, holding the earlier state, is
        // reused.
        val clickChanged = restartComposer.E(state) or ((dirty and 0x380) == 256)
        val action = currentOnAction
        var onClick = restartComposer.C()
        if (clickChanged || onClick == composerCompanion.a()) {
            onClick = { handleTimerClick(state, action, pendingMinutes) }
            restartComposer.s(onClick)
        }
        // The button content is TimerContent with the t0a scope from pu0.g. Its key -861260288
        // matches the key TimerContent passes to pv1.n.
        pu0.g(onClick as () -> Unit, buttonModifier, enabled, buttonShape, buttonColors, null, null, null, null,
                cl1.d(-861260288, true, { contentScope: t0a, contentComposer: jv1, contentChanged: Int ->
                    TimerContent(state, spinnerAngle, contentScope, contentComposer, contentChanged)
                }, restartComposer, 54), restartComposer, 805309488, 480)

        if (pv1.k()) {
            pv1.m()
        }
    } else {
        restartComposer.L()
    }
    // Whether the body was drawn or skipped, restartComposer.k() may return a scope. If it does, a
    // lambda is registered that calls TimerDialogWrapper with the resolved modifier and onAction,
    // plus the original changed and defaults.
    val restartScope = restartComposer.k()
    if (restartScope != null) {
        val restartModifier = currentModifier
        val restartOnAction = currentOnAction
        restartScope.a { nextComposer: jv1, nextChanged: Int ->
            TimerDialogWrapper(restartModifier, state, restartOnAction, changed, defaults, nextComposer, nextChanged)
        }
    }
}

private fun ignoreAction(action: TimerAction) {}

/**
 * Passes the current angle value to layer.G each time the layer lambda runs.
 */
private fun applySpinnerRotation(
    spinnerAngle: wjb<Float>,
    layer: xo4
) {
    layer.G(getSpinnerAngle(spinnerAngle))
}

/**
 * readFlag, setFlag, readDuration, setDuration and getSpinnerAngle only forward to
 * getValue/setValue on the holders, so every read goes through them.
 */
private fun readFlag(flag: jg7<Boolean>): Boolean {
    return flag.getValue()
}

private fun setFlag(
    flag: jg7<Boolean>,
    value: Boolean
) {

    flag.setValue(value)
}

private fun readDuration(duration: jg7<Long>): Long {
    return duration.getValue()
}

private fun setDuration(
    duration: jg7<Long>,
    value: Long
) {

    duration.setValue(value)
}

private fun getSpinnerAngle(spinnerAngle: wjb<Float>): Float {
    return spinnerAngle.getValue()
}

/**
 * Sends Stop; the row's trailing icon uses it outside editing.
 */
private fun emitCancel(onAction: (TimerAction) -> Unit) {

    onAction(TimerAction.Stop)
}

/**
 * Writes whatever value the picker reports, so both opening and closing go through this setter.
 */
private fun onFlagChanged(
    flag: jg7<Boolean>,
    value: Boolean
) {

    setFlag(flag, value)
}

/**
 * The picker body inside the box scope: a field showing the pending duration, with SwitchContent
 * as trailing content, and a menu of durations whose visibility follows isDialogVisible.
 */
private fun TimerSwitchContent(
    pendingMinutes: jg7<Long>,
    isDialogVisible: jg7<Boolean>,
    state: PlaybackState,
    onAction: (TimerAction) -> Unit,
    boxScope: cu3,
    composer: jv1,
    changed: Int
) {
    var dirty = changed
    if ((changed and 6) == 0) {
        // Bit 8 of changed chooses between composer.U and composer.E for boxScope, and the result
        // sets 4 or 2 in mask 6. The next test is false when dirty and 0x13 equals 18, for example
        // dirty = 0x12.
        dirty = dirty or (if (if ((changed and 8) == 0) composer.U(boxScope) else composer.E(boxScope)) 4 else 2)
    }
    if (!composer.o((dirty and 0x13) != 18, dirty and 1)) {
        composer.L()
        return
    }
    if (pv1.k()) {
        pv1.n(184512673, dirty, -1, "com.velrofen.heos.control.ui.v3.nowplaying.timer.TimerDialog.<anonymous>.<anonymous> (TimerDialog.kt:149)")
    }
    // The field's modifier comes from boxScope.h with yt3.b.b() and true, then fills the width.
    val modifier = l3b.h(boxScope.h(p77.a, yt3.b.b(), true), 0.0f, 1, null)
    val titleText = apb.c(R.string.timer_duration, arrayOf<Any>(
            readDuration(pendingMinutes),
    ), composer, 0)
    val menuDefaults = fu3.a
    val theme = g15.a
    val themeKey = g15.b
    val buttonColors = menuDefaults.c(theme.a(composer, themeKey).l(), theme.a(composer, themeKey).l(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer,
            0, 0, 0, fu3.c shl 27, 2147483644, 255)
    val composerCompanion = jv1.a
    var onValueChange = composer.C()
    if (onValueChange == composerCompanion.a()) {
        // onTextChanged discards its input, so the field's text changes only when selectDuration
        // updates pendingMinutes.
        onValueChange = { text: String -> onTextChanged(text) }
        composer.s(onValueChange)
    }
    n28.e(titleText, onValueChange as (String) -> Unit, modifier, false, true, null, null, null, null,
            cl1.d(-1139462504, true, { iconComposer: jv1, iconChanged: Int ->
                SwitchContent(isDialogVisible, iconComposer, iconChanged)
            }, composer, 54),
            null, null, null, false, null, null, null, false, 0, 0, null, null, buttonColors, composer, 805330992, 0, 0,
            4193768)
    // Menu visibility is read here. onDismiss is cached once, and boxScope.d receives the theme's
    // e() color, DurationList as content, and dirty's mask-6 bits shifted into 0x70.
    val expanded = readFlag(isDialogVisible)
    var onDismiss = composer.C()
    if (onDismiss == composerCompanion.a()) {
        onDismiss = { hideDialog(isDialogVisible) }
        composer.s(onDismiss)
    }
    boxScope.d(expanded, onDismiss as () -> Unit, null, null, false, null, theme.a(composer, themeKey).e(), 0.0f, 0.0f, null,
            cl1.d(653320799, true, { menuScope: bh1, menuComposer: jv1, menuChanged: Int ->
                DurationList(state, onAction, pendingMinutes, isDialogVisible, menuScope, menuComposer, menuChanged)
            }, composer, 54), composer,
            48, (cu3.a shl 3) or 6 or ((dirty shl 3) and 0x70), 956)
    if (pv1.k()) {
        pv1.m()
    }
}

private fun onTextChanged(text: String) {}
