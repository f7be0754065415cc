package unnamed

import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow

/**
 * Registers a new account by e-mail (RegisterPage): Success carries the address the
 * verification mail goes to, Failure the service's error code.
 */
interface RegisterEmailUseCase {
    /**
     * Registers the address with the password typed in the welcome flow. openSourceTitle is the
     * title the next page shows; registration does not use it.
     */
    suspend fun register(email: String?, openSourceTitle: String): ApiResult<String> {
        val password = ServiceLocator.get(WelcomeFlow::class.java)?.password.orEmpty()
        return when (val result = invoke(email.orEmpty(), password)) {
            is Result.Success -> ApiResult.Success(email.orEmpty())
            is Result.Error -> ApiResult.Failure(result.code)
            else -> ApiResult.Failure(Status.Result.INVALID_NULL_ARG.code)
        }
    }

    /** Registers through the cloud user service: Success with its answer, Error with a failure's code. */
    suspend fun invoke(email: String, password: String): Result<String>
}

/** The registration RegisterPage uses: RegisterEmailUseCaseImpl's. */
object DefaultRegisterEmailUseCase : RegisterEmailUseCase by RegisterEmailUseCaseImpl
