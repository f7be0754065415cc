package unnamed

/**
 * Represents the state of a view that displays separate content and a group of sections.
 */
data class SectionedContentState(
  val contentState: ContentState = ContentState.Empty(),
  val sections: List<BannerState> = emptyList()
) {
  /**
   * Labelled "State" instead of the class name, which keeps log lines short.
   */
  override fun toString(): String = "State(contentState=$contentState, sections=$sections)"
}
