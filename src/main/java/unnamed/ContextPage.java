package unnamed;

/**
 * Marks a page that shows the items of one context (a playlist, a library list); ContentRequests
 * clears such pages after removing an item from the context, as they may still show it.
 */
public interface ContextPage {
}
