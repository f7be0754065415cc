/*
 * Renders one row of a progress list: an indicator column on the left with connector lines above
 * and below it, and a title and subtitle on the right, all styled by the row item's
 * RoomEqProgressState. RoomEqProgressRow hands the item's state, visibility flags and connector
 * types to ProgressIndicatorColumn. That column resolves a top and a bottom ConnectorStyle, draws
 * them on a Canvas through drawConnectors and drawConnector, and places one of three indicator
 * composables over them. Colours come from AppTheme through the small *For helpers. Each
 * composable builds a dirty bit set from its changed flags, skips its body when nothing changed,
 * and registers a lambda that calls itself again with the same arguments.
 */
package unnamed

import com.velrofen.heos.phone.R

// Packed x/y fractions of the canvas size (x in the high 32 bits, y in the low 32 bits).
private val dotStartColor: Long =
    Offset.e((0.32f.toRawBits().toLong() shl 32) or (0.54f.toRawBits().toLong() and 0xffffffffL))

/**
 * Read by drawCheckmark as the corner point where its two strokes meet, so both strokes share this
 * fraction pair.
 */
private val dotMidColor: Long =
    Offset.e((0.46f.toRawBits().toLong() shl 32) or (0.68f.toRawBits().toLong() and 0xffffffffL))

private val dotEndColor: Long =
    Offset.e((0.73f.toRawBits().toLong() shl 32) or (0.36f.toRawBits().toLong() and 0xffffffffL))

/**
 * Sets the size of the inner indicator box and, halved, the distance from the canvas centre at
 * which each connector stops, so lines end at the indicator's edge.
 */
private val indicatorSize: Float = Dp.s(26.0f)

/**
 * Applies to every connector, solid or dotted, through drawConnector.
 */
private val connectorStrokeWidth: Float = Dp.s(5.0f)

/**
 * When a connector is dotted, it is pushed this far past the canvas edge and also passed as the
 * dash phase.
 */
private val connectorGap: Float = Dp.s(4.0f)

/**
 * Together with dashOffLength this forms the two-entry on/off array for the dotted PathEffect, so
 * each repeat is 1 dp of line followed by 8 dp of gap.
 */
private val dashOnLength: Float = Dp.s(1.0f)

private val dashOffLength: Float = Dp.s(8.0f)

/**
 * Used only by InProgressIndicator, for the Lottie animation's size inside the indicator box.
 */
private val spinnerSize: Float = Dp.s(20.0f)

/**
 * Fixed height of every RoomEqProgressRow, which the indicator column and its canvas are laid out
 * against.
 */
private val rowHeight: Float = Dp.s(106.0f)

/**
 * Indicator for the Completed state: a box with theme background d() and the
 * RoundedCornerShapeKt.f() shape, holding a Canvas that draws a checkmark. The body runs only when
 * restartComposer.o accepts the changed bits; otherwise restartComposer.L() runs instead.
 */
