/*
 * Exposes defaultState, a ValueStateFactory built on createDefault, which returns a new
 * DefaultStateValue on each call.
 */
package unnamed

fun createDefault(): DefaultStateValue = DefaultStateValue()

val defaultState = ValueStateFactory(::createDefault)
