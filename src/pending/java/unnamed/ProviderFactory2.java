/*
 * Creates a Cache for each key, combining that key with a context and two stores fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

class ProviderFactory2 {
  private final Store primaryCache;
  private final Store secondaryCache;
  private final Context context;

  ProviderFactory2(Context context, Store primaryCache, Store secondaryCache) {
    this.context = context;
    this.primaryCache = primaryCache;
    this.secondaryCache = secondaryCache;
  }

  Cache create(String key) {
    // Each call creates a new Cache through Cache.create rather than reusing an earlier one.
    return Cache.create(context, primaryCache, secondaryCache, key);
  }
}