private fun CompletedIndicator(composer: Composer, changed: Int) {
    val restartComposer = composer.g(-1044589663)
    if (restartComposer.o(changed != 0, changed and 1)) {
        if (ComposerKt.k()) {
            ComposerKt.n(-1044589663, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.roomeq.CompletedIndicator (RoomEqProgressRow.kt:213)")
        }
        val modifierCompanion = Modifier.Companion
        val boxModifier = BackgroundKt.c(
            SizeKt.f(modifierCompanion, 0.0f, 1, null),
            AppTheme.INSTANCE.a(restartComposer, AppTheme.`$stable`).d(),
            RoundedCornerShapeKt.f()
        )
        val measurePolicy = BoxKt.h(Alignment.Companion.o(), false)
        val compositeKeyHash = ComposablesKt.b(restartComposer, 0).hashCode()
        val localMap = restartComposer.q()
        val materialized = ComposedModifierKt.e(restartComposer, boxModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.b()
        if (restartComposer.j() == null) {
            ComposablesKt.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(factory)
        } else {
            restartComposer.r()
        }
        val nodeComposer = Updater.c(restartComposer)
        Updater.g(nodeComposer, measurePolicy, nodeCompanion.d())
        Updater.g(nodeComposer, localMap, nodeCompanion.f())
        Updater.g(nodeComposer, compositeKeyHash, nodeCompanion.c())
        Updater.f(nodeComposer, nodeCompanion.a())
        Updater.g(nodeComposer, materialized, nodeCompanion.e())
        val canvasModifier = SizeKt.f(modifierCompanion, 0.0f, 1, null)
        // The draw lambda captures nothing, so it is built only on the first pass, when C()
        // returns the Composer.Companion.a() sentinel. It is stored with s(), and later passes
        // reuse the same instance.
        var onDraw = restartComposer.C()
        if (onDraw === Composer.Companion.a()) {
            onDraw = { drawScope: DrawScope -> drawCheckmark(drawScope) }
            restartComposer.s(onDraw)
        }
        CanvasKt.b(canvasModifier, onDraw as (DrawScope) -> Unit, restartComposer, 54)
        restartComposer.v()
        if (ComposerKt.k()) {
            ComposerKt.m()
        }
    } else {
        restartComposer.L()
    }
    // Registers a lambda that calls this composable again with bit 0 set in changed. With no
    // parameters, it redraws the same content.
    restartComposer.k()?.a { nextComposer, _ ->
        CompletedIndicator(nextComposer, ChangedBitsKt.a(changed or 1))
    }
}

// Draws the two strokes of the checkmark between the fractional points above.
private fun drawCheckmark(drawScope: DrawScope) {
    // Both strokes use this width and the same StrokeCap.Companion.b() cap.
    val strokeWidth = drawScope.X1(Dp.s(2.0f))
    val colorCompanion = Color.Companion
    val color = colorCompanion.g()
    // The high 32 bits of drawScope.b() hold the width as float bits and the low 32 bits hold the
    // height. Each point is the stored fraction pair times these values. For a 26 by 26 canvas,
    // the start is (8.32, 14.04), the corner (11.96, 17.68) and the end (18.98, 9.36).
    val width = Float.fromBits((drawScope.b() shr 32).toInt())
    val start = dotStartColor
    val startX = width * Float.fromBits((start shr 32).toInt())
    val startY = Float.fromBits((drawScope.b() and 0xffffffffL).toInt()) * Float.fromBits((start and 0xffffffffL).toInt())
    val startOffset = Offset.e((startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL))
    val width1 = Float.fromBits((drawScope.b() shr 32).toInt())
    val corner = dotMidColor
    val cornerX = width1 * Float.fromBits((corner shr 32).toInt())
    val cornerY = Float.fromBits((drawScope.b() and 0xffffffffL).toInt()) * Float.fromBits((corner and 0xffffffffL).toInt())
    val cornerOffset = Offset.e((cornerX.toRawBits().toLong() shl 32) or (cornerY.toRawBits().toLong() and 0xffffffffL))
    val capCompanion = StrokeCap.Companion
    DrawScope.V0(drawScope, color, startOffset, cornerOffset, strokeWidth, capCompanion.b(), null, 0.0f, null, 0, 480, null)
    val color1 = colorCompanion.g()
    // The corner is worked out again from the same inputs, so the second stroke begins exactly
    // where the first one ended.
    val cornerX1 = Float.fromBits((drawScope.b() shr 32).toInt()) * Float.fromBits((corner shr 32).toInt())
    val cornerY1 = Float.fromBits((drawScope.b() and 0xffffffffL).toInt()) * Float.fromBits((corner and 0xffffffffL).toInt())
    val cornerOffset1 = Offset.e((cornerX1.toRawBits().toLong() shl 32) or (cornerY1.toRawBits().toLong() and 0xffffffffL))
    val width2 = Float.fromBits((drawScope.b() shr 32).toInt())
    val end = dotEndColor
    val endX = width2 * Float.fromBits((end shr 32).toInt())
    val endY = Float.fromBits((drawScope.b() and 0xffffffffL).toInt()) * Float.fromBits((end and 0xffffffffL).toInt())
    DrawScope.V0(drawScope, color1, cornerOffset1,
        Offset.e((endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)),
        strokeWidth, capCompanion.b(), null, 0.0f, null, 0, 480, null)
}

/**
 * Indicator for the InProgress state. It loads a Lottie composition from R.raw.progress_spinner,
 * derives a progress state from it, and shows a box with background d() that holds the animation
 * once the composition is available.
 */
private fun InProgressIndicator(composer: Composer, changed: Int) {
    val restartComposer = composer.g(526406372)
    if (restartComposer.o(changed != 0, changed and 1)) {
        if (ComposerKt.k()) {
            ComposerKt.n(526406372, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.roomeq.InProgressIndicator (RoomEqProgressRow.kt:186)")
        }
        val compositionResult = RememberLottieCompositionKt.r(
            LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(R.raw.progress_spinner)),
            null, null, null, null, null, restartComposer, 0, 62
        )
        // progressState is created on every pass, even while compositionOf still returns null, so
        // it exists before the animation is drawn.
        val progressState = AnimateLottieCompositionAsStateKt.c(compositionOf(compositionResult), false, false, false,
            null, 0.0f, Int.MAX_VALUE, null, false, false, restartComposer, 1572864, 958)
        val modifierCompanion = Modifier.Companion
        val boxModifier = BackgroundKt.c(
            SizeKt.f(modifierCompanion, 0.0f, 1, null),
            AppTheme.INSTANCE.a(restartComposer, AppTheme.`$stable`).d(),
            RoundedCornerShapeKt.f()
        )
        val measurePolicy = BoxKt.h(Alignment.Companion.e(), false)
        val compositeKeyHash = ComposablesKt.b(restartComposer, 0).hashCode()
        val localMap = restartComposer.q()
        val materialized = ComposedModifierKt.e(restartComposer, boxModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.b()
        if (restartComposer.j() == null) {
            ComposablesKt.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(factory)
        } else {
            restartComposer.r()
        }
        val nodeComposer = Updater.c(restartComposer)
        Updater.g(nodeComposer, measurePolicy, nodeCompanion.d())
        Updater.g(nodeComposer, localMap, nodeCompanion.f())
        Updater.g(nodeComposer, compositeKeyHash, nodeCompanion.c())
        Updater.f(nodeComposer, nodeCompanion.a())
        Updater.g(nodeComposer, materialized, nodeCompanion.e())
        // Until the composition has loaded, compositionOf returns null. The else group is then
        // opened and closed empty, so the box is shown with nothing inside.
        if (compositionOf(compositionResult) != null) {
            restartComposer.V(1980654336)
            val composition = compositionOf(compositionResult)
            val stateChanged = restartComposer.U(progressState)
            var progress = restartComposer.C()
            // The progress lambda reads progressState each time it is called. It is rebuilt only
            // when U reports progressState as changed or nothing is stored yet.
            if (stateChanged || progress === Composer.Companion.a()) {
                progress = { progressFraction(progressState) }
                restartComposer.s(progress)
            }
            LottieAnimationKt.a(composition, progress as () -> Float, SizeKt.q(modifierCompanion, spinnerSize), false,
                false, false, false, null, false, null, null, null, false,
                false, null, null, false, restartComposer, 384, 0, 131064)
            restartComposer.P()
        } else {
            restartComposer.V(1980842692)
            restartComposer.P()
        }
        restartComposer.v()
        if (ComposerKt.k()) {
            ComposerKt.m()
        }
    } else {
        restartComposer.L()
    }
    restartComposer.k()?.a { nextComposer, _ ->
        InProgressIndicator(nextComposer, ChangedBitsKt.a(changed or 1))
    }
}

/**
 * Returns the result's current value, which is null while loading has not produced a composition.
 */
private fun compositionOf(result: LottieCompositionResult): LottieComposition? {
    return result.value
}

/**
 * Casts the state's value to Number, so any non-numeric value throws ClassCastException here.
 */
private fun progressValue(state: LottieAnimationState): Float {
    return (state.value as Number).toFloat()
}

/**
 * Only delegates to progressValue. It is kept separate so the remembered progress lambda has a
 * single call to make.
 */
private fun progressFraction(state: LottieAnimationState): Float {
    return progressValue(state)
}

/**
 * Indicator for the Pending state: an empty box with background e(), passed through BorderKt.h
 * with Dp.s(5.0f) and colour h(), using the same shape as the other indicators. It has no child
 * and no Canvas.
 */
private fun PendingIndicator(composer: Composer, changed: Int) {
    val restartComposer = composer.g(-1637318803)
    if (restartComposer.o(changed != 0, changed and 1)) {
        if (ComposerKt.k()) {
            ComposerKt.n(-1637318803, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.roomeq.PendingIndicator (RoomEqProgressRow.kt:176)")
        }
        val fillModifier = SizeKt.f(Modifier.Companion, 0.0f, 1, null)
        val theme = AppTheme.INSTANCE
        val themeFlags = AppTheme.`$stable`
        BoxKt.b(
            BorderKt.h(
                BackgroundKt.c(fillModifier, theme.a(restartComposer, themeFlags).e(), RoundedCornerShapeKt.f()),
                Dp.s(5.0f),
                theme.a(restartComposer, themeFlags).h(),
                RoundedCornerShapeKt.f()
            ),
            restartComposer, 0
        )
        if (ComposerKt.k()) {
            ComposerKt.m()
        }
    } else {
        restartComposer.L()
    }
    restartComposer.k()?.a { nextComposer, _ ->
        PendingIndicator(nextComposer, ChangedBitsKt.a(changed or 1))
    }
}

/**
 * Lays out a box Dp.s(30.0f) wide that fills its height, with the connector Canvas behind it and
 * an indicatorSize box on top holding the state's indicator. When the defaults bit 0x20 is set,
 * modifier is ignored and Modifier.Companion is used.
 */
private fun ProgressIndicatorColumn(
    state: RoomEqProgressState,
    topVisible: Boolean,
    bottomVisible: Boolean,
    topConnector: RoomEqConnectorType?,
    bottomConnector: RoomEqConnectorType?,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer = composer.g(255762258)
    // Each parameter has its own slot in dirty. The lower value (2, 16, 128, 1024, 8192, 65536) is
    // recorded when the composer reports no change, and the higher value (4, 32, 256, 2048, 16384,
    // 131072) when it reports a change. A slot is filled only when the caller left it zero in
    // changed.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.c(state.ordinal)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.a(topVisible)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.a(bottomVisible)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // A null connector is compared as ordinal -1, so changing between null and a value still
        // registers as a change.
        dirty = dirty or (if (restartComposer.c(topConnector?.ordinal ?: -1)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.c(bottomConnector?.ordinal ?: -1)) 16384 else 8192)
    }
    // If modifier is defaulted, its slot is set to 0x30000 and U is never called on the modifier
    // that was passed in.
    val defaultModifier = defaults and 0x20
    var modifier1: Modifier? = modifier
    if (defaultModifier != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.U(modifier)) 131072 else 65536)
    }
    // The mask 0x12493 sums to 74899. The comparison fails only when dirty holds exactly
    // 2+16+128+1024+8192+65536 = 74898, meaning every parameter reported no change and bit 0 is
    // clear. Any other pattern passes true to o.
    if (restartComposer.o((0x12493 and dirty) != 74898, dirty and 1)) {
        if (defaultModifier != 0) {
            modifier1 = Modifier.Companion
        }
        if (ComposerKt.k()) {
            ComposerKt.n(255762258, dirty, -1,
                "com.velrofen.heos.control.ui.v3.settings.roomeq.ProgressIndicatorColumn (RoomEqProgressRow.kt:121)")
        }
        // An explicit topConnector takes precedence. Only when it is null is the style derived
        // from state through topConnectorStyleFor. The V/P group calls stay balanced on both
        // branches.
        var top: ConnectorStyle?
        if (topConnector == null) {
            restartComposer.V(141776210)
            restartComposer.P()
            top = null
        } else {
            restartComposer.V(141776211)
            top = connectorStyleFor(topConnector, restartComposer, 0)
            restartComposer.P()
        }
        if (top == null) {
            restartComposer.V(974406062)
            top = topConnectorStyleFor(state, restartComposer, dirty and 0xe)
        } else {
            restartComposer.V(974403954)
        }
        restartComposer.P()
        // Same order as for the top: bottomConnector first, then bottomConnectorStyleFor(state) as
        // the fallback, so bottom is non-null afterwards.
        var bottom: ConnectorStyle?
        if (bottomConnector == null) {
            restartComposer.V(141906162)
            restartComposer.P()
            bottom = null
        } else {
            restartComposer.V(141906163)
            bottom = connectorStyleFor(bottomConnector, restartComposer, 0)
            restartComposer.P()
        }
        if (bottom == null) {
            restartComposer.V(974410257)
            bottom = bottomConnectorStyleFor(state, restartComposer, dirty and 0xe)
        } else {
            restartComposer.V(974408056)
        }
        restartComposer.P()
        val columnModifier = SizeKt.d(SizeKt.v(modifier1, Dp.s(30.0f)), 0.0f, 1, null)
        val alignmentCompanion = Alignment.Companion
        val measurePolicy = BoxKt.h(alignmentCompanion.o(), false)
        val compositeKeyHash = ComposablesKt.b(restartComposer, 0).hashCode()
        val localMap = restartComposer.q()
        val materialized = ComposedModifierKt.e(restartComposer, columnModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.b()
        if (restartComposer.j() == null) {
            ComposablesKt.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(factory)
        } else {
            restartComposer.r()
        }
        val nodeComposer = Updater.c(restartComposer)
        Updater.g(nodeComposer, measurePolicy, nodeCompanion.d())
        Updater.g(nodeComposer, localMap, nodeCompanion.f())
        Updater.g(nodeComposer, compositeKeyHash, nodeCompanion.c())
        Updater.f(nodeComposer, nodeCompanion.a())
        Updater.g(nodeComposer, materialized, nodeCompanion.e())
        val boxScope = BoxScopeInstance.INSTANCE
        val modifierCompanion = Modifier.Companion
        val canvasModifier = SizeKt.f(modifierCompanion, 0.0f, 1, null)
        // The lambda is rebuilt when the bottomVisible slot equals 256, the topVisible slot equals
        // 32, or U reports top or bottom as changed. Because these are joined with the
        // non-short-circuit or, U is called for both styles on every pass.
        val invalid = ((dirty and 0x380) == 256) or
            (((dirty and 0x70) == 32) or restartComposer.U(top)) or
            restartComposer.U(bottom)
        var onDraw = restartComposer.C()
        if (invalid || onDraw === Composer.Companion.a()) {
            // The styles are copied into non-null locals so the stored lambda keeps the resolved
            // values until it is rebuilt.
            val topStyle: ConnectorStyle = top
            val bottomStyle: ConnectorStyle = bottom
            onDraw = { drawScope: DrawScope ->
                drawConnectors(topVisible, topStyle, bottomVisible, bottomStyle, drawScope)
            }
            restartComposer.s(onDraw)
        }
        CanvasKt.b(canvasModifier, onDraw as (DrawScope) -> Unit, restartComposer, 6)
        // The indicator box is sized to indicatorSize, the same value drawConnectors halves to
        // decide where the lines stop.
        val indicatorModifier = SizeKt.q(boxScope.a(modifierCompanion, alignmentCompanion.e()), indicatorSize)
        val indicatorPolicy = BoxKt.h(alignmentCompanion.e(), false)
        val compositeKeyHash1 = ComposablesKt.b(restartComposer, 0).hashCode()
        val localMap1 = restartComposer.q()
        val materialized1 = ComposedModifierKt.e(restartComposer, indicatorModifier)
        val factory1 = nodeCompanion.b()
        if (restartComposer.j() == null) {
            ComposablesKt.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(factory1)
        } else {
            restartComposer.r()
        }
        val nodeComposer1 = Updater.c(restartComposer)
        Updater.g(nodeComposer1, indicatorPolicy, nodeCompanion.d())
        Updater.g(nodeComposer1, localMap1, nodeCompanion.f())
        Updater.g(nodeComposer1, compositeKeyHash1, nodeCompanion.c())
        Updater.f(nodeComposer1, nodeCompanion.a())
        Updater.g(nodeComposer1, materialized1, nodeCompanion.e())
        // Picks the indicator for each state. Any other value closes its group and then throws
        // NoWhenBranchMatchedException.
        when (state) {
            RoomEqProgressState.Pending -> {
                restartComposer.V(948088112)
                PendingIndicator(restartComposer, 0)
                restartComposer.P()
            }
            RoomEqProgressState.InProgress -> {
                restartComposer.V(948090355)
                InProgressIndicator(restartComposer, 0)
                restartComposer.P()
            }
            RoomEqProgressState.Completed -> {
                restartComposer.V(948092658)
                CompletedIndicator(restartComposer, 0)
                restartComposer.P()
            }
            else -> {
                restartComposer.V(948086286)
                restartComposer.P()
                throw NoWhenBranchMatchedException()
            }
        }
        // These two calls close the inner indicator box and then the outer column box, in the
        // reverse order in which they were opened.
        restartComposer.v()
        restartComposer.v()
        if (ComposerKt.k()) {
            ComposerKt.m()
        }
    } else {
        restartComposer.L()
    }
    val resolvedModifier = modifier1
    // resolvedModifier is captured after defaulting, but defaults is passed unchanged. On a later
    // call the 0x20 bit therefore again replaces it with Modifier.Companion.
    restartComposer.k()?.a { nextComposer, _ ->
        ProgressIndicatorColumn(state, topVisible, bottomVisible, topConnector, bottomConnector, resolvedModifier,
            nextComposer, ChangedBitsKt.a(changed or 1), defaults)
    }
}

// Draws the connector lines above and below the indicator circle.
private fun drawConnectors(
    topVisible: Boolean,
    top: ConnectorStyle,
    bottomVisible: Boolean,
    bottom: ConnectorStyle,
    drawScope: DrawScope
) {
    // The lines run along the horizontal centre. The top line ends halfIndicator above the
    // vertical centre and the bottom line starts halfIndicator below it. For a canvas 106 high
    // where X1(indicatorSize) is 26, the top line ends at 40 and the bottom line starts at 66.
    val centerX = Float.fromBits((drawScope.b() shr 32).toInt()) / 2.0f
    val halfIndicator = drawScope.X1(indicatorSize) / 2.0f
    val centerY = Float.fromBits((drawScope.b() and 0xffffffffL).toInt()) / 2.0f
    val noPhase = 0.0f
    // A dotted top line starts at -X1(connectorGap), above the canvas, with phase
    // X1(connectorGap). A solid top line starts at 0 with phase 0. drawConnector clips whatever
    // lies outside the canvas.
    if (topVisible) {
        drawConnector(drawScope, top.color, top.dotted, centerX,
            if (top.dotted) -drawScope.X1(connectorGap) else 0.0f,
            centerY - halfIndicator,
            if (top.dotted) drawScope.X1(connectorGap) else 0.0f)
    }
    // A dotted bottom line ends at the canvas height plus X1(connectorGap), below the canvas. A
    // solid one ends at the height itself. The phase rule matches the top line.
    if (bottomVisible) {
        drawConnector(drawScope, bottom.color, bottom.dotted, centerX, centerY + halfIndicator,
            if (bottom.dotted) Float.fromBits((drawScope.b() and 0xffffffffL).toInt()) + drawScope.X1(connectorGap)
            else Float.fromBits((drawScope.b() and 0xffffffffL).toInt()),
            if (bottom.dotted) drawScope.X1(connectorGap) else noPhase)
    }
}

/**
 * Public entry for one row. It shows the indicator column, a 16 dp spacer, and a column with the
 * item's title and subtitle coloured for its state. The height is fixed at rowHeight. When the
 * defaults bit 2 is set, modifier is replaced with Modifier.Companion.
 */
fun RoomEqProgressRow(item: RoomEqProgressItem, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
    var dirty = changed
    val restartComposer = composer.g(1843417107)
    // The item slot records 4 when U reports a change and 2 otherwise. The modifier slot records
    // 32 or 16, or 0x30 when it is defaulted.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.U(item)) 4 else 2) or changed
    }
    val defaultModifier = defaults and 2
    var modifier1: Modifier? = modifier
    if (defaultModifier != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.U(modifier)) 32 else 16)
    }
    // With the mask 0x13, an unchanged item (2) and an unchanged modifier (16) give 18. The
    // composer then receives false, and the body is skipped if o returns false. Any reported
    // change or bit 0 makes the first argument true.
    if (restartComposer.o((dirty and 0x13) != 18, dirty and 1)) {
        if (defaultModifier != 0) {
            modifier1 = Modifier.Companion
        }
        if (ComposerKt.k()) {
            ComposerKt.n(1843417107, dirty, -1,
                "com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqProgressRow (RoomEqProgressRow.kt:74)")
        }
        // The text colours, title and subtitle are resolved before any layout node opens, and are
        // used only by the AppText calls inside the inner column.
        val textColors = textColorFor(item.state, restartComposer, 0)
        val title = StringResourceKt.b(item.titleRes, restartComposer, 0)
        val subtitle = StringResourceKt.b(item.subtitleRes, restartComposer, 0)
        val rowModifier = SizeKt.i(SizeKt.h(modifier1, 0.0f, 1, null), rowHeight)
        val alignmentCompanion = Alignment.Companion
        val verticalAlignment = alignmentCompanion.i()
        val arrangement = Arrangement.INSTANCE
        val rowPolicy = RowKt.b(arrangement.i(), verticalAlignment, restartComposer, 48)
        val compositeKeyHash = ComposablesKt.b(restartComposer, 0).hashCode()
        val localMap = restartComposer.q()
        val materialized = ComposedModifierKt.e(restartComposer, rowModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.b()
        if (restartComposer.j() == null) {
            ComposablesKt.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(factory)
        } else {
            restartComposer.r()
        }
        val nodeComposer = Updater.c(restartComposer)
        Updater.g(nodeComposer, rowPolicy, nodeCompanion.d())
        Updater.g(nodeComposer, localMap, nodeCompanion.f())
        Updater.g(nodeComposer, compositeKeyHash, nodeCompanion.c())
        Updater.f(nodeComposer, nodeCompanion.a())
        Updater.g(nodeComposer, materialized, nodeCompanion.e())
        val rowScope = RowScopeInstance.INSTANCE
        // Passes a null modifier with defaults 32, which is 0x20. ProgressIndicatorColumn
        // therefore takes its default branch and uses Modifier.Companion.
        ProgressIndicatorColumn(item.state, item.topVisible, item.bottomVisible, item.topConnector, item.bottomConnector,
            null, restartComposer, 0, 32)
        val modifierCompanion = Modifier.Companion
        SpacerKt.a(SizeKt.v(modifierCompanion, Dp.s(16.0f)), restartComposer, 6)
        // RowScope.b receives 1.0f for the text column. Both the column and the title and subtitle
        // inside it then take their size from what the indicator column and spacer leave.
        val columnModifier = SizeKt.d(RowScope.b(rowScope, modifierCompanion, 1.0f, false, 2, null), 0.0f, 1, null)
        val columnPolicy = ColumnKt.a(arrangement.d(), alignmentCompanion.k(), restartComposer, 6)
        val compositeKeyHash1 = ComposablesKt.b(restartComposer, 0).hashCode()
        val localMap1 = restartComposer.q()
        val materialized1 = ComposedModifierKt.e(restartComposer, columnModifier)
        val factory1 = nodeCompanion.b()
        if (restartComposer.j() == null) {
            ComposablesKt.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(factory1)
        } else {
            restartComposer.r()
        }
        val nodeComposer1 = Updater.c(restartComposer)
        Updater.g(nodeComposer1, columnPolicy, nodeCompanion.d())
        Updater.g(nodeComposer1, localMap1, nodeCompanion.f())
        Updater.g(nodeComposer1, compositeKeyHash1, nodeCompanion.c())
        Updater.f(nodeComposer1, nodeCompanion.a())
        Updater.g(nodeComposer1, materialized1, nodeCompanion.e())
        // The title gets textColors.titleColor and the subtitle gets subtitleColor. For Pending
        // both are h(), and for Completed both are l().
        AppText.title(title, null, textColors.titleColor, null, null, false, 0, Int.MAX_VALUE, restartComposer,
            12582912, 122)
        SpacerKt.a(SizeKt.i(modifierCompanion, Dp.s(4.0f)), restartComposer, 6)
        AppText.subtitle(subtitle, null, null, textColors.subtitleColor, null, null, 0, 0, restartComposer, 0, 246)
        restartComposer.v()
        restartComposer.v()
        if (ComposerKt.k()) {
            ComposerKt.m()
        }
    } else {
        restartComposer.L()
    }
    val resolvedModifier = modifier1
    // Re-invokes RoomEqProgressRow with the same item, the resolved modifier and the original
    // defaults, with bit 0 set in changed.
    restartComposer.k()?.a { nextComposer, _ ->
        RoomEqProgressRow(item, resolvedModifier, nextComposer, ChangedBitsKt.a(changed or 1), defaults)
    }
}

