/*
 * Renders one entry of a lazy list of SimpleSelectionItem. Dividers become an x83.b line of
 * w93.s(2.0f); other items become a bottomSheetListItem whose style, trailing icon and color
 * switch on isSelected. bottomSheetSimpleSelection creates this class and wraps it with cl1.b, and
 * j adapts invoke to the hh4 interface.
 */
package unnamed

import com.velrofen.heos.phone.R

class LazyItemContent(private val items: List<SimpleSelectionItem>) : hh4<d86, Int, jv1, Int, h4d> {
    fun invoke(scope: d86, index: Int, composer: jv1, changed: Int) {
        // scope occupies bits 1-2 via U, and index occupies bits 4-5 via composer.c(index).
        var dirty = if ((changed and 6) == 0) {
            (if (composer.U(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.c(index)) 32 else 16)
        }
        // 0x93 keeps bit 0 and the lower bits of both groups, and 146 is 0x92.
        if (composer.o((dirty and 0x93) != 146, dirty and 1)) {
            if (pv1.k()) {
                pv1.n(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val item = items[index]
            composer.V(-1566256869)
            if (item.isDivider) {
                composer.V(-1566241277)
                val thickness = w93.s(2.0f)
                x83.b(null, g15.a.a(composer, g15.b).g(), thickness, 0.0f, composer, 384, 9)
                composer.P()
            } else {
                composer.V(-1566074714)
                val text = item.text
                val style: nfc
                // Each style or color choice gets its own V key, and the branches share the P()
                // after them.
                if (item.isSelected) {
                    composer.V(-881798651)
                    style = g15.a.e(composer, g15.b).r()
                } else {
                    composer.V(-881796958)
                    style = g15.a.e(composer, g15.b).q()
                }
                composer.P()
                val icon: Int? = if (item.isSelected) R.drawable.selected_item_icon else null
                val color: Long
                if (item.isSelected) {
                    composer.V(-881790831)
                    color = g15.a.a(composer, g15.b).g()
                } else {
                    composer.V(-881789903)
                    color = g15.a.a(composer, g15.b).e()
                }
                composer.P()
                val onClick = item.onClick
                // 24576 is 0x6000, which fills bottomSheetListItem's modifier group so the
                // modifier is not compared. `defaults` 0 means all arguments are used as passed.
                bottomSheetListItem(
                    text, style, icon, color, l3b.h(p77.a_4, 0.0f, 1, null), onClick, composer, 24576, 0
                )
                composer.P()
            }
            composer.P()
            if (pv1.k()) {
                pv1.m()
            }
            // The return skips the composer.L() call reached only when the condition is false.
            return
        }
        composer.L()
    }

    override fun j(scope: d86, index: Int, composer: jv1, changed: Int): h4d {
        invoke(scope, index, composer, changed)
        return h4d.a
    }
}
