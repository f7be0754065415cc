package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Each time this flow emits a Success, switches to the flow [block] returns for its data, leaving
 * the one switched to before. Loading, Delayed and Error results pass on as the same kind of
 * result; other results are dropped.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> Flow<Result<T>>.switchOnSuccess(block: suspend (T) -> Flow<Result<R>>): Flow<Result<R>> =
    transformLatest { result ->
        when (result) {
            is Result.Success -> emitAll(block(result.data))
            is Result.Loading -> emit(Result.Loading())
            is Result.Delayed -> emit(Result.Delayed())
            is Result.Error -> emit(Result.Error(result.error, result.throwable, result.param, result.metadata))
            else -> Unit
        }
    }