/**
 * Fallback style for the line below the indicator when no bottomConnector is given. Pending gives
 * h() dotted, InProgress gives d() dotted, and Completed gives d() solid. Together with
 * topConnectorStyleFor, an InProgress row therefore has a solid line above and a dotted line
 * below.
 */
private fun bottomConnectorStyleFor(state: RoomEqProgressState, composer: Composer, changed: Int): ConnectorStyle {
    if (ComposerKt.k()) {
        ComposerKt.n(-554762291, changed, -1,
            "com.velrofen.heos.control.ui.v3.settings.roomeq.bottomConnectorStyleFor (RoomEqProgressRow.kt:335)")
    }
    val connectorStyle: ConnectorStyle
    when (state) {
        RoomEqProgressState.Pending -> {
            composer.V(-550612499)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).h(), true)
            composer.P()
        }
        RoomEqProgressState.InProgress -> {
            composer.V(-550608016)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).d(), true)
            composer.P()
        }
        RoomEqProgressState.Completed -> {
            composer.V(-550603471)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).d(), false)
            composer.P()
        }
        else -> {
            composer.V(-550613943)
            composer.P()
            throw NoWhenBranchMatchedException()
        }
    }
    if (ComposerKt.k()) {
        ComposerKt.m()
    }
    return connectorStyle
}

