package unnamed

import com.velrelor.aios.aci.SimpleRequestObserver
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Registers a new HEOS account by e-mail (RegisterPage): Success carries the address the
 * verification mail goes to, Failure the service's error code.
 */
interface RegisterEmailUseCase {
    suspend fun register(email: String?, openSourceTitle: String): ApiResult<String>
}

/**
 * Registers through the cloud user service (UserService.registerEmail, the e-mail as user name
 * and address) with the password typed in the welcome flow. openSourceTitle is the title the
 * next page shows; registration does not use it.
 */
object DefaultRegisterEmailUseCase : RegisterEmailUseCase {

    override suspend fun register(email: String?, openSourceTitle: String): ApiResult<String> =
        withContext(Dispatchers.IO) {
            val service = DeviceControl.getUserService()
                ?: return@withContext ApiResult.Failure(Status.Result.INVALID_NULL_ARG.code)
            val password = ServiceLocator.get(WelcomeFlow::class.java)?.password.orEmpty()
            suspendCancellableCoroutine<ApiResult<String>> { continuation ->
                val code = service.registerEmail(email, password, email, object : SimpleRequestObserver {
                    // Only one of success or failure comes back, so the continuation resumes once.
                    override fun success(text: String?) {
                        Logger4.info("RegisterEmailUseCase", "Successful")
                        continuation.resume(ApiResult.Success(email.orEmpty()))
                    }

                    override fun failure(text: String?, value: Int) {
                        Logger4.info("RegisterEmailUseCase", "Failed with code - $value")
                        continuation.resume(ApiResult.Failure(value))
                    }
                })
                // A request that could not be sent gets no callback.
                if (!EventBus.isSuccessCode(code) && continuation.isActive) {
                    continuation.resume(ApiResult.Failure(code))
                }
            }
        }
}
