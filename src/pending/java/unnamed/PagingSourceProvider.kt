/*
 * Supplies an optional paging source and remote mediator for items of type T.
 */
package unnamed

public interface PagingSourceProvider<T> {
    public fun getPagingSource(): PageSource<T>?

    public fun getRemoteMediator(): PageMediator<T>?
}
