package unnamed;

/**
 * Where a content request may take its answer from: the web service only, or the cache while it is
 * still valid (the native side's SDKCache.CachePreferenceType).
 */
public enum ContentOptions {
    USE_WS,
    USE_CACHE_IF_VALID;
}
