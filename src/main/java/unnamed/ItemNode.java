package unnamed;

/**
 * BindableItem under another name (same members, same ViewHolder; a StreamItem extends ItemNode is
 * returned as a BindableItem). The files that name it ItemNode extend it through this name.
 */
public abstract class ItemNode extends BindableItem {
  public ItemNode(int itemCode) {
    super(itemCode);
  }
}
