/*
 * Forwards each Connection operation to the connection returned by delegate(), so a subclass
 * overrides only the calls it needs to change. delegate() is called again for every forward, so it
 * may return a different connection over time. toString reports the current delegate.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingPlayerInfo extends RoutingPolicy.Connection {

  protected abstract RoutingPolicy.Connection delegate();

  @Override
  public List<AddressGroup> getAddresses() {
    return delegate().getAddresses();
  }

  @Override
  public AttributeSet getAttributes() {
    return delegate().getAttributes();
  }

  @Override
  public ConnectionLogger getLogger() {
    return delegate().getLogger();
  }

  @Override
  public Object getInternalHandle() {
    return delegate().getInternalHandle();
  }

  @Override
  public void requestConnection() {
    delegate().requestConnection();
  }

  @Override
  public void shutdown() {
    delegate().shutdown();
  }

  @Override
  public void start(RoutingPolicy.StateListener services) {
    delegate().start(services);
  }

  @Override
  public void updateAddresses(List<AddressGroup> list) {
    delegate().updateAddresses(list);
  }

  @Override
  public String toString() {
    return DebugStrings.describe(this)
            .add("delegate", delegate())
            .toString();
  }
}
