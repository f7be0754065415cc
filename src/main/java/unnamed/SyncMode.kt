package unnamed

/**
 * The system-bar appearance passed to the host: the same LIGHT, DARK and AUTO as ThemeMode.
 */
typealias SyncMode = ThemeMode
