package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velrofen.heos.phone.AppResources;

import java.util.List;

/**
 * A connector between a list of {@link ItemNode} and an {@link android.widget.AdapterView},
 * such as a {@link android.widget.ListView} or a {@link android.widget.GridView}
 */
public class ItemAdapter extends ArrayAdapter<BindableItem>
{
  private LayoutInflater inflater;
  // When set (non-zero), every row is inflated from this layout instead of its item code.
  private int itemLayout;

  public ItemAdapter(Context context, List<BindableItem> items)
  {
    super(context, 0, items);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    BindableItem item = getItem(position);
    // The item code serves both as the layout resource id and as the view-type key.
    int itemCode = itemLayout != 0 ? itemLayout : item.getItemCode();
    boolean needsInflate = (convertView == null);
    if (!needsInflate)
    {
      Integer viewType = (Integer) convertView.getTag(AppResources.ViewIds.layout_tag);
      // A recycled view is reused only if it was inflated from the same layout. Otherwise a view
      // holder made for a different layout would be bound.
      needsInflate = viewType != itemCode;
    }
    if (needsInflate)
    {
      convertView = inflater.inflate(itemCode, null, false);
      convertView.setTag(AppResources.ViewIds.view_holder_tag, item.createViewHolder(convertView));
      convertView.setTag(AppResources.ViewIds.layout_tag, itemCode);
    }
    // The default tag holds the item currently bound. The view holder and layout are stored under
    // separate tag keys.
    convertView.setTag(item);
    item.bindView(convertView);

    return convertView;
  }

  /**
   * Inflates every row from the given layout (the rows of a sheet share one), in place of each
   * item's own item code.
   */
  public void setItemLayout(int layoutRes)
  {
    itemLayout = layoutRes;
    notifyDataSetChanged();
  }
}
