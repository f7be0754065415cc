/*
 * Models the distinct control actions as a sealed hierarchy, so a `when` over an action can cover
 * every case. Each class case compares and hashes by its constructor values, as a data class
 * would, while Reset is a single object with a fixed hash.
 */
package unnamed

sealed class ControlAction {
    /**
     * Two ChangeLevel actions are equal only when both the level id and the level value match.
     */
    class ChangeLevel(val levelId: Int, val level: Int) : ControlAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangeLevel) return false
            if (levelId != other.levelId) return false
            if (level != other.level) return false
            return true
        }

        override fun hashCode(): Int {
            var result = levelId.hashCode()
            // Int.hashCode is the value itself, so levelId 2 and level 5 hash to 31 * 2 + 5 = 67.
            result = 31 * result + level.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnChangeLevel(id=$levelId, value=$level)"
        }
    }

    class ChangeTestTone(val testToneId: Int) : ControlAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangeTestTone) return false
            if (testToneId != other.testToneId) return false
            return true
        }

        override fun hashCode(): Int {
            return testToneId.hashCode()
        }

        override fun toString(): String {
            return "OnChangeTestTone(id=$testToneId)"
        }
    }

    /**
     * As a singleton, any Reset reaching the type check is already the same instance, so that
     * check only turns away values of other types.
     */
    object Reset : ControlAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Reset) return false
            return true
        }

        override fun hashCode(): Int {
            return 1764485240
        }

        override fun toString(): String {
            return "OnReset"
        }
    }

    /**
     * The flag is private, so only equals, hashCode and toString expose it.
     */
    class ToggleTestTone(private val isOn: Boolean) : ControlAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToggleTestTone) return false
            if (isOn != other.isOn) return false
            return true
        }

        override fun hashCode(): Int {
            return isOn.hashCode()
        }

        override fun toString(): String {
            return "OnToggleTestTone(isOn=$isOn)"
        }
    }
}
