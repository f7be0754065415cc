package unnamed;

/**
 * The first-commit ItemNode.java is BindableItem under another name (same members, same ViewHolder; a
 * StreamItem extends ItemNode is returned as a BindableItem): its body is now BindableItem.java. The files
 * that name it ItemNode extend it through this name.
 */
public abstract class ItemNode extends BindableItem {
  public ItemNode(int itemCode) {
    super(itemCode);
  }
}
