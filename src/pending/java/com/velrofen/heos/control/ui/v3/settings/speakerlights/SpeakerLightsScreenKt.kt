@file:JvmName("SpeakerLightsScreenKt")

package com.velrofen.heos.control.ui.v3.settings.speakerlights

import com.velrofen.heos.phone.R
import unnamed.ActionButtonKt
import unnamed.AmbientMode
import unnamed.LabeledSliderKt
import unnamed.SettingsListScreenKt
import unnamed.SliderConfig
import unnamed.SliderLabel
import unnamed.SliderTicks
import unnamed.SpeakerLightsComposables
import unnamed.SpeakerLightsState
import unnamed.TitleTextKt
import unnamed.TopBarState
import unnamed.ad
import unnamed.ah9
import unnamed.apb
import unnamed.bf1
import unnamed.bh1
import unnamed.ch1
import unnamed.cl1
import unnamed.cvb
import unnamed.d48
import unnamed.d86
import unnamed.dh4
import unnamed.ew6
import unnamed.fh4
import unnamed.g15
import unnamed.h4d
import unnamed.iv1
import unnamed.jv1
import unnamed.kc6
import unnamed.kt1
import unnamed.l3b
import unnamed.lma
import unnamed.ng4
import unnamed.nma
import unnamed.od9
import unnamed.p77
import unnamed.pc
import unnamed.pg4
import unnamed.pv1
import unnamed.ry
import unnamed.s6d
import unnamed.so0
import unnamed.su1
import unnamed.tu8
import unnamed.w93
import unnamed.yg1
import unnamed.yla
import unnamed.yo0
import unnamed.z5d

