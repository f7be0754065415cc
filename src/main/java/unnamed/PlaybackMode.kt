/*
 * The companion stores the ints 0 to 4, since toMode returns its argument unchanged. The getters
 * return these stored values: getModeNone gives 0, getModeSingle gives 1, getModeShuffle gives 4
 * and getModeRepeat gives 2. isSameMode is plain int equality.
 */
package unnamed

class PlaybackMode {
    companion object {
        private val modeSingle: Int

        private val modeShuffle: Int

        private val modeRepeat: Int

        private val modeAll: Int

        private val modeRandom: Int

        init {
            modeSingle = toMode(0)
            modeShuffle = toMode(1)
            modeRepeat = toMode(2)
            modeAll = toMode(3)
            modeRandom = toMode(4)
        }

        fun getModeNone(): Int {
            return modeSingle
        }

        fun getModeSingle(): Int {
            return modeShuffle
        }

        fun getModeShuffle(): Int {
            return modeRandom
        }

        fun getModeRepeat(): Int {
            return modeRepeat
        }

        fun toMode(mode: Int): Int {
            return mode
        }

        fun isSameMode(first: Int, second: Int): Boolean {
            return first == second
        }
    }
}
