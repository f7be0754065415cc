/*
 * List adapter that shows each Genre2 in a list as one row with its name as the label. Count, item
 * and id lookups all go through getItems, so a subclass overriding it changes every lookup at
 * once. getView reuses recycled rows through a ViewHolder kept in the row's tag, and setItems
 * swaps the list and refreshes the bound views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.List;

public class GenreAdapter extends BaseAdapter {

    protected int layoutId;
    protected List<Genre2> items;

    private class ViewHolder {

        TextView labelView;

        public ViewHolder(View itemView) {
            labelView = itemView.findViewById(AppResources.ViewIds.genre_label);

        }

    }

    /**
     * The items list must be non-null before the adapter is queried, because getCount calls size()
     * on it directly.
     */
    public GenreAdapter(List<Genre2> items, int layoutId) {

        this.items = items;
        this.layoutId = layoutId;
        AppLog.e("GenreAdapter", "GenreAdapter is used");

    }

    public List<Genre2> getItems() {
        return this.items;
    }

    protected String getLabel(Genre2 genre) {
        return genre.name;
    }

    public void setItems(List<Genre2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the genre's own id rather than its position, so ids stay tied to genres
        // when the list is reordered.
        return ((Genre2) getItems().get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only when no recycled row is given means findViewById runs once per row; later
        // calls read the cached holder from the tag.
        if (convertView == null) {
            convertView = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.genre_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String label = getLabel((Genre2) getItem(position));
        // The row layout may lack the label view, in which case the row is returned without text.
        if (holder.labelView != null) {
            holder.labelView.setText(label);
        }
        return convertView;
    }
}
