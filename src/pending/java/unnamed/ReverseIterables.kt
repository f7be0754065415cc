package unnamed

object ReverseIterables {
    /**
     * Returns an [Iterable] over the elements of [source], from the first one to the last one.
     */
    @JvmStatic
    fun reverse(source: Sequenced): Iterable<Sequenced> {
        return object : Iterable<Sequenced> {
            override fun iterator(): Iterator<Sequenced> {
                // Each call starts a fresh iterator, so the iterable can be walked more than once.
                return ReverseIterator(source)
            }
        }
    }
}