/**
 * Maps an explicit connector type to a style. RedDotted and RedSolid both use colour d(), dotted
 * and solid respectively, and GreyDotted uses h() dotted. Any other value throws after closing its
 * group.
 */
private fun connectorStyleFor(connectorType: RoomEqConnectorType, composer: Composer, changed: Int): ConnectorStyle {
    if (ComposerKt.k()) {
        ComposerKt.n(-1238405337, changed, -1,
            "com.velrofen.heos.control.ui.v3.settings.roomeq.connectorStyleFor (RoomEqProgressRow.kt:284)")
    }
    val connectorStyle: ConnectorStyle
    when (connectorType) {
        RoomEqConnectorType.RedDotted -> {
            composer.V(-401583606)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).d(), true)
            composer.P()
        }
        RoomEqConnectorType.GreyDotted -> {
            composer.V(-401579033)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).h(), true)
            composer.P()
        }
        RoomEqConnectorType.RedSolid -> {
            composer.V(-401574613)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).d(), false)
            composer.P()
        }
        else -> {
            composer.V(-401585085)
            composer.P()
            throw NoWhenBranchMatchedException()
        }
    }
    if (ComposerKt.k()) {
        ComposerKt.m()
    }
    return connectorStyle
}

// Draws a vertical line at x from startY to endY, clipped to the canvas; dashed when dotted.
private fun drawConnector(
    drawScope: DrawScope,
    color: Long,
    dotted: Boolean,
    x: Float,
    startY: Float,
    endY: Float,
    phase: Float
) {
    // A zero-length or inverted span draws nothing. This returns before drawContext.f().t(), so
    // the paired calls in finally are never reached without it.
    if (endY <= startY) {
        return
    }
    val width = Float.fromBits((drawScope.b() shr 32).toInt())
    val height = Float.fromBits((drawScope.b() and 0xffffffffL).toInt())
    val clipOp = ClipOp.Companion.b()
    val drawContext = drawScope.a2()
    // The value read from drawContext.b() is written back with g() in finally, after the clip and
    // the line have been drawn.
    val previousSize = drawContext.b()
    // f().t() is called before the try, and f().l() in finally, so the pair is balanced even if
    // drawing throws.
    drawContext.f().t()
    try {
        drawContext.c().c(0.0f, 0.0f, width, height, clipOp)
        // With dotted false the PathEffect is null and phase has no effect. With dotted true the
        // dash array is X1(dashOnLength) on and X1(dashOffLength) off, starting at phase.
        DrawScope.V0(drawScope, color,
            Offset.e((x.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)),
            Offset.e((x.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)),
            drawScope.X1(connectorStrokeWidth), StrokeCap.Companion.b(),
            if (dotted) PathEffect.Companion.a(floatArrayOf(drawScope.X1(dashOnLength), drawScope.X1(dashOffLength)), phase) else null,
            0.0f, null, 0, 448, null)
    } finally {
        drawContext.f().l()
        drawContext.g(previousSize)
    }
}

