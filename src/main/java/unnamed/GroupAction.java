/*
 * Fixed set of grouping and zone actions, each carrying the user-facing label returned by
 * getLabel; the label is set once in the constructor and never changed.
 */
package unnamed;

public enum GroupAction {
   DragToGroup("Drag to group"),
   DragToUngroup("Drag to ungroup"),
   PinchToParty("Pinch to party"),
   Ungroup_All("Ungroup all"),
   CollapseZones("Collapse zones"),
   ExpandZones("Expand zones"),
   CollapseGroup("Collapse group"),
   ExpandGroup("Expand group"),
   RenameRoom("Rename room"),
   RenameGroup("Rename group");

   private String label;

   private GroupAction(String label) {
      this.label = label;
   }

   public String getLabel() {
      return this.label;
   }
}