private fun SpeakerLightsContent(
    state: SpeakerLightsState,
    topBar: TopBarState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    onBack: ng4<h4d>?,
    onClose: ng4<h4d>?,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer = composer.g(790714140)
    // Each parameter owns a bit slot in `changed`: bits 1–2 for state, then 3 bits each for the
    // rest. When the caller gives no answer (0), the value is compared against the slot.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.U(state)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        // Bit 0x40 marks topBar as compared by equality rather than by identity.
        val topBarChanged = if ((changed and 0x40) == 0) restartComposer.U(topBar) else restartComposer.E(topBar)
        dirty = dirty or (if (topBarChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.E(onAction)) 256 else 128)
    }
    // `defaults` bit 8 means onBack was omitted, and bit 0x10 means onClose was omitted. These are
    // then treated as unchanged.
    val defaultBack = defaults and 8
    var back = onBack
    if (defaultBack != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.E(onBack)) 2048 else 1024)
    }
    val defaultClose = defaults and 0x10
    var close = onClose
    if (defaultClose != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.E(onClose)) 16384 else 8192)
    }
    // 0x2493 masks the low "changed" bit of each of the five slots. If all five report unchanged
    // (9362) and no forced recompose is requested, the body is skipped.
    if (restartComposer.o((dirty and 0x2493) != 9362, dirty and 1)) {
        if (defaultBack != 0) {
            // Omitted callbacks become a remembered no-op, created once per composition slot so
            // its identity stays stable.
            var remembered = restartComposer.C()
            if (remembered === jv1.a_4.a()) {
                remembered = ng4<h4d> { h4d.a }
                restartComposer.s(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            back = remembered as ng4<h4d>
        }
        if (defaultClose != 0) {
            var remembered = restartComposer.C()
            if (remembered === jv1.a_4.a()) {
                remembered = ng4<h4d> { h4d.a }
                restartComposer.s(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            close = remembered as ng4<h4d>
        }
        if (pv1.k()) {
            pv1.n(
                790714140, dirty, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsContent (SpeakerLightsScreen.kt:98)"
            )
        }
        val background = g15.a.a(restartComposer, g15.b).e()
        val modifier = l3b.f(p77.a_4, 0.0f, 1, null)
        val currentBack = back
        val currentClose = close
        @Suppress("UNCHECKED_CAST")
        cvb.f(
            modifier, null, background, 0L, null, 0.0f,
            cl1.d(
                588491352, true,
                dh4<jv1, Int, h4d> { innerComposer, innerChanged ->
                    SpeakerLightsContentLayout(state, topBar, currentBack, currentClose, onAction, innerComposer, innerChanged)
                },
                restartComposer, 54
            ) as dh4<jv1, Int, h4d>,
            restartComposer, 1572870, 58
        )
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        restartComposer.L()
    }
    // The restart lambda re-invokes with the resolved callbacks and the original flags. `changed
    // or 1` forces it past the skip check.
    val scope = restartComposer.k()
    if (scope != null) {
        val finalBack = back
        val finalClose = close
        scope.a(dh4<jv1, Int, h4d> { innerComposer, _ ->
            SpeakerLightsContent(state, topBar, onAction, finalBack, finalClose, innerComposer, ah9.a(changed or 1), defaults)
            h4d.a
        })
    }
}

private fun SpeakerLightsContentLayout(
    state: SpeakerLightsState,
    topBar: TopBarState,
    onBack: ng4<h4d>?,
    onClose: ng4<h4d>?,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    composer: jv1,
    changed: Int
): h4d {
    // Skips when the single slot reports unchanged (value 2) and no forced recompose is requested.
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (pv1.k()) {
            pv1.n(
                588491352, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsContent.<anonymous> (SpeakerLightsScreen.kt:103)"
            )
        }
        val companion = p77.a_4
        val boxModifier = l3b.f(companion, 0.0f, 1, null)
        val alignment = pc.a_4
        val measurePolicy = so0.h(alignment.o(), false)
        val compositeKeyHash = kt1.b(composer, 0).hashCode()
        val localMap = composer.q()
        val materializedModifier = iv1.e(composer, boxModifier)
        val nodeFactory = su1.b_3
        val constructor = nodeFactory.b()
        // The node must be inserted only during initial composition (e() true). Otherwise the
        // existing node is reused and only its properties are updated below.
        if (composer.j() == null) {
            kt1.d()
        }
        composer.I()
        if (composer.e()) {
            composer.F(constructor)
        } else {
            composer.r()
        }
        val updater = z5d.c(composer)
        z5d.g(updater, measurePolicy, nodeFactory.d())
        z5d.g(updater, localMap, nodeFactory.f())
        z5d.g(updater, compositeKeyHash, nodeFactory.c())
        z5d.f(updater, nodeFactory.a())
        z5d.g(updater, materializedModifier, nodeFactory.e())
        val boxScope = yo0.a
        val noSpacing = w93.s(0.0f)
        val listState = state.listState
        val title = cl1.d(
            -1389526309, true,
            dh4<jv1, Int, h4d> { innerComposer, innerChanged -> SpeakerLightsTitle(topBar, innerComposer, innerChanged) },
            composer, 54
        )
        // The items builder captures state and onAction. It is rebuilt whenever either changes so
        // the list never shows stale values.
        val itemsChanged = composer.U(state) or composer.U(onAction)
        var rememberedItems = composer.C()
        if (itemsChanged || rememberedItems === jv1.a_4.a()) {
            rememberedItems = pg4<kc6, h4d> { list -> speakerLightsItems(state, onAction, list) }
            composer.s(rememberedItems)
        }
        @Suppress("UNCHECKED_CAST")
        SettingsListScreenKt.SettingsListScreen(
            null, listState, topBar, title as dh4<jv1, Int, h4d>, R.drawable.ic_navigation_back,
            R.drawable.ic_navigation_close, 0.0f, noSpacing, false, false, onBack, onClose, null, null, null,
            rememberedItems as pg4<kc6, h4d>, composer, (TopBarState.stability shl 6) or 0x30c00c00, 0, 28993
        )
        // The reset button is drawn in the outer box on top of the list, not as a list row. It is
        // aligned by alignment.b() with 20 dp padding.
        if (state.showResetButton) {
            // The distinct group keys for the two branches keep the remembered click lambda tied
            // to the button branch. It is dropped when the button is hidden.
            composer.V(1788034397)
            val buttonBoxModifier = boxScope.a(d48.m(l3b.h(companion, 0.0f, 1, null), w93.s(20.0f)), alignment.b())
            val buttonMeasurePolicy = so0.h(alignment.o(), false)
            val buttonKeyHash = kt1.b(composer, 0).hashCode()
            val buttonLocalMap = composer.q()
            val buttonMaterializedModifier = iv1.e(composer, buttonBoxModifier)
            val buttonConstructor = nodeFactory.b()
            if (composer.j() == null) {
                kt1.d()
            }
            composer.I()
            if (composer.e()) {
                composer.F(buttonConstructor)
            } else {
                composer.r()
            }
            val buttonUpdater = z5d.c(composer)
            z5d.g(buttonUpdater, buttonMeasurePolicy, nodeFactory.d())
            z5d.g(buttonUpdater, buttonLocalMap, nodeFactory.f())
            z5d.g(buttonUpdater, buttonKeyHash, nodeFactory.c())
            z5d.f(buttonUpdater, nodeFactory.a())
            // The button is placed inside its own full-width box, centred by alignment.e().
            z5d.g(buttonUpdater, buttonMaterializedModifier, nodeFactory.e())
            val buttonModifier = boxScope.a(companion, alignment.e())
            val resetText = apb.b(R.string.reset, composer, 0)
            // The click lambda is rebuilt only when onAction changes. Reset takes no arguments.
            val onActionChanged = composer.U(onAction)
            var rememberedClick = composer.C()
            if (onActionChanged || rememberedClick === jv1.a_4.a()) {
                rememberedClick = ng4<h4d> {
                    onAction.i(SpeakerLightsAction.Reset)
                    h4d.a
                }
                composer.s(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            ActionButtonKt.ActionButton(
                buttonModifier, resetText, 0L, 0L, 0L, 0L, rememberedClick as ng4<h4d>, false, composer, 0, 188
            )
            composer.v()
            composer.P()
        } else {
            composer.V(1788606192)
            composer.P()
        }
        composer.v()
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
    return h4d.a
}

private fun SpeakerLightsTitle(topBar: TopBarState, composer: jv1, changed: Int): h4d {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (pv1.k()) {
            pv1.n(
                -1389526309, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsContent.<anonymous>.<anonymous>.<anonymous> (SpeakerLightsScreen.kt:112)"
            )
        }
        val companion = p77.a_4
        val top = tu8.a(R.dimen.title_padding_top, composer, 0)
        val bottom = tu8.a(R.dimen.title_padding_bottom, composer, 0)
        val padded = d48.p(
            companion, tu8.a(R.dimen.title_padding_start, composer, 0), top,
            tu8.a(R.dimen.title_padding_end, composer, 0), bottom
        )
        // The semantics lambda captures nothing, so it is remembered once without keys.
        var rememberedSemantics = composer.C()
        if (rememberedSemantics === jv1.a_4.a()) {
            // Marks the title as a heading for accessibility.
            rememberedSemantics = pg4<nma, h4d> { receiver ->
                lma.r(receiver)
                h4d.a
            }
            composer.s(rememberedSemantics)
        }
        @Suppress("UNCHECKED_CAST")
        val titleModifier = yla.d(padded, false, rememberedSemantics as pg4<nma, h4d>, 1, null)
        TitleTextKt.TitleText(topBar.title, titleModifier, 0L, null, null, 0, 0, composer, 0, 124)
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
    return h4d.a
}

private fun speakerLightsItems(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    list: kc6
): h4d {
    // While loading, no rows are added, not even the header, so the list renders empty.
    if (state.isLoading) {
        return h4d.a
    }
    val singletons = SpeakerLightsComposables.INSTANCE
    kc6.h(list, null, null, singletons.headerItem(), 3, null)
    // Each slider row is added only when its light value exists. The string keys keep row identity
    // stable when a row appears or disappears.
    if (state.statusLight != null) {
        kc6.h(
            list, "statuslight", null,
            cl1.b(-842507126, true, fh4<d86, jv1, Int, h4d> { itemScope, innerComposer, innerChanged ->
                StatusLightItem(state, onAction, itemScope, innerComposer, innerChanged)
            }),
            2, null
        )
    }
    if (state.ambientLight != null) {
        kc6.h(
            list, "ambientlight", null,
            cl1.b(1531310707, true, fh4<d86, jv1, Int, h4d> { itemScope, innerComposer, innerChanged ->
                AmbientLightItem(state, onAction, itemScope, innerComposer, innerChanged)
            }),
            2, null
        )
    }
    // The trailing spacer row exists only alongside the overlaid reset button, so the last slider
    // can scroll clear of it.
    if (state.showResetButton) {
        kc6.h(list, "reset_button_spacing", null, singletons.resetButtonSpacingItem(), 2, null)
    }
    return h4d.a
}

private fun StatusLightItem(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    itemScope: d86,
    composer: jv1,
    changed: Int
): h4d {
    if (composer.o((changed and 0x11) != 16, changed and 1)) {
        if (pv1.k()) {
            pv1.n(
                -842507126, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpeakerLightsScreen.kt:153)"
            )
        }
        StatusSlider(state, onAction, l3b.h(p77.a_4, 0.0f, 1, null), composer, 384, 0)
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
    return h4d.a
}

private fun AmbientLightItem(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    itemScope: d86,
    composer: jv1,
    changed: Int
): h4d {
    if (composer.o((changed and 0x11) != 16, changed and 1)) {
        if (pv1.k()) {
            pv1.n(
                1531310707, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpeakerLightsScreen.kt:163)"
            )
        }
        AmbientSlider(state, onAction, l3b.h(p77.a_4, 0.0f, 1, null), composer, 384, 0)
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
    return h4d.a
}

private fun StatusSlider(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    modifier: p77?,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.g(-9671504)
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.U(state)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.E(onAction)) 32 else 16)
    }
    val defaultModifier = defaults and 4
    if (defaultModifier != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.U(modifier)) 256 else 128)
    }
    val actualModifier: p77?
    if (restartComposer.o((dirty and 0x93) != 146, dirty and 1)) {
        // If the modifier was omitted, the empty modifier is used. The resolved value is fed to
        // the restart lambda so recomposition keeps it.
        actualModifier = if (defaultModifier != 0) p77.a_4 else modifier
        if (pv1.k()) {
            pv1.n(
                -9671504, dirty, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.StatusSlider (SpeakerLightsScreen.kt:206)"
            )
        }
        @Suppress("UNCHECKED_CAST")
        SliderCard(
            state.isEnabled, actualModifier,
            cl1.d(
                434262784, true,
                fh4<bh1, jv1, Int, h4d> { columnScope, innerComposer, innerChanged ->
                    statusSliderContent(state, onAction, columnScope, innerComposer, innerChanged)
                },
                restartComposer, 54
            ) as fh4<bh1, jv1, Int, h4d>,
            restartComposer, ((dirty shr 3) and 0x70) or 0x180, 0
        )
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        // When the body is skipped, the passed modifier is kept as is for the restart.
        restartComposer.L()
        actualModifier = modifier
    }
    val scope = restartComposer.k()
    if (scope != null) {
        scope.a(dh4<jv1, Int, h4d> { innerComposer, _ ->
            StatusSlider(state, onAction, actualModifier, innerComposer, ah9.a(changed or 1), defaults)
            h4d.a
        })
    }
}

