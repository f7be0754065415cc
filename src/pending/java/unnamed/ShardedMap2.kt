/*
 * A sharded map whose base gets eight value cursors, created at construction.
 */
package unnamed

class ShardedMap2<K, V>(
    mode: ShardNode<K, V>,
) : ShardedMapBase<K, V, V>(mode, Array<ShardCursor<K, V>>(8) { ShardValueCursor() })
