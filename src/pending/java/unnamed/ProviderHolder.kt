package unnamed

/**
 * Holds three nullable provider slots, null until assigned, private to this file.
 */
private object ProviderHolder {
    var firstProvider: Provider1? = null
    var secondProvider: Provider2? = null
    var thirdProvider: Provider3? = null
}
