package unnamed;

/**
 * Map that caches its hash code until it is modified.
 *
 * @param <K> The key type
 * @param <V> The value type
 */
public final class CachedHashMap<K, V> extends IndexedMap<K, V> {

    
    /**
     * Zero means "not computed"; a map whose real hash is zero recomputes it on every call.
     */
    private int cachedHash;

    
    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    
    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    
    @Override
    public void putAll(IndexedMapBase<? extends K, ? extends V> map) {
        cachedHash = 0;
        super.putAll(map);
    }

    
    @Override
    public V removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    
    @Override
    public V replaceAt(int index, V value) {
        cachedHash = 0;
        return super.replaceAt(index, value);
    }

    
    @Override
    public V put(K key, V value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
