/*
 * LRU cache of Holder values keyed by Digest and sized by each holder's reported size, which
 * shrinks on trim-memory levels and reports evicted non-null values to an optional listener.
 */
package unnamed;

public class LruSizeCache extends SizedLruCache<Digest, Holder<?>> implements CacheListener {
    private Listener listener;

    public LruSizeCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public void onTrimMemory(int level) {
        // 40 and above clears the cache; 20 and above, or exactly 15, halves it
        if (level >= 40) {
            clearMemory();
        } else if (level >= 20 || level == 15) {
            // For example, a max size of 100 is trimmed to 50; levels such as 10 or 5 leave the
            // cache unchanged.
            trimToSize(getMaxSize() / 2L);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemSize(Holder<?> value) {
        if (value == null) {
            return super.getItemSize(null);
        }
        return value.getSize();
    }

    @Override
    protected void onItemEvicted(Digest key, Holder<?> oldValue) {
        Listener listener = this.listener;
        if (null != listener && null != oldValue) {
            listener.onRemoved(oldValue);
        }
    }
}
