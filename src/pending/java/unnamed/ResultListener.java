/*
 * Single-method callback that receives a string key and a ResultPayload.
 */
package unnamed;

public interface ResultListener {
    void onResult(String key, ResultPayload result);
}
