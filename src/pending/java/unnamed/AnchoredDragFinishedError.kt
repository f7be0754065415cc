/*
 * Defines a DragException subclass whose message is fixed by its constructor.
 */
package unnamed

class AnchoredDragFinishedError : DragException("Anchored drag finished")
