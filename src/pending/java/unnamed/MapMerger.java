package unnamed;

/**
 * Merges the entries of the second map into the first one, copying the first map
 * when it is not mutable.
 */
final class MapMerger {
    /**
     * Returns the merged map, which may be a new copy, so callers must use the return value.
     */
    public static final Object merge(Object target, Object source) {
        MergeableMap targetMap = (MergeableMap) target;
        MergeableMap sourceMap = (MergeableMap) source;
        // With an empty source the target is returned as-is, even if it is immutable.
        if (!sourceMap.isEmpty()) {
            if (!targetMap.isMutable()) {
                // An immutable target is copied first, so the original map is never modified.
                targetMap = targetMap.mutableCopy();
            }
            targetMap.mergeFrom(sourceMap);
        }
        return targetMap;
    }
}
