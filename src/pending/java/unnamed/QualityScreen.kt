/*
 * Renders a settings screen for choosing QualityLevel.NORMAL or QualityLevel.HIGH: a header, one
 * selectable row per level, a notice and a trailing spacer, written directly against the Composer
 * API. Each function first folds per-argument comparison results into a dirty bit set, then either
 * emits its layout or takes the skip branch, and finally registers a lambda that calls itself
 * again with bit 0 of changed set. QualityScreenContent substitutes a default NoticeState and a
 * no-op callback when the defaults bits ask for them, and hands each QualityItemContent row a
 * remembered click lambda.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

object QualityScreen {

    /**
     * Quality selection screen: a title, one selectable item per quality level and a notice.
     */
    @Suppress("UNCHECKED_CAST")
    fun QualityScreenContent(
        level: QualityLevel,
        notice: NoticeState?,
        onSelect: ((QualityLevel) -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // Starts as the caller's notice and is replaced by the default NoticeState when defaults
        // bit 2 is set; the restart lambda at the end captures the resolved value.
        var currentNotice = notice
        // Bit flags recording which arguments changed since the last composition
        var dirty = changed
        val restartComposer = composer.g(-1884686407)
        // Each argument owns a slot in changed: 6 for level, 0x30 for notice and 0x180 for
        // onSelect. An empty slot means the caller gave no verdict, so a comparison fills it; for
        // level, c on the ordinal returning true gives 4, false gives 2.
        if ((changed and 6) == 0) {
            dirty = (if (restartComposer.c(level.ordinal)) 4 else 2) or changed
        }
        // The notice is compared only when it is not defaulted, and bit 0x40 picks U or E for that
        // comparison; true sets 32, anything else, the defaulted case included, sets 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((defaults and 2) == 0 &&
                (if ((changed and 0x40) == 0) restartComposer.U(notice) else restartComposer.E(notice))
            ) 32 else 16
        }
        val onSelectDefaulted = defaults and 4
        var currentOnSelect = onSelect
        // A defaulted onSelect puts 0x180 in its slot; with bit 0x80 set that slot can never equal
        // 256, so the row lambdas below are then rebuilt only when nothing is stored yet.
        if (onSelectDefaulted != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or if (restartComposer.E(onSelect)) 256 else 128
        }
        // Worked example: level, notice and onSelect all reported unchanged give 2 + 16 + 128 =
        // 146, which the 0x93 mask keeps when bit 0 is clear, so the first argument is false. A
        // changed level gives 4 instead of 2, masking to 144, so it is true. When o returns false,
        // the else branch calls only L.
        if (restartComposer.o((dirty and 0x93) != 146, dirty and 1)) {
            restartComposer.G()
            // A call with bit 0 of changed set and O false keeps the arguments as passed; restarts
            // pass the already-resolved notice and callback, so no defaults need rebuilding.
            if ((changed and 1) != 0 && !restartComposer.O()) {
                restartComposer.L()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
            } else {
                if ((defaults and 2) != 0) {
                    currentNotice = NoticeState(
                        AppResources.drawable.ic_notice, null,
                        AppResources.string.quality_notice, null, null, 26, null
                    )
                    // Clearing bits 0x70 drops the notice's verdict, so at the Notice call dirty
                    // shr 3 and 0xe contributes 0 for it.
                    dirty = dirty and 0x70.inv()
                }
                if (onSelectDefaulted != 0) {
                    // The no-op default is built once: a new lambda goes to s only when C returns
                    // the same object as Composer.Companion.a(); otherwise the stored lambda is
                    // reused.
                    var remembered = restartComposer.C()
                    if (remembered === Composer.Companion.a()) {
                        remembered = { selected: QualityLevel -> ignoreLevel(selected) }
                        restartComposer.s(remembered)
                    }
                    currentOnSelect = remembered as (QualityLevel) -> Unit
                }
            }
            restartComposer.w()
            if (ComposerKt.k()) {
                ComposerKt.n(
                    -1884686407,
                    dirty,
                    -1,
                    "com.velrofen.heos.control.ui.settings.QualityScreenInt (QualityScreen.kt:58)"
                )
            }
            val columnModifier = ModifierKt.h(Modifier2.Companion, 0f, 1, null)
            val columnPolicy = ColumnKt.a(Arrangement.j(), Alignment.Companion.k(), restartComposer, 0)
            val keyHash = ComposablesKt.b(restartComposer, 0).hashCode()
            val localMap = restartComposer.q()
            val materialized = ComposedModifierKt.e(restartComposer, columnModifier)
            val uiNode = ComposeUiNode.Companion
            val nodeFactory = uiNode.b()
            if (restartComposer.j() == null) {
                ComposablesKt.d()
            }
            restartComposer.I()
            if (restartComposer.e()) {
                restartComposer.F(nodeFactory)
            } else {
                restartComposer.r()
            }
            val updater = Updater.c(restartComposer)
            Updater.g(updater, columnPolicy, uiNode.d())
            Updater.g(updater, localMap, uiNode.f())
            Updater.g(updater, keyHash, uiNode.c())
            Updater.f(updater, uiNode.a())
            Updater.g(updater, materialized, uiNode.e())
            val columnScope = ColumnScopeInstance
            AppTextKt.HeaderText(
                StringResources.b(AppResources.string.quality_title, restartComposer, 0), null,
                PaddingKt.m(
                    ModifierKt.h(ModifierKt.z(Modifier2.Companion, null, false, 3, null), 0f, 1, null),
                    DimensionResources.a(AppResources.dimen.item_margin, restartComposer, 0)
                ),
                0L, null, TextAlign.h(TextAlign.Companion.d()), 0, 5, restartComposer, 12582912, 90
            )
            SpacerKt.a(
                ModifierKt.q(Modifier2.Companion, DimensionResources.a(AppResources.dimen.item_spacing, restartComposer, 0)),
                restartComposer, 0
            )
            val normalModifier = ModifierKt.h(Modifier2.Companion, 0f, 1, null)
            val normalTitle = StringResources.b(AppResources.string.quality_normal, restartComposer, 0)
            val normalSummary = StringResources.b(AppResources.string.quality_normal_summary, restartComposer, 0)
            // Each row compares level with its own constant, so at most one of the two rows is
            // drawn as selected.
            val normalSelected = level == QualityLevel.NORMAL
            // Worked example: a callback that E reported as different leaves 256 here, so both row
            // lambdas are rebuilt; 128 or a defaulted 384 keeps the stored ones.
            val onSelectDirty = dirty and 0x380
            val normalChanged = onSelectDirty == 256
            var onNormal = restartComposer.C()
            // The rebuilt lambda captures the current callback; selectNormal applies !! to it, so
            // a null onSelect passed without defaults bit 4 throws a NullPointerException when
            // this row is clicked.
            if (normalChanged || onNormal === Composer.Companion.a()) {
                val callback = currentOnSelect
                onNormal = { selectNormal(callback) }
                restartComposer.s(onNormal)
            }
            val normalClick = onNormal as () -> Unit
            val selectCallback = currentOnSelect
            QualityItemContent(normalModifier, normalTitle, normalSummary, normalSelected, normalClick, restartComposer, 6, 0)
            val highModifier = ModifierKt.h(Modifier2.Companion, 0f, 1, null)
            val highTitle = StringResources.b(AppResources.string.quality_high, restartComposer, 0)
            val highSummary = StringResources.b(AppResources.string.quality_high_summary, restartComposer, 0)
            val highSelected = level == QualityLevel.HIGH
            val highChanged = onSelectDirty == 256
            var onHigh = restartComposer.C()
            if (highChanged || onHigh === Composer.Companion.a()) {
                onHigh = { selectHigh(selectCallback) }
                restartComposer.s(onHigh)
            }
            // Same pattern as the NORMAL row, sending QualityLevel.HIGH through selectHigh with
            // the callback captured above.
            QualityItemContent(highModifier, highTitle, highSummary, highSelected, onHigh as () -> Unit, restartComposer, 6, 0)
            val noticeModifier = PaddingKt.m(Modifier2.Companion, Dp.s(16f))
            // Worked example: a notice reported changed leaves 32 in its slot; 32 shr 3 is 4 and 4
            // and 0xe is 4, which lands in Notice's first-argument slot alongside
            // NoticeState.stability and 0x30.
            val noticeChanged = NoticeState.stability or 0x30 or (dirty shr 3 and 0xe)
            currentOnSelect = selectCallback
            NoticeKt.Notice(currentNotice, noticeModifier, 0L, 0f, null, restartComposer, noticeChanged, 28)
            SpacerKt.a(ColumnScope.b(columnScope, Modifier2.Companion, 1f, false, 2, null), restartComposer, 0)
            restartComposer.v()
            if (ComposerKt.k()) {
                ComposerKt.m()
            }
        } else {
            restartComposer.L()
        }
        // Runs whether or not the body was emitted. If k returns a scope, the lambda handed to it
        // calls this function again with the resolved notice and callback, changed with bit 0 set
        // through ChangedFlags.a, and defaults unchanged.
        val scope = restartComposer.k()
        if (scope != null) {
            val finalNotice = currentNotice
            val finalOnSelect = currentOnSelect
            scope.a { next: Composer, _: Int ->
                QualityScreenContent(level, finalNotice, finalOnSelect, next, ChangedFlags.a(changed or 1), defaults)
            }
        }
    }

    // Default selection callback: does nothing
    private fun ignoreLevel(level: QualityLevel) {
    }

    private fun selectNormal(onSelect: ((QualityLevel) -> Unit)?) {
        onSelect!!.invoke(QualityLevel.NORMAL)
    }

    private fun selectHigh(onSelect: ((QualityLevel) -> Unit)?) {
        onSelect!!.invoke(QualityLevel.HIGH)
    }

    /**
     * Selectable quality row: a radio icon followed by a title and a description.
     */
    @Suppress("UNCHECKED_CAST")
    fun QualityItemContent(
        modifier: Modifier2?,
        title: String,
        description: String,
        selected: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // Slots in changed: 6 modifier, 0x30 title, 0x180 description, 0xc00 selected and 0x6000
        // onClick; each unset slot is filled from a comparison, and the higher of its two values
        // means that comparison returned true.
        var dirty = changed
        val restartComposer = composer.g(1883017227)
        val modifierDefaulted = defaults and 1
        var currentModifier = modifier
        if (modifierDefaulted != 0) {
            // A defaulted modifier fills its slot with 6 without any comparison and is replaced
            // with Modifier2.Companion inside the body.
            dirty = changed or 6
        } else if ((changed and 6) == 0) {
            dirty = (if (restartComposer.U(modifier)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (restartComposer.U(title)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (restartComposer.U(description)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (restartComposer.a(selected)) 2048 else 1024
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or if (restartComposer.E(onClick)) 16384 else 8192
        }
        // Worked example: all five arguments reported unchanged give 2 + 16 + 128 + 1024 + 8192 =
        // 9362, which the 0x2493 mask keeps when bit 0 is clear, so the first argument to o is
        // false; any true comparison breaks the match.
        if (restartComposer.o((dirty and 0x2493) != 9362, dirty and 1)) {
            if (modifierDefaulted != 0) {
                currentModifier = Modifier2.Companion
            }
            if (ComposerKt.k()) {
                ComposerKt.n(1883017227, dirty, -1, "com.velrofen.heos.control.ui.settings.QualityItem (QualityScreen.kt:101)")
            }
            // The row modifier is built outward from currentModifier: BackgroundKt.d first, then
            // ClickableKt.q with the remembered click, then PaddingKt.m with item_spacing.
            val backgroundModifier = BackgroundKt.d(
                currentModifier, AppTheme.a(restartComposer, AppTheme.b).e(), null, 2, null
            )
            // Only a slot value of 16384, set when E reports onClick as different, rebuilds the
            // wrapper; otherwise the stored wrapper keeps calling the onClick it first captured.
            val onClickChanged = (0xe000 and dirty) == 16384
            var rememberedClick = restartComposer.C()
            if (onClickChanged || rememberedClick === Composer.Companion.a()) {
                rememberedClick = { onClick() }
                restartComposer.s(rememberedClick)
            }
            val rowModifier = PaddingKt.m(
                ClickableKt.q(backgroundModifier, false, null, null, null, rememberedClick as () -> Unit, 15, null),
                DimensionResources.a(AppResources.dimen.item_spacing, restartComposer, 0)
            )
            val alignment = Alignment.Companion
            val verticalAlignment = alignment.i()
            val arrangement = Arrangement
            val rowPolicy = RowKt.b(arrangement.i(), verticalAlignment, restartComposer, 48)
            val rowKeyHash = ComposablesKt.b(restartComposer, 0).hashCode()
            val rowLocalMap = restartComposer.q()
            val rowMaterialized = ComposedModifierKt.e(restartComposer, rowModifier)
            val uiNode = ComposeUiNode.Companion
            val rowFactory = uiNode.b()
            if (restartComposer.j() == null) {
                ComposablesKt.d()
            }
            restartComposer.I()
            if (restartComposer.e()) {
                restartComposer.F(rowFactory)
            } else {
                restartComposer.r()
            }
            val rowUpdater = Updater.c(restartComposer)
            Updater.g(rowUpdater, rowPolicy, uiNode.d())
            Updater.g(rowUpdater, rowLocalMap, uiNode.f())
            Updater.g(rowUpdater, rowKeyHash, uiNode.c())
            Updater.f(rowUpdater, uiNode.a())
            Updater.g(rowUpdater, rowMaterialized, uiNode.e())
            val rowScope = RowScopeInstance
            val modifierCompanion = Modifier2.Companion
            SpacerKt.a(
                ModifierKt.q(modifierCompanion, DimensionResources.a(AppResources.dimen.item_spacing, restartComposer, 0)),
                restartComposer, 0
            )
            val iconModifier = ModifierKt.q(
                PaddingKt.q(
                    modifierCompanion, 0f, 0f,
                    DimensionResources.a(AppResources.dimen.item_margin, restartComposer, 0), 0f, 11, null
                ),
                DimensionResources.a(AppResources.dimen.check_icon_size, restartComposer, 0)
            )
            // The selected flag alone picks the icon: ic_radio_on when true, ic_radio_off
            // otherwise.
            ImageKt.c(
                PainterResources.c(
                    if (selected) AppResources.drawable.ic_radio_on else AppResources.drawable.ic_radio_off,
                    restartComposer, 0
                ),
                null, iconModifier, null, null, 0f, null, restartComposer, Painter.H or 0x30, 120
            )
            val columnModifier = RowScope.b(
                rowScope, ModifierKt.D(modifierCompanion, null, false, 3, null), 1f, false, 2, null
            )
            val columnPolicy = ColumnKt.a(arrangement.j(), alignment.k(), restartComposer, 0)
            val columnKeyHash = ComposablesKt.b(restartComposer, 0).hashCode()
            val columnLocalMap = restartComposer.q()
            val columnMaterialized = ComposedModifierKt.e(restartComposer, columnModifier)
            val columnFactory = uiNode.b()
            if (restartComposer.j() == null) {
                ComposablesKt.d()
            }
            restartComposer.I()
            if (restartComposer.e()) {
                restartComposer.F(columnFactory)
            } else {
                restartComposer.r()
            }
            val columnUpdater = Updater.c(restartComposer)
            Updater.g(columnUpdater, columnPolicy, uiNode.d())
            Updater.g(columnUpdater, columnLocalMap, uiNode.f())
            Updater.g(columnUpdater, columnKeyHash, uiNode.c())
            Updater.f(columnUpdater, uiNode.a())
            Updater.g(columnUpdater, columnMaterialized, uiNode.e())
            val columnScope = ColumnScopeInstance
            // Worked example: the title slot 0x30 shifted right by 3 becomes 0x6, so a title
            // reported changed (32) reaches PrimaryText's first slot as 4, an unchanged one (16)
            // as 2.
            AppTextKt.PrimaryText(
                title,
                ModifierKt.h(ModifierKt.z(modifierCompanion, null, false, 3, null), 0f, 1, null),
                0L, null, null, 0, 0, restartComposer,
                (dirty shr 3 and 0xe) or 0x30, 124
            )
            SpacerKt.a(
                ModifierKt.q(modifierCompanion, DimensionResources.a(AppResources.dimen.item_spacing, restartComposer, 0)),
                restartComposer, 0
            )
            // The description slot 0x180 is shifted right by 6 into SecondaryText's first slot the
            // same way: 256 becomes 4 and 128 becomes 2.
            AppTextKt.SecondaryText(
                description, null,
                ModifierKt.h(ModifierKt.z(modifierCompanion, null, false, 3, null), 0f, 1, null),
                0L, null, null, 0, 8, restartComposer,
                (dirty shr 6 and 0xe) or 0xc00180, 122
            )
            restartComposer.v()
            SpacerKt.a(
                ModifierKt.q(modifierCompanion, DimensionResources.a(AppResources.dimen.item_margin, restartComposer, 0)),
                restartComposer, 0
            )
            restartComposer.v()
            if (ComposerKt.k()) {
                ComposerKt.m()
            }
        } else {
            restartComposer.L()
        }
        // As in QualityScreenContent, the registered lambda calls this function again with bit 0
        // of changed set; it passes the resolved modifier, so a defaulted one arrives as
        // Modifier2.Companion.
        val scope = restartComposer.k()
        if (scope != null) {
            val finalModifier = currentModifier
            scope.a { next: Composer, _: Int ->
                QualityItemContent(finalModifier, title, description, selected, onClick, next, ChangedFlags.a(changed or 1), defaults)
            }
        }
    }
}