private fun statusSliderContent(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    columnScope: bh1,
    composer: jv1,
    changed: Int
): h4d {
    if (composer.o((changed and 0x11) != 16, changed and 1)) {
        if (pv1.k()) {
            pv1.n(
                434262784, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.StatusSlider.<anonymous> (SpeakerLightsScreen.kt:211)"
            )
        }
        val sliderModifier = l3b.h(p77.a_4, 0.0f, 1, null)
        val thumbSize = w93.s(8.0f)
        val trackHeight = w93.s(5.0f)
        // The status slider is continuous over 0–100 with 0 steps. A null status value is shown at
        // position 0, while its label reads "null".
        val config = SliderConfig(
            state.statusLight?.value?.toFloat() ?: 0.0f, od9.b(0.0f, 100.0f), 0, 0.0f, 0.0f, false,
            SliderLabel(
                apb.b(R.string.speaker_lights_status, composer, 0),
                state.statusLight?.value.toString(), null, 4, null
            ),
            SliderTicks(101, 2, 5, 0.0f, null, null, null, bf1.r(arrayOf("0", "100")), 120, null),
            60, null
        )
        val onActionChanged = composer.U(onAction)
        var rememberedChange = composer.C()
        if (onActionChanged || rememberedChange === jv1.a_4.a()) {
            // The slider reports a Float, which ew6.d turns into the integer level before it is
            // sent as an action.
            rememberedChange = pg4<Float, h4d> { value ->
                onAction.i(SpeakerLightsAction.StatusLightChanged(ew6.d(value)))
                h4d.a
            }
            composer.s(rememberedChange)
        }
        @Suppress("UNCHECKED_CAST")
        LabeledSliderKt.LabeledSlider(
            rememberedChange as pg4<Float, h4d>, sliderModifier, config, null, w93.n(thumbSize), w93.n(trackHeight),
            null, composer, 221232, 72
        )
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
    return h4d.a
}

private fun AmbientSlider(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    modifier: p77?,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.g(940851514)
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.U(state)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.E(onAction)) 32 else 16)
    }
    val defaultModifier = defaults and 4
    if (defaultModifier != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.U(modifier)) 256 else 128)
    }
    val actualModifier: p77?
    if (restartComposer.o((dirty and 0x93) != 146, dirty and 1)) {
        actualModifier = if (defaultModifier != 0) p77.a_4 else modifier
        if (pv1.k()) {
            pv1.n(
                940851514, dirty, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.AmbientSlider (SpeakerLightsScreen.kt:247)"
            )
        }
        @Suppress("UNCHECKED_CAST")
        SliderCard(
            state.isEnabled, actualModifier,
            cl1.d(
                1817912554, true,
                fh4<bh1, jv1, Int, h4d> { columnScope, innerComposer, innerChanged ->
                    ambientSliderContent(state, onAction, columnScope, innerComposer, innerChanged)
                },
                restartComposer, 54
            ) as fh4<bh1, jv1, Int, h4d>,
            restartComposer, ((dirty shr 3) and 0x70) or 0x180, 0
        )
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        restartComposer.L()
        actualModifier = modifier
    }
    val scope = restartComposer.k()
    if (scope != null) {
        scope.a(dh4<jv1, Int, h4d> { innerComposer, _ ->
            AmbientSlider(state, onAction, actualModifier, innerComposer, ah9.a(changed or 1), defaults)
            h4d.a
        })
    }
}

