/*
 * Turns the user service's callback-based email registration into a suspending call that runs on
 * the IO dispatcher. The caller stays suspended until the observer's success or failure callback
 * resumes it. It then gets the token on success or the numeric error code on failure.
 */
package unnamed

import com.velrelor.aios.aci.SimpleRequestObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object RegisterEmailUseCaseImpl : RegisterEmailUseCase {
    override suspend fun invoke(
        email: String, password: String
    ): Result<String> = withContext(Dispatchers.IO) {
        // If userService is null, no callback ever runs, so the continuation is resumed
        // with a failure right away (register reports it as INVALID_NULL_ARG).
        suspendCancellableCoroutine { continuation ->
            val userService = DeviceControl.getUserService()
            if (userService == null) {
                continuation.resume(Result.Failure(IllegalStateException("User service is not available")))
                return@suspendCancellableCoroutine
            }
            userService.registerEmail(
                email,
                password,
                email,
                object : SimpleRequestObserver {
                    // Resumes the suspended caller with the token, which becomes the result of
                    // invoke.
                    override fun success(token: String) {
                        Logger4.info("RegisterEmailUseCase", "Successful")
                        continuation.resume(Result.Success(token))
                    }

                    override fun failure(errorMessage: String?, errorCode: Int) {
                        Logger4.info("RegisterEmailUseCase", "Failed with code - $errorCode")
                        // Only the numeric code reaches the caller; the error message is dropped
                        // and is not even logged.
                        continuation.resume(Result.Error(errorCode))
                    }
                }
            )
        }
    }
}
