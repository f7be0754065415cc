/*
 * Callable that wraps the source's devices in a new DeviceSnapshot on each call.
 */
package unnamed;

import java.util.concurrent.Callable;

final class DeviceCallable implements Callable {

  private final DeviceSource source;

  DeviceCallable(DeviceSource source) {
    this.source = source;
  }

  @Override
  public final Object call() {
    return new DeviceSnapshot(this.source.devices);
  }

}
