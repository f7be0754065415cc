/*
 * A stack over an ArrayList whose top is the last element. peek and pop throw on an empty stack,
 * while peek(index) counts from the bottom at 0.
 */
package unnamed

import java.util.ArrayList

@JvmInline
value class ArrayStack<T>(private val backing: ArrayList<T> = ArrayList()) {
    val size: Int get() = backing.size

    fun clear(): Unit = backing.clear()

    fun isEmpty(): Boolean = backing.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    fun peek(): T = backing[size - 1]

    fun peek(index: Int): T = backing[index]

    fun pop(): T = backing.removeAt(size - 1)

    fun push(value: T): Boolean = backing.add(value)

    fun toArray(): Array<Any?> = Array<Any?>(backing.size) { backing[it] }
}
