package unnamed

/**
 * The result of a fetch that produced a [source].
 *
 * @property source        The fetched source.
 * @property mimeType      The MIME type of the source if known, `null` otherwise.
 * @property dataSource    The [DataSource] of the result.
 */
public data class SourceFetchResult(
    public val source: ListBase,
    public val mimeType: String?,
    public val dataSource: DataSource,
) : FetchResult
