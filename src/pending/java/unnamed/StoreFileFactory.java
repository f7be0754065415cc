/*
 * Creates a new file store for the application under one of three fixed file names: eligible
 * campaigns cache, impressions, or rate limits.
 */
package unnamed;

public class StoreFileFactory {
  public FileStore eligibleCampaignsCacheFile(android.app.Application app) {
    return new FileStore(app, "fiam_eligible_campaigns_cache_file");
  }

  public FileStore impressionsStoreFile(android.app.Application app) {
    return new FileStore(app, "fiam_impressions_store_file");
  }

  public FileStore rateLimitStoreFile(android.app.Application app) {
    return new FileStore(app, "rate_limit_store_file");
  }
}
