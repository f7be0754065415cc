package unnamed

/**
 * A network request: URL, method, headers, optional body and extras.
 */
data class NetworkRequest2(
    val url: String,
    val method: String,
    val headers: NetworkHeaders,
    val body: NetworkRequestBody?,
    val extras: Extras,
) {
    /**
     * Prints as NetworkRequest(...) with all five fields.
     */
    override fun toString(): String =
        "NetworkRequest(url=$url, method=$method, headers=$headers, body=$body, extras=$extras)"
}
