package unnamed

interface ItemProvider {
    /**
     * Results come as a stream of resources, each holding the full item list.
     */
    fun getItemsFlow(): DataFlow<Resource<List<ProviderItem>>>
}
