package unnamed

/**
 * Callback interface for receiving string results
 */
interface StringCallback {
    /**
     * The result may be null, so implementations must handle a missing value.
     */
    fun onResult(result: String?)
}
