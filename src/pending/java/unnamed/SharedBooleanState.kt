/*
 * A single shared EnabledStateSource whose members all delegate to one BooleanStateDelegate
 * instance.
 */
package unnamed

object SharedBooleanState : EnabledStateSource by BooleanStateDelegate()
