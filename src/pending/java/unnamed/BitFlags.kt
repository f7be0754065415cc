package unnamed

import java.util.ArrayList

object BitFlags {
    // Collects the names of all bits set in knownFlags but missing from flags, then throws.
    fun throwIfUnknownFlags(flags: Int, knownFlags: Int, names: FlagNames) {
        // knownFlags 0b1011 and flags 0b0001 give 0b1010, so bits 1 and 3 are named.
        var unknownFlags = knownFlags and flags.inv()
        val unknownFlagNames = ArrayList<String>()
        for (bit in 0..31) {
            if ((unknownFlags and 1) != 0) {
                val flagName = names.getElementName(bit)
                unknownFlagNames.add(flagName)
            }
            unknownFlags = unknownFlags ushr 1
        }

        // Always throws, even when the name list is empty.
        throw UnknownFlagsException(unknownFlagNames, names.serialName)
    }
}
