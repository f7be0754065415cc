/*
 * Store whose time is the wall clock in milliseconds since the Unix epoch.
 */
package unnamed;

public class SystemTimeSource implements Store {

  @Override
  public long getTime() {
    return System.currentTimeMillis();
  }

}
