package unnamed

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.b

// Bottom sheet show helper
internal object BottomSheetShowHelper {
    /**
     * Shows [sheet] under [tag] unless the manager's state, the sheet's state
     * or a fragment already found under [tag] prevents it.
     */
    @JvmStatic
    fun showBottomSheetIfAbsent(
        sheet: b,
        manager: FragmentManager,
        tag: String
    ) {
        // The checks run in this order and any one that holds returns early, so L2 is reached only
        // when none of them does.
        if (manager.N0()) return

        if (sheet.H0()) return

        // Lookup by tag; anything found stops the show
        val existing = manager.g0(tag)
        if (existing != null) return

        sheet.L2(manager, tag)
    }
}
