/*
 * Maps Int keys to Int values in an open-addressed table whose control bytes are packed eight per
 * Long. 128 marks an empty slot, 254 a deleted one, 255 the sentinel after the last slot, and a
 * byte under 128 holds a 7-bit hash tag of a stored key. put goes through insert to findSlot,
 * which probes eight-slot groups and matches tags, then keys. On a miss it claims a slot via
 * findEmptySlot and bumps size. growthLeft counts the empty slots still claimable; at zero,
 * rehashIfFull either clears deleted slots in place or resizes.
 */
package unnamed

class IntIntHashMap constructor(capacity: Int = 6) : AbstractHashMap() {
    /**
     * Drops only when an EMPTY slot is claimed; reusing a DELETED slot or removing a key leaves it
     * unchanged until a rehash or clear recomputes it.
     */
    private var growthLeft = 0

    init {
        if (capacity < 0) {
            failArgument("Capacity must be a positive value.")
        }
        initSlots(EmptyControlBytes.slotsFor(capacity))
    }

    /**
     * Returns the first EMPTY or DELETED slot in the probe sequence that
     * starts at [hash].
     */
    private fun findEmptySlot(hash: Int): Int {
        val mask = capacityMask
        var index = hash and mask
        var step = 0
        while (true) {
            val ctrl = controlBytes
            val wordIndex = index shr 3
            val shift = (index and 7) shl 3
            // Two adjacent words are spliced so that byte k of word is the control byte of slot
            // index+k. Kotlin shifts a Long by its distance mod 64, so when shift is 0 the (-shift
            // shr 63) mask zeroes the shl 64 term, which would otherwise repeat the next word
            // unshifted.
            val word = ((ctrl[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (ctrl[wordIndex] ushr shift)
            val emptyMask = word and (word.inv() shl 7) and -9187201950435737472L
            if (emptyMask != 0L) {
                // countTrailingZeroBits shr 3 turns the lowest flag into a byte offset: a flag in
                // byte 3 has 31 trailing zeros, giving slot index+3, wrapped by the mask.
                return (index +
                    (emptyMask.countTrailingZeroBits() shr 3)) and mask
            }
            // The step grows by 8 each round, so groups start at offsets 0, 8, 24, 48 from the
            // home slot, modulo the mask.
            step += 8
            index = (index + step) and mask
        }
    }

    /**
     * Returns the slot index for [key], or, if it was absent, the bitwise
     * complement (negative) of the slot claimed for it.
     */
    private fun findSlot(key: Int): Int {
        // The bits above the low 7 of the mixed hash pick the home slot, and the low 7 form the
        // tag, so a stored tag is always 0 to 127 and never equals the 128, 254 or 255 markers.
        val mixed = key.hashCode() * -862048943
        val mixedHash = mixed xor (mixed shl 16)
        val index = mixedHash ushr 7
        val tag = (mixedHash and 0x7f).toLong()
        val mask = capacityMask
        var group = index and mask
        var step = 0
        while (true) {
            val ctrl = controlBytes
            val wordIndex = group shr 3
            val shift = (group and 7) shl 3
            val word = ((ctrl[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (ctrl[wordIndex] ushr shift)
            val cmp = word xor (tag * 72340172838076673L)
            var matches = cmp.inv() and (cmp - 72340172838076673L) and -9187201950435737472L
            while (matches != 0L) {
                val slot = (group +
                    (matches.countTrailingZeroBits() shr 3)) and mask
                if (keys[slot] == key) {
                    return slot
                }
                // Clears the lowest flag to reach the next candidate; every flagged slot is
                // confirmed by the key comparison above.
                matches = matches and (matches - 1L)
            }
            // An EMPTY slot in this group means the key is absent
            val specials = (word.inv() shl 6) and word and -9187201950435737472L
            // Only EMPTY bytes are flagged here, not DELETED or the sentinel, so probing runs on
            // past deleted slots, where the key may still lie further along.
            if (specials != 0L) {
                // The slot claimed is the first EMPTY or DELETED one on the key's probe sequence,
                // which can come before the EMPTY slot just found.
                var empty = findEmptySlot(index)
                // A rehash is needed only when growth is used up and the slot would consume an
                // EMPTY one; reusing a DELETED (254) slot needs none. After rehashIfFull the
                // arrays have changed, so the slot is searched again.
                if (growthLeft == 0 &&
                    ((controlBytes[empty shr 3] shr ((empty and 7) shl 3)) and 0xffL) != 254L
                ) {
                    rehashIfFull()                          // resize path
                    empty = findEmptySlot(index)
                }
                // size grows here, before insert stores the key, so only code that then fills the
                // returned slot may call findSlot.
                size++
                val left = growthLeft
                val newCtrl = controlBytes
                val emptyWord = empty shr 3
                val current = newCtrl[emptyWord]
                val emptyShift = (empty and 7) shl 3
                growthLeft = left - (if (((current shr emptyShift) and 0xffL) == 128L) 1 else 0)
                val cap = capacityMask
                newCtrl[emptyWord] = ((255L shl emptyShift).inv() and current) or (tag shl emptyShift)
                // Copies the updated word to a tail word so that group reads wrapping past the
                // last slot see the first slots; with capacity 7, index 2 gives ((2-7) and 7) + 7
                // = 10, which is word 1, the word read as bytes 8 to 15.
                newCtrl[(((empty - 7) and cap) + (cap and 7)) shr 3] = newCtrl[emptyWord]
                // A negative result marks a new key: slot 5 comes back as -6, and insert inverts
                // it back to 5.
                return empty.inv()
            }
            step += 8
            group = (group + step) and mask
        }
    }

    /**
     * Same-capacity rehash: every FULL slot is marked DELETED and every
     * EMPTY/DELETED slot EMPTY, then each marked key is moved back into its
     * probe sequence.
     */
    fun rehashInPlace() {
        val ctrl = controlBytes
        val mask = capacityMask
        val slotKeys = keys
        val slotValues = values
        val groups = (mask + 7) shr 3
        for (g in 0 until groups) {
            val hi = ctrl[g] and -9187201950435737472L
            ctrl[g] = -72340172838076674L and (hi.inv() + (hi ushr 7))
        }
        // The bulk pass covers only (mask + 7) shr 3 words, so the tail words are set afterwards;
        // the last word again becomes a copy of word 0.
        val mirror = ctrl.lastIndex
        ctrl[mirror - 1] = (ctrl[mirror - 1] and 0xffffffffffffffL) or -72057594037927936L
        ctrl[mirror] = ctrl[0]

        var i = 0
        // i covers the real slots 0 until capacityMask; slot capacityMask holds the sentinel.
        while (i != mask) {
            val wordIndex = i shr 3
            val shift = (i and 7) shl 3
            val control = (ctrl[wordIndex] shr shift) and 0xffL
            // Only slots marked DELETED above still hold a key to place
            if (control == 128L || control != 254L) {
                i++
                continue
            }
            val hash = slotKeys[i].hashCode() * -862048943
            val mixed = hash xor (hash shl 16)
            val index = mixed ushr 7
            val theSlot = findEmptySlot(index)
            val home = index and mask
            val tag = (mixed and 0x7f).toLong()
            // A key stays put when its current slot and the first free slot fall in the same probe
            // group from home; with home 3, i 5 and free slot 4, both offsets divide by 8 to 0, so
            // only the tag is rewritten.
            if (((theSlot - home) and mask) / 8 == ((i - home) and mask) / 8) {
                // Already within its probe group: keep it here
                ctrl[wordIndex] = (tag shl shift) or ((255L shl shift).inv() and ctrl[wordIndex])
                ctrl[ctrl.lastIndex] = (ctrl[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                i++
                continue
            }
            val targetWord = theSlot shr 3
            val target = ctrl[targetWord]
            val targetShift = (theSlot and 7) shl 3
            // If the target is EMPTY, the key moves and its old slot becomes EMPTY; otherwise the
            // target still holds a DELETED-marked key awaiting placement, so the two swap.
            if (((target shr targetShift) and 0xffL) == 128L) {
                ctrl[targetWord] = (tag shl targetShift) or (target and (255L shl targetShift).inv())
                ctrl[wordIndex] = (ctrl[wordIndex] and (255L shl shift).inv()) or (128L shl shift)
                slotKeys[theSlot] = slotKeys[i]; slotKeys[i] = 0
                slotValues[theSlot] = slotValues[i]; slotValues[i] = 0
            } else {
                ctrl[targetWord] = (tag shl targetShift) or (target and (255L shl targetShift).inv())
                var t = slotKeys[theSlot]
                slotKeys[theSlot] = slotKeys[i]; slotKeys[i] = t
                t = slotValues[theSlot]
                slotValues[theSlot] = slotValues[i]; slotValues[i] = t
                --i                                     // re-examine swapped-in key
            }
            ctrl[ctrl.lastIndex] = (ctrl[0] and 0xffffffffffffffL) or Long.MIN_VALUE
            i++
        }
        // Deleted slots are empty again, so growthLeft is recomputed from capacity and size.
        initializeGrowth()
    }

    private fun initializeGrowth() {
        growthLeft = EmptyControlBytes.growthLeftFor(capacity()) - size
    }

    private fun initControlBytes(slots: Int) {
        val ctrl =
            if (slots == 0) EmptyControlBytes.EMPTY else
                LongArray((slots + 15 and 0x7.inv()) ushr 3).apply {
                    fill(-9187201950435737472L)
                }
        controlBytes = ctrl
        // Mark the sentinel byte after the last slot
        val wordIndex = slots shr 3
        val sentinel = 255L shl ((slots and 7) shl 3)
        // The byte at position slots, just past the last real slot, is set to 255, so
        // findEmptySlot never flags it.
        ctrl[wordIndex] = (ctrl[wordIndex] and sentinel.inv()) or sentinel
        initializeGrowth()
    }

    private fun initSlots(preferredSize: Int) {
        val capacity = if (preferredSize > 0) {
            // Any positive request yields at least 7 slots, and the capacity also serves as
            // capacityMask, which every probe ANDs with.
            Math.max(7, EmptyControlBytes.tableSizeFor(preferredSize))
        } else {
            0
        }
        capacityMask = capacity
        initControlBytes(capacity)
        keys = IntArray(capacity)
        values = IntArray(capacity)
    }

    fun rehashIfFull() {
        // With capacityMask 15, size 11 gives 352 <= 375, so deleted slots are cleared in place,
        // while size 12 gives 384 > 375, so the table resizes; the ULong products cannot overflow
        // for Int inputs.
        if (capacityMask > 8 &&
            // At most 25/32 full: clean up deleted slots in place instead of growing
            size.toULong() * 32UL <= capacityMask.toULong() * 25UL
        ) {
            rehashInPlace()
            return
        }
        resize(EmptyControlBytes.nextCapacity(capacityMask))
    }

    fun clear() {
        size = 0
        // The shared EMPTY array is left as is. keys and values keep old entries, but with every
        // control byte reset, no lookup reads them.
        if (controlBytes !== EmptyControlBytes.EMPTY) {
            controlBytes.fill(-9187201950435737472L)
            val ctrl = controlBytes
            val cap = capacityMask
            val wordIndex = cap shr 3
            val sentinel = 255L shl ((cap and 7) shl 3)
            ctrl[wordIndex] = (ctrl[wordIndex] and sentinel.inv()) or sentinel
        }
        initializeGrowth()
    }

    fun put(key: Int, value: Int) {
        insert(key, value)
    }

    fun remove(key: Int) {
        val slot = find(key)
        if (slot >= 0) {
            removeAt(slot)
        }
    }

    // Marks the slot at [index] as DELETED
    fun removeAt(index: Int) {
        // The slot becomes DELETED, not EMPTY, so probe sequences that pass through it still reach
        // keys stored further on; growthLeft is not given back.
        size--
        val ctrl = controlBytes
        val cap = capacityMask
        val wordIndex = index shr 3
        val shift = (index and 7) shl 3
        ctrl[wordIndex] = (ctrl[wordIndex] and (255L shl shift).inv()) or (254L shl shift)
        ctrl[(((index - 7) and cap) + (cap and 7)) shr 3] = ctrl[wordIndex]
    }

    fun resize(newCapacity: Int) {
        val old = controlBytes
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = capacityMask
        // initSlots swaps in fresh arrays and recomputes growthLeft from the unchanged size, so
        // the entries below are copied without touching size.
        initSlots(newCapacity)
        val newControl = controlBytes
        val newKeys = keys
        val newValues = values
        val newCapacityMask = capacityMask
        var i = 0
        while (i < oldCapacity) {
            // Bytes below 128 are full slots; EMPTY, DELETED and sentinel bytes are skipped, so
            // deleted slots do not carry over.
            if (((old[i shr 3] shr ((i and 0x7) shl 3)) and 0xffL) < 128L) {
                val byte = oldKeys[i]
                val h = byte.hashCode() * -862048943
                val mixed = h xor (h shl 16)
                // findEmptySlot reads the new controlBytes, placing each key on its probe sequence
                // in the new table; no key comparison is needed, since the old keys are distinct.
                val index = findEmptySlot(mixed ushr 7)
                val byteOffset = (index and 0x7) shl 3
                val wordIndex = index shr 3
                val mask = 0xFFL shl byteOffset
                newControl[wordIndex] =
                    (newControl[wordIndex] and mask.inv()) or
                        (((mixed and 0x7f).toLong()) shl byteOffset)
                newControl[((((index - 7) and newCapacityMask) +
                    (newCapacityMask and 7)) ushr 3)] = newControl[wordIndex]
                newKeys[index] = byte
                newValues[index] = oldValues[i]
            }
            ++i
        }
    }

    fun insert(key: Int, value: Int) {
        // An existing key has its value overwritten in place; for a new key, findSlot has already
        // written the tag and counted it, so only the key and value are left to store.
        var slot = findSlot(key)
        if (slot < 0) {
            slot = slot.inv()                    // absent: write the new value
        }
        keys[slot] = key
        values[slot] = value
    }
}
