package com.velrofen.heos.control.ui.settings.wizard.welcome

import com.velrelor.aios.aci.User
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AccountEulaContentState
import unnamed.BasePage
import unnamed.CountryList
import unnamed.ErrorController
import unnamed.ErrorMessage
import unnamed.Navigation
import unnamed.RequestResult
import unnamed.StartupController
import unnamed.StringResources
import unnamed.UserUseCase

/**
 * The account agreement (terms of use and privacy policy) to accept: while creating an account
 * (WelcomeFlow, with the chosen country and the accept/decline steps of the flow) and when the
 * signed-in user's agreement was updated (EulaUpdate, with the user; accepting records it through
 * UserUseCase.acceptPolicy and goes on with the start-up).
 */
class AccountEulaModel(
    private val userUseCase: UserUseCase,
    private val country: CountryList.Entry?,
    private val onAccept: (() -> Unit)?,
    private val onDecline: (() -> Unit)?,
    private val user: User?
) : BasePage() {

    sealed class Action {
        /** Shows the terms of use in the page. */
        object OpenTermsAction : Action()

        /** Shows the privacy policy in the page. */
        object OpenPolicyAction : Action()

        /** Leaves the document shown and brings the agreement back. */
        object CloseLinkAction : Action()

        /** Opens the document shown in the browser. */
        object AccountEulaLinkAction : Action()

        /** Brings the agreement card back after it was closed. */
        object ShowAgreementAction : Action()
    }

    /** The document shown over the agreement. */
    data class LinkState(val title: String, val url: String)

    data class State(
        val content: AccountEulaContentState,
        val link: LinkState? = null
    )

    private val mutableState = MutableStateFlow(State(createContent(true)))
    val stateFlow: StateFlow<State> = mutableState.asStateFlow()

    private fun createContent(visible: Boolean): AccountEulaContentState {
        return AccountEulaContentState(
            isVisible = visible,
            headline = StringResources.getString(R.string.eulaTitle),
            bodyText = StringResources.getString(R.string.eula_read_required),
            acceptText = StringResources.getString(R.string.positive_action),
            showDecline = true,
            note = user?.let { StringResources.getString(R.string.eula) },
            onAccept = { accept() },
            onDecline = { decline() },
            onDismiss = { mutableState.value = mutableState.value.copy(content = createContent(false)) }
        )
    }

    private fun accept() {
        val next = onAccept
        if (next != null) {
            next()
            return
        }
        userUseCase.getScope().launch {
            userUseCase.acceptPolicy().collect { result ->
                when (result) {
                    is RequestResult.Success -> StartupController.scheduleMonitor()
                    is RequestResult.Error -> {
                        ErrorController.showError(ErrorMessage(StringResources.getString(R.string.eula)))
                        mutableState.value = mutableState.value.copy(content = createContent(true))
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun decline() {
        val next = onDecline
        if (next != null) {
            next()
        } else {
            ViewHandlerProvider.selectTab(Navigation.NavigationScreen.NoUser)
        }
    }

    fun onUiAction(action: Action) {
        when (action) {
            Action.OpenTermsAction -> showLink(StringResources.getString(R.string.terms_title), country?.let { it.termsLink(it.termsUrl) })
            Action.OpenPolicyAction -> showLink(StringResources.getString(R.string.policy_title), country?.let { it.policyLink(it.policyUrl) })
            Action.CloseLinkAction -> mutableState.value = mutableState.value.copy(link = null)
            Action.ShowAgreementAction -> mutableState.value = mutableState.value.copy(content = createContent(true))
            Action.AccountEulaLinkAction -> {
                val link = mutableState.value.link ?: return
                ViewHandlerProvider.dispatchIntent(
                    android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link.url))
                )
            }
        }
    }

    private fun showLink(title: String, url: String?) {
        if (url != null) {
            mutableState.value = mutableState.value.copy(link = LinkState(title, url))
        }
    }

    override fun getTitle(): String = StringResources.getString(R.string.eulaTitle)

    override fun getView(): AccountEulaScreen {
        return AccountEulaScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
