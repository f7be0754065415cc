/*
 * Builds SQL that inserts or replaces the identity-hash row with identityHash.
 */
package unnamed

object RoomMasterQueries {
    @JvmStatic
    fun insertIdentityHashQuery(identityHash: String): String = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$identityHash')"
}
