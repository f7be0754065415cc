package unnamed

/**
 * Migrates a database from version 8 to version 9.
 *
 * Migration adds `"run_in_foreground"` column to work spec table.
 *
 */
internal object Migration8To9 : t37(8, 9) {
    /**
     * Rows already in the table need a default for the NOT NULL column, so they all get 0.
     */
    override fun a(db: pub) {
        db.x(
            "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
