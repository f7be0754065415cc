package unnamed;

import com.velrelor.aios.aci.SDKCache;

/**
 * Where a content request may take its answer from: the web service only, or the cache while it is
 * still valid (the native side's SDKCache.CachePreferenceType).
 */
public enum ContentOptions {
    USE_WS,
    USE_CACHE_IF_VALID;

    /**
     * The same preference as the native side takes it (User.retrieveBookmarks and the like).
     */
    public SDKCache.CachePreferenceType getOptions() {
        return this == USE_CACHE_IF_VALID
                ? SDKCache.CachePreferenceType.CP_USE_CACHE_IF_VALID
                : SDKCache.CachePreferenceType.CP_USE_WS_ONLY;
    }
}
