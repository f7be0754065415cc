/*
 * Clock abstraction: now returns the current time as a long, in units the implementation defines.
 */
package unnamed;

public interface TimeSource2 {
    long now();
}
