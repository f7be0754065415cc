package unnamed;

/**
 * An {@code IndexedValueSource} holds long values that may be looked up by index.
 */
public interface IndexedValueSource extends CopyableList {
    /**
     * Returns the long value stored at the given index.
     */
    long valueAt(int index);

    /**
     * The copy is mutable and sized to the given capacity, leaving this source unchanged.
     */
    IndexedValueSource mutableCopyWithCapacity(int capacity);
}
