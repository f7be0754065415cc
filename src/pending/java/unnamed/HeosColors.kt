/*
 * Fixed palette of light and dark colours, each given as a packed ARGB long. Several dark entries
 * hold the same values as light ones: darkGrey4 matches lightGrey5, darkGrey7 matches lightGrey2,
 * and the dark red, green, orange and blue match their light forms. accentRed and accentBlue are
 * aliases of lightRed and lightBlue, so they follow any change to those.
 */
package unnamed

object HeosColors {
    val lightGrey0 = Color(4294967295L)
    val lightGrey1 = Color(4294704381L)
    val lightGrey2 = Color(4293652209L)
    val lightGrey3 = Color(4292073696L)
    val lightGrey4 = Color(4291416025L)
    val lightGrey5 = Color(4286811809L)
    val lightGrey6 = Color(4282401870L)
    val lightGrey7 = Color(4280558892L)
    val lightRed = Color(4293472053L)
    val lightGreen = Color(4278635145L)
    val lightOrange = Color(4294945865L)
    val lightBlue = Color(4282552319L)
    val darkGrey0 = Color(4279769372L)
    val darkGrey1 = Color(4280164387L)
    val darkGrey2 = Color(4281216822L)
    val darkGrey3 = Color(4282466891L)
    val darkGrey4 = Color(4286811809L)
    val darkGrey5 = Color(4290232008L)
    val darkGrey6 = Color(4291810267L)
    val darkGrey7 = Color(4293652209L)
    val darkRed = Color(4293472053L)
    val darkGreen = Color(4278635145L)
    val darkOrange = Color(4294945865L)
    val darkBlue = Color(4282552319L)
    val deepRed = Color(4284678144L)
    val nearBlackRed = Color(4278779904L)
    val systemTone1 = Color.g()
    val systemTone2 = Color.a()
    val systemTone3 = Color.e()
    val accentRed = lightRed
    val accentBlue = lightBlue
}
