package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrofen.heos.phone.R

/**
 * The placements a Home-series speaker offers on its placement page (HomePlacementPage), each
 * with the speaker's placement code (ConfigDevice.Placement) and its label. The names are
 * by the walls around the speaker (open space, against a wall on a shelf, in a corner).
 */
enum class SpeakerPlacement(val code: Int, val labelResId: Int) {
    NO_WALLS(ConfigDevice.Placement.PLACEMENT_OPEN_SPACE.code, R.string.placement_open_space),
    ONE_WALL(ConfigDevice.Placement.PLACEMENT_SHELF.code, R.string.placement_shelf),
    CORNER(ConfigDevice.Placement.PLACEMENT_CORNER.code, R.string.placement_corner);

    companion object {
        fun all(): List<SpeakerPlacement> = entries

        /** The placement with this code, or null for a code the page does not offer. */
        fun fromCode(code: Int): SpeakerPlacement? = entries.find { it.code == code }
    }
}
