package unnamed

/**
 * Built once with the file and used as the paragraph style of the default text style below.
 */
private val defaultParagraphStyle: ih6 = ih6(ih6.a.b.a(), ih6.d.b.b(), null)

// Copies nfc.d.a(), setting only the ou2.a() style and the paragraph style; the mask leaves the
// other arguments at their defaults
private val defaultTextStyle: nfc = nfc.c(
    nfc.d.a(), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
    null, null, 0, 0, 0L, null, ou2.a(), defaultParagraphStyle, 0, 0, null, 15204351, null
)

/**
 * Returns the same shared instance on every call, not a fresh copy.
 */
fun getDefaultTextStyle(): nfc {
    return defaultTextStyle
}
