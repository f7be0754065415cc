/*
 * Extensions that expose a ViewGroup's direct children and all its descendants as iterable cna
 * objects over a live child iterator.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun ViewGroup.getChildAt(index: Int): View {
    val count = childCount
    return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $count")
}

fun ViewGroup.childViews(): cna<View> {
    return object : cna<View> {
        override fun iterator(): Iterator<View> {
            return this@childViews.childIterator()
        }
    }
}

// Depth-first walk over every view below this group
fun ViewGroup.descendantViews(): cna<View> {
    return object : cna<View> {
        override fun iterator(): Iterator<View> {
            // Views that are not ViewGroups map to null, so they add no children to the walk.
            return xuc(this@descendantViews.childViews().iterator()) { view ->
                (view as? ViewGroup)?.childViews()?.iterator()
            }
        }
    }
}

fun ViewGroup.childIterator(): MutableIterator<View> {
    return object : MutableIterator<View> {
        private var index = 0

        override fun next(): View {
            return getChildAt(index++) ?: throw IndexOutOfBoundsException()
        }

        override fun hasNext(): Boolean {
            return index < childCount
        }

        override fun remove() {
            // Steps back so the child shifted into the removed slot is not skipped: with A, B, C,
            // next() gives A, remove() drops it, and next() then gives B.
            removeViewAt(--index)
        }
    }
}
