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
    int itemCode = item.getItemCode();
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
}
