/*
 * Three Compose-style functions build a bottom-sheet header, a single list row and a lazy list of
 * selectable rows, each threading a composer with the changed and defaults bitmasks. Each function
 * first folds per-parameter comparison results into `dirty`, then substitutes values for
 * parameters whose `defaults` bit is set, emits its layout nodes, and finally hands the scope from
 * `current.k()` a lambda that calls the same function again. bottomSheetSimpleSelection feeds its
 * items through IndexedItemMapper and LazyItemContent, and LazyItemContent renders each
 * non-divider item by calling bottomSheetListItem.
 */
package unnamed

import com.velrofen.heos.phone.R

// The trailing composer, changed and defaults parameters follow the composer's
// change-tracking convention: each parameter owns a group of bits in `changed`,
// and a set bit in `defaults` means the caller left that parameter at its default.
fun bottomSheetHeader(
    title: String,
    subtitle: String?,
    action: zt?,
    modifier: p77?,
    onAction: ng4<h4d>?,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    // `dirty` starts as `changed`, and a parameter's bits are OR-ed in only when the caller left
    // that parameter's group at zero.
    var dirty = changed
    val current = composer.g(-929031872)
    if ((changed and 6) == 0) {
        // Title uses bits 1-2: it gets 4 when current.U(title) returns true and 2 otherwise, so
        // with changed = 0 and a true result, dirty becomes 4.
        dirty = (if (current.U(title)) 4 else 2) or changed
    }
    // Bit 2 of `defaults` marks subtitle as defaulted. Its group 0x30 is then set to both bits,
    // and the value is replaced inside the body.
    val subtitleDefault = defaults and 2
    var subtitleValue = subtitle
    if (subtitleDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (current.U(subtitle)) 32 else 16)
    }
    // Action uses `defaults` bit 4 and group 0x180, the two bits above subtitle's.
    val actionDefault = defaults and 4
    var actionValue = action
    if (actionDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (current.U(action)) 256 else 128)
    }
    val modifierDefault = defaults and 8
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (current.U(modifier)) 2048 else 1024)
    }
    // onAction is compared with current.E rather than current.U, in group 0x6000.
    val onActionDefault = defaults and 0x10
    var onActionValue = onAction
    if (onActionDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (current.E(onAction)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 plus the lower bit of each of the five 3-bit groups, and 9362 is 0x2492.
    // The first argument is therefore false only when every group has its lower bit set and bit 0
    // is clear. All comparisons giving the lower value, or defaulted groups of 0x30, give false,
    // while title giving 4 gives true.
    if (current.o((dirty and 0x2493) != 9362, dirty and 1)) {
        // Substitution happens only in this branch. In the other branch the passed values reach
        // the restart lambda unchanged, and because it passes the same `defaults`, they are
        // substituted on the next run.
        if (subtitleDefault != 0) {
            subtitleValue = ""
        }
        if (actionDefault != 0) {
            actionValue = null
        }
        if (modifierDefault != 0) {
            modifierValue = p77.a_4
        }
        if (onActionDefault != 0) {
            // A no-op lambda is created only when current.C() returns jv1.a_4.a(), and it is then
            // handed to current.s. Otherwise the value from C() is cast and used.
            var cached = current.C()
            if (cached == jv1.a_4.a()) {
                cached = ng4<h4d> { h4d.a }
                current.s(cached)
            }
            onActionValue = cached as ng4<h4d>
        }
        // pv1.n receives the same key passed to composer.g plus `dirty`, only when pv1.k() is
        // true, and pv1.m() is called under the same check at the end of the branch.
        if (pv1.k()) {
            pv1.n(
                -929031872, dirty, -1,
                "com.velrofen.heos.control.ui.v3.common.BottomSheetHeader (HeosBottomSheetFragment.kt:126)"
            )
        }
        // The outer column's policy comes from arrangement ry.a.j() and alignment.k(). The same
        // pc.a_4 instance later supplies the box and icon alignments.
        val arrangement = ry.a.j()
        val alignment = pc.a_4
        val columnPolicy = yg1.a(arrangement, alignment.k(), current, 0)
        val columnHash = kt1.b(current, 0).hashCode()
        val columnLocals = current.q()
        val columnModifier = iv1.e(current, modifierValue)
        val uiNode = su1.b_3
        val columnFactory = uiNode.b()
        // This emission sequence repeats exactly for the box below and for the list row: check
        // j(), call I(), then F(factory) when e() is true or r() otherwise. The z5d writes follow
        // with policy, locals, hash, a() and modifier, paired with uiNode's d, f, c, a and e in
        // that order.
        if (current.j() == null) {
            kt1.d()
        }
        current.I()
        if (current.e()) {
            current.F(columnFactory)
        } else {
            current.r()
        }
        val columnUpdater = z5d.c(current)
        z5d.g(columnUpdater, columnPolicy, uiNode.d())
        z5d.g(columnUpdater, columnLocals, uiNode.f())
        z5d.g(columnUpdater, columnHash, uiNode.c())
        z5d.f(columnUpdater, uiNode.a())
        z5d.g(columnUpdater, columnModifier, uiNode.e())
        val columnScope = ch1.a
        val modifierCompanion = p77.a_4
        // The semantics lambda captures nothing from this call, so it is created only when C()
        // returns the jv1.a_4.a() value and is never rebuilt on account of parameter changes.
        var semanticsBlock = current.C()
        val composerCompanion = jv1.a_4
        if (semanticsBlock == composerCompanion.a()) {
            semanticsBlock = pg4<nma, h4d> { properties ->
                lma.p0(properties, fv9.b.a())
                h4d.a
            }
            current.s(semanticsBlock)
        }
        val semanticsModifier = yla.c(modifierCompanion, true, semanticsBlock as pg4<nma, h4d>)
        val clickLabel = apb.b(R.string.header_click_label, current, 0)
        // 0xe000 covers onAction's group plus the bit above it. The result equals 16384 only when
        // E(onAction) returned true, so 0x4000 rebuilds the click lambda, while 0x2000 or a
        // defaulted 0x6000 reuses the value from C().
        val onActionChanged = (0xe000 and dirty) == 16384
        var clickBlock = current.C()
        if (onActionChanged || clickBlock == composerCompanion.a()) {
            val callback = onActionValue
            // The lambda calls the onActionValue captured from this run, after default
            // substitution.
            clickBlock = ng4<h4d> {
                callback!!.a()
                h4d.a
            }
            current.s(clickBlock)
        }
        // Modifier chain: the semantics modifier, then ha1.q with the click label and click
        // lambda, then l3b.i with the header_height dimension, then l3b.h.
        val headerModifier = l3b.h(
            l3b.i(
                ha1.q(semanticsModifier, false, clickLabel, null, null, clickBlock as ng4<h4d>, 13, null),
                tu8.a(R.dimen.header_height, current, 0)
            ),
            0.0f, 1, null
        )
        // The inner box uses alignment.o() for its policy, and the icon inside it is placed with
        // alignment.e().
        val boxPolicy = so0.h(alignment.o(), false)
        val boxHash = kt1.b(current, 0).hashCode()
        val boxLocals = current.q()
        val boxModifier = iv1.e(current, headerModifier)
        val boxFactory = uiNode.b()
        if (current.j() == null) {
            kt1.d()
        }
        current.I()
        if (current.e()) {
            current.F(boxFactory)
        } else {
            current.r()
        }
        val boxUpdater = z5d.c(current)
        z5d.g(boxUpdater, boxPolicy, uiNode.d())
        z5d.g(boxUpdater, boxLocals, uiNode.f())
        z5d.g(boxUpdater, boxHash, uiNode.c())
        z5d.f(boxUpdater, uiNode.a())
        z5d.g(boxUpdater, boxModifier, uiNode.e())
        val iconModifier = yo0.a.a(modifierCompanion, alignment.e())
        ab5.c(
            h78.c(R.drawable.header_icon, current, 0), apb.b(R.string.header_icon_description, current, 0),
            iconModifier, null, null, 0.0f, null, current, d78.H, 120
        )
        // The icon is the only call between the box's emission and this v(). Title, spacers and
        // subtitle follow at column level, closed by the later v().
        current.v()
        val theme = g15.a
        val themeKey = g15.b
        val titleColor = theme.a(current, themeKey).l()
        val titleModifier = l3b.h(modifierCompanion, 0.0f, 1, null)
        val textAlign = v1c.b
        // `dirty and 0xe` forwards title's group bits as the flags of oec.j's first argument, and
        // 0x30 sets its second group.
        oec.j(title, titleModifier, titleColor, null, v1c.h(textAlign.a()), 0, 0, current, (dirty and 0xe) or 0x30, 104)
        kfb.a(l3b.i(modifierCompanion, w93.s(8.0f)), current, 6)
        val subtitleColor = theme.a(current, themeKey).j()
        val subtitleModifier = l3b.h(modifierCompanion, 0.0f, 1, null)
        val subtitleAlign = v1c.h(textAlign.a())
        // Shifting right by 3 moves subtitle's group from bits 4-6 to 1-3 and action's from 7-9 to
        // 4-6. For example, subtitle 0x20 and action 0x100 become 0x4 and 0x20, forwarded as
        // c3c.r's first two argument groups.
        val shifted = dirty shr 3
        c3c.r(
            subtitleValue, actionValue, subtitleModifier, subtitleColor, null, subtitleAlign, 0, 0, current,
            (shifted and 0xe) or 0x180 or (shifted and 0x70), 208
        )
        kfb.a(l3b.i(modifierCompanion, w93.s(24.0f)), current, 6)
        current.v()
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        current.L()
    }
    // The restart lambda captures the post-substitution values and passes `changed or 1` through
    // ah9.a with the original `defaults`.
    val scope = current.k()
    if (scope != null) {
        val finalSubtitle = subtitleValue
        val finalAction = actionValue
        val finalModifier = modifierValue
        val finalOnAction = onActionValue
        // Restarts this call when the scope is invalidated.
        scope.a { nextComposer, _ ->
            bottomSheetHeader(
                title, finalSubtitle, finalAction, finalModifier, finalOnAction, nextComposer,
                ah9.a(changed or 1), defaults
            )
            h4d.a
        }
    }
}

/**
 * textColor goes to bc0.d on the row modifier, not to the label, whose color comes from
 * g15.a.a(...).l().
 */
fun bottomSheetListItem(
    text: String,
    secondary: nfc?,
    icon: Int?,
    textColor: Long,
    modifier: p77?,
    onClick: ng4<h4d>?,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val current = composer.g(-1000585375)
    if ((changed and 6) == 0) {
        dirty = (if (current.U(text)) 4 else 2) or changed
    }
    var secondaryValue = secondary
    if ((changed and 0x30) == 0) {
        // secondary and textColor have theme-derived defaults, so a defaulted value yields the
        // lower bit (16 or 1024) instead of both group bits.
        dirty = dirty or (if ((defaults and 2) == 0 && current.U(secondary)) 32 else 16)
    }
    val iconDefault = defaults and 4
    var iconValue = icon
    if (iconDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (current.U(icon)) 256 else 128)
    }
    var textColorValue = textColor
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && current.d(textColor)) 2048 else 1024)
    }
    val modifierDefault = defaults and 0x10
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (current.U(modifier)) 16384 else 8192)
    }
    val onClickDefault = defaults and 0x20
    if (onClickDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (current.E(onClick)) 131072 else 65536)
    }
    val onClickValue: ng4<h4d>?
    if (current.o((0x12493 and dirty) != 74898, dirty and 1)) {
        current.G()
        // When bit 0 of `changed` is set and current.O() is false, theme defaults are not
        // recomputed. The passed values are kept, and the secondary and textColor groups are still
        // cleared.
        if ((changed and 1) != 0 && !current.O()) {
            current.L()
            if ((defaults and 2) != 0) {
                // Clearing 0x70 leaves secondary's group empty, so the flags later forwarded to
                // cdc.j carry no bits for it.
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            onClickValue = onClick
        } else {
            if ((defaults and 2) != 0) {
                // The default style is g15.a.e(...).q(), the same style LazyItemContent uses for
                // unselected items.
                secondaryValue = g15.a.e(current, g15.b).q()
                dirty = dirty and 0x70.inv()
            }
            if (iconDefault != 0) {
                iconValue = null
            }
            if ((defaults and 8) != 0) {
                textColorValue = g15.a.a(current, g15.b).e()
                dirty = dirty and 0x1c00.inv()
            }
            if (modifierDefault != 0) {
                modifierValue = p77.a_4
            }
            if (onClickDefault != 0) {
                var cached = current.C()
                if (cached == jv1.a_4.a()) {
                    cached = ng4<h4d> { h4d.a }
                    current.s(cached)
                }
                onClickValue = cached as ng4<h4d>
            } else {
                onClickValue = onClick
            }
        }
        current.w()
        if (pv1.k()) {
            pv1.n(
                -1000585375, dirty, -1,
                "com.velrofen.heos.control.ui.v3.common.BottomeSheetSimpleListItem (HeosBottomSheetFragment.kt:170)"
            )
        }
        // Modifier order: bc0.d with textColor, then l3b.h, then ha1.q with onClickValue, then
        // d48.n with 16 and 16.
        val rowModifier = d48.n(
            ha1.q(
                l3b.h(bc0.d(modifierValue, textColorValue, null, 2, null), 0.0f, 1, null),
                false, null, null, null, onClickValue, 15, null
            ),
            w93.s(16.0f), w93.s(16.0f)
        )
        val alignment = pc.a_4
        val verticalAlignment = alignment.i()
        val rowPolicy = q0a.b(ry.a.i(), verticalAlignment, current, 48)
        val rowHash = kt1.b(current, 0).hashCode()
        val rowLocals = current.q()
        val rowLayoutModifier = iv1.e(current, rowModifier)
        val uiNode = su1.b_3
        val rowFactory = uiNode.b()
        if (current.j() == null) {
            kt1.d()
        }
        current.I()
        if (current.e()) {
            current.F(rowFactory)
        } else {
            current.r()
        }
        val rowUpdater = z5d.c(current)
        z5d.g(rowUpdater, rowPolicy, uiNode.d())
        z5d.g(rowUpdater, rowLocals, uiNode.f())
        z5d.g(rowUpdater, rowHash, uiNode.c())
        z5d.f(rowUpdater, uiNode.a())
        z5d.g(rowUpdater, rowLayoutModifier, uiNode.e())
        val rowScope: t0a = u0a.a
        val labelColor = g15.a.a(current, g15.b).l()
        val modifierCompanion = p77.a_4
        // `(dirty shl 18) and 0x1c00000` moves secondary's group bits 4-6 to bits 22-24. For
        // example, 0x20 becomes 0x800000.
        cdc.j(
            text, t0a.b(rowScope, modifierCompanion, 1.0f, false, 2, null), labelColor, null, 0L, null, null, null,
            0L, null, v1c.h(v1c.b.f()), 0L, 0, false, 0, 0, null, secondaryValue, current, dirty and 0xe,
            (dirty shl 18) and 0x1c00000, 130040
        )
        // The null and non-null icon cases use distinct V keys, -514712301 and -514712300, and
        // each is closed by its own P().
        if (iconValue == null) {
            current.V(-514712301)
            current.P()
        } else {
            current.V(-514712300)
            val iconId: Int = iconValue
            // A spacer sized by l3b.q with w93.s(26.0f) precedes the icon, which is aligned with
            // alignment.i() inside the row scope.
            kfb.a(l3b.q(modifierCompanion, w93.s(26.0f)), current, 6)
            ab5.c(
                h78.c(iconId, current, 0), null, rowScope.c(modifierCompanion, alignment.i()), null, null, 0.0f,
                null, current, d78.H or 0x30, 120
            )
            current.P()
        }
        current.v()
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        current.L()
        // The caller's onClick is kept so the restart lambda receives it unchanged.
        onClickValue = onClick
    }
    val scope = current.k()
    if (scope != null) {
        val finalSecondary = secondaryValue
        val finalIcon = iconValue
        val finalTextColor = textColorValue
        val finalModifier = modifierValue
        val finalOnClick = onClickValue
        // Restarts this call when the scope is invalidated.
        scope.a { nextComposer, _ ->
            bottomSheetListItem(
                text, finalSecondary, finalIcon, finalTextColor, finalModifier, finalOnClick, nextComposer,
                ah9.a(changed or 1), defaults
            )
            h4d.a
        }
    }
}

