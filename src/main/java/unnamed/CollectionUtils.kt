package unnamed

/**
 * Small list helpers used by the list builders and flows.
 */
object CollectionUtils {
	@JvmStatic
	fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

	@JvmStatic
	fun <T> listOf(item: T): List<T> = kotlin.collections.listOf(item)

	/** A new, growable list. */
	@JvmStatic
	fun <T> arrayList(): ArrayList<T> = ArrayList()

	/** A growable list holding the given items, in order. */
	@JvmStatic
	fun <T> newMutableList(items: Array<T>): MutableList<T> = items.toMutableList()

	/** A read-only view of the list: later changes to the list show through, but none can be made through the view. */
	@JvmStatic
	fun <T> unmodifiable(list: List<T>): List<T> = java.util.Collections.unmodifiableList(list)

	/** The first item, or null for an empty list. */
	@JvmStatic
	fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

	/** Removes and returns the last item; the list must not be empty. */
	@JvmStatic
	fun <T> removeLast(list: MutableList<T>): T = list.removeAt(list.size - 1)

	/** True for a null or empty collection. */
	@JvmStatic
	fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
