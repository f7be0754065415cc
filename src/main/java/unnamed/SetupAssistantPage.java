package unnamed;

/**
 * The AV receiver setup assistant's list page: the data set of its list view
 * (LS_SetupAssistantView), which reads nothing of it but the list.
 */
public abstract class SetupAssistantPage extends BasePage2 {
}
