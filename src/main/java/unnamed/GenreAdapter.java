package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.List;

/**
 * Base adapter for the phone's genres ({@link Genre2}): one row per genre, labelled with its name.
 */
public class GenreAdapter extends BaseAdapter {
    protected List<Genre2> genres;
    protected int layoutId;

    public GenreAdapter(List<Genre2> genres, int layoutId) {
        this.genres = genres;
        this.layoutId = layoutId;
    }

    public List<Genre2> getItems() {
        return genres;
    }

    public void setItems(List<Genre2> genres) {
        this.genres = genres;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return genres != null ? genres.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return genres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return genres.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView == null) {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        label = (TextView) convertView.findViewById(android.R.id.text1);
        label.setText(genres.get(position).name);
        return convertView;
    }
}
