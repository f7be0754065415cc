/*
 * Builds an ItemList held in C, starting from ItemList.DEFAULT_INSTANCE; the byte[] constructor
 * ignores its argument. Readers cast C to ItemList and delegate. Each mutator calls m() first,
 * then changes the message and returns this so calls can chain. List getters return unmodifiable
 * views, so items change only through setItem or the clear methods.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemListBuilder extends cke implements ule
{
  ItemListBuilder( byte[] unused )
  {
    super( ItemList.DEFAULT_INSTANCE );
  }

  public final String getName()
  {
    return ( ( ItemList )C ).getName();
  }

  public final int getItemCount()
  {
    return ( ( ItemList )C ).getItemCount();
  }

  public final ProtoLabelMessage getItem( final int i )
  {
    return ( ( ItemList )C ).getItem( i );
  }

  public final ItemListBuilder setItem( final int i, final ProtoLabelMessageBuilder builder )
  {
    m();
    ( ( ItemList )C ).setItem( i, ( ProtoLabelMessage )builder.q() );
    return this;
  }

  public final List getItemList()
  {
    return Collections.unmodifiableList( ( ( ItemList )C ).getItemList() );
  }

  public final ItemListBuilder clearItems()
  {
    m();
    ( ( ItemList )C ).clearItems();
    return this;
  }

  public final ItemListBuilder clearExtras()
  {
    m();
    ( ( ItemList )C ).clearExtras();
    return this;
  }

  public final List getExtrasList()
  {
    return Collections.unmodifiableList( ( ( ItemList )C ).getExtrasList() );
  }

  /**
   * Always throws, so instances come only from the package-private constructor.
   */
  private ItemListBuilder()
  {
    super( null );
    throw null;
  }
}
