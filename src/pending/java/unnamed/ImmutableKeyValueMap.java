/*
 * Immutable map base whose static factories and Builder gather key-value pairs and pass them as
 * one flat array to RegularImmutableMap. Each mutator throws UnsupportedOperationException, and
 * the entry, key and value views are made on first request and cached. The Builder stores pairs
 * interleaved, checks for a recorded duplicate key when building, can sort by value, and marks its
 * array shared once a map is built from it. Lookups, size and the views themselves come from
 * subclasses.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;

public abstract class ImmutableKeyValueMap<K, V> implements Map<K, V>, Serializable {
   ImmutableKeyValueMap() {
   }

   public static <K, V> ImmutableKeyValueMap.Builder<K, V> builder() {
      return new ImmutableKeyValueMap.Builder();
   }

   public static <K, V> ImmutableKeyValueMap<K, V> copyOfEntries(Iterable<? extends Entry<? extends K, ? extends V>> entries) {
      // A Collection presizes the builder to its size; any other iterable starts with room for 4
      // entries and grows.
      int initialCapacity = (entries instanceof Collection ? ((Collection)entries).size() : 4);
      ImmutableKeyValueMap.Builder<K, V> builder = new ImmutableKeyValueMap.Builder<>(initialCapacity);
      return builder.putAllEntries(entries).build();
   }

   public static <K, V> ImmutableKeyValueMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
      // A non-sorted instance that is not partial is returned as it is; sorted or partial maps are
      // copied entry by entry.
      if (map instanceof ImmutableKeyValueMap && !(map instanceof SortedMap)) {
         ImmutableKeyValueMap<K, V> kvp = (ImmutableKeyValueMap)map;
         if (!kvp.isPartial()) {
            return kvp;
         }
      }

      return copyOfEntries(map.entrySet());
   }

   public static <K, V> ImmutableKeyValueMap<K, V> of() {
      // The same empty instance is returned for every call.
      return (ImmutableKeyValueMap<K, V>) RegularImmutableMap.EMPTY;
   }

   public static <K, V> ImmutableKeyValueMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4) {
      // Each pair is checked before the array is built; create gets the pair count, and the array
      // holds the pairs interleaved.
      CollectionPreconditions.checkKeyValue(k1, v1);
      CollectionPreconditions.checkKeyValue(k2, v2);
      CollectionPreconditions.checkKeyValue(k3, v3);
      CollectionPreconditions.checkKeyValue(k4, v4);
      return RegularImmutableMap.create(4, new Object[]{k1, v1, k2, v2, k3, v3, k4, v4});
   }

   public static <K, V> ImmutableKeyValueMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5) {
      CollectionPreconditions.checkKeyValue(k1, v1);
      CollectionPreconditions.checkKeyValue(k2, v2);
      CollectionPreconditions.checkKeyValue(k3, v3);
      CollectionPreconditions.checkKeyValue(k4, v4);
      CollectionPreconditions.checkKeyValue(k5, v5);
      return RegularImmutableMap.create(5, new Object[]{k1, v1, k2, v2, k3, v3, k4, v4, k5, v5});
   }

   @SafeVarargs
   public static <K, V> ImmutableKeyValueMap<K, V> ofEntries(Entry<? extends K, ? extends V>... entries) {
      // The array is wrapped as a fixed-size list, so its length presizes the builder.
      List<Entry<? extends K, ? extends V>> list = Arrays.asList(entries);
      return copyOfEntries(list);
   }

   @Override
   @Deprecated
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean containsKey(Object key) {
      // A key counts as present exactly when get returns non-null for it.
      return this.get(key) != null;
   }

   @Override
   public boolean containsValue(Object value) {
      return this.values().contains(value);
   }

   @Override
   public boolean equals(Object object) {
      return MapHelpers.equalsImpl(this, object);
   }

   @Override
   public final V getOrDefault(Object key, V defaultValue) {
      V result = this.get(key);
      return result != null ? result : defaultValue;
   }

   @Override
   public int hashCode() {
      return SetHashing.hashCodeImpl(this.entrySet());
   }

   @Override
   public boolean isEmpty() {
      return this.size() == 0;
   }

   abstract boolean isPartial();

   @Override
   public ImmutableSet<Entry<K, V>> entrySet() {
      // Made on first request and cached; the cache is transient, so after deserialization the
      // view is rebuilt on demand.
      ImmutableSet<Entry<K, V>> result = this.entrySetCache;
      if (result == null) {
         result = this.createEntrySet();
         this.entrySetCache = result;
      }

      return result;
   }

   abstract ImmutableSet<Entry<K, V>> createEntrySet();

   @Override
   public abstract V get(Object key);

   @Override
   public ImmutableSet<K> keySet() {
      ImmutableSet<K> result = this.keySetCache;
      if (result == null) {
         result = this.createKeySet();
         this.keySetCache = result;
      }

      return result;
   }

   abstract ImmutableSet<K> createKeySet();

   @Override
   @Deprecated
   public final V put(K k, V v) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final void putAll(Map<? extends K, ? extends V> map) {
      throw new UnsupportedOperationException();
   }

   @Override
   public ImmutableCollection<V> values() {
      ImmutableCollection<V> result = this.valuesCache;
      if (result == null) {
         result = this.createValues();
         this.valuesCache = result;
      }

      return result;
   }

   abstract ImmutableCollection<V> createValues();

   @Override
   @Deprecated
   public final V remove(Object o) {
      throw new UnsupportedOperationException();
   }

   @Override
   public String toString() {
      return MapHelpers.toStringImpl(this);
   }

   private transient ImmutableSet<Entry<K, V>> entrySetCache;
   private transient ImmutableSet<K> keySetCache;
   private transient ImmutableCollection<V> valuesCache;
   static final Entry<?, ?>[] EMPTY_ENTRIES = new Entry[0];

   public static class Builder<K, V> {
      /**
       * Pairs interleaved: the key of entry i is at 2i and its value at 2i+1; only the first size
       * pairs are used.
       */
      Object[] keyValues;
      int size;
      /**
       * Reset only when ensureCapacity replaces the array; if it is set, buildInternal copies the
       * array before sorting.
       */
      boolean keyValuesShared;
      /**
       * buildInternal checks this both before and after createTrusted, which is given this
       * builder.
       */
      ImmutableKeyValueMap.Builder.DuplicateKeyInfo duplicateError;
      /**
       * When non-null, entries are sorted by value before the map is created.
       */
      Comparator<? super V> valueComparator;

      Builder(int initialCapacity) {
         // Two slots per entry, so 4 entries take an array of 8.
         this.keyValues = new Object[initialCapacity * 2];
         this.size = 0;
         this.keyValuesShared = false;
      }

      public Builder() {
         this(4);
      }

      private ImmutableKeyValueMap<K, V> buildInternal(boolean check) {
         // buildOrThrow always passes true, so a duplicate already recorded fails before any work.
         if (check && this.duplicateError != null) {
            throw this.duplicateError.toException();
         } else {
            Object[] keyValueArray;
            int dedupedLength;
            if (this.valueComparator == null) {
               keyValueArray = this.keyValues;
               dedupedLength = this.size;
            } else {
               // Sorting rearranges the array in place, so an array that a built map may hold is
               // copied first, trimmed to size*2 slots.
               if (this.keyValuesShared) {
                  this.keyValues = Arrays.copyOf(this.keyValues, this.size * 2);
               }

               keyValueArray = this.keyValues;
               dedupedLength = this.size;
               // Without checking, duplicate keys are removed, the last one winning, instead of
               // failing; a shorter array's length is halved back to a pair count, e.g. 6 slots
               // give 3 pairs.
               if (!check) {
                  keyValueArray = dedupKeys(keyValueArray, this.size);
                  if (keyValueArray.length < this.keyValues.length) {
                     dedupedLength = keyValueArray.length >>> 1;
                  }
               }

               sortEntries(keyValueArray, dedupedLength, this.valueComparator);
            }

            // The created map may still refer to this array, so later writes must copy it first.
            this.keyValuesShared = true;
            ImmutableKeyValueMap<K, V> smap = RegularImmutableMap.createTrusted(dedupedLength, keyValueArray, this);
            // The check is repeated after createTrusted, which receives this builder.
            if (check && this.duplicateError != null) {
               throw this.duplicateError.toException();
            } else {
               return smap;
            }
         }
      }

      private void ensureCapacity(int minCapacity) {
         // Capacity is counted in entries and the array in slots: 3 entries need 6 slots, and the
         // array grows only past its current length.
         int requiredArraySize = minCapacity * 2;
         if (requiredArraySize > this.keyValues.length) {
            int newCapacity = ImmutableCollection.Builder.expandedCapacity(this.keyValues.length, requiredArraySize);
            this.keyValues = Arrays.copyOf(this.keyValues, newCapacity);
            this.keyValuesShared = false;
         }

      }

      // Removes every earlier entry whose key occurs again later, keeping the last one.
      private Object[] dedupKeys(Object[] keyValues, int size) {
         Set<Object> keySet = new HashSet<>();
         BitSet dupKey = new BitSet();

         int i;
         // Scanning backwards means the first sighting of a key is its last occurrence, and
         // earlier ones are marked; keys a, b, a mark index 0, keeping b and the second a.
         for (i = size - 1; i >= 0; --i) {
            Object keyVal = keyValues[i * 2];
            // A null key throws NullPointerException.
            keyVal = Objects.requireNonNull(keyVal);
            if (!keySet.add(keyVal)) {
               dupKey.set(i);
            }
         }

         // With no duplicates the same array comes back, not a copy.
         if (dupKey.isEmpty()) {
            return keyValues;
         } else {
            // The length shrinks by one pair for each marked index, and the remaining pairs keep
            // their order.
            Object[] newKeyValues = new Object[(size - dupKey.cardinality()) * 2];
            int in = 0;

            int out;
            for (out = 0; in < size * 2; in += 2) {
               if (!dupKey.get(in >>> 1)) {
                  Object key = keyValues[in];
                  Objects.requireNonNull(key);
                  newKeyValues[out++] = key;
                  Object value = keyValues[in + 1];
                  Objects.requireNonNull(value);
                  newKeyValues[out++] = value;
               }
            }

            return newKeyValues;
         }
      }

      static <V> void sortEntries(Object[] keyValues, int size, Comparator<? super V> valueComparator) {
         Entry<?, ?>[] entries = new Entry[size];

         int i;
         for(i = 0; i < size; ++i) {
            Object key = keyValues[2 * i];
            Objects.requireNonNull(key);
            Object value = keyValues[2 * i + 1];
            Objects.requireNonNull(value);
            entries[i] = new AbstractMap.SimpleImmutableEntry(key, value);
         }

         // Orders by value using valueComparator; Arrays.sort on objects is stable, so equal
         // values keep insertion order.
         Arrays.sort(entries, 0, size, Ordering.from(valueComparator).comparing(MapHelpers.entryValueFunction()));

         for(i = 0; i < size; ++i) {
            keyValues[2 * i] = entries[i].getKey();
            keyValues[2 * i + 1] = entries[i].getValue();
         }

      }

      public ImmutableKeyValueMap<K, V> build() {
         return this.buildOrThrow();
      }

      public ImmutableKeyValueMap<K, V> buildOrThrow() {
         return this.buildInternal(true);
      }

      public ImmutableKeyValueMap.Builder<K, V> put(K key, V value) {
         // Capacity grows before the pair is checked, so a rejected pair leaves size unchanged but
         // may leave the array larger.
         this.ensureCapacity(this.size + 1);
         CollectionPreconditions.checkKeyValue(key, value);
         this.keyValues[this.size * 2] = key;
         this.keyValues[this.size * 2 + 1] = value;
         ++this.size;
         return this;
      }

      public ImmutableKeyValueMap.Builder<K, V> putEntry(Entry<? extends K, ? extends V> entry) {
         return this.put(entry.getKey(), entry.getValue());
      }

      public ImmutableKeyValueMap.Builder<K, V> putAllEntries(Iterable<? extends Entry<? extends K, ? extends V>> entries) {
         // Only a Collection can be presized; any other iterable grows as entries arrive.
         if (entries instanceof Collection) {
            this.ensureCapacity(this.size + ((Collection)entries).size());
         }

         for (Entry<? extends K, ? extends V> entry : entries) {
            this.putEntry(entry);
         }

         return this;
      }

      public ImmutableKeyValueMap.Builder<K, V> putAllMap(Map<? extends K, ? extends V> map) {
         return this.putAllEntries(map.entrySet());
      }

      static final class DuplicateKeyInfo {
         private final Object firstKey;
         private final Object firstValue;
         private final Object secondValue;

         DuplicateKeyInfo(Object firstKey, Object firstValue, Object secondValue) {
            this.firstKey = firstKey;
            this.firstValue = firstValue;
            this.secondValue = secondValue;
         }

         /**
          * Example: key k put with 1 and then 2 gives "Multiple entries with same key: k=1 and
          * k=2".
          */
         IllegalArgumentException toException() {
            return new IllegalArgumentException("Multiple entries with same key: " + this.firstKey + "=" + this.firstValue + " and " + this.firstKey + "=" + this.secondValue);
         }
      }
   }
}
