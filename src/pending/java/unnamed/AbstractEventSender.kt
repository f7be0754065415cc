/*
 * Base sender whose linkTo writes the anchor's id, the target anchor's name and both margins as a
 * four-element array into the shared sink. The entry goes under the channel name, which is
 * resolved once at construction.
 */
package unnamed

abstract class AbstractEventSender(
    private val sink: JsonArray,
    channel: Int
) : AnchorLinkScope {
    private val channelName = AnchorNames.indexToName(channel)

    final override fun linkTo(anchor: AnchorScope.Anchor, margin: Float, extraMargin: Float) {
        val targetName = AnchorNames.indexToName(anchor.index)
        val array = CharArrayJsonReader(CharArray(0))
        array.add(JsonString.from(anchor.id.toString()))
        array.add(JsonString.from(targetName))
        array.add(LazyFloat(margin))
        array.add(LazyFloat(extraMargin))
        sink.put(channelName, array)
    }
}
