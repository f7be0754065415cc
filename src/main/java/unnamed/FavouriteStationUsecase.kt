/*
 * Turns the callback-based bookmark calls on a User (add, remove, reorder, and add with an order)
 * into suspend functions that return a Result. Each one switches to the IO dispatcher and suspends
 * until the request's observer calls success or failure. On success, each one calls refresh on
 * UserUseCase before resuming. When the user, media or current media is null, the function resumes
 * at once with an Error that wraps an Exception. A lazily created main-thread scope lets the two
 * launch helpers run add or update and pass the result to a plain callback.
 */
package unnamed

import com.velrelor.aios.aci.BookmarkRequestObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.User
import com.velrelor.aios.aci.UserRequestObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.Result as RequestResult

object FavouriteStationUsecase {
    /**
     * Refers to UserUseCase itself, so refreshing through cache in delete and reorder reaches the
     * same refresh that add and update call directly.
     */
    private val cache: UserUseCase = UserUseCase
    /**
     * Both stay null until the first getScope call; dispatcher is the parent Job of every
     * coroutine launched through getScope.
     */
    private var scope: CoroutineScope? = null
    private var dispatcher: Job? = null

    suspend fun addStation(user: User?, media: Media?): RequestResult<Unit> =
        withContext(Dispatchers.IO) {
            // The coroutine stays suspended until the observer's failure or success resumes it, or
            // until the null branch resumes it straight away.
            val requestResult = suspendCancellableCoroutine { continuation ->
                if (user != null && media != null) {
                    user.addBookmark(media, object : UserRequestObserver {
                        override fun failure(user: User, errorCode: Int) {
                            Logger2.error("Favourite", "Add: User favorites failed $errorCode")
                            // Error is built here from the integer code, while the null branch
                            // builds it from an Exception, so Result.Error accepts both.
                            continuation.resume(
                                RequestResult.Error(
                                    errorCode
                                )
                            )
                        }

                        override fun success(user: User) {
                            Logger2.error("Favourite", "Add: User favorites succeeded")
                            // Refresh runs before resume, so it has already been called by the
                            // time the caller receives Success.
                            UserUseCase.refresh()
                            continuation.resume(
                                RequestResult.Success(
                                    Unit
                                )
                            )

                        }
                    })
                } else {
                    continuation.resume(RequestResult.Error(Exception("Add: no user found")))
                }
                // The handler only logs; nothing here stops a bookmark request that is still
                // pending when the coroutine is cancelled.
                continuation.invokeOnCancellation {
                    Logger2.error("Favourite", "Add: User favorites cancelled")
                }
            }
            // Returned from withContext, so the caller resumes on its own dispatcher with the
            // observer's outcome.
            requestResult
        }

    suspend fun deleteStation(user: User?, station: BrowseItem): RequestResult<Unit> =
        withContext(Dispatchers.IO) {
            val deleteResult = suspendCancellableCoroutine { continuation ->
                if (user != null && station.getCurrentMedia() != null) {
                    Logger2.debug("Delete Favourite", station.getCurrentMedia().toString())
                    user.removeBookmark(station.getCurrentMedia(), object : UserRequestObserver {
                        override fun failure(user: User, errorCode: Int) {
                            Logger2.error("Favourite", "Delete: User favorites failed")
                            continuation.resume(
                                RequestResult.Error(
                                    errorCode
                                )
                            )
                        }

                        override fun success(user: User) {
                            Logger2.error("Favourite", "Delete: User favorites succeeded")
                            cache.refresh()
                            continuation.resume(
                                RequestResult.Success(
                                    Unit
                                )
                            )
                        }
                    })
                } else {
                    Logger2.error("Deleting Favourite", "Delete: User favorites failed")
                    continuation.resume(RequestResult.Error(Exception("Delete: no user found")))
                }
                continuation.invokeOnCancellation {
                    Logger2.error("Favourite", "Delete: User favorites cancelled")
                }
            }
            deleteResult
        }

    // The scope and its job are created on first use and then reused.
    fun getScope(): CoroutineScope {
        // Only dispatcher is tested, but both fields are set together, so scope is non-null
        // whenever this returns.
        if (dispatcher == null) {
            dispatcher = Job()
            // Main.immediate starts launched work on the main thread, without a redispatch if it
            // is already there; withContext in addStation and updateStation moves the request to
            // IO and comes back, so the callback runs on main.
            scope = CoroutineScope(Dispatchers.Main.immediate + dispatcher!!)
        }
        return scope!!
    }

    fun launchAddStationInBackground(
        user: User?,
        media: Media?,
        callback: (RequestResult<Unit>) -> Unit
    ) {
        // The callback runs only after addStation has finished suspending, with either Success or
        // Error.
        getScope().launch {
            val result = addStation(user, media)
            callback(result)
        }
    }

    fun launchUpdateStationInBackground(
        user: User?,
        media: Media?,
        callback: (RequestResult<Unit>) -> Unit
    ) {
        getScope().launch {
            // Same as the add helper, but goes through updateStation, which passes an order to
            // addBookmark.
            val result = updateStation(user, media)
            callback(result)
        }
    }

    suspend fun reorderStation(user: User?, list: MediaList?): RequestResult<Unit> =
        withContext(Dispatchers.IO) {
            val reorderResult = suspendCancellableCoroutine { continuation ->
                if (user != null) {
                    // Only the user is required here; a null list is passed to reorderBookmarks as
                    // it is.
                    user.reorderBookmarks(list, object : UserRequestObserver {
                        override fun failure(user: User, errorCode: Int) {
                            Logger2.error("Favourite", "Reorder: User favorites failed")
                            continuation.resume(
                                RequestResult.Error(
                                    errorCode
                                )
                            )
                        }

                        override fun success(user: User) {
                            Logger2.error("Favourite", "Reorder: User favorites succeeded")
                            cache.refresh()
                            continuation.resume(
                                RequestResult.Success(
                                    Unit
                                )
                            )
                        }
                    })
                } else {
                    continuation.resume(RequestResult.Error(Exception("Reorder: no user found")))
                }
                continuation.invokeOnCancellation {
                    Logger2.error("Favourite", "Reorder: User favorites cancelled")
                }
            }
            reorderResult
        }

    suspend fun updateStation(user: User?, media: Media?): RequestResult<Unit> =
        withContext(Dispatchers.IO) {
            val requestResult = suspendCancellableCoroutine { continuation ->
                if (user != null && media != null) {
                    // This addBookmark call takes a BookmarkRequestObserver, the order read from
                    // the media's MD_ORDER metadata and the flag true; the as Int cast throws if
                    // that metadata is not an Int.
                    user.addBookmark(
                        media, object : BookmarkRequestObserver {
                            override fun failure(media: Media?, errorCode: Int) {
                                Logger2.error("Favourite", "Update: User favorites failed")
                                continuation.resume(
                                    RequestResult.Error(
                                        errorCode
                                    )
                                )
                            }

                            // This observer receives the Media rather than the User, but the
                            // handling is the same as in addStation: refresh, then Success.
                            override fun success(media: Media?) {
                                Logger2.error("Favourite", "Update: User favorites succeeded")
                                UserUseCase.refresh()
                                continuation.resume(
                                    RequestResult.Success(
                                        Unit
                                    )
                                )
                            }

                        },
                        media.getIntMetadata(Metadata.MetadataKey.MD_ORDER) as Int,
                        true
                    )
                } else {
                    continuation.resume(RequestResult.Error(Exception("Update: no user found")))
                }
                continuation.invokeOnCancellation {
                    Logger2.error("Favourite", "Update: User favorites cancelled")
                }
            }
            requestResult
        }
}
