/*
 * Holds a list of group items and a mutable loading flag, printed with the label State.
 */
package unnamed

data class GroupState(
    val groupTypes: List<GroupListItem> = emptyList(),
    var loading: Boolean = false,
) {
    override fun toString(): String {
        return "State(groupTypes=$groupTypes, loading=$loading)"
    }
}
