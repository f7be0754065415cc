/*
 * Collections.emptySet is immutable, so callers that try to add to the returned set get an
 * exception.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/** Always supplies an empty set. */
final class EmptyRequestManagerSource implements RequestManagerSource {
  @Override
  public Set<com.bumptech.glide.g> getRequestManagers() {
    return Collections.emptySet();
  }
}
