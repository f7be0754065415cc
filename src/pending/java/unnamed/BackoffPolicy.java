/*
 * Gives growing retry delays in the same unit as initialDelay. Each call returns the current delay
 * with up to 20% random jitter either way, then multiplies the stored delay by 1.6, capped at
 * maxDelay.
 */
package unnamed;

import java.util.Random;

public final class BackoffPolicy implements Backoff {
  private Random random = new Random();
  private long initialDelay = 1000000000L;
  private long maxDelay = 120000000000L;
  private double multiplier = 1.6;
  private double jitter = 0.2;
  private long currentDelay = initialDelay;

  private long randomBetween(double min, double max) {
    Checks.checkArgument(max >= min);
    return (long) ((random.nextDouble() * (max - min)) + min);
  }

  @Override
  public long nextDelay() {
    long delay = currentDelay;
    // Example: a stored 1000000000 returns a value within 200000000 of it and stores 1600000000;
    // later growth stops at 120000000000.
    currentDelay = Math.min((long) (multiplier * delay), maxDelay);
    return delay + randomBetween(-jitter * delay, jitter * delay);
  }

  public static final class BackoffPolicyFactory implements Backoff.Factory {
    @Override
    public Backoff get() {
      return new BackoffPolicy();
    }
  }
}
