/*
 * Exposes an index-based MessageMap through the java.util.Map interface. Lookups, removals and
 * bulk operations go to MessageMap's index accessors such as keyAt, valueAt, indexOfKey,
 * indexOfValue and removeAt. entrySet, keySet and values return views that are created lazily and
 * cached; they read and write the map itself rather than copies. Iteration walks indices upward
 * from 0, so the removal loops here either walk backward or step their index back after each
 * removal.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IndexedMap<K, V> extends MessageMap<K, V> implements Map<K, V> {
   IndexedMap<K, V>.EntrySetView entrySetView;
   IndexedMap<K, V>.KeySetView keySetView;
   IndexedMap<K, V>.ValueCollectionView valuesView;

   public IndexedMap() {
   }

   public IndexedMap(MessageMap map) {
      super(map);
   }

   public IndexedMap(int initialCapacity) {
      super(initialCapacity);
   }

   /**
    * Set.equals for the key view: the two are equal when the other Set has the same size and this
    * set contains all of its elements. A NullPointerException or ClassCastException thrown by
    * containsAll counts as unequal.
    */
   static <T> boolean equalsSet(Set<T> s1, Object other) {
      if (s1 == other) {
         return true;
      } else if (!(other instanceof Set)) {
         return false;
      } else {
         Set<T> s2 = (Set)other;

         try {
            return s1.size() == s2.size() && s1.containsAll(s2);
         } catch (NullPointerException e) {
            return false;
         } catch (ClassCastException e) {
            return false;
         }
      }
   }

   @Override
   public boolean containsKey(Object key) {
      // These are unchecked generic casts erased at run time, so keys of another type reach
      // MessageMap unchanged.
      return super.containsKey((K) key);
   }

   @Override
   public boolean containsValue(Object value) {
      return super.containsValue((V) value);
   }

   public Set<Map.Entry<K, V>> entrySet() {
      IndexedMap<K, V>.EntrySetView ret = this.entrySetView;
      if (ret == null) {
         ret = new EntrySetView();
         this.entrySetView = ret;
      }

      return ret;
   }

   @Override
   public V get(Object key) {
      return super.get((K) key);
   }

   public Set<K> keySet() {
      IndexedMap<K, V>.KeySetView ret = this.keySetView;
      if (ret == null) {
         ret = new KeySetView();
         this.keySetView = ret;
      }

      return ret;
   }

   /**
    * Stops at the first missing key and returns false. An empty collection gives true.
    */
   public boolean containsAllKeys(Collection<?> coll) {
      Iterator iterator = coll.iterator();

      Object k;
      do {
         if (!iterator.hasNext()) {
            return true;
         }

         k = iterator.next();
      } while (this.containsKey(k));

      return false;
   }

   /**
    * The result is whether the size changed, so keys that were absent or repeated in coll do not
    * by themselves make it true.
    */
   public boolean removeAllKeys(Collection<?> coll) {
      int size = this.size();
      Iterator iterator = coll.iterator();

      while (iterator.hasNext()) {
         Object k = iterator.next();
         this.remove(k);
      }

      return size != this.size();
   }

   public void putAll(Map<? extends K, ? extends V> map) {
      // Grows once to the combined size before putting, instead of growing step by step during the
      // loop.
      this.ensureCapacity(this.size() + map.size());
      for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
         this.put(e.getKey(), e.getValue());
      }
   }

   public boolean retainAllKeys(Collection<?> coll) {
      int size = this.size();

      // Walks backward, so removing at index i leaves the lower indices that are not yet checked
      // where they were.
      for (int i = this.size() - 1; i >= 0; --i) {
         if (!coll.contains(this.keyAt(i))) {
            this.removeAt(i);
         }
      }

      return size != this.size();
   }

   @Override
   public V remove(Object key) {
      return super.remove((K) key);
   }

   public Collection<V> values() {
      IndexedMap<K, V>.ValueCollectionView ret = this.valuesView;
      if (ret == null) {
         ret = new ValueCollectionView();
         this.valuesView = ret;
      }

      return ret;
   }

   /**
    * One object serves as both the iterator and the Map.Entry it returns. Every next() returns
    * this same instance at a new position, so a held entry changes as iteration goes on.
    * entryValid guards the entry methods: they fail through Preconditions4 before the first next()
    * and after remove().
    */
   final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
      boolean entryValid;
      /**
       * Fixed at creation from the current size. Only this iterator's remove lowers it, so entries
       * added elsewhere during iteration are not visited.
       */
      int lastIndex = IndexedMap.this.size() - 1;
      int currentIndex = -1;

      EntryIterator() {
      }

      public boolean equals(Object other) {
         if (this.entryValid) {
            if (!(other instanceof Map.Entry)) {
               return false;
            } else {
               Map.Entry<?, ?> e = (Map.Entry)other;
               return EmptySlots.equal(e.getKey(), IndexedMap.this.keyAt(this.currentIndex)) && EmptySlots.equal(e.getValue(), IndexedMap.this.valueAt(this.currentIndex));
            }
         } else {
            Preconditions4.fail("This container does not support retaining Map.Entry objects");
            return false;
         }
      }

      public K getKey() {
         if (this.entryValid) {
            return IndexedMap.this.keyAt(this.currentIndex);
         } else {
            Preconditions4.fail("This container does not support retaining Map.Entry objects");
            return null;
         }
      }

      public V getValue() {
         if (this.entryValid) {
            return IndexedMap.this.valueAt(this.currentIndex);
         } else {
            Preconditions4.fail("This container does not support retaining Map.Entry objects");
            return null;
         }
      }

      public boolean hasNext() {
         return this.currentIndex < this.lastIndex;
      }

      public int hashCode() {
         if (this.entryValid) {
            K k = IndexedMap.this.keyAt(this.currentIndex);
            V v = IndexedMap.this.valueAt(this.currentIndex);
            // Same formula as Map.Entry.hashCode: the key hash XOR the value hash, with null
            // counting as 0.
            return (k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode());
         } else {
            Preconditions4.fail("This container does not support retaining Map.Entry objects");
            return 0;
         }
      }

      public Map.Entry<K, V> next() {
         if (this.hasNext()) {
            ++this.currentIndex;
            this.entryValid = true;
            return this;
         } else {
            Errors.throwNoSuchElement();
            return null;
         }
      }

      public void remove() {
         if (!this.entryValid) {
            throw new IllegalStateException();
         } else {
            // Stepping both indices back makes the next call to next() revisit the same index.
            // Example: with three entries, after two calls to next() currentIndex is 1; remove
            // leaves currentIndex 0 and lastIndex 1, and next() then returns the entry now at
            // index 1.
            IndexedMap.this.removeAt(this.currentIndex);
            --this.currentIndex;
            --this.lastIndex;
            this.entryValid = false;
         }
      }

      public V setValue(V object) {
         if (this.entryValid) {
            return IndexedMap.this.setValueAt(this.currentIndex, object);
         } else {
            Preconditions4.fail("This container does not support retaining Map.Entry objects");
            return null;
         }
      }

      @Override
      public String toString() {
         return this.getKey() + "=" + this.getValue();
      }
   }

   /**
    * Only iterator and size are defined here. Every other Set method comes from AbstractSet and
    * goes through EntryIterator.
    */
   final class EntrySetView extends AbstractSet<Map.Entry<K, V>> {
      EntrySetView() {
      }

      @Override
      public Iterator<Map.Entry<K, V>> iterator() {
         return IndexedMap.this.new EntryIterator();
      }

      @Override
      public int size() {
         return IndexedMap.this.size();
      }
   }

   /**
    * IndexedIterator does the index walking. This class supplies only how to read and how to
    * remove the element at an index.
    */
   final class KeyIterator extends IndexedIterator<K> {
      KeyIterator() {
         super(IndexedMap.this.size());
      }

      @Override
      protected K elementAt(int index) {
         return IndexedMap.this.keyAt(index);
      }

      @Override
      protected void removeAt(int index) {
         IndexedMap.this.removeAt(index);
      }
   }

   /**
    * Live key view: it cannot add, but clear and the remove methods change the map.
    */
   final class KeySetView implements Set<K> {
      KeySetView() {
      }

      public boolean add(K object) {
         throw new UnsupportedOperationException();
      }

      public boolean addAll(Collection<? extends K> collection) {
         throw new UnsupportedOperationException();
      }

      public void clear() {
         IndexedMap.this.clear();
      }

      public boolean contains(Object object) {
         return IndexedMap.this.containsKey(object);
      }

      public boolean containsAll(Collection<?> collection) {
         return IndexedMap.this.containsAllKeys(collection);
      }

      @Override
      public boolean equals(Object other) {
         return IndexedMap.equalsSet(this, other);
      }

      @Override
      public int hashCode() {
         // Sum of the key hashes with null counting as 0, as the Set contract requires, so the
         // result agrees with any other Set holding the same keys.
         int result = 0;

         for (int i = IndexedMap.this.size() - 1; i >= 0; --i) {
            K obj = IndexedMap.this.keyAt(i);
            result += obj == null ? 0 : obj.hashCode();
         }

         return result;
      }

      public boolean isEmpty() {
         return IndexedMap.this.isEmpty();
      }

      public Iterator<K> iterator() {
         return IndexedMap.this.new KeyIterator();
      }

      public boolean remove(Object object) {
         int index = IndexedMap.this.indexOfKey((K) object);
         if (index >= 0) {
            IndexedMap.this.removeAt(index);
            return true;
         } else {
            return false;
         }
      }

      public boolean removeAll(Collection<?> collection) {
         return IndexedMap.this.removeAllKeys(collection);
      }

      public boolean retainAll(Collection<?> collection) {
         return IndexedMap.this.retainAllKeys(collection);
      }

      public int size() {
         return IndexedMap.this.size();
      }

      public Object[] toArray() {
         int s = IndexedMap.this.size();
         Object[] result = new Object[s];

         for (int i = 0; i < s; ++i) {
            result[i] = IndexedMap.this.keyAt(i);
         }

         return result;
      }

      public <T> T[] toArray(T[] array) {
         int size;
         // The empty-bodied loop runs at most once. When the array is too short, it is replaced by
         // a new array of the same component type that is exactly size long, which ends the loop.
         for (size = this.size(); array.length < size; array = (T[]) Array.newInstance(array.getClass().getComponentType(), size)) {
            ;
         }

         for (int i = 0; i < size; ++i) {
            array[i] = (T) IndexedMap.this.keyAt(i);
         }

         // When the given array is longer than needed, the slot right after the last key is set to
         // null, as Collection.toArray specifies.
         if (array.length > size) {
            array[size] = null;
         }

         return array;
      }
   }

   final class ValueCollectionView implements Collection<V> {
      ValueCollectionView() {
      }

      public boolean add(V object) {
         throw new UnsupportedOperationException();
      }

      public boolean addAll(Collection<? extends V> collection) {
         throw new UnsupportedOperationException();
      }

      public void clear() {
         IndexedMap.this.clear();
      }

      /**
       * Matching by value goes through indexOfValue. remove below deletes only the entry at the
       * index that indexOfValue returns.
       */
      public boolean contains(Object object) {
         return IndexedMap.this.indexOfValue((V) object) >= 0;
      }

      public boolean containsAll(Collection<?> collection) {
         Iterator iterator = collection.iterator();

         Object e;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            e = iterator.next();
         } while (this.contains(e));

         return false;
      }

      public boolean isEmpty() {
         return IndexedMap.this.isEmpty();
      }

      public Iterator<V> iterator() {
         return IndexedMap.this.new ValueIterator();
      }

      public boolean remove(Object object) {
         int index = IndexedMap.this.indexOfValue((V) object);
         if (index >= 0) {
            IndexedMap.this.removeAt(index);
            return true;
         } else {
            return false;
         }
      }

      public boolean removeAll(Collection<?> collection) {
         int s = IndexedMap.this.size();
         boolean result = false;

         // After each removal, i and s are both stepped back. The entry now at slot i is then
         // checked next, and the loop bound follows the shrinking size.
         for (int i = 0; i < s; ++i) {
            if (collection.contains(IndexedMap.this.valueAt(i))) {
               IndexedMap.this.removeAt(i);
               --i;
               --s;
               result = true;
            }
         }

         return result;
      }

      public boolean retainAll(Collection<?> collection) {
         int s = IndexedMap.this.size();
         boolean result = false;

         for (int i = 0; i < s; ++i) {
            if (!collection.contains(IndexedMap.this.valueAt(i))) {
               IndexedMap.this.removeAt(i);
               --i;
               --s;
               result = true;
            }
         }

         return result;
      }

      public int size() {
         return IndexedMap.this.size();
      }

      public Object[] toArray() {
         int s = IndexedMap.this.size();
         Object[] result = new Object[s];

         for (int i = 0; i < s; ++i) {
            result[i] = IndexedMap.this.valueAt(i);
         }

         return result;
      }

      public <T> T[] toArray(T[] array) {
         int size;
         for (size = this.size(); array.length < size; array = (T[]) Array.newInstance(array.getClass().getComponentType(), size)) {
            ;
         }

         for (int i = 0; i < size; ++i) {
            array[i] = (T) IndexedMap.this.valueAt(i);
         }

         if (array.length > size) {
            array[size] = null;
         }

         return array;
      }
   }

   final class ValueIterator extends IndexedIterator<V> {
      ValueIterator() {
         super(IndexedMap.this.size());
      }

      @Override
      protected V elementAt(int index) {
         return IndexedMap.this.valueAt(index);
      }

      @Override
      protected void removeAt(int index) {
         IndexedMap.this.removeAt(index);
      }
   }
}
