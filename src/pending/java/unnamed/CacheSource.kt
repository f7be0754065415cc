/*
 * Builds a led from a CacheStore by converting each stored entry and collecting their keys. Keys 0
 * and store.b() are added when the store lacks them. The led also receives the store's b() and a()
 * values and default drawables and mode. CacheStore.add is how entries get in, each under an int
 * id.
 */
package unnamed

import unnamed.CacheSource.CacheEntry
import unnamed.CacheSource.CacheStore

/**
 * Builds a [led] from the entries kept in a [CacheStore].
 */
public class CacheSource<T>(
    public val store: CacheStore<T>
) : we3<T> {
    override fun <V : tt> a(
        converter: azc<T, V>
    ): led<V> {
        // The key list gets two extra slots for the keys 0 and store.b() that may be added below.
        val keys = ef7(store.c().d() + 2)
        val entries = ff7<ked<V>>(store.c().d())
        // Each entry's data goes through converter.a(), while its a() value and mode carry over
        // unchanged.
        store.c().forEach { key, measuredData ->
            keys.k(key)
            entries.r(
                key,
                ked(
                    converter.a()(measuredData.b()),
                    measuredData.a(),
                    measuredData.mode
                )
            )
        }

        // If the store has no entry for key 0, key 0 is still put into keys through j.
        if (!store.c().a(0)) {
            keys.j(0, 0)
        }

        if (!store.c().a(store.b())) {
            keys.k(store.b())
        }

        // s() runs only after every key, the added ones included, is in keys.
        keys.s()

        return led(
            keys,
            entries,
            store.b(),
            store.a(),
            mf3.c(),
            iy.a.a()
        )
    }

    public class CacheStore<T> : s06<T, CacheEntry<T>>() {
        /**
         * The new entry uses the default drawables and mode, and it is stored under lastResultId.
         */
        public fun add(
            data: T,
            lastResultId: Int
        ): CacheEntry<T> {
            val measuredData = CacheEntry(
                data = data
            )
            c().r(lastResultId, measuredData)

            return measuredData
        }
    }

    public class CacheEntry<T>(
        data: T,

        drawables: kf3 = mf3.c(),

        public val mode: iy = iy.a.a()
    ) : o06<T>(
        data,
        drawables
    ) {
        /**
         * Entries are equal when b(), a() and mode all match. hashCode mixes the same three
         * fields, and a null b() starts the hash at 0.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            return other is CacheEntry<*> &&
                    other.b() == b() &&
                    other.a() == a() &&
                    other.mode == mode
        }

        override fun hashCode(): Int {
            var result = b()?.hashCode() ?: 0

            result = result * 31 + mode.hashCode()
            result = result * 31 + a().hashCode()

            return result
        }
    }

}
