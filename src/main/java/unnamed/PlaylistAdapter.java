package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.List;

/**
 * Base adapter for the phone's playlists ({@link Playlist2}): one row per playlist, labelled with its name.
 */
public class PlaylistAdapter extends BaseAdapter {
    protected List<Playlist2> playlists;
    protected int layoutId;

    public PlaylistAdapter(List<Playlist2> playlists, int layoutId) {
        this.playlists = playlists;
        this.layoutId = layoutId;
    }

    public List<Playlist2> getItems() {
        return playlists;
    }

    public void setItems(List<Playlist2> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playlists != null ? playlists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return playlists.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView == null) {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        label = (TextView) convertView.findViewById(android.R.id.text1);
        label.setText(playlists.get(position).name);
        return convertView;
    }
}