/**
 * modifier is the only defaultable parameter (`defaults` bit 1). items is always compared with E.
 */
fun bottomSheetSimpleSelection(
    modifier: p77?,
    items: List<SimpleSelectionItem>,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val current = composer.g(1197885468)
    val modifierDefault = defaults and 1
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (current.U(modifier)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (current.E(items)) 32 else 16)
    }
    // 0x13 keeps bit 0 and the lower bit of both groups, and 18 is 0x12, matching the test used in
    // the other functions.
    if (current.o((dirty and 0x13) != 18, dirty and 1)) {
        if (modifierDefault != 0) {
            modifierValue = p77.a_4
        }
        if (pv1.k()) {
            pv1.n(
                1197885468, dirty, -1,
                "com.velrofen.heos.control.ui.v3.common.BottomSheetSimpleSelection (HeosBottomSheetFragment.kt:201)"
            )
        }
        val listState = vc6.c(0, 0, current, 0, 3)
        // The content lambda is rebuilt when E(items) is true or C() returns the jv1.a_4.a()
        // value. It maps indexes through IndexedItemMapper and wraps LazyItemContent under key
        // 802480018, the key LazyItemContent passes to pv1.n.
        val itemsChanged = current.E(items)
        var content = current.C()
        if (itemsChanged || content == jv1.a_4.a()) {
            content = pg4<kc6, h4d> { listScope ->
                listScope.f(
                    items.size, null, IndexedItemMapper(ConstantNullFunction, items),
                    cl1.b(802480018, true, LazyItemContent(items)) as hh4<d86, Int, jv1, Int, h4d>
                )
                h4d.a
            }
            current.s(content)
        }
        // Only modifier's group bits, `dirty and 0xe`, are forwarded to n56.c.
        n56.c(
            modifierValue, listState, null, false, null, null, null, false, null, content as pg4<kc6, h4d>,
            current, dirty and 0xe, 508
        )
        if (pv1.k()) {
            pv1.m()
        }
    } else {
        current.L()
    }
    val scope = current.k()
    if (scope != null) {
        val finalModifier = modifierValue
        // Restarts this call when the scope is invalidated.
        scope.a { nextComposer, _ ->
            bottomSheetSimpleSelection(finalModifier, items, nextComposer, ah9.a(changed or 1), defaults)
            h4d.a
        }
    }
}
