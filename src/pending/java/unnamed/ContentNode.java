/*
 * Marker type combining DragDropListener and NamedNode with no members of its own.
 */
package unnamed;

public interface ContentNode extends DragDropListener, NamedNode {
}
