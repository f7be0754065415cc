/*
 * Callback that receives one string message per call.
 */
package unnamed;

public interface StringListener {

    void onMessage(String message);
}
