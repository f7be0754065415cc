package unnamed

import com.velrofen.heos.phone.R

/**
 * The ambient light's named levels: the ambient slider labels its ticks with them, in this order,
 * and shows the label of the state's mode as its value: off at the low end, on at the high end.
 */
enum class AmbientMode(val labelRes: Int) {
    OFF(R.string.off),
    ON(R.string.on),
}