private fun ambientSliderContent(
    state: SpeakerLightsState,
    onAction: pg4<in SpeakerLightsAction, h4d>,
    columnScope: bh1,
    composer: jv1,
    changed: Int
): h4d? {
    if (composer.o((changed and 0x11) != 16, changed and 1)) {
        if (pv1.k()) {
            pv1.n(
                1817912554, changed, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.AmbientSlider.<anonymous> (SpeakerLightsScreen.kt:252)"
            )
        }
        val ambientLight = state.ambientLight
        // A missing ambient level is reported through s6d.a and the body ends early with null,
        // before any slider is emitted. speakerLightsItems only adds this item when ambientLight
        // is non-null.
        if (ambientLight == null) {
            s6d.a("Required value was null.")
            return null
        }
        // Number of intermediate steps between 0 and 100; the tick count adds both ends.
        val steps = if (ambientLight.steps > 0) {
            // Integer division: with steps = 25 this gives 100 / 25 - 1 = 3 inner stops, so the
            // slider snaps to 0, 25, 50, 75, 100. With steps above 100 the result is -1, which
            // leaves a tick count of 1.
            100 / ambientLight.steps - 1
        } else {
            0
        }
        // Tick count is the inner stops plus the two end points, so steps = 25 yields 3 + 2 = 5
        // ticks.
        val tickCount = steps + 2
        val mode = state.ambientMode
        val modeLabel: String?
        if (mode == null) {
            composer.V(-2104400654)
            composer.P()
            modeLabel = null
        } else {
            composer.V(-2104400653)
            modeLabel = apb.b(mode.labelRes, composer, 0)
            composer.P()
        }
        // Without a mode label the raw level is shown.
        val valueText = modeLabel ?: ambientLight.value.toString()
        val sliderModifier = l3b.h(p77.a_4, 0.0f, 1, null)
        val thumbSize = w93.s(8.0f)
        val trackHeight = w93.s(5.0f)
        val value = ambientLight.value.toFloat()
        val range = od9.b(0.0f, 100.0f)
        val label = SliderLabel(apb.b(R.string.speaker_lights_ambient, composer, 0), valueText, null, 4, null)
        composer.V(-1037686585)
        // One tick label is built per AmbientMode entry, in declaration order. The labels line up
        // with ticks only when the entry count equals tickCount.
        val modes: Iterable<AmbientMode> = AmbientMode.entries
        val modeLabels = ArrayList<String>(bf1.y(modes, 10))
        for (entry in modes) {
            modeLabels.add(apb.b(entry.labelRes, composer, 0))
        }
        composer.P()
        val ticks = SliderTicks(tickCount, 1, 1, 0.0f, null, null, null, modeLabels, 120, null)
        val config = SliderConfig(value, range, steps, 0.0f, 0.0f, false, label, ticks, 56, null)
        val onActionChanged = composer.U(onAction)
        var rememberedChange = composer.C()
        if (onActionChanged || rememberedChange === jv1.a_4.a()) {
            // The same conversion applies as for the status slider. Snapping to the steps computed
            // above is left to the slider.
            rememberedChange = pg4<Float, h4d> { newValue ->
                onAction.i(SpeakerLightsAction.AmbientLightChanged(ew6.d(newValue)))
                h4d.a
            }
            composer.s(rememberedChange)
        }
        @Suppress("UNCHECKED_CAST")
        LabeledSliderKt.LabeledSlider(
            rememberedChange as pg4<Float, h4d>, sliderModifier, config, null, w93.n(thumbSize), w93.n(trackHeight),
            null, composer, 221232, 72
        )
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        composer.L()
    }
    return h4d.a
}

