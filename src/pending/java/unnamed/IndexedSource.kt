/*
 * Base source that can also give a slice by size.
 */
package unnamed

interface IndexedSource<T> : BaseSource<T> {
  fun slice(size: Int): BaseSource<T>
}