/**
 * Picks title and subtitle colours by state: Pending uses h() for both, InProgress uses k() for
 * the title and j() for the subtitle, and Completed uses l() for both. Any other state throws
 * NoWhenBranchMatchedException.
 */
private fun textColorFor(state: RoomEqProgressState, composer: Composer, changed: Int): TextColors {
    if (ComposerKt.k()) {
        ComposerKt.n(-1584325503, changed, -1,
            "com.velrofen.heos.control.ui.v3.settings.roomeq.textColorFor (RoomEqProgressRow.kt:301)")
    }
    val textColors: TextColors
    when (state) {
        RoomEqProgressState.Pending -> {
            composer.V(-2118381479)
            val theme = AppTheme.INSTANCE
            val themeFlags = AppTheme.`$stable`
            textColors = TextColors(theme.a(composer, themeFlags).h(), theme.a(composer, themeFlags).h())
            composer.P()
        }
        RoomEqProgressState.InProgress -> {
            composer.V(-2118376231)
            val theme = AppTheme.INSTANCE
            val themeFlags = AppTheme.`$stable`
            textColors = TextColors(theme.a(composer, themeFlags).k(), theme.a(composer, themeFlags).j())
            composer.P()
        }
        RoomEqProgressState.Completed -> {
            composer.V(-2118371015)
            val theme = AppTheme.INSTANCE
            val themeFlags = AppTheme.`$stable`
            textColors = TextColors(theme.a(composer, themeFlags).l(), theme.a(composer, themeFlags).l())
            composer.P()
        }
        else -> {
            composer.V(-2118382882)
            composer.P()
            throw NoWhenBranchMatchedException()
        }
    }
    if (ComposerKt.k()) {
        ComposerKt.m()
    }
    return textColors
}

