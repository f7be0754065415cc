/*
 * Chooses enter and exit specs by interaction type. All four recognised types use ek3.a() on
 * enter. On exit, c65 uses ek3.c() and the others use ek3.b(). Any other type gets null.
 */
package unnamed

internal object MotionSpecFactory {

    fun enterSpec(interaction: xp5): jt<w93>? = when (interaction) {
        is au8.b -> ek3.a()
        is fb3 -> ek3.a()
        is c65 -> ek3.a()
        is y94 -> ek3.a()
        else -> null
    }

    fun exitSpec(interaction: xp5): jt<w93>? = when (interaction) {
        is au8.b -> ek3.b()
        is fb3 -> ek3.b()
        is c65 -> ek3.c()
        is y94 -> ek3.b()
        else -> null
    }
}
