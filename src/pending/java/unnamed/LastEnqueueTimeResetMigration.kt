/*
 * Rewrites every WorkSpec row whose last_enqueue_time is 0 to -1, leaving other rows unchanged.
 */
package unnamed

class LastEnqueueTimeResetMigration : Migration {
    override fun migrate(db: Database) {
        val query = "UPDATE WorkSpec " +
            "SET `last_enqueue_time` = -1 " +
            "WHERE `last_enqueue_time` = 0"
        db.execSQL(query)
    }
}