private fun SliderCard(
    enabled: Boolean,
    modifier: p77?,
    content: fh4<in bh1, in jv1, in Int, h4d>,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    var actualModifier = modifier
    val restartComposer = composer.g(449446040)
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.a(enabled)) 4 else 2) or changed
    } else {
        changed
    }
    val defaultModifier = defaults and 2
    if (defaultModifier != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.U(actualModifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.E(content)) 256 else 128)
    }
    if (restartComposer.o((dirty and 0x93) != 146, dirty and 1)) {
        if (defaultModifier != 0) {
            actualModifier = p77.a_4
        }
        if (pv1.k()) {
            pv1.n(
                449446040, dirty, -1,
                "com.velrofen.heos.control.ui.v3.settings.speakerlights.SliderCard (SpeakerLightsScreen.kt:300)"
            )
        }
        // Disabled cards are drawn at half opacity.
        val fadedModifier = ad.a(actualModifier, if (enabled) 1.0f else 0.5f)
        val verticalPadding = w93.s(24.0f)
        // 16 dp horizontal and 24 dp vertical padding go inside the faded area.
        val paddedModifier = d48.n(fadedModifier, w93.s(16.0f), verticalPadding)
        // Moves SliderCard's content slot into the position expected for the column's content
        // call. The final call then passes it as slot 1 after the scope slot (6 = static).
        val contentChanged = (dirty shl 3) and 0x1c00
        val measurePolicy = yg1.a(ry.a.j(), pc.a_4.k(), restartComposer, 0)
        val compositeKeyHash = kt1.b(restartComposer, 0).hashCode()
        val localMap = restartComposer.q()
        val materializedModifier = iv1.e(restartComposer, paddedModifier)
        val nodeFactory = su1.b_3
        val constructor = nodeFactory.b()
        if (restartComposer.j() == null) {
            kt1.d()
        }
        restartComposer.I()
        if (restartComposer.e()) {
            restartComposer.F(constructor)
        } else {
            restartComposer.r()
        }
        val updater = z5d.c(restartComposer)
        z5d.g(updater, measurePolicy, nodeFactory.d())
        z5d.g(updater, localMap, nodeFactory.f())
        z5d.g(updater, compositeKeyHash, nodeFactory.c())
        z5d.f(updater, nodeFactory.a())
        z5d.g(updater, materializedModifier, nodeFactory.e())
        // Content is emitted inside the column node opened above. v() must close that node before
        // the end marker.
        content.t(ch1.a, restartComposer, ((contentChanged shr 6) and 0x70) or 6)
        restartComposer.v()
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        restartComposer.L()
    }
    val finalModifier = actualModifier
    val scope = restartComposer.k()
    if (scope != null) {
        scope.a(dh4<jv1, Int, h4d> { innerComposer, _ ->
            SliderCard(enabled, finalModifier, content, innerComposer, ah9.a(changed or 1), defaults)
            h4d.a
        })
    }
}
