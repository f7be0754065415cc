package unnamed

import com.velrofen.heos.phone.R

/**
 * The kind of speaker the TV for Casa flow connects to a TV (TvForCasaModel: a soundbar or a plain
 * speaker); imageRes is the speaker's picture the flow shows where a step has no animation
 * (the Casa Cinema and Casa Studio pictures).
 */
enum class DeviceType(val imageRes: Int) {
    SPEAKER(R.drawable.casa_studio_select),
    SOUNDBAR(R.drawable.casa_cinema_select),
}
