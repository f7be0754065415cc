package unnamed

/** What the user does on the Home placement page; HomePlacementPage.handleAction acts on it. */
abstract class HomePlacementAction {
    data class PlacementSelected(val placementCode: Int) : HomePlacementAction()
    object LearnMore : HomePlacementAction()
    object Continue : HomePlacementAction()
    object Next : HomePlacementAction()
    object Back : HomePlacementAction()
    object Home : HomePlacementAction()
    object Dismiss : HomePlacementAction()
    object Idle : HomePlacementAction()
}