/**
 * Fallback style for the line above the indicator when no topConnector is given. Pending gives h()
 * dotted, while both InProgress and Completed give d() solid. Any other state throws after closing
 * its group.
 */
private fun topConnectorStyleFor(state: RoomEqProgressState, composer: Composer, changed: Int): ConnectorStyle {
    if (ComposerKt.k()) {
        ComposerKt.n(1925713179, changed, -1,
            "com.velrofen.heos.control.ui.v3.settings.roomeq.topConnectorStyleFor (RoomEqProgressRow.kt:318)")
    }
    val connectorStyle: ConnectorStyle
    when (state) {
        RoomEqProgressState.Pending -> {
            composer.V(-520535205)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).h(), true)
            composer.P()
        }
        RoomEqProgressState.InProgress -> {
            composer.V(-520530721)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).d(), false)
            composer.P()
        }
        RoomEqProgressState.Completed -> {
            composer.V(-520526145)
            connectorStyle = ConnectorStyle(AppTheme.INSTANCE.a(composer, AppTheme.`$stable`).d(), false)
            composer.P()
        }
        else -> {
            composer.V(-520536648)
            composer.P()
            throw NoWhenBranchMatchedException()
        }
    }
    if (ComposerKt.k()) {
        ComposerKt.m()
    }
    return connectorStyle
}
