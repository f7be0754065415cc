/*
 * Loads images from app assets. The factory accepts only asset URIs and builds a fetcher for them.
 * Its fetch turns the URI path into a buffered stream over the asset file, wraps that stream as an
 * image source, guesses the MIME type from the path and marks the data source as disk.
 */
package unnamed

/**
 * 资产取数器
 *
 * @property asset 资产
 * @property options 选项
 * @constructor
 * 创建[资源取数器]的新实例
 */
class AssetFetcher(
    private val asset: Asset,
    private val options: Options,
) : Fetcher {

    /**
     * 取数
     *
     * @return [FetchResult]
     */
    override suspend fun fetch(): FetchResult {
        // Drops the first path segment and joins the rest with slashes, so segments [x, img,
        // a.png] give img/a.png.
        val path =
            asset.pathSegments
                .drop(1)
                .joinToString(
                    separator = "/",
                )
        return SourceResult(
            ImageSource(
                options.context.assets.open(path).source().buffer(),
                options.fileSystem,
                AssetMetadata(path),
            ),
            MimeTypes.fromPath(
                path,
            ),
            DataSource.DISK,
        )
    }

    /**
     * 取数工厂
     *
     * @constructor
     * 创建[取数工厂]的新实例
     */
    class Factory : Fetcher.Factory<Asset> {
        override fun create(
            data: Asset,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher? {
            // Null means this factory declines the data.
            if (!isAssetUri(data)) {
                return null
            }
            return AssetFetcher(
                asset = data,
                options = options,
            )
        }
    }
}
