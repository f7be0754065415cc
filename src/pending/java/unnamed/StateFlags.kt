/*
 * Tracks which interactions from an InteractionSource are active and exposes them as three bit
 * flags in a Compose int state. collect keeps a local list: c65, y94 and au8.b events are added to
 * it, while d65, z94, au8.c and au8.a events remove value.a() from it. After every event the mask
 * is rebuilt from the list and stored, and the three checks read that mask.
 */
package unnamed

import androidx.collection.MutableObjectList
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

public class StateFlags(private val source: InteractionSource) {
    private val flagOne: Int = 0x01

    private val flagTwo: Int = 0x02

    private val flagFour: Int = 0x04

    private val state: MutableIntState = mutableIntStateOf(0)

    public suspend fun collect() {
        val current = MutableObjectList<Interaction>()

        source.interactions.collect { value ->
            when (value) {
                is c65,
                is y94,
                is au8.b -> current.add(value)

                is d65 -> {
                    current.remove(value.a())
                }

                is z94 -> {
                    current.remove(value.a())
                }

                is au8.c -> {
                    current.remove(value.a())
                }

                is au8.a -> {
                    current.remove(value.a())
                }
            }

            // Rebuild the combined flags from every interaction still active.
            var flags = 0
            // c65 sets 0x02, y94 sets 0x01 and au8.b sets 0x04; with y94 and au8.b active the mask
            // is 5, so flags one and four read as set.
            current.forEach { type ->
                flags = flags or when (type) {
                    is c65 -> flagTwo
                    is y94 -> flagOne
                    is au8.b -> flagFour
                    else -> return@forEach
                }
            }

            state.intValue = flags
        }
    }

    public fun isFlagOneSet(): Boolean {
        return (state.intValue and flagOne) != 0
    }

    public fun isFlagTwoSet(): Boolean {
        return (state.intValue and flagTwo) != 0
    }

    public fun isFlagFourSet(): Boolean {
        return (state.intValue and flagFour) != 0
    }
}
