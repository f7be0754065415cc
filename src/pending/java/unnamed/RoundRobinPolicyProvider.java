/*
 * Provides a load-balancing policy named round_robin with priority 5 that is always available and
 * builds a RoundRobinBalancer around the given helper.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinPolicyProvider extends BalancerProvider {
  public static final int DEFAULT_INDEX = 0;

  @Override
  public Balancer createBalancer(Balancer.Helper helper) {
    return new RoundRobinBalancer(helper);
  }

  @Override
  public String getPolicyName() {
    return "round_robin";
  }

  @Override
  public int getPriority() {
    return 5;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public NameLookup.ConfigResult parseServiceConfig(Map<String, ?> rawServiceConfig) {
    // Every config map, empty or not, yields an error result carrying the text no service config.
    return NameLookup.ConfigResult.fromError("no service config");
  }
}
