/*
 * Declares a cancellable fetch and a callback told when fetching starts, succeeds with data, or
 * fails.
 */
package unnamed;

interface Fetcher {

    boolean isCancelled();

    void cancel();

    public interface Callback {
        void onDataFetched(CacheKey digest, Object data, DataLoader<?> fetcher, DataOrigin key,
                                  CacheKey original);

        void onFetchFailed(CacheKey digest, Exception e, DataLoader<?> fetcher, DataOrigin key);

        void onFetchStarted();
    }
}
