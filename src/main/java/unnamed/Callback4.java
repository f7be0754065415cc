/*
 * Declares a callback with no arguments or result, run through execute.
 */
package unnamed;

public interface Callback4 {
    void execute();
}
