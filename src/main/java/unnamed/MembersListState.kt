/*
 * Immutable UI state for a members list, which defaults to two columns with next shown and
 * enabled.
 */
package unnamed

data class MembersListState(
  val members: List<ChannelTileState> = emptyList(),
  val columns: Int = 2,
  val loading: Boolean = false,
  val showNext: Boolean = true,
  val enableNext: Boolean = true,
  val messageBoxState: MessageBoxContent? = null,
) {
  /**
   * Prints with the label State rather than the class name.
   */
  override fun toString(): String =
    "State(members=$members, columns=$columns, loading=$loading, showNext=$showNext, enableNext=$enableNext, messageBoxState=$messageBoxState)"
}
