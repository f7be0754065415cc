/*
 * Holds the display data for one content block: its flags, texts, options and links, with the
 * footer kept private.
 */
package unnamed

class ContentInfo(
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val description: String?,
    val title: String?,
    val options: List<OptionItem>?,
    val message: String?,
    val links: List<LinkItem>?,
    private val footer: String?,
)
