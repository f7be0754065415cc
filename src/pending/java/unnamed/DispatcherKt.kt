/*
 * Lazily creates query and transaction dispatchers from the database's executors and stores each
 * in its backing field map under a fixed key, so later calls reuse the stored dispatcher.
 */
package unnamed

fun Database.queryDispatcher(): Dispatcher {
    val backingFields = this.getBackingFieldMap()
    var result = backingFields["QueryDispatcher"] as Dispatcher?
    if (result == null) {
        result = this.getQueryExecutor().asDispatcher()
        backingFields["QueryDispatcher"] = result
    }
    return result
}

fun Database.transactionDispatcher(): Dispatcher {
    val backingFields = this.getBackingFieldMap()
    var result = backingFields["TransactionDispatcher"] as Dispatcher?
    if (result == null) {
        result = this.getTransactionExecutor().asDispatcher()
        backingFields["TransactionDispatcher"] = result
    }
    return result
}
