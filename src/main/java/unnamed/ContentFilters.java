package unnamed;

import com.velrelor.aios.aci.ContentRequestParams;

/**
 * Writes a request's ContentOptions into its ContentRequestParams: USE_CACHE_IF_VALID lets the
 * native side answer from its cache, USE_WS asks the web service. Either way the answer is saved
 * to the cache. Null options leave the params as they are.
 */
public final class ContentFilters {

    private ContentFilters() {
    }

    public static void apply(ContentRequestParams params, ContentOptions options) {
        if (options == null) {
            return;
        }
        params.setLoadFromCache(options == ContentOptions.USE_CACHE_IF_VALID);
        params.setSaveToCache(Boolean.TRUE);
    }

    public static void applyOptions(ContentRequestParams params, ContentOptions options) {
        apply(params, options);
    }
}
