package unnamed

import com.velrofen.heos.phone.R

/**
 * The group presets list's tips (PresetListPage), each with a title and a description string;
 * id is the tip's bit in the saved dismissed-tips flags.
 */
enum class PresetTip(
    val id: Int,
    val titleRes: Int,
    val descriptionRes: Int
) {
    /**
     * The id is one more than the ordinal, so lookups by id must not use ordinal.
     */
    GET_STARTED(
        id = 1,
        titleRes = R.string.onboarding_get_started_title,
        descriptionRes = R.string.onboarding_get_started_description
    ),
    DRAG_TO_REORDER(
        id = 2,
        titleRes = R.string.onboarding_drag_to_reorder_title,
        descriptionRes = R.string.onboarding_drag_to_reorder_description
    )
}
