/*
 * Builds a rate-limit config with a limit of one under a fixed app-foreground key and a one-day
 * time to live.
 */
package unnamed;

public class ForegroundLimiterProvider {

   public ForegroundLimiterProvider() {
   }

   public RateLimitConfig buildConfig() {
      // One event per day (86400000 ms).
      return RateLimitConfig.builder()
            .setLimit(1L)
            .setLimiterKey("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY")
            .setTimeToLiveMillis(86400000L)
            .build();
   }
}
