/*
 * Caches a measured length from text style, density and font resolver, and recomputes it only when
 * something is marked dirty. measure records the input and recomputes if dirty; update marks the
 * cache dirty when any setting changes. The dirty flag is held in a state object rather than a
 * plain field.
 */
package unnamed

private class ValueCache3(
    private var source: LayoutDirection,
    private var density: Density,
    private var resolver: FontFamily.Resolver,
    private var options: TextStyle,
    private var lastInput: Any?,
) {
    private val dirtyState = mutableStateOf(true)
    private var isDirty: Boolean
        get() = dirtyState.value
        set(value) {
            dirtyState.value = value
        }
    /**
     * Computed at construction even though the flag starts dirty, so the first measure computes
     * again.
     */
    private var cachedValue = computeLength(resolver)

    fun measure(input: Any?): Long {
        setInput(input)
        if (isDirty) {
            // computeLength ignores source and input; its result depends only on options, density
            // and resolver.
            cachedValue = computeLength(resolver)
            isDirty = false
        }
        return cachedValue
    }

    fun computeLength(resolver: FontFamily.Resolver): Long =
        measureDefaultText(options, density, resolver)

    fun setInput(input: Any?) {
        if (input != lastInput) {
            lastInput = input
            isDirty = true
        }
    }

    // Only a change of the input keeps the stored input; other changes just mark the cache dirty.
    fun update(
        source: LayoutDirection = this.source,
        density: Density = this.density,
        resolver: FontFamily.Resolver = this.resolver,
        options: TextStyle = this.options,
        input: Any? = this.lastInput,
    ) {
        // When a setting changes, the input passed in the same call is not stored until a later
        // measure or setInput.
        if (source != this.source ||
            density != this.density ||
            resolver != this.resolver ||
            options != this.options
        ) {
            this.source = source
            this.density = density
            this.resolver = resolver
            this.options = options
            isDirty = true
        } else {
            setInput(input)
        }
    }
}
