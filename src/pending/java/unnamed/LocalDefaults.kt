/*
 * Defines the default indication value, produced by
 * DefaultDebugIndication.defaultLocalDebugIndication().
 */
package unnamed

val defaults: ValueStateFactory<IndicationStyle> = LocalValueFactory.create {
    DefaultDebugIndication.defaultLocalDebugIndication()
}
