/*
 * Keeps text snapshots as two singly linked stacks. head is the newest undo state and links back
 * through previous, while tail holds undone states for redo. size adds up the text lengths pushed
 * onto the undo stack, and record throttles pushes by time unless markForce was called first.
 */
package unnamed

class UndoHistory(
    private val maxSize: Int = 100000
) {
    private var head: Node? = null
    private var tail: Node? = null
    private var size = 0
    private var lastTime: Long? = null
    private var forceNext = false

    private class Node(
        var previous: Node?,
        private var text: Text
    ) {
        fun getValue(): Text = text

        fun setValue(value: Text) {
            text = value
        }
    }

    private fun trim() {
        var current = head
        // Drops only the oldest node. With A<-B<-C and head C, the loop stops at B and cuts B's
        // link to A.
        if (current?.previous != null) {
            while (current?.previous?.previous != null) {
                current = current.previous
            }
            current?.previous = null
        }
    }

    fun markForce() {
        forceNext = true
    }

    fun push(text: Text) {
        forceNext = false
        if (text != head?.getValue()) {
            // When the string is equal but the Text differs in other ways, head is replaced in
            // place rather than adding an undo step.
            if (text.text == head?.getValue()?.text) {
                head?.setValue(text)
            } else {
                head = Node(head, text)
                // A new edit discards all redo history.
                tail = null
                size += text.text.length
                if (size > maxSize) {
                    trim()
                }
            }
        }
    }

    fun redo(): Text? {
        return tail?.let {
            tail = it.previous
            head = Node(head, it.getValue())
            size += it.getValue().text.length
            it.getValue()
        }
    }

    fun record(text: Text, timeNanos: Long = now()) {
        // While lastTime is null, the first record is compared against 0 plus Limits.maxSize.
        if (forceNext || timeNanos > (lastTime ?: 0L) + Limits.maxSize) {
            lastTime = timeNanos
            push(text)
        }
    }

    fun undo(): Text? {
        return head?.let {
            val previous = it.previous
            // undo never goes past the oldest snapshot: with no predecessor it returns null and
            // changes nothing.
            if (previous != null) {
                head = previous
                size -= it.getValue().text.length
                // The undone snapshot is pushed onto tail so that redo can restore it.
                tail = Node(tail, it.getValue())
                previous.getValue()
            } else {
                null
            }
        }
    }
}
