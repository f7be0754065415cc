package unnamed

import com.velrelor.aios.aci.Metadata

/**
 * The creation time is stamped at construction. It is not part of Success or Failure equality.
 */
sealed class Result<T>(private val createdAtMillis: Long = System.currentTimeMillis()) {
    class Idle<T> : Result<T>()
    class Loading<T> : Result<T>()
    data class Success<T>(val data: T) : Result<T>()
    data class Failure<T>(val throwable: Throwable) : Result<T>()
    class Progress<T>(val percent: Int, val metadata: Metadata? = null, val bytesTotal: Int = 0) : Result<T>()
}
