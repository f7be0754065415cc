package unnamed

/**
 * What a tap on a cinema quick-select row asks for (CinemaScreen -> CinemaPage.onQuickSelect):
 * [Primary] is the row tap, [Secondary] the row's second action.
 */
sealed class QuickSelectAction {
    abstract val item: QuickSelectUi

    data class Primary(override val item: QuickSelectUi) : QuickSelectAction()

    data class Secondary(override val item: QuickSelectUi) : QuickSelectAction()
}
