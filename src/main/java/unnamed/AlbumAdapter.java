package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the phone's albums (This Phone > Albums), one row per album with its title,
 * artist and art; the rows keep the order of the list given.
 */
public class AlbumAdapter extends BaseAdapter {
    protected List<AlbumInfo> albums;
    /** The layout of the page the list belongs to. */
    protected final int layoutId;
    /** Whether the list starts with a "play all" row (AlbumView adds it outside search mode). */
    public final boolean showPlayAll;

    public AlbumAdapter(List<AlbumInfo> albums, int layoutId) {
        this(albums, layoutId, true);
    }

    public AlbumAdapter(List<AlbumInfo> albums, int layoutId, boolean showPlayAll) {
        this.albums = albums;
        this.layoutId = layoutId;
        this.showPlayAll = showPlayAll;
    }

    /**
     * Never null: an adapter without albums returns an empty list.
     */
    public List<AlbumInfo> getAlbums() {
        return albums != null ? albums : new ArrayList<AlbumInfo>();
    }

    /**
     * Null empties the list (a reset loader).
     */
    public void setAlbums(List<AlbumInfo> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getAlbums().size();
    }

    @Override
    public Object getItem(int position) {
        return getAlbums().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getAlbums().get(position).albumId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled; every field is set on each bind so old values do not carry over.
        if (convertView == null) {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            convertView = inflater.inflate(AppResources.LayoutIds.albumItem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumInfo album = (AlbumInfo) getItem(position);
        if (holder.title != null) {
            holder.title.setText(album.title);
        }
        if (holder.subtitle != null) {
            holder.subtitle.setText(album.artist);
        }
        if (holder.art != null) {
            ImageLoader.displayImageById(album.albumId, holder.art);
        }
        return convertView;
    }

    private static class ViewHolder {
        final TextView title;
        final TextView subtitle;
        final ImageView art;

        ViewHolder(View view) {
            title = view.findViewById(AppResources.ViewIds.title);
            subtitle = view.findViewById(AppResources.ViewIds.subtitle);
            art = view.findViewById(AppResources.ViewIds.art);
        }
    }
}
