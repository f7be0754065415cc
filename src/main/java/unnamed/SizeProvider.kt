/*
 * Width and height measurement from a density and an integer, both returning zero unless an
 * implementer overrides them.
 */
package unnamed

import androidx.compose.ui.unit.Density

interface SizeProvider {

    fun measureWidth(deger: Density, la: Int): Int {
        return 0
    }

    fun measureHeight(deger: Density, la: Int): Int {
        return 0
    }
}
