/*
 * Draws the balance settings screen with Compose: a full-size Surface holding a padded column with
 * a title, a description, a slider bound to state.position and state.range, and a reset button at
 * the bottom. BalanceContent resolves defaulted parameters, folds the caller's change flags into a
 * dirty mask, and either draws the Surface or skips the group. BalanceContentLayout emits the
 * column and box nodes directly through the composer. User input leaves only through onChange, as
 * BalanceAction.Change or BalanceAction.Reset, and each pass registers a restart scope that
 * recomposes through BalanceContentWithFlags.
 */
package unnamed

import com.velrofen.heos.phone.R

/**
 * Restart entry: setting bit 1 of the changed mask forces the body to run instead of skipping,
 * while changed1 is passed on so defaults are resolved again.
 */
fun BalanceContentWithFlags(modifier: Modifier, state: BalanceState, onChange: (BalanceAction) -> Unit, changed: Int, changed1: Int, composer: Composer, changed2: Int) {
    BalanceContent(modifier, state, onChange, composer, updateChangedFlags(changed or 1), changed1)
}

fun BalanceContentLayout(modifier: Modifier, state: BalanceState, onChange: (BalanceAction) -> Unit, composer: Composer, changed: Int) {
    // The column is skipped only when the low bits equal 2 (inputs unchanged) and the force bit 1
    // is clear; otherwise every node below is emitted again.
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) traceEventStart(-1485006344, changed, -1, "com.velrofen.heos.control.ui.v3.settings.inroomgroups.BalanceContent.<anonymous> (BalanceScreen.kt:60)");
        // Column node holding the texts, the slider and the reset button
        val columnModifier = Modifier.padding(horizontal = 16.dp)
        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 0)
        val columnKeyHash = currentCompositeKeyHash(composer, 0).hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val materializedColumn = materializeModifier(composer, columnModifier)
        val columnFactory = ComposeUiNode.Constructor
        // A new node is created only while the composer is inserting; on recomposition the
        // existing node at this slot is reused.
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        // The modifier is set last, after the measure policy, locals, key hash and one-time
        // initialization.
        val columnUpdater = Updater<ComposeUiNode>(composer)
        columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        columnUpdater.set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        columnUpdater.set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
        columnUpdater.initialize(ComposeUiNode.InitializeNode)
        columnUpdater.set(materializedColumn, ComposeUiNode.SetModifier)
        val columnScope = ColumnScopeInstance
        Spacer(Modifier.height(16.dp), composer, 6)
        val title = stringResource(R.string.balance_title, composer, 0)
        TitleText(title, null, 0L, null, TextAlign.Center, TextOverflow.Ellipsis, 1, 0, null, composer, 1769472, 398)
        Spacer(Modifier.height(16.dp), composer, 6)
        BodyText(stringResource(R.string.balance_description, composer, 0), null, null, 0L, null, TextAlign.Center, 0, 0, 0, composer, 0, 478)
        Spacer(Modifier.height(16.dp), composer, 6)
        // The caller's modifier is applied both here and to the Surface in BalanceContent.
        val sliderModifier = modifier.fillMaxWidth()
        val position = state.position
        val range = state.range
        // The callback is rebuilt only on first composition (slot still Composer.Empty) or when
        // onChange changes, so the Slider keeps the same lambda otherwise.
        val sliderChanged = composer.changed(onChange)
        var onValueChange = composer.rememberedValue()
        if (sliderChanged || onValueChange == Composer.Empty) {
            onValueChange = { value: Float -> emitBalanceChange(onChange, value) }
            composer.updateRememberedValue(onValueChange)
        }
        Slider(onValueChange as (Float) -> Unit, null, sliderModifier, position, range, null, null, null, null, composer, 0, 482)
        // The weighted spacer takes all remaining height, pushing the reset box to the bottom.
        Spacer(with(columnScope) { Modifier.fillMaxHeight().weight(1f) }, composer, 0)
        // Box node holding the reset button
        val boxModifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)
        val boxPolicy = boxMeasurePolicy(Alignment.Center, false)
        val boxKeyHash = currentCompositeKeyHash(composer, 0).hashCode()
        val boxLocals = composer.currentCompositionLocalMap
        val materializedBox = materializeModifier(composer, boxModifier)
        val boxFactory = ComposeUiNode.Constructor
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(boxFactory)
        } else {
            composer.useNode()
        }
        val boxUpdater = Updater<ComposeUiNode>(composer)
        boxUpdater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        boxUpdater.set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
        boxUpdater.set(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
        boxUpdater.initialize(ComposeUiNode.InitializeNode)
        boxUpdater.set(materializedBox, ComposeUiNode.SetModifier)
        val resetLabel = stringResource(R.string.balance_reset, composer, 0)
        val resetChanged = composer.changed(onChange)
        var onReset = composer.rememberedValue()
        if (resetChanged || onReset == Composer.Empty) {
            onReset = { emitBalanceReset(onChange) }
            composer.updateRememberedValue(onReset)
        }
        TertiaryButton(null, resetLabel, 0L, 0L, 0L, 0L, onReset as () -> Unit, false, composer, 0, 189)
        // Closes the box first, then the column, the reverse of the order they were started.
        composer.endNode()
        composer.endNode()
        if (isTraceInProgress()) traceEventEnd();
    }
    else {
        composer.skipToGroupEnd()
    }
}

