package unnamed

/**
 * A modifier which adds padding to the content area to accommodate [InsetsHolder.safeDrawing]
 *
 * @see safeContentPadding
 * @see systemBarsPadding
 * @see navigationBarsPadding
 * @see imePadding
 */
fun Modifier.safeDrawingPadding(): Modifier = applyInsetsPadding(
    debugInspectorInfo { name = "safeDrawingPadding" },
    safeDrawingSelector
)

/**
 * A modifier which adds padding to the content area to accommodate [InsetsHolder.safeContent]
 *
 * @see safeDrawingPadding
 * @see systemBarsPadding
 * @see navigationBarsPadding
 * @see imePadding
 */
fun Modifier.safeContentPadding(): Modifier = applyInsetsPadding(
    debugInspectorInfo { name = "safeContentPadding" },
    safeContentSelector
)

/**
 * A modifier which adds padding to the content area to accommodate [InsetsHolder.systemBars]
 *
 * @see safeContentPadding
 * @see safeDrawingPadding
 * @see navigationBarsPadding
 * @see imePadding
 */
fun Modifier.systemBarsPadding(): Modifier = applyInsetsPadding(
    debugInspectorInfo { name = "systemBarsPadding" },
    systemBarsSelector
)

/**
 * A modifier which adds padding to the content area to accommodate [InsetsHolder.navigationBars]
 *
 * @see safeContentPadding
 * @see safeDrawingPadding
 * @see systemBarsPadding
 * @see imePadding
 */
fun Modifier.navigationBarsPadding(): Modifier = applyInsetsPadding(
    debugInspectorInfo { name = "navigationBarsPadding" },
    navigationBarsSelector
)

/**
 * A modifier which adds padding to the content area to accommodate [InsetsHolder.ime]
 *
 * @see safeContentPadding
 * @see safeDrawingPadding
 * @see systemBarsPadding
 * @see navigationBarsPadding
 */
fun Modifier.imePadding(): Modifier = applyInsetsPadding(
    debugInspectorInfo { name = "imePadding" },
    imeSelector
)

/**
 * Every padding modifier above goes through here, and the selector picks which of the holder's
 * insets become padding.
 */
private fun Modifier.applyInsetsPadding(
    inspectorInfo: (InspectorInfo) -> Unit,
    selector: (InsetsHolder) -> WindowInsets
): Modifier = this.then(InsetsPaddingModifier(inspectorInfo, selector))

/**
 * Each selector is stored once as a top-level value, so every modifier call passes the same
 * function instance.
 */
private val safeDrawingSelector: (InsetsHolder) -> WindowInsets = ::getSafeDrawingInsets

private val displayCutoutSelector: (InsetsHolder) -> WindowInsets = ::getDisplayCutoutInsets

private val safeContentSelector: (InsetsHolder) -> WindowInsets = ::getSafeContentInsets

private val systemBarsSelector: (InsetsHolder) -> WindowInsets = ::getSystemBarsInsets

private val captionBarSelector: (InsetsHolder) -> WindowInsets = ::getCaptionBarInsets

private val statusBarsSelector: (InsetsHolder) -> WindowInsets = ::getStatusBarsInsets

private val imeSelector: (InsetsHolder) -> WindowInsets = ::getImeInsets

private val navigationBarsSelector: (InsetsHolder) -> WindowInsets = ::getNavigationBarsInsets

private val tappableElementSelector: (InsetsHolder) -> WindowInsets = ::getTappableElementInsets

private val safeAreaSelector: (InsetsHolder) -> WindowInsets = ::getSafeAreaInsets

private val waterfallSelector: (InsetsHolder) -> WindowInsets = ::getWaterfallInsets

private val extraSelector: (InsetsHolder) -> WindowInsets = ::getExtraInsets

/**
 * Getters returning SystemInsets or SafeAreaInsets still fit the WindowInsets selector type,
 * because assigning them to those selectors compiles.
 */
internal fun getSafeAreaInsets(insets: InsetsHolder): SafeAreaInsets = insets.safeArea()

internal fun getCaptionBarInsets(insets: InsetsHolder): SystemInsets =
    insets.captionBar()

internal fun getImeInsets(insets: InsetsHolder): SystemInsets = insets.ime()

internal fun getSystemBarsInsets(insets: InsetsHolder): SystemInsets = insets.systemBars()

internal fun getExtraInsets(insets: InsetsHolder): SystemInsets = insets.extra()

internal fun getDisplayCutoutInsets(insets: InsetsHolder): WindowInsets = insets.displayCutout()

internal fun getSafeContentInsets(insets: InsetsHolder): WindowInsets = insets.safeContent()

internal fun getStatusBarsInsets(insets: InsetsHolder): SystemInsets = insets.statusBars()

internal fun getTappableElementInsets(insets: InsetsHolder): SystemInsets = insets.tappableElement()

internal fun getSafeDrawingInsets(insets: InsetsHolder): WindowInsets = insets.safeDrawing()

internal fun getWaterfallInsets(insets: InsetsHolder): SystemInsets = insets.waterfall()

internal fun getNavigationBarsInsets(insets: InsetsHolder): SystemInsets = insets.navigationBars()
