/*
 * Builds control-bar modifiers. Each builder wraps the receiver through `FlowUtils.wrap` with the
 * given scope, then chains one `ControlBarParams` element. That same scope is also passed as the
 * element's `coroutineScope`. The builders differ only in that one passes a `ScrollDriver` and
 * forbids overflow, while the other passes no driver and allows overflow.
 */
package unnamed

/**
 * Chains a [ControlBarParams] element that uses [driver] onto this modifier.
 */
fun Modifier2.createStateFlow(
    scrollable: Scrollable,
    scope: ControlBarScope,
    driver: ScrollDriver,
    showTitle: Boolean = true,
    showArtwork: Boolean = false,
    animator: FloatAnimator? = null,
    interactionSource: InteractionSource? = null,
    config: ScrollConfig? = null
): Modifier2 {
    // Parameters are renamed on the way in: `scrollable` becomes `animatable`, `animator` becomes
    // `snapAnimator` and `config` becomes `accumulator`.
    return FlowUtils.wrap(this, scope)
        .then(
            ControlBarParams(
                animatable = scrollable,
                coroutineScope = scope,
                showTitle = showTitle,
                showArtwork = showArtwork,
                snapAnimator = animator,
                interactionSource = interactionSource,
                accumulator = config,
                allowOverflow = false,
                scrollDriver = driver
            )
        )
}

/**
 * Chains a [ControlBarParams] element without a driver and with overflow allowed.
 */
fun Modifier2.createIdleStateFlow(
    scrollable: Scrollable,
    scope: ControlBarScope,
    showTitle: Boolean = true,
    showArtwork: Boolean = false,
    animator: FloatAnimator? = null,
    interactionSource: InteractionSource? = null,
    config: ScrollConfig? = null
): Modifier2 {
    // This is the same mapping as `createStateFlow`, apart from `allowOverflow` and
    // `scrollDriver`.
    return FlowUtils.wrap(this, scope)
        .then(
            ControlBarParams(
                animatable = scrollable,
                coroutineScope = scope,
                showTitle = showTitle,
                showArtwork = showArtwork,
                snapAnimator = animator,
                interactionSource = interactionSource,
                accumulator = config,
                allowOverflow = true,
                scrollDriver = null
            )
        )
}
