package unnamed

// Looks up the platform's LocalSavedStateRegistryOwner through reflection and
// falls back to a local that fails when it is read without a provided value
val LocalOwner: ProvidableCompositionLocal<SavedStateRegistryOwner> = runCatching {
    // runCatching turns this !! failure, and any missing class or method, into the fallback local.
    val classLoader = SavedStateRegistryOwner::class.java.classLoader!!
    val androidCompositionLocals = classLoader
        .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
    val androidLocalSavedStateRegistryOwner = androidCompositionLocals
        .getMethod("getLocalSavedStateRegistryOwner")

    // A getter carrying the lz2 annotation is not used
    if (androidLocalSavedStateRegistryOwner.annotations.any { it is lz2 }) {
        // A getter carrying lz2 leads to the fallback as well.
        null
    } else {
        // The getter is static, hence the null receiver. If the value is not a
        // ProvidableCompositionLocal, as? yields null and the fallback is used.
        androidLocalSavedStateRegistryOwner
            .invoke(null) as? ProvidableCompositionLocal<SavedStateRegistryOwner>
    }
}.getOrNull() ?: staticCompositionLocalOf<SavedStateRegistryOwner> {
    // Throws only when the local is read without a provided value.
    throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
}
