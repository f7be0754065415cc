package unnamed

/** What the Dirac filter page's screen asks its page (DiracFilterPage.handleAction) to do. */
sealed interface PageAction {
    /** Leave the page (back to the page before). */
    data object DefaultAction : PageAction

    /** Open this address in the browser; a null address does nothing. */
    data class UrlAction(val url: String?) : PageAction
}
