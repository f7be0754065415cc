/*
 * Draws a tab strip through TabList. When scrollable resolves to true, it shows ten remembered
 * placeholder tabs with a fixed item lambda and never uses tabs, state or onSelect. Otherwise it
 * shows tabs with the resolved state and wraps each one in TopTabBarItem, whose click calls
 * onSelect. The changed and defaults masks decide which parameters get fallback values and which
 * flag bits reach the nested calls. A non-null jv2.k() receives a lambda that reruns TopTabBar.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

fun TopTabBar(
    modifier: p77?,
    tabs: List<TabItem>,
    state: sc6?,
    onSelect: ((TabItem) -> Unit)?,
    scrollable: Boolean,
    composer: jv1,
    changed: Int,
    defaults: Int
) {
    // dirty gives each parameter a 3-bit group: modifier 0x6, tabs 0x30, state 0x180, onSelect
    // 0xc00 and scrollable 0x6000. A group already nonzero in changed is kept; otherwise one of
    // two flag values is picked. The defaults bits 1, 4, 8 and 0x10 select fallbacks for modifier,
    // state, onSelect and scrollable.
    var dirty = changed
    val jv2 = composer.g(1654198207)
    val modifierDefault = defaults and 1
    var effectiveModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (jv2.U(modifier)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (jv2.E(tabs)) 32 else 16)
    }
    var effectiveState = state
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if ((defaults and 4) == 0 && jv2.U(state)) 256 else 128)
    }
    val onSelectDefault = defaults and 8
    var effectiveOnSelect = onSelect
    if (onSelectDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (jv2.E(onSelect)) 2048 else 1024)
    }
    val scrollableDefault = defaults and 0x10
    var effectiveScrollable = scrollable
    if (scrollableDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (jv2.a(scrollable)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 and each group's low bit. The result is 9362 only when every group holds
    // its low flag (2, 16, 128, 1024, 8192) and bit 0 is clear, which makes the first argument
    // false.
    if (jv2.o((dirty and 0x2493) != 9362, dirty and 1)) {
        jv2.G()
        // A rerun passes changed with bit 0 set, so when jv2.O() is false the rerun values stay
        // and no fallbacks are recomputed.
        if ((changed and 1) != 0 && !jv2.O()) {
            jv2.L()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
        } else {
            if (modifierDefault != 0) {
                effectiveModifier = p77.a_4
            }
            if ((defaults and 4) != 0) {
                effectiveState = vc6.c(0, 0, jv2, 0, 3)
                dirty = dirty and 0x380.inv()
            }
            if (onSelectDefault != 0) {
                var ignoreSelect = jv2.C()
                if (ignoreSelect == jv1.a_4.a()) {
                    ignoreSelect = { t: TabItem -> t.ignoreTabSelect() }
                    jv2.s(ignoreSelect)
                }
                @Suppress("UNCHECKED_CAST")
                effectiveOnSelect = ignoreSelect as (TabItem) -> Unit
            }
            if (scrollableDefault != 0) {
                effectiveScrollable = false
            }
        }
        jv2.w()
        if (pv1.k())
            pv1.n(
                1654198207, dirty, -1, "com.velrofen.heos.control.ui.v3.common.TopTabBar (TopTabBar.kt:72)")
        if (effectiveScrollable) {
            jv2.V(-235720759)
            // Ten empty tabs shown as placeholders
            var placeholderTabs = jv2.C()
            if (placeholderTabs == jv1.a_4.a()) {
                placeholderTabs = (0 until 10).map { TabItem("", "", null, false, false, 28, null) }
                jv2.s(placeholderTabs)
            }

            // (dirty shl 6) and 0x380 moves the modifier group from bits 1-3 to bits 7-9, which is
            // the group of TabList's third argument. For example, flag 4 becomes 256.
            @Suppress("UNCHECKED_CAST")
            TabList(placeholderTabs as List<TabItem>, null, effectiveModifier,
                tu8.a(AppResources.dimen.top_tab_bar_spacing, jv2, 0),
                d48.i((tu8.a(AppResources.dimen.top_tab_bar_padding, jv2, 0)), 0.0f,
                    (tu8.a(AppResources.dimen.top_tab_bar_padding, jv2, 0)), 0.0f, 10, null),
                null, null, TopTabBarSingletons.tabItemLambda3,
                jv2, ((dirty shl 6) and 0x380) or 0xc00000, 98)
            jv2.P()
        } else {
            jv2.V(-234984571)
            val itemSpacing = tu8.a(AppResources.dimen.top_tab_bar_spacing, jv2, 0)
            val contentPadding = d48.i((tu8.a(AppResources.dimen.top_tab_bar_padding, jv2, 0)), 0.0f,
                (tu8.a(AppResources.dimen.top_tab_bar_padding, jv2, 0)), 0.0f, 10, null)
            val selectHandler = effectiveOnSelect
            val itemContent = cl1.d(
                -1652233665, true,
                { tab: TabItem, _: Function1<*, *>, _: Function1<*, *>, itemComposer: jv1, itemChanged: Int ->
                    TopTabBarItem(selectHandler, tab, itemComposer, itemChanged)
                }, jv2, 54)
            // Shifting right by 3 moves the tabs bits from 4-6 to 1-3 and the state bits from 7-9
            // to 4-6. For example, tabs flag 32 becomes 4 and state flag 256 becomes 32.
            val shifted = dirty shr 3
            TabList(tabs, effectiveState, effectiveModifier, itemSpacing, contentPadding, null, null, itemContent,
                jv2, 0xc00000 or (shifted and 0xe) or (shifted and 0x70) or ((dirty shl 6) and 0x380), 96)
            jv2.P()
        }
        if (pv1.k()) pv1.m()
    } else {
        jv2.L()
    }
    val scope = jv2.k()
    if (scope != null) {
        val restartModifier = effectiveModifier
        val restartState = effectiveState
        val restartOnSelect = effectiveOnSelect
        val restartScrollable = effectiveScrollable
        // The rerun keeps the caller's tabs and defaults but passes the resolved modifier, state,
        // onSelect and scrollable.
        scope.a { restartComposer: jv1, _: Int ->
            TopTabBar(restartModifier, tabs, restartState, restartOnSelect, restartScrollable,
                restartComposer, ah9.a(changed or 1), defaults)
        }
    }
}

private fun TopTabBarItem(onSelect: ((TabItem) -> Unit)?, tab: TabItem, composer: jv1, changed: Int) {
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or (if (composer.U(tab)) 4 else 2)
    }
    if (composer.o((dirty and 0x403) != 1026, dirty and 1)) {
        if (pv1.k())
            pv1.n(
                -1652233665, dirty, -1,
                "com.velrofen.heos.control.ui.v3.common.TopTabBar.<anonymous> (TopTabBar.kt:100)")
        val selectChanged = composer.U(onSelect)
        val tabChanged = dirty and 0xe
        // The click lambda is rebuilt when composer.U(onSelect) is true or the tab group equals 4;
        // otherwise the value from composer.C() is reused.
        val invalid = selectChanged or (tabChanged == 4)
        var onClick = composer.C()
        if (invalid || onClick == jv1.a_4.a()) {
            // With a null onSelect, the click throws NullPointerException.
            onClick = { onSelect!!(tab) }
            composer.s(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        TabListItem(tab, null, onClick as () -> Unit, composer, tabChanged, 2)
        if (pv1.k()) pv1.m()
    } else {
        composer.L()
    }
}

/**
 * Fallback select target: it takes any tab and does nothing.
 */
private fun TabItem.ignoreTabSelect(): Unit = Unit
