/*
 * Walks a SnapshotStateList in both directions, keeping a cursor on the element that previous()
 * would return. Before every operation it compares the list's modification count with the one it
 * expects and calls throwUnsupported on a mismatch. add, remove and set record the new count after
 * their own change, so only changes made from outside trip the check.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

class SnapshotStateListIterator<T>(
    private val list: SnapshotStateList<T>,
    index: Int
) : MutableListIterator<T> {
    /**
     * nextIndex is cursor + 1, so a start index of 2 gives a cursor of 1.
     */
    private var cursor: Int = index - 1

    /**
     * -1 means that remove and set call illegalStateException; the value is reset after add and
     * remove.
     */
    private var lastReturned: Int = -1

    private var expectedModCount: Int = modCount(list);
    private fun checkForComodification() {
        if (modCount(list) != expectedModCount) {
            throwUnsupported()
        }
    }

    override fun add(element:T) {
        checkForComodification()

        list.add(cursor + 1, element);
        lastReturned = -1;
        cursor++;
        expectedModCount = modCount(list);
    }

    override fun hasNext(): Boolean {
        return cursor < list.size - 1
    }

    override fun hasPrevious(): Boolean {
        return cursor >= 0
    }

    override fun next(): T {
        checkForComodification()

        val i = cursor + 1
        lastReturned = i
        checkIndex(i, list.size)
        val next = list[i]
        cursor = i
        return next
    }

    override fun nextIndex(): Int {
        return cursor + 1
    }

    override fun previous(): T {
        checkForComodification()

        checkIndex(cursor, list.size)
        lastReturned = cursor
        val previous = list[lastReturned]
        cursor--
        return previous
    }

    override fun previousIndex(): Int {
        return cursor
    }

    override fun remove() {
        checkForComodification()

        if (lastReturned >= 0) {
            list.removeAt(lastReturned)
            // Elements after the removed one shift down, so after next() returns index 2, the
            // cursor becomes 1 and nextIndex is 2 again.
            cursor = lastReturned - 1
            lastReturned = -1
            expectedModCount = modCount(list)
        } else {
            illegalStateException()
        }
    }

    override fun set(element: T) {
        checkForComodification()

        if (lastReturned >= 0) {
            list[lastReturned] = element
            expectedModCount = modCount(list)
        } else {
            illegalStateException()
        }
    }
}