/**
 * When changed1 has bit 1 set, modifier falls back to Modifier; when it has bit 4 set, onChange
 * falls back to a remembered no-op.
 */
fun BalanceContent(modifier: Modifier, state: BalanceState, onChange: (BalanceAction) -> Unit, composer: Composer, changed: Int, changed1: Int) {
    var modifier: Modifier = modifier;
    var dirty: Int = changed;
    var onChange: (BalanceAction) -> kotlin.Unit = onChange;
    val restartComposer = composer.startRestartGroup(-1424795460);
    // Each parameter has a bit pair in dirty (4/2 for modifier, 32/16 for state, 256/128 for
    // onChange), the higher bit meaning changed; pairs the caller already set are kept, the rest
    // are filled by comparing with the stored value.
    if (changed1 and 1 != 0) {
        dirty = changed or 6
    }
    else if (changed and 6 == 0) {
        dirty = changed or (if (restartComposer.changed(modifier)) 4 else 2)
    }
    if (changed and 48 == 0) dirty = dirty or (if (restartComposer.changedInstance(state)) 32 else 16);
    if (changed1 and 4 != 0) {
        dirty = dirty or 384
    }
    else if (changed and 384 == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onChange)) 256 else 128)
    }
    // Mask 147 keeps bit 1 and the unchanged bits 2, 16 and 128, so dirty 146 yields false and 147
    // yields true.
    if (restartComposer.shouldExecute((dirty and 147 != 146), dirty and 1)) {
        if (changed1 and 1 != 0) modifier = Modifier;
        if (changed1 and 4 != 0) {
            // The default no-op is stored once, so later passes see the same onChange instance.
            var defaultOnChange = restartComposer.rememberedValue()
            if (defaultOnChange == Composer.Empty) {
                defaultOnChange = { it: BalanceAction -> ignoreChange(it) }
                restartComposer.updateRememberedValue(defaultOnChange)
            }
            onChange = defaultOnChange as (BalanceAction) -> Unit
        }
        if (isTraceInProgress()) traceEventStart(-1424795460, dirty, -1, "com.velrofen.heos.control.ui.v3.settings.inroomgroups.BalanceContent (BalanceScreen.kt:55)");
        val color = MaterialTheme.colorScheme(restartComposer, MaterialTheme.stability).surface
        val contentModifier = modifier
        val contentOnChange = onChange
        // The content lambda is kept under a fixed key and receives the resolved modifier and
        // onChange.
        Surface(modifier.fillMaxSize(), null, color, 0L, null, 0f,
            rememberComposableLambda(-1485006344, true,
                { innerComposer: Composer, innerChanged: Int -> BalanceContentLayout(contentModifier, state, contentOnChange, innerComposer, innerChanged) },
                restartComposer, 54),
            restartComposer, 1572864, 58)
        if (isTraceInProgress()) traceEventEnd();
    }
    else {
        restartComposer.skipToGroupEnd()
    }
    // The restart lambda captures the resolved modifier and onChange with the original masks.
    var c: ScopeUpdateScope? = restartComposer.endRestartGroup();
    if (c != null) {
        val restartModifier = modifier
        val restartOnChange = onChange
        c.updateScope { innerComposer: Composer, force: Int -> BalanceContentWithFlags(restartModifier, state, restartOnChange, changed, changed1, innerComposer, force) };
    }
}

// Default handler: the action is ignored.
private fun ignoreChange(it: BalanceAction) {

}

/**
 * The slider value is passed unchanged inside BalanceAction.Change.
 */
private fun emitBalanceChange(onChange: (BalanceAction) -> Unit, value: Float) {
    onChange(BalanceAction.Change(value))
}

private fun emitBalanceReset(onChange: (BalanceAction) -> Unit) {
    onChange(BalanceAction.Reset)
}
