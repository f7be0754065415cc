/*
 * Interface for registering kotlinx select clauses, each with a suspend block yielding R.
 */
package unnamed

import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause1

interface SelectBuilder<in R> {
    fun b(clause: SelectClause0, block: suspend () -> R)

    fun <Q> c(clause: SelectClause1<out Q>, block: suspend (Q) -> R)
}
