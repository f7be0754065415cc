/*
 * Map that forwards every Map operation to the map from delegate(), so a subclass overrides only
 * the calls it wants to change.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ForwardingMap<K, V> extends ForwardingObject implements Map<K, V> {
   protected ForwardingMap() {
   }

   @Override
   public void clear() {
      this.delegate().clear();
   }

   @Override
   public boolean containsKey(Object key) {
      return this.delegate().containsKey(key);
   }

   @Override
   public boolean containsValue(Object value) {
      return this.delegate().containsValue(value);
   }

   @Override
   public Set<Entry<K, V>> entrySet() {
      // Views come straight from the delegate, so changes made through them go around any
      // overridden put or remove.
      return this.delegate().entrySet();
   }

   @Override
   public boolean equals(Object object) {
      // Identity returns true without asking the delegate; otherwise the delegate's equality
      // decides, so this equals any map with the same entries.
      return object == this || this.delegate().equals(object);
   }

   @Override
   public V get(Object key) {
      return this.delegate().get(key);
   }

   @Override
   public int hashCode() {
      return this.delegate().hashCode();
   }

   @Override
   public boolean isEmpty() {
      return this.delegate().isEmpty();
   }

   @Override
   public Set<K> keySet() {
      return this.delegate().keySet();
   }

   @Override
   public V put(K key, V value) {
      return this.delegate().put(key, value);
   }

   @Override
   public void putAll(Map<? extends K, ? extends V> map) {
      this.delegate().putAll(map);
   }

   @Override
   public V remove(Object key) {
      return this.delegate().remove(key);
   }

   @Override
   public int size() {
      return this.delegate().size();
   }

   @Override
   public Collection<V> values() {
      return this.delegate().values();
   }

   /**
    * Called on every operation; a subclass supplies the backing map.
    */
   protected abstract Map<K, V> delegate();
}
