/*
 * Ignores the given listener and only logs a warning that registration failed.
 */
package unnamed;

public class BreadcrumbHandler implements BreadcrumbRegistrar {
  @Override
  public void onBreadcrumbEvent(StringListener listener) {
    Logs.get().warn("Could not register handler for breadcrumbs events.");
  }
}
